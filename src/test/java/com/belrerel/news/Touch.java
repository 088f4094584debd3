/*
 * Sends a synthetic gesture to the root view of the window that holds a view, at the view's centre
 * in window coordinates, then runs the main looper. tap is a drag of 0 pixels: a down and an up at
 * the same point 250 ms apart, with no moves in between.
 */
package com.belrerel.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A user's finger: touches go to the window at the view's centre, then the main thread runs. */
public final class Touch {

    public static void tap(View view) {
        drag(view, 0);
    }

    /** Pulls down from the view's centre by the given pixels. */
    public static void drag(View view, int down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth further down: drag(v, 200) moves to +20, +40 and so
        // on up to +200, then lifts at +200 at 250 ms.
        for (int step = 1; down > 0 && step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y + down * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 250, MotionEvent.ACTION_UP, x, y + down, 0));
        // Idles the main looper so that work the touches posted, such as a view's click, has run
        // before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
