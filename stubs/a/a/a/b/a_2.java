// Stand-in for RxAndroid 2's AndroidSchedulers under its letter name: a() is mainThread().
package a.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
