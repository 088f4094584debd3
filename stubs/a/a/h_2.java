// Stand-in for RxJava 2's ObservableOnSubscribe under its letter name: a(emitter) is subscribe.
package a.a;

public interface h_2<T> {
    void a(g_2<T> emitter) throws Exception;
}
