/*
 * Shows an about screen whose only content is the app's version name, and closes when the back
 * image is clicked. The BaseActivity hooks turn off the status bar, event bus and loading view and
 * supply no presenter, so the only real work is in initView, which reads the version through
 * AppUtils and writes it into the bound TextView.
 */
package com.belrerel.news.bussiness.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseActivity;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    /**
     * Must be bound before initView runs, since initView writes to it with no null check.
     */
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent(EventType.Event event) {

    }

    @Override
    protected BasePresenter.PresenterView createPresenterView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        String versionName = AppUtils.getVersionName(this);
        mTvVersionName.setText(versionName);
    }

    @Override
    protected boolean needStatusBar() {
        return false;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected boolean needLoading() {
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_back)
    public void viewClicked(View view) {
        // Only img_back is routed here by the annotation, so any other id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
