// Stand-in for RxJava 2's Schedulers under its letter name: b() is io().
package a.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
