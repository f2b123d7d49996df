/*
 * Polygon geometry holding its coordinates as a three-level array; TypeInfo fixes the type name
 * "Polygon" and the field order type, bbox, coordinates.
 */
package unnamed;

@TypeInfo(
    typeName = "Polygon",
    orders   = {"type", "bbox", "coordinates"}
)
public class PolygonGeometry extends GeometryItem {

    public double[][][] coordinates;

    public PolygonGeometry() {
        super("Polygon");
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][][] coordinates) {
        this.coordinates = coordinates;
    }

}
