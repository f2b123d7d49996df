/*
 * Computes a diff from a DiffCallback built on this task, then hands the outcome, together with
 * this task, to a ResultRunnable executed on the owner's backgroundExecutor. The lists, generation
 * and callback are stored for those two objects, which both receive this task.
 */
package unnamed;

import java.util.List;

public class TaskRunnable2 implements Runnable {
    public final Runnable callback;
    public final int generation;
    public final ListDiffer owner;
    public final List resultList;
    public final List sourceList;

    public TaskRunnable2(ListDiffer listDiffer, List list, List list2, int i, Runnable runnable) {
        this.owner = listDiffer;
        this.sourceList = list;
        this.resultList = list2;
        this.generation = i;
        this.callback = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        Converters.Outcome diffOutcome = Converters.compute(new DiffCallback(this));
        this.owner.backgroundExecutor.execute(new ResultRunnable(this, diffOutcome));
    }
}
