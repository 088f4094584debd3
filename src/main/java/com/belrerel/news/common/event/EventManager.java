/*
 * In-app event bus: listeners register by identity, and post hands each event to the main thread's
 * Handler for delivery. init must run before the first post, since post uses the handler that init
 * creates.
 */
package com.belrerel.news.common.event;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/** 应用内事件总线 */
public class EventManager {

    public interface Listener {
        void onEvent(EventType.Event event);
    }

    /**
     * Copy-on-write, so listeners registered or removed during delivery do not disturb the loop
     * running over the current snapshot.
     */
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private static Handler handler;

    /**
     * Events reach the listeners on the main thread, whichever thread posts them.
     */
    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void register(Listener listener) {
        // Registering the same listener twice keeps one entry, so each event reaches it once.
        listeners.addIfAbsent(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void post(final EventType.Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
