package unnamed;

/**
 * Rounds the corners of an image by 8 dp.
 */
public class RoundedTransformation extends RoundedCornersTransformation {
    public RoundedTransformation() {
        super(8);
    }
}
