// Stand-in for RxJava 2's Disposable under its letter name; holds the real io.reactivex Disposable.
package a.a.b;

import io.reactivex.disposables.Disposable;

public final class b_2 {
    public final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }
}
