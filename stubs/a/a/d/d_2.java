// Stand-in for RxJava 2's Consumer under its letter name: a(T) is accept.
package a.a.d;

public interface d_2<T> {
    void a(T t) throws Exception;
}
