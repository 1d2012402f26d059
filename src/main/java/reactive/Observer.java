/*
 * Minimal observer receiving untyped items and a completion signal.
 */
package reactive;

public interface Observer<T> {

    void onComplete();

    void onNext(Object next);
}
