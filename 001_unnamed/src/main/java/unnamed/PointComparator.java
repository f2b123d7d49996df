/*
 * Orders points by x and, on equal x, by y, so (1,2) sorts before (1,3) and (1,3) before (2,0);
 * Integer.compare avoids the overflow a subtraction could cause.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders points by x, then by y.
 */
public final class PointComparator implements Comparator<Converters.Point> {
  @Override
  public int compare(Converters.Point lhs, Converters.Point rhs) {
    int comparison = Integer.compare(lhs.x, rhs.x);
    if (comparison == 0) {
      comparison = Integer.compare(lhs.y, rhs.y);
    }
    return comparison;
  }
}
