// Stand-in for RxJava 2's ObservableEmitter under its letter name; hands on to the real emitter.
package a.a;

import io.reactivex.ObservableEmitter;

public final class g_2<T> {
    private final ObservableEmitter<T> emitter;

    g_2(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /** onNext */
    public void a(T value) {
        emitter.onNext(value);
    }

    /** onComplete */
    public void e_() {
        emitter.onComplete();
    }
}
