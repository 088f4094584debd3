/*
 * Holds PresenterView, the placement a screen returns from createPresenterView; RIGHT is its only
 * value.
 */
package com.belrerel.news.common.presenter;

/**
 * Presenter基类
 */
public abstract class BasePresenter {

    /**
     * Where a screen's presenter view stands.
     */
    public enum PresenterView {
        RIGHT
    }
}
