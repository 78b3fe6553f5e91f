package com.belredex.allysian.ui.user;

/** Logs the user out of a screen. */
public class UserLogOut {
}
