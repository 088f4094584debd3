/*
 * Shows a news page in a WebView, with a bottom bar for favorites, night mode, font size and error
 * reports. readArguments fills url, newsId and newsInfo before initView runs; initView sets the
 * button states from the favorites store and ReadingConfig, configures the WebView, then loads
 * url. Each time a page finishes, setupPage injects the image-click script from assets and
 * unblocks network images. It then applies the saved font size and theme through page JavaScript
 * functions and hides the loading state after half a second. Page script calls back through two
 * named interfaces to open an image viewer or to reload url. The font popup and the night-mode
 * button both write ReadingConfig, so setupPage applies the same choice to every later page.
 */
package com.belrerel.news.web;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.coolnews.R;
import com.belrerel.news.app.MivinexNewsApp;
import com.belrerel.news.base.activity.BaseActivity;
import com.belrerel.news.bussiness.home.model.NewsInfo;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.common.presenter.BasePresenter;
import com.belrerel.news.db.entity.NewsFavorite;
import com.belrerel.news.io.StreamUtils;
import com.belrerel.news.skin.ThemeManager;
import com.belrerel.news.skin.config.ReadingConfig;
import com.belrerel.news.util.DensityUtils;
import com.belrerel.news.utils.ToastUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:h5页面
 */

public class WebActivity extends BaseActivity {
    @BindView(R.id.view_head_line)
    View mViewHeaderLine;
    @BindView(R.id.fl_web)
    FrameLayout mFlWeb;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.rl_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_night_mode)
    ImageView mImgNightMode;
    @BindView(R.id.img_font_size)
    ImageView mImgFontSize;
    @BindView(R.id.img_favorite)
    ImageView mImgFavorite;
    /**
     * Font-size popup, null until first opened; the back key, the night-mode listener and the
     * other buttons check it before dismissing or re-skinning it.
     */
    PopupWindow popupWindow;
    /**
     * Address from the launch bundle; initView loads it and the page reload callback loads it
     * again, and both skip an empty value.
     */
    private String url;
    /**
     * Only passed on to the error report screen; 0 when the bundle has no news_id.
     */
    private long newsId;
    /**
     * Whether this article is stored as a favorite; set from the store in initButtonStates and
     * flipped on each favorite click to choose between delete and insert.
     */
    private boolean favorite = false;
    /**
     * Set true in initButtonStates when the reading theme is night; the night-mode click handler
     * reads ReadingConfig instead.
     */
    private boolean nightMode = false;
    /**
     * When null, initButtonStates disables the bottom buttons; when present, its id keys the
     * favorites lookup and its fields fill the favorite row.
     */
    private NewsInfo newsInfo = null;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        setLoadingState(true, "正在努力加载中...");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including the error page and pages reached by
                // links, so script injection, font size and theme are applied again each time.
                setupPage();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed load with the bundled error page; a reload from page script
                // goes through onReload below, which loads url rather than failingUrl.
                view.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page script reaches these methods as window.webImgInterface.
        mWebView.addJavascriptInterface(new Object() {
            private List<String> imageList = new ArrayList<>();

            @JavascriptInterface
            public void imgClicked(int position, int totalWebImgCount, String imgurl) {
                // An empty image url is ignored; otherwise only the url is passed to
                // WebPicViewActivity, under the key pic_url.
                if (!TextUtils.isEmpty(imgurl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pic_url", imgurl);
                    openActivity(WebPicViewActivity.class, bundle);
                }
            }

            @JavascriptInterface
            public void receiveImgList(String imgArray) {
                ToastUtils.show(mContext, imgArray);
            }
        }, "webImgInterface");

        //添加一个对象，让JS可以访问该对象的方法，该对象中可以调用JS中的方法
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onReload() {
                // JavaScript interface calls arrive on a WebView background thread, so the reload
                // is posted to the main looper, where WebView methods must be called.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(url)) {
                            mWebView.loadUrl(url);
                        }
                    }
                });
            }
        }, "webReloadInterface");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript is required by the injected image script and by the javascript: calls made in
        // setupPage.
        webSettings.setJavaScriptEnabled(true);
        //解决http和https混合问题：https页面里的http图片照常显示，http脚本不加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //不缩放
        webSettings.setSupportZoom(false);
        //隐藏原生的缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        //该属性支持js window.open()方法 但是需要重写WebChromeClient.onCreateWindow()
        webSettings.setSupportMultipleWindows(true);
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        // Lets page scripts keep data in DOM storage.
        webSettings.setDomStorageEnabled(true);
        //地理定位：启用
        webSettings.setGeolocationEnabled(true);

        //缓存文件最大值
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        //设置application cache地址
        String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        //设置数据库路径
        webSettings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        //地理定位：授权数据库地址
        webSettings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());

        //插件的状态
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //要先阻塞图片加载
        webSettings.setBlockNetworkImage(true);
    }

    /**
     * The javascript: calls below depend on the page defining ssize, msize, lsize, night and day;
     * any failure they raise is caught and ignored.
     */
    private void setupPage() {
        injectImageClickScript();
        // Lifts the block set at the end of initWebView now that the page structure has loaded.
        mWebView.getSettings().setBlockNetworkImage(false);
        //字体
        float textSize = ReadingConfig.getInstance().getTextSize();
        // Exact float comparisons: only the three values the font popup writes (0.85, 1.0, 1.15)
        // trigger a call, and any other stored size leaves the page at its own default.
        if (textSize == 0.85F) {
            try {
                mWebView.loadUrl("javascript:ssize()");
            } catch (Exception e) {

            }
        }
        if (textSize == 1.0F) {
            try {
                mWebView.loadUrl("javascript:msize()");
            } catch (Exception e) {

            }
        }
        if (textSize == 1.15F) {
            try {
                mWebView.loadUrl("javascript:lsize()");
            } catch (Exception e) {

            }
        }
        //夜间模式
        if (!ReadingConfig.getInstance().isDayMode()) {
            try {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mWebView.loadUrl("javascript:night()");
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        }

        // The listener is attached here rather than in initView, so the button does nothing until
        // the first page finishes, and each later page finish replaces it with an identical one.
        mImgNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the current theme. From night, the page switches to day
                // at once and ReadingConfig is then asked to switch. From day, night() runs in the
                // page only after switchToNight reports success.
                if (!ReadingConfig.getInstance().isDayMode()) {
                    try {
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mWebView.loadUrl("javascript:day()");
                                } catch (Exception e) {

                                }
                            }
                        });

                        ReadingConfig.getInstance().switchToDay(new ReadingConfig.ThemeListener() {

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onSuccess() {
                                // The icon shows the mode a tap switches to: the night icon while
                                // in day mode, the day icon while in night mode.
                                mImgNightMode.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_night_mode_night));
                                // Re-skins an open font popup so it follows the new theme.
                                if (popupWindow != null && popupWindow.isShowing() && popupWindow.getContentView() != null) {
                                    ThemeManager.getInstance().applySkin(popupWindow.getContentView(), true);
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        ReadingConfig.getInstance().switchToNight(new ReadingConfig.ThemeListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.log(TAG, "切换成功！");
                                mImgNightMode.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_night_mode_day));
                                if (popupWindow != null && popupWindow.isShowing() && popupWindow.getContentView() != null) {
                                    ThemeManager.getInstance().applySkin(popupWindow.getContentView(), true);
                                }
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mWebView.loadUrl("javascript:night()");
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {

                            }
                        });

                    } catch (Exception e) {
                    }

                }
            }
        });
        // Ends the loading state 500 ms after the page finishes, after the size and theme calls
        // above have been issued.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingState(false, "");
            }
        }, 500);
    }

    /**
     * Used before the favorite and error actions so the popup does not stay over the page.
     */
    private void hideFontSizePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A tap while the popup is open only dismisses it. Otherwise a new popup is inflated and
     * skinned on every opening, and the checked button comes from ReadingConfig.
     */
    private void toggleFontSizePopup(final float textSize) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View popupWindowLayout = LayoutInflater.from(this).inflate(R.layout.layout_web_change_font_size, null);
        ThemeManager.getInstance().applySkin(popupWindowLayout, true);
        RadioButton rbSmall = popupWindowLayout.findViewById(R.id.rb_text_size_small);
        RadioButton rbMiddle = popupWindowLayout.findViewById(R.id.rb_text_size_middle);
        RadioButton rbLarge = popupWindowLayout.findViewById(R.id.rb_text_size_large);
        //字体
        float size = ReadingConfig.getInstance().getTextSize();
        // The saved size is checked before the listeners are attached, so restoring it does not
        // rerun the page call or write the config.
        if (size == 0.85f) rbSmall.setChecked(true);
        if (size == 1f) rbMiddle.setChecked(true);
        if (size == 1.15f) rbLarge.setChecked(true);
        rbSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked event acts, so each change calls ssize in the page once and
                // stores 0.85.
                if (isChecked) {
                    try {
                        mWebView.loadUrl("javascript:ssize()");
                    } catch (Exception e) {
                    }
                    ReadingConfig.getInstance().setTextSize(0.85F, null);
                }

            }
        });
        rbMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        mWebView.loadUrl("javascript:msize()");
                    } catch (Exception e) {
                    }
                    ReadingConfig.getInstance().setTextSize(1F, null);
                }
            }
        });
        rbLarge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        mWebView.loadUrl("javascript:lsize()");
                    } catch (Exception e) {
                    }
                    ReadingConfig.getInstance().setTextSize(1.15F, null);
                }
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupWindowLayout);
        // A tap on the content view that no child handles closes the popup.
        popupWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight = DensityUtils.getScreenHeight(this);
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        final int actionButtonHeight = DensityUtils.dpToPx(this, 50.0F);
        // Fills the screen below the status bar, less a 50 dp strip. For example, a 1920 px screen
        // with a 72 px status bar at 3x density (50 dp = 150 px) gives 1920 - 72 - 150 = 1698 px.
        popupWindow.setHeight(screenHeight - statusBarHeight - actionButtonHeight);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Anchored under the header line, so the popup drops down over the page.
        popupWindow.showAsDropDown(mViewHeaderLine, 0, 0);
        AlphaAnimation animation = new AlphaAnimation(1, 1);
        popupWindow.getContentView().startAnimation(animation);
    }

    /**
     * Runs before initWebView. With newsInfo, it looks up the stored favorite by the id cast to
     * int and picks the icons. Without newsInfo, every bottom button except back is disabled, so a
     * page opened by bare url cannot be favorited or reported.
     */
    private void initButtonStates() {
        if (newsInfo != null) {
            //判断该文章是否已经被添加进了收藏
            NewsFavorite newsFavorite = MivinexNewsApp.getStore().getNewsDao().queryById((int) newsInfo.getId());
            // A stored row counts only when its favorite flag is set; otherwise favorite stays
            // false and the default icon remains.
            if (newsFavorite != null && newsFavorite.isFavorite()) {
                favorite = true;
                //设置初始收藏状态
                mImgFavorite.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_favorite));
            }
            if (!ReadingConfig.getInstance().isDayMode()) {
                nightMode = true;
                mImgNightMode.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_night_mode_day));
            } else {
                mImgNightMode.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_night_mode_night));
            }
        } else {
            mImgNightMode.setEnabled(false);
            mImgError.setEnabled(false);
            mImgFontSize.setEnabled(false);
            mImgFavorite.setEnabled(false);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        url = bundle.getString("url", "");
        newsId = bundle.getLong("news_id", 0L);
        newsInfo = (NewsInfo) bundle.getSerializable("news_info");
    }

    @Override
    protected void onEvent(EventType.Event event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected View getLoadingView() {
        return mFlWeb;
    }

    @Override
    protected void initView() {
        initButtonStates();
        initWebView();
        mImgError.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            ToastUtils.show(this, " 链接异常！");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean needLoading() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isNeedToolbar() {
        return false;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mWebView.removeAllViews();
            mWebView.destroy();
            mFlWeb.removeAllViews();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // 返回键退回
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
    }

    @OnClick({R.id.img_back, R.id.img_favorite, R.id.img_error, R.id.img_font_size})
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_favorite:
                hideFontSizePopup();

                // Builds the row from newsInfo on every click; the same fields go to insert or
                // delete.
                NewsFavorite newsFavorite = new NewsFavorite();
                newsFavorite.setId(newsInfo.getId());
                newsFavorite.setTitle(newsInfo.getTitle());
                newsFavorite.setImageList(newsInfo.getImages());
                newsFavorite.setType(newsInfo.getInfoType());
                newsFavorite.setUrl(newsInfo.getUrl());
                newsFavorite.setPublishTime(newsInfo.getNewsTime());


                // The in-memory flag picks the action: a stored favorite is deleted, and otherwise
                // the row is inserted with its favorite flag true, which initButtonStates checks
                // the next time the article opens.
                if (favorite) {
                    ToastUtils.show(this, " 取消收藏！");
                    mImgFavorite.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_favorite_normal));
                    favorite = false;
                    MivinexNewsApp.getStore().getNewsDao().delete(newsFavorite);
                } else {
                    ToastUtils.show(this, " 收藏成功！");
                    mImgFavorite.setImageDrawable(ThemeManager.getInstance().getResourceManager().getDrawable(R.drawable.ic_favorite));
                    favorite = true;
                    newsFavorite.setFavorite(favorite);
                    MivinexNewsApp.getStore().getNewsDao().insert(newsFavorite);
                }
                break;
            case R.id.img_error:
                hideFontSizePopup();
                Bundle errorBundle = new Bundle();
                // Only the news id goes to the report screen.
                errorBundle.putLong("error_news_id", newsId);
                openActivity(WebErrorReportActivity.class, errorBundle);

                break;
            case R.id.img_font_size:
                toggleFontSizePopup(0);
                break;
            default:
                break;
        }
    }

    /**
     * Reads imageClick2.js from assets and runs it in the page as an immediately invoked function,
     * so the asset must hold a single function expression. A missing asset or a read failure only
     * prints a stack trace.
     */
    public void injectImageClickScript() {
        try {
            InputStream inputStream = getAssets().open("imageClick2.js");
            if (inputStream != null) {
                InputStreamReader isr = new InputStreamReader(inputStream);
                String js = StreamUtils.readString(isr);
                inputStream.close();
                mWebView.loadUrl("javascript:(" + js + ")()");
                Log.i(TAG, js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter.PresenterView createPresenterView() {
        return null;
    }
}
