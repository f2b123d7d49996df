/*
 * Unchecked exception with an empty form and one that wraps a cause.
 */
package unnamed;

public class ApiException2 extends RuntimeException {
  public ApiException2() {

  }

  public ApiException2(Throwable throwable) {
    super(throwable);
  }
}
