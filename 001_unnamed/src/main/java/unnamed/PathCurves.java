package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utility that turns an android.graphics.Path into straight segments, each tagged with how far
 * along the path length it starts and ends.
 */
public final class PathCurves {

    /**
     * Uses an acceptable error of 0.5 for the approximation. Path.approximate needs API 26, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @NonNull
    public static Collection<PathSegment> toBezierCurves(@NonNull Path path) {
        return PathCurves.toBezierCurves(path, 0.5f);
    }

    /**
     * Flattens the given path into line segments, each carrying the fractions of the path length
     * at its start and end points.
     *
     * @param path            the path to flatten.
     * @param acceptableError the acceptable error for a line on the path; must be >= 0.
     *
     * @return the line segments of the path.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @NonNull
    public static Collection<PathSegment> toBezierCurves(@NonNull Path path,
                                                @FloatRange(from = 0.0f) float acceptableError) {
        // The result is a flat array of (fraction, x, y) triples, with fraction running from 0 at
        // the start of the path to 1 at its end.
        float[] approximation = path.approximate(acceptableError);
        // Three floats per point, so 9 floats give 3 points and at most 2 segments.
        final int numPoints = approximation.length / 3;
        // The capacity is only an upper bound, because skipped pairs add nothing.
        final List<PathSegment> result = new ArrayList<>(numPoints);
        // Starts at 1 so each segment joins point i-1 to point i. With fewer than two points the
        // loop never runs and the list is empty.
        for (int i = 1; i < numPoints; ++i) {
            final int offset1 = i * 3;
            final int offset0 = offset1 - 3;
            final float fraction1 = approximation[offset1];
            final float x1 = approximation[offset1 + 1];
            final float y1 = approximation[offset1 + 2];
            final float fraction0 = approximation[offset0];
            final float x0 = approximation[offset0 + 1];
            final float y0 = approximation[offset0 + 2];
            // skip segments without length along the path and repeated points
            if (fraction1 == fraction0 || (x1 == x0 && y1 == y0)) {
                continue;
            }
            result.add(new PathSegment(
                    new PointF(x0, y0), fraction0,
                    new PointF(x1, y1), fraction1));
        }
        return result;
    }

}
