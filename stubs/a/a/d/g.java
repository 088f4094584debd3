// Stand-in for RxJava 2's Predicate under its letter name: a(T) is test.
package a.a.d;

public interface g<T> {
    boolean a(T t) throws Exception;
}
