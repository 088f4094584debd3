/*
 * Lifecycle steps that BaseFragment emits, in the order a fragment passes through them.
 */
package com.belrerel.news.base.lifecycle;

/**
 * Fragment生命周期事件
 */
public enum FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    RESUME,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
