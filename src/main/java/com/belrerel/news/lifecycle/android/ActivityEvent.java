/*
 * Names the Activity lifecycle steps in the order they happen, so work can be tied to one of them.
 */
package com.belrerel.news.lifecycle.android;

/**
 * Activity生命周期事件
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
