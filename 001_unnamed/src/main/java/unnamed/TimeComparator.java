/*
 * Orders TimeRecord objects by ascending getTime, for sorting through the raw Comparator
 * interface.
 */
package unnamed;

import java.util.Comparator;

public class TimeComparator implements Comparator {
  public final ActivityTimer store;

  public TimeComparator(ActivityTimer store) {
    this.store = store;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareTimes((TimeRecord) o1, (TimeRecord) o2);
  }

  public int compareTimes(TimeRecord o1, TimeRecord o2) {
    long separation = o1.getTime() - o2.getTime();

    // Reduces the long difference to -1, 0 or 1, because compare must return an int.
    return separation > 0 ? 1 : (separation < 0 ? -1 : 0);
  }
}
