// Stand-in for RxJava 2's Observer under its letter name: onSubscribe, onNext, onError, onComplete.
package a.a;

import a.a.b.b_2;

public interface k<T> {
    void a(b_2 d);

    void a_(T t);

    void a(Throwable e);

    void d_();
}
