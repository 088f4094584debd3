/*
 * Checks the application class and the persisted reading settings under Robolectric. The first
 * test clears the static store and storage by reflection, makes the process list report the
 * current pid under a ":push" name, and runs onCreate again. That proves those services start only
 * in the main process, while the app context is still set. The second test writes text size and
 * night mode through the ReadingConfig singleton and reads them back through a fresh instance. It
 * also checks the theme manager's drawable swap and the listener calls.
 */
package com.belrerel.news.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.belrerel.coolnews.R;
import com.belrerel.news.skin.ThemeManager;
import com.belrerel.news.skin.config.ReadingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MivinexNewsAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each theme-switch outcome, so the test can assert that both switches reported
     * success in order.
     */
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
            // The fields are static, so the target passed to set is null. If they were not
            // cleared, the later assertNull checks would see the values from the first onCreate.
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
    public void readingSettingsAreKept() {
        ReadingConfig.getInstance().setTextSize(1.15F, null);
        ReadingConfig.getInstance().switchToNight(listener);
        // A separate instance, initialised from the app, shows the values were stored and not only
        // held in the singleton.
        ReadingConfig again = new ReadingConfig();
        again.init(app);
        assertEquals(1.15F, again.getTextSize(), 0F);
        assertFalse(again.isDayMode());
        assertEquals(R.drawable.ic_favorite_night, skinned(R.drawable.ic_favorite));
        // A drawable with no night twin keeps its own id in night mode.
        assertEquals(R.drawable.ic_favorite_normal, skinned(R.drawable.ic_favorite_normal));
        ReadingConfig.getInstance().switchToDay(listener);
        assertEquals(R.drawable.ic_favorite, skinned(R.drawable.ic_favorite));
        assertEquals(Arrays.asList("ok", "ok"), calls);
    }

    private int skinned(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which shows
        // which id the resource manager substituted.
        return shadowOf(ThemeManager.getInstance().getResourceManager().getDrawable(id)).getCreatedFromResId();
    }
}
