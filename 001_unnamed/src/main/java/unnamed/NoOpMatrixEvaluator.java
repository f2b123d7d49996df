package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * A type evaluator for [Matrix] values that does not produce any value; it always
 * returns `null`.
 */
public final class NoOpMatrixEvaluator implements TypeEvaluator<Matrix> {

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        return null;
    }
}
