/*
 * Base for screens. onCreate runs a fixed order of overridable hooks: read extras, build or
 * inflate the view, bind views, then init view, listeners and data, an optional loading state,
 * optional event registration and a countdown. Each lifecycle callback pushes an ActivityEvent
 * into a BehaviorSubject. bindUntil turns that stream into a transformer that completes an Rx
 * chain at a chosen event, and fragments reuse it with their own stream. swapState and stateText
 * are shared with BaseFragment to put a centred message in place of a content view and bring the
 * content back later.
 */
package com.belrerel.news.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrerel.news.common.event.EventManager;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.lifecycle.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    /**
     * Holds the latest lifecycle event and replays it to each new subscriber, so bindUntil sees
     * the current step at once. It is emitted after super on the way up (create, start, resume)
     * and before super on the way down (pause, stop, destroy).
     */
    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();
    /**
     * Kept as one instance so onDestroy unregisters the very object registered in onCreate; it
     * forwards each event to the overridable onEvent.
     */
    private final EventManager.Listener eventListener = new EventManager.Listener() {
        @Override
        public void onEvent(EventType.Event event) {
            BaseActivity.this.onEvent(event);
        }
    };
    private Unbinder unbinder;
    /**
     * The state view now shown in place of getLoadingView, or null while the content itself is
     * shown.
     */
    private View loadingStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        lifecycle.onNext(ActivityEvent.CREATE);
        setFullScreen();
        // readArguments runs only when the starting intent carries extras, and before the view is
        // built, so createView and initView can use what it read.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readArguments(extras);
        }
        // A view from createView wins, and getLayoutId is used only when createView returns null.
        // Both setContentView overrides bind views, so the init hooks below see bound fields.
        View view = createView();
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(getLayoutId());
        }
        initView();
        initListener();
        initData(savedInstanceState);
        // Shown after initData, so the loading text covers getLoadingView until a subclass calls
        // setLoadingState(false, ...).
        if (needLoading()) {
            setLoadingState(true, "正在加载...");
        }
        if (needEventBus()) {
            EventManager.register(eventListener);
        }
        startCountdown();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    private void bindViews() {
        // Releases the bindings of an earlier content view before binding the new one, so calling
        // setContentView twice never leaves two binders alive.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Emitted before super, so chains bound to PAUSE complete before the framework's pause
        // work runs.
        lifecycle.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        // Done whether or not needEventBus registered the listener; removing a listener that is
        // absent leaves the list unchanged.
        EventManager.unregister(eventListener);
        super.onDestroy();
    }

    /**
     * The chain stops (completes) when this screen reaches the given event.
     */
    public <T> ObservableTransformer<T, T> bindUntilEvent(ActivityEvent event) {
        // Example: bound to PAUSE while the screen is resumed, the subject first replays RESUME,
        // which the filter drops, and the chain completes when onPause emits PAUSE.
        return bindUntil(lifecycle, event);
    }

    /**
     * The chain stops (completes) when the lifecycle reaches the given event; fragments share it.
     */
    public static <T, E> ObservableTransformer<T, T> bindUntil(final Observable<E> lifecycle, final E event) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // takeUntil completes the upstream on the first lifecycle value that passes the
                // filter. With a BehaviorSubject as source, if it already holds that event the
                // chain completes as soon as it is subscribed.
                return upstream.takeUntil(lifecycle.filter(new Predicate<E>() {
                    @Override
                    public boolean test(E current) {
                        // Identity comparison, which suits enum constants such as ActivityEvent
                        // and FragmentEvent.
                        return current == event;
                    }
                }));
            }
        };
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the message in place of getLoadingView() while show is true.
     */
    protected void setLoadingState(boolean show, String message) {
        // Hiding passes a null view, so swapState restores the content. Showing builds a fresh
        // centred TextView on each call and attaches no retry listener.
        setLoadingState(show, show ? stateText(this, message) : null, null);
    }

    /**
     * Shows the view in place of getLoadingView() while show is true; retry listens on that view.
     */
    protected void setLoadingState(boolean show, View view, View.OnClickListener retry) {
        // If the subclass gives no loading view, nothing changes, including the remembered state
        // view.
        if (getLoadingView() != null) {
            loadingStateView = swapState(getLoadingView(), loadingStateView, show ? view : null, retry);
        }
    }

    /**
     * Puts state where content stands (content hides) and takes current away; a null state brings
     * content back. Returns the state now shown.
     */
    public static View swapState(View content, View current, View state, View.OnClickListener retry) {
        // Requires content to be attached to a ViewGroup parent, which is the one that receives
        // the state view.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (current != null) {
            // Removing the previous state first keeps at most one state view in the parent.
            parent.removeView(current);
        }
        if (state != null) {
            state.setOnClickListener(retry);
            // Inserted at content's index with content's layout params, so it takes the same slot:
            // children [header, content] become [header, state, content].
            parent.addView(state, parent.indexOfChild(content), content.getLayoutParams());
        }
        content.setVisibility(state == null ? View.VISIBLE : View.GONE);
        return state;
    }

    public static TextView stateText(Context context, String message) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        return text;
    }

    /**
     * Called in onCreate right after the CREATE event and before any content is set, so window
     * setup done here comes before the view exists.
     */
    protected boolean setFullScreen() {
        return false;
    }

    protected void readArguments(Bundle extras) {
    }

    protected View createView() {
        return null;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Last step of onCreate, after data init and event registration.
     */
    protected void startCountdown() {
    }

    protected boolean needLoading() {
        return false;
    }

    protected View getLoadingView() {
        return null;
    }

    protected boolean needEventBus() {
        return false;
    }

    protected void onEvent(EventType.Event event) {
    }

    protected boolean needStatusBar() {
        return false;
    }

    protected boolean isNeedToolbar() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected BasePresenter.PresenterView createPresenterView() {
        return null;
    }
}
