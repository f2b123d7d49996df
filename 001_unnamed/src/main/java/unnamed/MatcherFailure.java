/*
 * A subclass of AssumptionFailure. Its four constructors only forward to the matching superclass
 * constructors and add no state.
 */
package unnamed;

import org.hamcrest.Matcher;

public class MatcherFailure extends AssumptionFailure {

  /**
   * A fixed serialVersionUID keeps serialized instances compatible while the class shape is
   * unchanged.
   */
  public static final long serialVersionUID = 1L;

  public <T> MatcherFailure(T actual, Matcher<T> matcher) {
    super(actual, matcher);
  }

  public <T> MatcherFailure(String message, T actual, Matcher<T> matcher) {
    super(message, actual, matcher);
  }

  public MatcherFailure(String assumption) {
    super(assumption);
  }

  public MatcherFailure(String assumption, Throwable t) {
    super(assumption, t);
  }

}
