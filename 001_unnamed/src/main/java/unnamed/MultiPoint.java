/*
 * Geometry of type MultiPoint holding an array of positions, each itself a double array; the
 * annotation lists type, bbox and coordinates as the field order.
 */
package unnamed;

@GeometryType(orders = {
        "type",
        "bbox",
        "coordinates"
}, typeName = "MultiPoint")
public class MultiPoint extends GeometryItem {
    /**
     * 经度和纬度位置
     */
    public double[][] coordinates;

    /**
     * Constructor.
     */
    public MultiPoint() {
        super("MultiPoint");
    }

    public double[][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][] coordinates) {
        this.coordinates = coordinates;
    }
}
