// Stand-in for RxJava 2's Function under its letter name: a(T) is apply.
package a.a.d;

public interface e<T, R> {
    R a(T t) throws Exception;
}
