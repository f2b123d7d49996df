package unnamed;

/**
 * Writes a custom dimension of an analytics event as "dimension" + its number.
 */
public class DimensionWriter {

    public static void write(StringParams trackMe, int dimension, String value) {
        trackMe.set("dimension" + dimension, value);
    }
}
