package unnamed;

public class ImageLoadHelper {
}
