package unnamed;

import android.graphics.Matrix;

public class Matrices {
    /**
     * One shared identity instance, built from ReadOnlyMatrix, for all callers.
     */
    public static final Matrix IDENTITY = new ReadOnlyMatrix();
}
