/*
 * Splash screen shown full screen without a toolbar. It opens MainActivity when the image is
 * tapped or when a one-second countdown from 5 reaches zero. The countdown is an RxJava interval
 * bound to the activity's DESTROY event and observed on the main thread. startCountdown overrides
 * a base-class hook.
 */
package com.belrerel.news.bussiness;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseActivity;
import com.belrerel.news.bussiness.home.MainActivity;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.lifecycle.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.img_splash)
    ImageView mImgSplash;

    /**
     * Guards both paths that open MainActivity: onResume opens it only when this is true, and the
     * countdown only when it is false.
     */
    private boolean finished = false;
    /**
     * Seconds left; the interval first fires one second after subscription, so the fifth tick
     * brings this to 0 about five seconds after startCountdown runs.
     */
    private long countdown = 5;

    /**
     * Adds the fullscreen window flag before telling the base class that full screen is in use.
     */
    @Override
    protected boolean setFullScreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return true;
    }

    @Override
    protected boolean isNeedToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finished) openActivity(MainActivity.class);
    }

    @OnClick(R.id.img_splash)
    public void onSplashClicked() {
        // Opens MainActivity straight away but leaves the countdown subscription running until
        // DESTROY.
        openActivity(MainActivity.class);
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected BasePresenter.PresenterView createPresenterView() {
        return BasePresenter.PresenterView.RIGHT;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onEvent(EventType.Event event) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void startCountdown() {
        // bindUntilEvent ends the subscription at DESTROY, so ticks stop once the activity is
        // gone; observeOn moves each tick off the interval's computation thread onto the main
        // thread before the handler runs.
        createCountdown()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // countdown keeps falling past 0 on later ticks, so the equality test
                        // below matches only once, on the fifth tick, when aLong, which counts
                        // from 0, is 4.
                        countdown--;
                        LogUtils.log(TAG, "当前倒计时：" + countdown + "  " + aLong);
                        if (countdown == 0) {
                            if (!finished) openActivity(MainActivity.class);
                        }
                    }
                });
    }

    private Observable<Long> createCountdown() {
        // Emits 0, 1, 2 and so on, one second apart, without end; only the DESTROY binding stops
        // it.
        return Observable.interval(1L, TimeUnit.SECONDS);
    }

}
