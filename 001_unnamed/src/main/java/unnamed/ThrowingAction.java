/*
 * Abstract unit of work whose run may throw any Throwable, checked or not.
 */
package unnamed;

public abstract class ThrowingAction {
  public abstract void run() throws Throwable;

}
