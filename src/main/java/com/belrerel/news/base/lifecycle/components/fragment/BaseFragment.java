/*
 * Base for fragments that load lazily. The first time the fragment is visible (resumed while not
 * hidden, or unhidden), onLazyLoad runs once; the flag is cleared with the view, so a rebuilt view
 * loads again. Each lifecycle callback pushes a FragmentEvent into a BehaviorSubject, which
 * bindUntilEvent turns into a completing transformer through BaseActivity.bindUntil. Loading,
 * empty and error messages replace getContentView through BaseActivity.swapState, and the shown
 * state view is kept until it is swapped out or the view is destroyed.
 */
package com.belrerel.news.base.lifecycle.components.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrerel.news.base.activity.BaseActivity;
import com.belrerel.news.base.lifecycle.FragmentEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment基类：懒加载，加载、空数据和错误状态
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();
    private Unbinder unbinder;
    /**
     * True once onLazyLoad has run for the current view; reset in onDestroyView.
     */
    private boolean loaded = false;
    private View stateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycle.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Emitted only after binding and initViews have run on the new view.
        lifecycle.onNext(FragmentEvent.CREATE_VIEW);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentEvent.RESUME);
        // A fragment hidden by a transaction still resumes; it loads only once it is shown through
        // onHiddenChanged.
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onShown();
        }
    }

    private void onShown() {
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    // released while the activity is still alive: by onDestroyView it may already count as destroyed
    @Override
    public void onStop() {
        onRelease();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        // The state view belongs to the hierarchy being destroyed, so it is dropped with it.
        stateView = null;
        unbinder.unbind();
        loaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycle.onNext(FragmentEvent.DETACH);
        // Cleared on detach, and showState builds its message views from it, so state messages
        // need the fragment to be attached.
        mContext = null;
        super.onDetach();
    }

    public <T> ObservableTransformer<T, T> bindUntilEvent(FragmentEvent event) {
        return BaseActivity.bindUntil(lifecycle, event);
    }

    protected void showLoading(boolean show, String message) {
        showState(show, message, null);
    }

    protected void showEmpty(boolean show, String message, View.OnClickListener retry) {
        showState(show, message, retry);
    }

    protected void showError(boolean show, View.OnClickListener retry) {
        // The error state always shows this fixed text, and retry is set on the message view so a
        // tap can reload.
        showState(show, "加载失败，点击重试", retry);
    }

    private void showState(boolean show, String message, View.OnClickListener retry) {
        // Does nothing when the subclass gives no content view.
        if (getContentView() != null) {
            View state = show ? BaseActivity.stateText(mContext, message) : null;
            stateView = BaseActivity.swapState(getContentView(), stateView, state, retry);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void onLazyLoad();

    protected abstract void onInvisible();

    protected abstract void onRelease();

    protected abstract View getContentView();

    protected abstract boolean isEventBusEnabled();
}
