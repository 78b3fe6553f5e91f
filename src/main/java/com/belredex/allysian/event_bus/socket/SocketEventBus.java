/*
 * Keeps one static list of listeners and, when an event is posted, calls each of them in
 * registration order.
 */
package com.belredex.allysian.event_bus.socket;

import com.belredex.allysian.event_bus.socket.listener.SimpleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the socket's events to the registered listeners, on the thread that posts them. */
public class SocketEventBus {

    /**
     * A copy-on-write list lets a listener register or unregister during post without breaking the
     * loop, which walks a snapshot.
     */
    private static final List<SimpleListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(SimpleListener listener) {
        // A listener registered twice receives each event twice, and unregister removes one entry.
        LISTENERS.add(listener);
    }

    public static void unregister(SimpleListener listener) {
        LISTENERS.remove(listener);
    }

    public static void post(NewNotificationEvent event) {
        for (SimpleListener listener : LISTENERS) {
            listener.onNewNotification(event);
        }
    }
}
