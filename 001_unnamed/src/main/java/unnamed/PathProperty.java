package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * A Float property holding a fraction along a path; setting it moves the wrapped
 * PointF property to the matching point on the path.
 */
public class PathProperty<T> extends Property<T, Float> {

    public final float[] mPosition = new float[2];

    public final PointF currentPoint = new PointF();

    public final Property<T, PointF> mProperty;

    public final PathMeasure mPathMeasure;

    public final float mPathLength;

    public float mCurrentFraction;

    /**
     * PathMeasure measures only the first contour, without closing it, so the fraction spans that
     * contour alone.
     */
    public PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        mProperty = property;
        mPathMeasure = new PathMeasure(path, false);
        mPathLength = mPathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return mCurrentFraction;
    }

    @Override
    public void set(T object, Float value) {
        mCurrentFraction = value;
        // The fraction scales the path length. On a path 200 long, 0.25 gives the point at
        // distance 50. getPosTan pins the distance to the range 0 to length.
        mPathMeasure.getPosTan(mPathLength * value, mPosition, null);
        currentPoint.x = mPosition[0];
        currentPoint.y = mPosition[1];
        // The same PointF instance is passed every time, so the target must copy its values rather
        // than keep the reference.
        mProperty.set(object, currentPoint);
    }
}
