/*
 * Point geometry that holds one longitude and latitude pair and exposes them as a two-element
 * coordinates array with longitude first, the order GeoJSON positions use.
 */
package unnamed;

/**
 * Geo point.
 */
@Ho(orders = {"type", "bbox", "coordinates"}, typeName = "Point")
public class GeoPoint extends GeometryItem {
    public double latitude;
    public double longitude;

    /**
     * Default constructor.
     */
    public GeoPoint() {
        super("Point");
    }

    public double[] getCoordinates() {
        double[] result = new double[2];

        result[0] = longitude;
        result[1] = latitude;

        return result;
    }

    public void setCoordinates(double[] coords) {
        // A null or empty array resets both values to 0, a one-element array sets only longitude
        // and leaves latitude as it was, and elements past the second are ignored.
        if (coords == null || coords.length == 0) {
            longitude = 0;
            latitude = 0;
            return;
        }

        if (coords.length == 1) {
            longitude = coords[0];
            return;
        }

        longitude = coords[0];
        latitude = coords[1];
    }

    @Fo(serialize = false)
    public double getLatitude() {
        return latitude;
    }

    @Fo(serialize = false)
    public double getLongitude() {
        return longitude;
    }

    @Fo(deserialize = false)
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Fo(deserialize = false)
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
