/*
 * Shows an ad page in a WebView, taking the address from the url extra. initView turns on
 * JavaScript, keeps navigation inside the view and loads the page. It also copies the page's title
 * into the header and its loading progress into the bar. The back button closes the page.
 */
package com.belrerel.news.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.base.activity.BaseSecondaryActivity;

/** 广告详情页 */
public class WebAdDetailActivity extends BaseSecondaryActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_web_title)
    TextView mTvTitle;
    @BindView(R.id.pb_web)
    ProgressBar mPbWeb;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.fl_web)
    FrameLayout mFlWeb;
    private String url;

    @Override
    protected void readArguments(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_ad_detail;
    }

    @Override
    protected void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // keeps the ad's links inside this page
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbWeb.setProgress(newProgress);
                // Progress runs from 0 to 100, so the bar stays visible while the page loads and
                // is hidden once it reaches 100.
                mPbWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its layout first and only then destroyed, so destroy runs on
        // a detached view, before the base class tears the page down.
        mFlWeb.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        finish();
    }
}
