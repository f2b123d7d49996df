package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

public enum MethodOrder {
  /**
   * Orders methods with {@link MethodSorter#byName}.
   */
  NAME_ASCENDING(MethodSorter.byName),

  /**
   * Leaves the methods in the order returned by the Java Virtual Machine.
   */
  JVM(null),

  /**
   * Orders methods with {@link MethodSorter#DEFAULT}.
   */
  DEFAULT(MethodSorter.DEFAULT);

  /**
   * Null only for JVM, so callers must check before sorting. The other constants always carry a
   * comparator.
   */
  public final Comparator<Method> comparator;

  MethodOrder(Comparator<Method> comparator) {
    this.comparator = comparator;
  }

  /**
   * Gets the comparator used to order methods. May return {@code null} if methods
   * are to remain in JVM order.
   *
   * @return the comparator used to order methods, or {@code null} if methods
   * should remain in JVM order.
   */
  public Comparator<Method> getComparator() {
    return comparator;
  }
}
