package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * A Comparator for {@link Method}s.
 */
public class MethodComparator implements Comparator<Method> {
  public final MethodIndex index;
  public final KeyOrder keyComparator;

  /**
   * Constructs a MethodComparator.
   *
   * @param index                   the MethodIndex used to determine method order
   * @param keyComparator           the comparator for the method keys
   */
  public MethodComparator(MethodIndex index, KeyOrder keyComparator) {
    this.index = index;
    this.keyComparator = keyComparator;
  }

  @Override
  public int compare(Method method1, Method method2) {
    // Order comes only from the keys the index assigns. Methods with equal keys compare as 0, so
    // their relative order depends on the sort used.
    int judge = keyComparator.compare(index.getKey(method1), index.getKey(method2));
    return judge;
  }

}
