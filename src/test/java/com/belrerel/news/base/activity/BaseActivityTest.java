package com.belrerel.news.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.coolnews.R;
import com.belrerel.news.lifecycle.android.ActivityEvent;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen on the base, with the About layout, that shows what the base hands it. */
    public static class ProbeActivity extends BaseActivity {
        Bundle arguments;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_about;
        }

        @Override
        protected void readArguments(Bundle extras) {
            arguments = extras;
        }

        @Override
        protected View getLoadingView() {
            return findViewById(R.id.tv_version_name);
        }
    }

    @Test
    public void aSecondScreenReceivesTheBundleInReadArguments() {
        ProbeActivity first = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        assertNull(first.arguments);
        Bundle bundle = new Bundle();
        bundle.putLong("news_id", 7L);
        first.openActivity(ProbeActivity.class, bundle);
        Intent next = shadowOf(first).getNextStartedActivity();
        ProbeActivity second = Robolectric.buildActivity(ProbeActivity.class, next).setup().get();
        assertEquals(7L, second.arguments.getLong("news_id"));
    }

    @Test
    public void theLoadingStateStandsInPlaceOfTheLoadingViewUntilCleared() {
        ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        View content = probe.findViewById(R.id.tv_version_name);
        ViewGroup parent = (ViewGroup) content.getParent();
        int children = parent.getChildCount();

        probe.setLoadingState(true, "正在加载...");
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("正在加载...", ((TextView) parent.getChildAt(parent.indexOfChild(content) - 1)).getText());
        View empty = new View(probe);
        View.OnClickListener retry = view -> { };
        probe.setLoadingState(true, empty, retry);
        assertEquals(children + 1, parent.getChildCount());
        assertTrue(empty.hasOnClickListeners());

        probe.setLoadingState(false, "");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(children, parent.getChildCount());
    }

    @Test
    public void bindUntilDestroyStopsTheChainWhenTheScreenIsDestroyed() {
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        PublishSubject<Integer> source = PublishSubject.create();
        TestObserver<Integer> observer = source.compose(controller.get().<Integer>bindUntilEvent(ActivityEvent.DESTROY)).test();
        source.onNext(1);
        controller.pause().stop();
        source.onNext(2);
        controller.destroy();
        source.onNext(3);
        observer.assertValues(1, 2).assertComplete();
        assertFalse(source.hasObservers());
    }
}
