/*
 * Single-method callback that receives one result of type T.
 */
package unnamed;

public interface ResultCallback10<T> {

    void onResult(T t);

}
