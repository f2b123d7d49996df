/*
 * Mutable container that carries a value, an int code and an exception, each set and read on its
 * own.
 */
package unnamed;

public class Holder<T> {
    public T t;
    /**
     * Stays 0 until set, and error stays null until set.
     */
    public int code;
    public Exception error;

    public void setT(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public int getCode() {
        return code;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
