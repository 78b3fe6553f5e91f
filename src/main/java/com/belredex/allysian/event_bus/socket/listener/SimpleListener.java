package com.belredex.allysian.event_bus.socket.listener;

import com.belredex.allysian.event_bus.socket.NewNotificationEvent;

/** Receives socket events; each does nothing unless overridden. */
public class SimpleListener {

    public void onNewNotification(NewNotificationEvent event) {
    }
}
