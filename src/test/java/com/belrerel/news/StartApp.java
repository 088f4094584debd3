/*
 * Drives the app under Robolectric by following the activities it starts. It shares one static
 * setting with the app: ApiClient.retrofit points at the NewsServer for the whole run and is
 * cleared at the end. Each screen comes from an intent: first the manifest's launcher, then
 * whatever the previous screen started, read from the shadow application's queue of started
 * activities. Text collection walks each screen's decor view once the wait for the next screen
 * ends.
 */
package com.belrerel.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.news.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The README's start command: does the host's part. Robolectric has made the manifest's
 * application; this starts the stand-in news server, points ApiClient at it, opens the manifest's
 * launcher activity, lets the splash count down and prints each screen it reaches with its texts,
 * then the pictures the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = new NewsServer();
        // The scalars converter keeps bodies as raw Strings and the RxJava2 adapter returns
        // Observables; from here on, every ApiClient caller in this run talks to the server.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry, or null where there is none, in which case no screen is
        // opened.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // screens < 2 limits the walk to the launcher screen plus the one it opens.
        for (int screens = 0; intent != null && screens < 2; screens++) {
            // setup drives create, start, postCreate, resume and visible, so the views are
            // attached and shown before waiting.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Cleared so that the wait below ends only on a newly started activity.
            intent = null;
            // Runs the main thread for up to 6 s, until the screen opens another.
            for (int waited = 0; waited < 6000 && intent == null; waited += 100) {
                Thread.sleep(100);
                // Thread.sleep passes real time; idle then runs everything the main looper has
                // pending.
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes and returns the oldest started intent, or null
                // when there is none.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The texts are collected after the wait, so they show the screen as it was when it
            // opened the next one or when 6 s ran out.
            List<String> texts = texts(screen.getWindow().getDecorView(), new ArrayList<>());
            System.out.println(screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        }
        System.out.println("pictures the server sent: " + server.picturesServed);
        server.stop();
        ApiClient.retrofit = null;
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE hides its whole subtree, and
     * empty TextViews are skipped. Buttons are TextViews, so their labels are collected too.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
