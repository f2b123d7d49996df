/*
 * Abstract base for geometry and chart-shape values, each carrying a flat array of coordinates and
 * a fixed type string. The TypeHierarchy annotation names "type" as the key and lists the nine
 * subclasses that belong under it.
 */
package unnamed;

@TypeHierarchy(
        typeKey = "type",
        seeAlso = {
                LineShape.class,
                AreaShape.class,
                BarShape.class,
                GeoPoint.class,
                MultiPoint.class,
                PolygonGeometry.class,
                MultiPolygonGeometry.class,
                CandleShape.class,
                FeatureCollection.class})
public abstract class GeometryItem {
    // The getter returns this same array, so callers share it with the object.
    public double[] points;
    // Fixed by the subclass constructor and never changed afterwards.
    public final String type;

    public GeometryItem(String type) {
        this.type = type;
    }

    public double[] getPoints() {
        return this.points;
    }

    public void setPoints(double[] points) {
        this.points = points;
    }

    public String getType() {
        return this.type;
    }
}
