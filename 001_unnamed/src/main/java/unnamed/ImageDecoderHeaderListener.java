/*
 * When ImageDecoder reports an image header, copies the image's color space into the held
 * BitmapFactory.Options, so whoever shares those options sees inPreferredColorSpace set to the
 * source's color space. The decoder itself is left unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public final class ImageDecoderHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final BitmapFactory.Options options;


    public ImageDecoderHeaderListener(BitmapFactory.Options options) {
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
                                @NonNull ImageDecoder.Source source) {
        ColorSpace colorSpace = info.getColorSpace();
        options.inPreferredColorSpace = colorSpace;

    }
}
