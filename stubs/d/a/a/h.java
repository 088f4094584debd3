// Stand-in for Retrofit 2's RxJava 2 call adapter factory: wraps a call in an f_2 that makes the
// call on each subscription.
package d.a.a;

import a.a.f_2;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class h {

    public static h a() {
        return new h();
    }

    public <T> f_2<T> adapt(Callable<T> call) {
        return new f_2<>(Observable.fromCallable(call));
    }
}
