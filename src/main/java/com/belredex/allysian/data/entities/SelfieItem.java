package com.belredex.allysian.data.entities;

/** A selfie contest's data. */
public class SelfieItem {
    public String title;
}
