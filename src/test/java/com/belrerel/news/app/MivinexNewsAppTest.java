package com.belrerel.news.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.cache.CacheStore;
import com.belrerel.news.common.event.EventManager;
import com.belrerel.news.common.event.EventType;
import com.belrerel.news.db.dao.NewsDao;
import com.belrerel.news.db.entity.NewsFavorite;
import com.belrerel.news.skin.ThemeManager;
import com.belrerel.news.skin.config.ReadingConfig;
import com.belrerel.news.store.StoreManager;
import com.belrerel.news.util.ProcessUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.belrerel.news.utils.ValidatorUtils.*;

@RunWith(RobolectricTestRunner.class)
public class MivinexNewsAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final ReadingConfig.ThemeListener listener = new ReadingConfig.ThemeListener() {
        public void onSuccess() { calls.add("ok"); }
        public void onFailure() { calls.add("failed"); }
    };

    @Test
    public void startsServicesInTheMainProcessOnly() throws Exception {
        assertSame(app, MivinexNewsApp.getAppContext());
        assertNotNull(MivinexNewsApp.getStore());
        assertNotNull(MivinexNewsApp.getStorage());

        for (String name : new String[]{"store", "storage"}) {
            java.lang.reflect.Field field = MivinexNewsApp.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.belrerel.coolnews:push", Process.myPid(), null)));
        app.onCreate();
        assertSame(app, MivinexNewsApp.getAppContext());
        assertNull(MivinexNewsApp.getStore());
        assertNull(MivinexNewsApp.getStorage());
    }

    @Test
    public void favouritesAreKept() {
        NewsDao dao = MivinexNewsApp.getStore().getNewsDao();
        dao.insert(favorite(1, "one"));
        dao.insert(favorite(2, "two"));
        assertEquals("one", dao.queryById(1).getTitle());
        assertEquals("two", dao.queryById(2).getTitle());
        dao.delete(dao.queryById(1));
        for (NewsDao each : new NewsDao[]{dao, new StoreManager(app).getNewsDao()}) {
            NewsFavorite left = each.getAll().get(0);
            assertEquals(1, each.getAll().size());
            assertEquals(2, left.getId());
            assertEquals(Arrays.asList("a.jpg", "b.jpg"), left.getImageList());
            assertTrue(left.isFavorite());
        }
    }

    @Test
    public void readingSettingsAreKept() {
        ReadingConfig.getInstance().setTextSize(1.15F, null);
        ReadingConfig.getInstance().switchToNight(listener);
        ReadingConfig again = new ReadingConfig();
        again.init(app);
        assertEquals(1.15F, again.getTextSize(), 0F);
        assertFalse(again.isDayMode());
        assertEquals(0xFF8E1B14, drawableColor(R.drawable.ic_favorite));
        assertEquals(0xFF9E9E9E, drawableColor(R.drawable.ic_favorite_normal));
        ReadingConfig.getInstance().switchToDay(listener);
        assertEquals(0xFFF44336, drawableColor(R.drawable.ic_favorite));
        assertEquals(Arrays.asList("ok", "ok"), calls);
    }

    @Test
    public void cacheIsKeptPerName() {
        new CacheStore(app, "videos").put("page", "text");
        assertEquals("text", new CacheStore(app, "videos").get("page"));
        assertNull(new CacheStore(app, "pictures").get("page"));
        assertNull(new CacheStore(app, "videos").get("other"));
    }

    @Test
    public void validatorsAcceptAndRefuse() {
        assertTrue(isEmail("reader@mail.example.com"));
        assertTrue(isMobile("13812345678"));
        assertTrue(isQq("10001"));
        assertTrue(isPhone("010-12345678"));
        for (String bad : new String[]{null, "", "reader@", "a b@mail.com", "1234", "12812345678x", "0812345678901"}) {
            assertFalse(bad, isEmail(bad) || isPhone(bad) || isQq(bad) || isMobile(bad));
        }
    }

    // rules the jobs rest on

    @Test
    public void readingConfigRefusesOtherSizesAndReportsChanges() {
        ReadingConfig.getInstance().setCallback(config -> calls.add("changed"));
        ReadingConfig.getInstance().setTextSize(2F, listener);
        ReadingConfig.getInstance().setTextSize(0.85F, listener);
        ReadingConfig.getInstance().setCallback(null);
        assertEquals(Arrays.asList("failed", "changed", "ok"), calls);
        assertEquals(0.85F, ReadingConfig.getInstance().getTextSize(), 0F);
    }

    @Test
    public void textColourFollowsTheSkin() {
        LinearLayout layout = new LinearLayout(app);
        TextView text = new TextView(app);
        text.setTag("tl_textSelectColor");
        layout.addView(text);
        ThemeManager.getInstance().applySkin(layout, true);
        assertEquals(0xFFF44336, text.getCurrentTextColor());
        ReadingConfig.getInstance().switchToNight(null);
        ThemeManager.getInstance().applySkin(layout, false);
        assertEquals(0xFFF44336, text.getCurrentTextColor());
        ThemeManager.getInstance().applySkin(layout, true);
        assertEquals(0xFF8E1B14, text.getCurrentTextColor());
    }

    @Test
    public void eventsReachRegisteredListenersOnTheMainThread() throws Exception {
        EventManager.Listener registered = event -> calls.add(event.data + " " + (Looper.myLooper() == Looper.getMainLooper()));
        EventManager.register(registered);
        Thread poster = new Thread(() -> EventManager.post(new EventType.Event(1, "first")));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        EventManager.unregister(registered);
        EventManager.post(new EventType.Event(1, "second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("first true"), calls);
    }

    @Test
    public void unknownPidHasNoProcessName() {
        assertNull(ProcessUtils.getProcessName(app, -1));
    }

    private static NewsFavorite favorite(int id, String title) {
        NewsFavorite favorite = new NewsFavorite();
        favorite.setId(id);
        favorite.setTitle(title);
        favorite.setImageList(Arrays.asList("a.jpg", "b.jpg"));
        favorite.setFavorite(true);
        return favorite;
    }

    private int drawableColor(int id) {
        Drawable drawable = ThemeManager.getInstance().getResourceManager().getDrawable(id);
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }
}
