package unnamed;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class ApiException3 extends RuntimeException {
    public ApiException3() {
    }

    public ApiException3(String str) {
        super(str);
    }

    public ApiException3(String str, Throwable th) {
        super(str, th);
    }
}
