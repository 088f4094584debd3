/*
 * Checks bindUntilEvent(DESTROY) on a real activity. Items pass through while the activity pauses
 * and stops. Once the activity is destroyed, the chain completes and the subscription to the
 * source is dropped.
 */
package com.belrerel.news.base.activity;

import static org.junit.Assert.assertFalse;

import com.belrerel.news.bussiness.about.AboutActivity;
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

    @Test
    public void bindUntilDestroyStopsTheChainWhenTheScreenIsDestroyed() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        PublishSubject<Integer> source = PublishSubject.create();
        TestObserver<Integer> observer = source.compose(controller.get().<Integer>bindUntilEvent(ActivityEvent.DESTROY)).test();
        source.onNext(1);
        controller.pause().stop();
        // Pause and stop do not end the binding, so 2 is still delivered.
        source.onNext(2);
        controller.destroy();
        source.onNext(3);
        observer.assertValues(1, 2).assertComplete();
        // No observers left shows the upstream subscription was disposed, not just the downstream
        // completed.
        assertFalse(source.hasObservers());
    }
}
