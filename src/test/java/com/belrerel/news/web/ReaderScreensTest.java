/*
 * Tests the article reader, WebActivity, and the screens around it: favourites, feedback, error
 * report, picture view and ad page. All of them talk to a local NewsServer through the static
 * ApiClient.retrofit. The Urls shadow stands in for Robolectric's WebView shadow and records every
 * URL loaded, so tests can see the javascript: calls the reader makes into the page. article()
 * opens the reader for news id 5 at a fixed URL, pageFinished() fires the page-finished callback
 * by hand, and replied() waits for a server reply that may close the screen.
 */
package com.belrerel.news.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.*;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.*;

import com.belrerel.coolnews.R;
import com.belrerel.news.Touch;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.app.MivinexNewsApp;
import com.belrerel.news.bussiness.favorite.FavoriteActivity;
import com.belrerel.news.bussiness.feedback.FeedBackActivity;
import com.belrerel.news.bussiness.home.MainActivity;
import com.belrerel.news.bussiness.home.model.NewsInfo;
import com.belrerel.news.skin.config.ReadingConfig;

import java.util.*;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderScreensTest.Urls.class)
public class ReaderScreensTest {
    /**
     * The fixed article URL that article() passes in and pageFinished() reports, compared against
     * the loaded URLs.
     */
    static final String URL = "http://127.0.0.1:1/n/5";
    private NewsServer server;

    /** Keeps each url a WebView is given. */
    @Implements(WebView.class)
    public static class Urls extends ShadowWebView {
        /**
         * This list is static and shared by every WebView in the process. Only article() clears
         * it, so other tests may see URLs left from earlier ones.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling super keeps ShadowWebView's own record, such as the last loaded URL the ad
            // test reads.
            super.loadUrl(url);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new NewsServer();
        // Bodies come back as plain strings through the scalars converter, and calls as RxJava 2
        // types.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @After
    public void stopServer() {
        ApiClient.retrofit = null;
        server.stop();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    String lastUrl() {
        // Throws if nothing has been loaded since the list was last cleared.
        return Urls.loaded.get(Urls.loaded.size() - 1);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    WebActivity article() {
        Urls.loaded.clear();
        NewsInfo info = new NewsInfo();
        info.setId(5);
        info.setTitle("Kept");
        info.setUrl(URL);
        // The intent carries the URL, the news id as a long, and a NewsInfo. Without the NewsInfo,
        // the bar buttons are disabled, as a later test shows.
        return open(WebActivity.class, new Intent().putExtra("url", URL).putExtra("news_id", 5L).putExtra("news_info", info));
    }

    String pageFinished(WebActivity a) {
        // Calls the client's onPageFinished directly, then idles so that anything it posts to the
        // main thread runs.
        shadowOf(a.mWebView).getWebViewClient().onPageFinished(a.mWebView, URL);
        idle();
        return lastUrl();
    }

    int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lets the reply come back; it may close the screen. */
    <T extends Activity> T replied(T a) throws Exception {
        // Polls at most 40 times at 50 ms each, two seconds in all, and stops early once the
        // screen is finishing.
        for (int i = 0; i < 40 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        return a;
    }

    // article

    @Test
    public void articleLoadsUrlAndSetsUpFinishedPage() {
        ReadingConfig.getInstance().setTextSize(1.15F, null);
        var a = article();
        assertEquals(URL, Urls.loaded.get(0));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, a.mWebView.getSettings().getMixedContentMode());
        // The article URL is loaded first. After the page finishes, the last call is the
        // large-size script that matches the 1.15 set above.
        assertEquals("javascript:lsize()", pageFinished(a));
        // The second URL must be an immediately invoked javascript function that mentions
        // imgClicked. (?s) lets the dots match across the script's newlines.
        assertTrue(Urls.loaded.get(1).matches("(?s)javascript:\\(function.*imgClicked.*\\)\\(\\)"));
    }

    @Test
    public void nightModeSwitchesPageAndIconAndIsKept() {
        var a = article();
        pageFinished(a);
        Touch.tap(a.mImgNightMode);
        assertEquals("javascript:night()", lastUrl());
        assertEquals(R.drawable.ic_night_mode_day, icon(a.mImgNightMode));
        // Re-reading the stored config shows night mode was saved, and a newly opened article then
        // sends night() when its page finishes.
        ReadingConfig.getInstance().init(a);
        assertFalse(ReadingConfig.getInstance().isDayMode());
        assertEquals("javascript:night()", pageFinished(article()));
    }

    @Test
    public void fontPopupChecksKeptSizeAndKeepsChoice() {
        ReadingConfig.getInstance().setTextSize(0.85F, null);
        var a = article();
        Touch.tap(a.mImgFontSize);
        // The kept 0.85 size checks the small button when the popup opens.
        assertTrue(((RadioButton) a.popupWindow.getContentView().findViewById(R.id.rb_text_size_small)).isChecked());
        a.popupWindow.getContentView().findViewById(R.id.rb_text_size_large).performClick();
        // Choosing large stores 1.15 and at once sends the large-size call to the page.
        assertEquals(1.15F, ReadingConfig.getInstance().getTextSize(), 0);
        assertEquals("javascript:lsize()", lastUrl());
    }

    @Test
    public void errorButtonOpensReportWithNewsId() {
        var a = article();
        a.viewClicked(a.mImgError);
        var next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebErrorReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("error_news_id", 0));
    }

    @Test
    public void imageClickOpensPictureView() throws Exception {
        var a = article();
        var js = shadowOf(a.mWebView).getJavascriptInterface("webImgInterface");
        // imgClicked is looked up on the registered interface object and made accessible, so it
        // can be invoked whatever its visibility.
        var clicked = js.getClass().getMethod("imgClicked", int.class, int.class, String.class);
        clicked.setAccessible(true);
        // The call takes two ints and the picture URL. Only the URL is checked, as the pic_url
        // extra of the started screen.
        clicked.invoke(js, 0, 2, "p.png");
        assertEquals("p.png", shadowOf(a).getNextStartedActivity().getStringExtra("pic_url"));
    }

    @Test
    public void noUrlToastsAndNoNewsInfoDisablesButtons() {
        var a = open(WebActivity.class, new Intent());
        // An intent with no URL shows the link error toast. Like every toast text in these tests,
        // it starts with a space.
        assertEquals(" 链接异常！", toast());
        for (View b : new View[]{a.mImgNightMode, a.mImgError, a.mImgFontSize, a.mImgFavorite}) assertFalse(b.isEnabled());
    }

    @Test
    public void backGoesBackInHistoryBeforeClosing() {
        var a = article();
        shadowOf(a.mWebView).pushEntryToHistory("a");
        shadowOf(a.mWebView).pushEntryToHistory("b");
        for (int i = 0; i < 2; i++) {
            // Each back press is a key down followed by a key up. The first press goes back in
            // history and the second closes the screen.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(i == 1, a.isFinishing());
        }
        // goBack was called only once, because the second press closed the screen instead.
        assertEquals(1, shadowOf(a.mWebView).getGoBackInvocations());
    }

    @Test
    public void eachShownBarButtonHasAPlaceOfItsOwnAndBackCloses() {
        var a = article();
        View[] shown = {a.mImgBack, a.mImgNightMode, a.mImgFontSize, a.mImgFavorite};
        for (int i = 0; i < shown.length; i++) {
            // Each shown button must have width and must not overlap any earlier one in window
            // coordinates.
            assertTrue(place(shown[i]).width() > 0);
            for (int j = 0; j < i; j++) assertFalse(Rect.intersects(place(shown[i]), place(shown[j])));
        }
        Touch.tap(a.mImgBack);
        assertTrue(a.isFinishing());
    }

    Rect place(View view) {
        // getLocationInWindow fills index 0 with x and index 1 with y.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // other screens

    @Test
    public void aFeedItemIsFavouritedListedAndReopensFavourited() throws Exception {
        var main = open(MainActivity.class, new Intent());
        Touch.tap(main.findViewById(R.id.tab_pic));
        // After the tab tap, the picture feed is the content frame's second child. Its rows appear
        // once the server replies.
        ViewGroup feed = ((ViewGroup) main.findViewById(R.id.fl_content)).getChildAt(1).findViewById(R.id.rv_video_list);
        for (int i = 0; i < 40 && feed.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        Touch.tap(feed.getChildAt(0));
        var page = shadowOf(main).getNextStartedActivity();
        // The tapped picture row opens the reader at the first video's URL.
        assertEquals(server.url() + "videos/1.mp4", page.getStringExtra("url"));
        // The reader is opened with the captured intent, so favouriting stores this item for the
        // favourites list.
        Touch.tap(open(WebActivity.class, page).mImgFavorite);
        assertEquals(" 收藏成功！", toast());
        Touch.tap(main.findViewById(R.id.tab_favorite));
        var favourites = open(FavoriteActivity.class, shadowOf(main).getNextStartedActivity());
        idle();
        ViewGroup listed = favourites.findViewById(R.id.rv_favorite_list);
        assertEquals("晨跑的城市", ((TextView) listed.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        Touch.tap(listed.getChildAt(0));
        // Reopening the item from the favourites list shows the filled favourite icon.
        assertEquals(R.drawable.ic_favorite, icon(open(WebActivity.class, shadowOf(favourites).getNextStartedActivity()).mImgFavorite));
    }

    @Test
    public void noFavouritesShowsEmptyLayout() {
        var a = open(FavoriteActivity.class, new Intent());
        View list = a.findViewById(R.id.rv_favorite_list);
        assertEquals(View.GONE, list.getVisibility());
        // The list is hidden, and its sibling at index 1 shows the no-favourites text.
        assertEquals("暂无收藏", ((TextView) ((ViewGroup) list.getParent()).getChildAt(1)).getText().toString());
    }

    FeedBackActivity feedback(String content, String contact) throws Exception {
        var a = open(FeedBackActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_feed_content)).setText(content);
        ((EditText) a.findViewById(R.id.edit_feed_contact_info)).setText(contact);
        // Submit is triggered through viewClicked, and replied() then waits for the server.
        a.viewClicked(a.findViewById(R.id.btn_submit));
        return replied(a);
    }

    @Test
    public void feedbackReachesServerToastsAndCloses() throws Exception {
        assertTrue(feedback("好", "a@b.cn").isFinishing());
        assertEquals("a@b.cn", server.feedbacks.get(0).get("contact"));
        assertEquals("好", server.feedbacks.get(0).get("content"));
        assertEquals(" 提交成功！", toast());
    }

    @Test
    public void submitIsDisabledUntilContactIsTyped() {
        var a = open(FeedBackActivity.class, new Intent());
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) a.findViewById(R.id.edit_feed_contact_info)).setText("1");
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void errorReportSendsTheReasonShownCheckedNumberedFromOne() throws Exception {
        // Submitting without a choice sends reason 1, because the first button is checked by
        // default.
        var a = open(WebErrorReportActivity.class, new Intent().putExtra("error_news_id", 9L));
        Touch.tap(a.findViewById(R.id.btn_submit));
        assertTrue(replied(a).isFinishing());
        assertEquals("9", server.errorReports.get(0).get("newsId"));
        assertEquals("1", server.errorReports.get(0).get("reason"));
        assertEquals(" 提交成功！", toast());

        var b = open(WebErrorReportActivity.class, new Intent().putExtra("error_news_id", 9L));
        RadioGroup reasons = b.findViewById(R.id.rg_error_reason);
        Touch.tap(reasons.getChildAt(2));
        Touch.tap(reasons.getChildAt(0));
        // After two taps, only the first of the four reasons is checked, so the buttons act as a
        // single choice.
        for (int i = 0; i < 4; i++) assertEquals(i == 0, ((RadioButton) reasons.getChildAt(i)).isChecked());
        Touch.tap(reasons.getChildAt(3));
        Touch.tap(b.findViewById(R.id.btn_submit));
        replied(b);
        // The fourth button sends reason 4, so reasons are numbered from one.
        assertEquals("4", server.errorReports.get(1).get("reason"));
    }

    @Test
    public void picViewShowsPictureAndTapCloses() {
        var a = open(WebPicViewActivity.class, new Intent().putExtra("pic_url", "p.png"));
        View pic = a.findViewById(R.id.img_pic);
        assertNotNull(pic.getTag()); // Glide keeps its request there
        pic.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adPageLoadsUrlAndFollowsTitleAndProgress() {
        var a = open(WebAdDetailActivity.class, new Intent().putExtra("url", URL));
        // The ad page loads its URL as soon as it opens.
        assertEquals(URL, shadowOf(a.mWebView).getLastLoadedUrl());
        var page = shadowOf(a.mWebView).getWebChromeClient();
        page.onReceivedTitle(a.mWebView, "Ad");
        // The title and progress pushed through the chrome client must show in the title text and
        // the progress bar.
        page.onProgressChanged(a.mWebView, 40);
        assertEquals("Ad", a.mTvTitle.getText().toString());
        assertEquals(40, a.mPbWeb.getProgress());
        a.onViewClicked(a.mImgBack);
        assertTrue(a.isFinishing());
    }

    // rules

    @Test
    public void feedbackChecksContentThenContactThenFormat() throws Exception {
        // Each row holds content, contact and the expected toast. Empty content is reported before
        // an empty contact, and "abc" is rejected by the format check.
        String[][] cases = {{"", "abc", " 请输入反馈内容！"}, {"好", "", " 请输入联系方式！"}, {"好", "abc", " 请输入正确的联系方式！"}};
        for (String[] c : cases) {
            assertFalse(feedback(c[0], c[1]).isFinishing());
            assertEquals(c[2], toast());
            // No invalid form reaches the server.
            assertTrue(server.feedbacks.isEmpty());
        }
    }

    @Test
    public void aFailedSubmitToastsAndLeavesTheFormOpen() throws Exception {
        // With the server stopped, both the feedback and the error report fail to submit.
        server.stop();
        assertFalse(feedback("好", "a@b.cn").isFinishing());
        assertEquals(" 提交失败！", toast());
        var a = open(WebErrorReportActivity.class, new Intent().putExtra("error_news_id", 9L));
        Touch.tap(a.findViewById(R.id.btn_submit));
        assertFalse(replied(a).isFinishing());
        // Exactly two toasts are shown, one failure toast from each form.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void favouriteTogglesWithIconAndToast() {
        var a = article();
        Touch.tap(a.mImgFavorite);
        assertEquals(" 收藏成功！", toast());
        assertEquals(R.drawable.ic_favorite, icon(a.mImgFavorite));
        // Favouriting writes the item through the store's news dao. Unfavouriting removes it, so
        // queryById then gives null.
        assertTrue(MivinexNewsApp.getStore().getNewsDao().queryById(5).isFavorite());
        Touch.tap(a.mImgFavorite);
        assertEquals(" 取消收藏！", toast());
        assertEquals(R.drawable.ic_favorite_normal, icon(a.mImgFavorite));
        assertNull(MivinexNewsApp.getStore().getNewsDao().queryById(5));
    }
}
