/*
 * TypeEvaluator that interpolates float arrays element by element; when the constructor array is
 * non-null, it is overwritten and returned on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    public float[] mArray;

    public FloatArrayEvaluator(float[] array) {
        mArray = array;
    }


    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] result = mArray;
        if (mArray == null) {
            result = new float[startValue.length];
        }

        for (int i = 0; i < result.length; i++) {
            // E.g. start {0,10}, end {10,20} and fraction 0.5 give {5,15}.
            result[i] = startValue[i] + (endValue[i] - startValue[i]) * fraction;
        }
        return result;
    }
}
