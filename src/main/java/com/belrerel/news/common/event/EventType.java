/*
 * Holds Event, a fixed pair of an integer type and a payload of any type, sent through
 * EventManager.
 */
package com.belrerel.news.common.event;

public class EventType {

    public static class Event {
        public final int type;
        public final Object data;

        public Event(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
