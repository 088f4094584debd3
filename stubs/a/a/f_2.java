// Stand-in for RxJava 2's Observable under the letter name the app calls; every call is handed on
// to io.reactivex.Observable.
package a.a;

import a.a.b.b_2;
import a.a.d.d_2;
import a.a.d.e;
import a.a.d.g;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class f_2<T> {

    public final Observable<T> observable;

    public f_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** interval */
    public static f_2<Long> a(long period, TimeUnit unit) {
        return new f_2<>(Observable.interval(period, unit));
    }

    /** create */
    public static <T> f_2<T> a(final h_2<T> source) {
        return new f_2<>(Observable.create(emitter -> source.a(new g_2<>(emitter))));
    }

    /** compose */
    public <R> f_2<R> a(ObservableTransformer<? super T, ? extends R> transformer) {
        return new f_2<>(observable.compose(transformer));
    }

    /** subscribeOn */
    public f_2<T> b(Scheduler scheduler) {
        return new f_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn */
    public f_2<T> a(Scheduler scheduler) {
        return new f_2<>(observable.observeOn(scheduler));
    }

    /** map */
    public <R> f_2<R> a(final e<? super T, ? extends R> mapper) {
        return new f_2<>(observable.map(mapper::a));
    }

    /** filter */
    public f_2<T> a(final g<? super T> predicate) {
        return new f_2<>(observable.filter(predicate::a));
    }

    /** subscribe(Consumer) */
    public b_2 a(final d_2<? super T> onNext) {
        return new b_2(observable.subscribe(onNext::a));
    }

    /** subscribe(Consumer, Consumer) */
    public b_2 a(final d_2<? super T> onNext, final d_2<? super Throwable> onError) {
        return new b_2(observable.subscribe(onNext::a, onError::a));
    }

    /** subscribe(Observer) */
    public void a(final k<? super T> observer) {
        observable.subscribe(new io.reactivex.Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(new b_2(d));
            }

            @Override
            public void onNext(T t) {
                observer.a_(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.d_();
            }
        });
    }
}
