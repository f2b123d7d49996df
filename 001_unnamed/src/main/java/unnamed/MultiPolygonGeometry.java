/*
 * GeoJSON MultiPolygon geometry whose serialized fields are written in the order type, bbox,
 * coordinates.
 */
package unnamed;

/**
 * GeoJSON MultiPolygon
 *
 */
@SerializedType(orders = { "type", "bbox", "coordinates" }, typeName = "MultiPolygon")
public class MultiPolygonGeometry extends GeometryItem {

    // Indexed by polygon, then linear ring, then position, then coordinate value within that
    // position.
    public double[][][][] coordinates;

    public MultiPolygonGeometry() {
        super("MultiPolygon");
    }

    /**
     * @return the coordinates
     */
    public double[][][][] getCoordinates() {
        return coordinates;
    }

    /**
     * @param coordinates the coordinates to set
     */
    public void setCoordinates(double[][][][] coordinates) {
        this.coordinates = coordinates;
    }

}
