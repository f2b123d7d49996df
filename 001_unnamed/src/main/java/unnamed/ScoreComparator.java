/*
 * Orders PrefetchWorker tasks: those with a view first, then immediate ones, then larger
 * scrollDistance first, then smaller itemDistance first.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator<PrefetchWorker.Task> {

    /**
     * 比较两个任务的先后顺序
     */
    @Override
    public int compare(PrefetchWorker.Task o1, PrefetchWorker.Task o2) {
        if ((o1.view == null) != (o2.view == null)) {
            // Tasks with a view come first
            return o1.view == null ? 1 : -1;
        }
        if (o1.immediate != o2.immediate) {
            // Immediate tasks come first
            return o1.immediate ? -1 : 1;
        }

        // Subtracting o1 from o2 sorts in descending order. A scrollDistance of 30 against 10
        // gives -20, so the 30 task comes first.
        int s = o2.scrollDistance - o1.scrollDistance;
        if (s != 0) {
            return s;
        }
        s = o1.itemDistance - o2.itemDistance;
        if (s == 0) {
            return 0;
        }
        return s;
    }
}
