/*
 * Turns on swipe-back for secondary screens by overriding BaseActivity's isSwipeBackEnabled hook,
 * which is false by default.
 */
package com.belrerel.news.base.activity;

/**
 * 二级页面基类：可滑动返回
 */
public abstract class BaseSecondaryActivity extends BaseActivity {

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
