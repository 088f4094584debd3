package com.belrerel.news.common.event;

import android.content.Context;

public class EventManager {

    public interface Listener {
        void onEvent(EventType.Event event);
    }

    public static void init(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void register(Listener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void unregister(Listener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static void post(EventType.Event event) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
