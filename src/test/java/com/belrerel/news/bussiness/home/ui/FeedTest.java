/*
 * Exercises the video and picture feed fragments against a local NewsServer that serves five items
 * a page, and against a throwaway HTTP server that answers every request with one fixed body.
 * ApiClient.retrofit is a static field, so use() switches the base URL between servers mid-test,
 * and tearDown clears it and releases the video player manager. Each test adds a fragment to a
 * bare FragmentActivity, then show() polls the main looper until a condition on the list holds,
 * while replies arrive on other threads. The list rows, the state view beside the list and the
 * refresh tip are all read as text.
 */
package com.belrerel.news.bussiness.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.Touch;
import com.belrerel.news.api.ApiClient;
import com.belrerel.news.bussiness.home.MainActivity;
import com.belrerel.news.widget.refresh.XRecyclerView;
import com.belrerel.news.widget.videoplayer.VideoPlayerManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** 视频和图片栏目 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private NewsServer server;
    private HttpServer other;
    /**
     * Counts the requests the fixed-body server answered. Its handlers run on the server's
     * threads, hence the atomic counter.
     */
    private final AtomicInteger asked = new AtomicInteger();
    private FragmentActivity activity;
    /**
     * The recycler of the fragment shown last. show() sets it when given a fragment, and the other
     * helpers read it.
     */
    private XRecyclerView rv;

    @Before
    public void setUp() throws Exception {
        server = new NewsServer();
        use(server.url());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        if (other != null) other.stop(0);
        ApiClient.retrofit = null;
        VideoPlayerManager.release();
    }

    /**
     * Builds a Retrofit that returns bodies as plain strings and calls as RxJava 2 types. Both
     * callers pass a base URL ending in a slash.
     */
    private static void use(String url) {
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /** Points the app at a server that answers every request with this body. */
    private void answer(String body) throws Exception {
        // Stops any earlier fixed-body server, so only one is bound at a time.
        if (other != null) other.stop(0);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The count rises only after the body is written and the exchange closed, so asked
            // counts finished replies.
            asked.incrementAndGet();
        });
        other.start();
        use("http://127.0.0.1:" + other.getAddress().getPort() + "/");
    }

    private String state() {
        // The list's parent holds a state view at index 0, whose text shows the empty or failed
        // state.
        return ((TextView) ((ViewGroup) rv.getParent()).getChildAt(0)).getText().toString();
    }

    /** Scrolls to the end, again and again, until the list holds n items; gives the last one's name. */
    private String scrollUntil(int n) throws InterruptedException {
        show(null, () -> {
            // The count is checked before scrolling. Each round moves one pixel up and then far
            // down, so the list sees a new scroll to its end and asks for more.
            if (rv.getAdapter().getItemCount() == n) return true;
            rv.scrollBy(0, -1);
            rv.scrollBy(0, 100000);
            return false;
        });
        // Brings the nth item on screen before the last child's title is read.
        rv.scrollToPosition(n - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ((ViewGroup) rv.getChildAt(rv.getChildCount() - 1)).getChildAt(1)).getText().toString();
    }

    /** Adds f (if any), drives the main looper until done (bounded), gives the top item's name. */
    private String show(Fragment f, BooleanSupplier done) throws InterruptedException {
        if (f != null) {
            // commitNow attaches the fragment at once, so its view exists for the lookup below.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            rv = f.getView().findViewById(R.id.rv_video_list);
        }
        // Runs at most 100 rounds of 50 ms, five seconds in all. Sleeping lets network threads
        // reply, and idling runs what they post to the main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here, with the condition itself, if it never held within the bound.
        assertTrue(done.getAsBoolean());
        ViewGroup top = (ViewGroup) rv.getChildAt(0);
        // Gives null when the list has no rows. Each row's title is its second child.
        return top == null ? null : ((TextView) top.getChildAt(1)).getText().toString();
    }

    @Test
    public void videoFirstLoadShowsPage0() throws Exception {
        // The first load shows page 0, five items, with the expected top title.
        assertEquals("晨跑的城市", show(VideoListFragment.newInstance(0, ""), () -> rv.getAdapter().getItemCount() == 5));
    }

    @Test
    public void videoRefreshAddsNextPageOnTopWithTip() throws Exception {
        VideoListFragment video = VideoListFragment.newInstance(0, "");
        show(video, () -> rv.getAdapter().getItemCount() == 5);
        video.onRefresh();
        // Refresh puts the next five items above the first five, so the count reaches ten and the
        // top row changes.
        assertEquals("沙漠里的星空", show(null, () -> rv.getAdapter().getItemCount() == 10));
        assertEquals("成功为您推荐5条新内容", video.mTvRefreshTip.getText().toString());
    }

    @Test
    public void videoServerDownShowsErrorWhoseRetryLoads() throws Exception {
        server.stop();
        // With the server stopped, the first load fails. The parent must exist before its state
        // text can be read.
        show(VideoListFragment.newInstance(0, ""), () -> rv.getParent() != null && state().equals("加载失败，点击重试"));
        server = new NewsServer();
        use(server.url());
        ((ViewGroup) rv.getParent()).getChildAt(0).performClick();
        assertEquals("晨跑的城市", show(null, () -> rv.getAdapter().getItemCount() == 5));
    }

    @Test
    public void videoRefreshWithoutNetworkShowsTip() throws Exception {
        VideoListFragment video = VideoListFragment.newInstance(0, "");
        show(video, () -> rv.getAdapter().getItemCount() == 5);
        server.stop();
        // A null active network makes the app treat itself as offline, so the refresh shows the
        // no-network tip instead of loading.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        video.onRefresh();
        show(null, () -> video.mTvRefreshTip.getText().toString().equals("网络不给力"));
    }

    @Test
    public void picLoadRefreshAndLoadMore() throws Exception {
        assertEquals("晨跑的城市", show(new PicListFragment(), () -> rv.getAdapter().getItemCount() == 5));
        // the pictures come from the server
        show(null, () -> server.picturesServed.contains("/pics/1.png"));
        // A 400-pixel drag down the list starts the pull to refresh.
        Touch.drag(rv, 400);
        assertEquals("高铁穿过平原", show(null, () -> !"晨跑的城市".equals(((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(1)).getText())));
        // The refresh spinner must have stopped once the refreshed page is shown.
        assertFalse("no spinner left turning", ((SwipeRefreshLayout) rv.getParent().getParent()).isRefreshing());
        rv.scrollBy(0, 100000);
        show(null, () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        show(null, () -> rv.getAdapter().getItemCount() == 15);
        rv.scrollBy(0, 100000);
        // After three pages, the last visible row is the fifteenth item.
        assertEquals("渔村的午后", ((TextView) ((ViewGroup) rv.getChildAt(rv.getChildCount() - 1)).getChildAt(1)).getText());
    }

    /** Load more after the first load asks for the page after it; an empty page ends the pull's and load more's loading. */
    @Test
    public void picEmptyPagesEndTheirLoadingAndLoadMoreFollowsTheFirstLoad() throws Exception {
        show(new PicListFragment(), () -> rv.getAdapter().getItemCount() == 5);
        // The pull gets an empty page from the fixed-body server. Switching back to NewsServer
        // then shows that load more still asks for the page after the first load, giving ten
        // items.
        answer("{\"rc\":1,\"data\":[]}");
        Touch.drag(rv, 400);
        use(server.url());
        assertEquals("春天的花海", scrollUntil(10));
        answer("{\"rc\":1,\"data\":[]}");
        // A load more now gets an empty page. The next load more from NewsServer must still bring
        // the count to fifteen.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 100000);
        use(server.url());
        assertEquals("渔村的午后", scrollUntil(15));
        // Exactly two requests hit the fixed-body server: the pull and the load more that got
        // empty pages.
        assertEquals(2, asked.get());
        answer("{\"rc\":1,\"data\":[]}");
        // An empty page at first load shows the empty state, while rc 0 with no data shows the
        // failure state with retry.
        show(new PicListFragment(), () -> rv.getParent() != null && state().equals("无可用数据！"));
        answer("{\"rc\":0}");
        show(new PicListFragment(), () -> rv.getParent() != null && state().equals("加载失败，点击重试"));
    }

    /** Empty pages end the pull and load more, and show the empty view at the first load and at an offline start. */
    @Test
    public void videoEmptyPagesEndTheirLoadingAndShowTheEmptyView() throws Exception {
        VideoListFragment video = VideoListFragment.newInstance(0, "");
        show(video, () -> rv.getAdapter().getItemCount() == 5);
        answer("{\"rc\":1,\"data\":[]}");
        Touch.drag(rv, 400);
        video.onRefresh(); // the layout calls it when its spinner has settled, which needs a drawn frame
        // Waits until the empty page has been received and the spinner has stopped.
        show(null, () -> asked.get() == 1 && !video.mSrVideoLayout.isRefreshing());
        rv.scrollBy(0, 100000);
        use(server.url());
        assertEquals("春天的花海", scrollUntil(10));
        answer("{\"rc\":1,\"data\":[]}");
        // A fresh fragment whose first page is empty shows the empty state. Once offline, with the
        // last fetch empty, the next fragment shows the same state.
        show(VideoListFragment.newInstance(0, ""), () -> rv.getParent() != null && state().equals("无可用数据！"));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        show(VideoListFragment.newInstance(0, ""), () -> rv.getParent() != null && state().equals("无可用数据！"));
    }

    @Test
    public void videoTapPlaysOneAtATimeAndLeavingReleases() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each player the app creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String url : new String[] {"videos/1.mp4", "videos/2.mp4"}) {
            // Registers a 1000 ms duration with no preparation delay for each video URL. The
            // shadow player needs this info for a source before it can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        VideoListFragment video = VideoListFragment.newInstance(0, "");
        show(video, () -> rv.getAdapter().getItemCount() == 5);
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        // Tapping a second row starts a second player, and by then the first must have been
        // released.
        show(null, () -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        activity.getSupportFragmentManager().beginTransaction().remove(video).commitNow();
        // Removing the fragment releases the player still playing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    /** Refresh and load more share one page counter from 2; an offline start shows the page fetched last. */
    @Test
    public void videoPagingAndCache() throws Exception {
        VideoListFragment video = VideoListFragment.newInstance(0, "");
        show(video, () -> rv.getAdapter().getItemCount() == 5);
        // Refresh and the load more below each add five items from the shared page counter.
        video.onRefresh();
        show(null, () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        show(null, () -> rv.getAdapter().getItemCount() == 15);
        server.stop();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, a fresh fragment shows the five cached items of the last page fetched, whose
        // top title is checked.
        assertEquals("山间的云雾", show(VideoListFragment.newInstance(0, ""), () -> rv.getAdapter().getItemCount() == 5));
    }

    @Test
    public void leavingTheMainScreenAfterThePictureTabReleasesTheFeeds() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Only the first video needs media info, since only row 0 is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "videos/1.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The feed comes from MainActivity itself, so show() is called without adding a fragment.
        rv = main.get().findViewById(R.id.rv_video_list);
        show(null, () -> rv.getAdapter().getItemCount() == 5);
        Touch.tap(rv.getChildAt(0));
        show(null, () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The picture tab hides the video feed before the screen closes, so the player must still
        // be released from a hidden feed.
        Touch.tap(main.get().findViewById(R.id.tab_pic));
        main.get().finish();
        main.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
