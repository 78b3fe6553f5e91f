package com.belredex.allysian.event_bus.socket;

/** The socket's word that the logged-in user has a new notification. */
public class NewNotificationEvent {
}
