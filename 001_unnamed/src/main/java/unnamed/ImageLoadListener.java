package unnamed;

/**
 * getImageLoaded looks up stored info by url, and onImageLoaded reports a loaded image.
 */
public interface ImageLoadListener {

    void onImageLoaded(ImageInfo bitmapFromCache);

    ImageInfo getImageLoaded(String url);

    class ImageInfo {

        public final String url;

        public final int originalWidth;

        public final int originalHeight;

        /**
         * width and height stay 0 until setSize is called. The original sizes are fixed at
         * construction.
         */
        public int width;

        public int height;

        /**
         * Kept separately from width and height. Nothing here applies the scale to them.
         */
        public float scale = 1.0f;

        public ImageInfo(String url,
                    int originalWidth, int originalHeight) {
            this.url = url;
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Gets the height set by {@link #setSize(int, int)}.
         */
        public int getHeight() {
            return height;
        }

        /**
         * Sets the image scale. By default, it is 1.
         */
        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * Gets the width set by {@link #setSize(int, int)}.
         */
        public int getWidth() {
            return width;
        }
    }
}
