/*
 * Something an Observer can subscribe to in order to receive items.
 */
package reactive;

public interface Source<T> {

    void subscribe(Observer<T> observer);
}
