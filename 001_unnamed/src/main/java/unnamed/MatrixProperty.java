/*
 * Property that writes an ImageView's matrix through MatrixUtils.setMatrix; get always returns
 * null, so the current matrix cannot be read back through it.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class MatrixProperty extends Property<ImageView, Matrix> {

    public MatrixProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public Matrix get(ImageView imageView) {
        return null;
    }

    @Override
    public void set(ImageView imageView, Matrix matrix) {
        MatrixUtils.setMatrix(imageView, matrix);
    }
}
