/*
 * Runs a wrapped test a set number of times and stops early when the result asks to stop.
 */
package unnamed;

public class RepeatedStep extends TestWrapper {
    public int repeatCount;

    public RepeatedStep(TestUnit test, int repeatCount) {
        super(test);
        // Zero is allowed: apply then does nothing and the cost is zero.
        if (repeatCount < 0) {
            throw new IllegalArgumentException("Repetition count must be >= 0");
        }
        this.repeatCount = repeatCount;
    }

    @Override
    public int getCost() {
        // The cost grows with the repeats; a cost of 4 repeated 3 times gives 12.
        return super.getCost() * repeatCount;
    }

    @Override
    public void apply(TestOutcome result) {
        for (int i = 0; i < repeatCount; i++) {
            if (result.shouldStop()) {
                break;
            }
            super.apply(result);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "(repeated)";
    }
}
