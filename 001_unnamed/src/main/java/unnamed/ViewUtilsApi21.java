/*
 * Calls three View methods through reflection: setAnimationMatrix, transformMatrixToGlobal and
 * transformMatrixToLocal. Each public method first looks up its Method once, caching it and a
 * fetched flag in static fields shared by all instances, and then invokes it on the view. If the
 * lookup failed, the call does nothing. The lookup is tried only once per process, even after it
 * fails.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(21)
public class ViewUtilsApi21 extends BaseViewUtils {

    public static final String TAG = "ViewUtilsApi21";

    /**
     * Cached reflective handles; each is null until looked up, and stays null if the lookup
     * failed.
     */
    public static Method setAnimationMatrixMethod;
    public static Method transformMatrixToGlobalMethod;
    public static Method transformMatrixToLocalMethod;
    /**
     * Set after the first lookup attempt whatever its outcome, so a missing method is never
     * searched for again.
     */
    public static boolean setAnimationMatrixFetched;
    public static boolean transformMatrixToGlobalFetched;
    public static boolean transformMatrixToLocalFetched;

    @Override
    public void setAnimationMatrix(@NonNull View view, Matrix matrix) {
        fetchSetAnimationMatrix();
        if (setAnimationMatrixMethod != null) {
            try {
                // An exception thrown by setAnimationMatrix itself is swallowed, while an access
                // error is rethrown as a RuntimeException wrapping its cause.
                setAnimationMatrixMethod.invoke(view, matrix);
            } catch (InvocationTargetException e) {
                // Do nothing
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        fetchTransformMatrixToGlobal();
        if (transformMatrixToGlobalMethod != null) {
            try {
                // Handling is the reverse of setAnimationMatrix: access errors are ignored, and
                // exceptions thrown inside the target method are rethrown wrapped with their
                // cause.
                transformMatrixToGlobalMethod.invoke(view, matrix);
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        fetchTransformMatrixToLocal();
        if (transformMatrixToLocalMethod != null) {
            try {
                // Same handling as transformMatrixToGlobal: access errors are ignored, and
                // exceptions from the call are rethrown wrapped.
                transformMatrixToLocalMethod.invoke(view, matrix);
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private void fetchSetAnimationMatrix() {
        if (!setAnimationMatrixFetched) {
            try {
                // getDeclaredMethod searches View itself, not its superclasses; setAccessible
                // allows the call even if the method is not public.
                setAnimationMatrixMethod = View.class.getDeclaredMethod(
                        "setAnimationMatrix", new Class[]{Matrix.class});
                setAnimationMatrixMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // A missing method is logged at info level, and the handle stays null.
                Log.i(TAG, "Failed to retrieve setAnimationMatrix method", e);
            }
            // Set outside the try, so a failed lookup is cached just like a successful one.
            setAnimationMatrixFetched = true;
        }
    }

    private void fetchTransformMatrixToGlobal() {
        if (!transformMatrixToGlobalFetched) {
            try {
                transformMatrixToGlobalMethod = View.class.getDeclaredMethod(
                        "transformMatrixToGlobal", new Class[]{Matrix.class});
                transformMatrixToGlobalMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "Failed to retrieve transformMatrixToGlobal method", e);
            }
            transformMatrixToGlobalFetched = true;
        }
    }

    private void fetchTransformMatrixToLocal() {
        if (!transformMatrixToLocalFetched) {
            try {
                transformMatrixToLocalMethod = View.class.getDeclaredMethod(
                        "transformMatrixToLocal", new Class[]{Matrix.class});
                transformMatrixToLocalMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "Failed to retrieve transformMatrixToLocal method", e);
            }
            transformMatrixToLocalFetched = true;
        }
    }
}
