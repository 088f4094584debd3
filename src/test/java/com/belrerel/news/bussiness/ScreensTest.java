/*
 * Drives the app's screens under Robolectric: the splash screen's timer and tap, the main screen's
 * tabs that swap between the video and picture feeds or start other screens, main after
 * recreation, and the about screen. The splash timer runs on a TestScheduler installed as the
 * computation scheduler, so time moves only when the test advances it. tearDown resets the RxJava
 * plugins so later tests get real schedulers again. The test reads which feed is shown from the
 * fragment manager, and which tab is selected from the tab texts' colours.
 */
package com.belrerel.news.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.Touch;
import com.belrerel.news.base.lifecycle.components.fragment.BaseFragment;
import com.belrerel.news.bussiness.about.AboutActivity;
import com.belrerel.news.bussiness.favorite.FavoriteActivity;
import com.belrerel.news.bussiness.feedback.FeedBackActivity;
import com.belrerel.news.bussiness.home.MainActivity;
import com.belrerel.news.bussiness.home.ui.PicListFragment;
import com.belrerel.news.bussiness.home.ui.VideoListFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Turns a started intent into the class it targets. If that class cannot be loaded, it fails
     * the test instead of throwing a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashOpensTheMainScreenAfterFiveTicksOrAtATap() {
        TestScheduler time = new TestScheduler();
        // This must be installed before the activity is built, because the splash timer picks up
        // the computation scheduler when it subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        // The timer's emission reaches the main thread, so the looper must run before a started
        // activity can be seen. After four of the five seconds, nothing has started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));

        // A second splash screen checks that tapping opens main without waiting for the timer.
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Butter Knife's debouncing flag is static and may be left off by another test: call the handler.
        tapped.onSplashClicked();
        assertEquals(MainActivity.class, classOf(shadowOf(tapped).getNextStartedActivity()));
    }

    @Test
    public void mainShowsTheVideoFeedFirstAndItsTabsSwitchAndOpenScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFeed(main) instanceof VideoListFragment);
        assertTabColours(main, SELECTED, UNSELECTED);
        Touch.tap(main.findViewById(R.id.tab_pic));
        assertTrue(shownFeed(main) instanceof PicListFragment);
        assertTabColours(main, UNSELECTED, SELECTED);
        Touch.tap(main.findViewById(R.id.tab_video));
        assertTrue(shownFeed(main) instanceof VideoListFragment);
        assertTabColours(main, SELECTED, UNSELECTED);

        // Each tab is paired by index with the screen it must start.
        int[] tabs = {R.id.tab_favorite, R.id.tab_feedback, R.id.tab_about};
        Class<?>[] screens = {FavoriteActivity.class, FeedBackActivity.class, AboutActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // performClick with no touch is enough here, because these tabs start screens rather
            // than swap feeds.
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], classOf(shadowOf(main).getNextStartedActivity()));
        }
    }

    @Test
    public void recreatingMainKeepsOneFeedOfEachAndTheTabShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Touch.tap(controller.get().findViewById(R.id.tab_pic));
        MainActivity main = controller.recreate().get();
        // After recreation, exactly two feed fragments must exist, one video and one picture. This
        // shows the restored fragments are reused, not added again.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
        assertTrue(shownFeed(main) instanceof PicListFragment);
        assertTabColours(main, UNSELECTED, SELECTED);
        Touch.tap(main.findViewById(R.id.tab_video));
        assertTrue(shownFeed(main) instanceof VideoListFragment);
    }

    /**
     * Opaque ARGB text colours for the selected and unselected tab.
     */
    private static final int SELECTED = 0xFFF44336;
    private static final int UNSELECTED = 0xFF333333;

    private static void assertTabColours(MainActivity main, int video, int pic) {
        assertEquals(video, ((TextView) main.findViewById(R.id.tab_video)).getCurrentTextColor());
        assertEquals(pic, ((TextView) main.findViewById(R.id.tab_pic)).getCurrentTextColor());
        // The about tab keeps the unselected colour whichever feed is shown.
        assertEquals(UNSELECTED, ((TextView) main.findViewById(R.id.tab_about)).getCurrentTextColor());
    }

    /**
     * Returns the single visible BaseFragment. It fails if two are visible and returns null if
     * none is.
     */
    private static Object shownFeed(MainActivity main) {
        Object shown = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                assertNull("one feed at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void aboutShowsTheVersionNameAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        // viewClicked is called directly with the back view, and the screen must then be
        // finishing.
        about.viewClicked(about.findViewById(R.id.img_back));
        assertTrue(about.isFinishing());
    }
}
