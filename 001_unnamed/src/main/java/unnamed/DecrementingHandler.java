/*
 * ConstraintRow whose addError runs the base behaviour first and then lowers the added variable's
 * sizeHint by one.
 */
package unnamed;

public class DecrementingHandler extends ConstraintRow {

    public DecrementingHandler(DecodeCache arrayRowVariables) {
        super(arrayRowVariables);
    }

    @Override
    public void addError(SolverVariable error) {
        super.addError(error);
        error.sizeHint--;
    }

}
