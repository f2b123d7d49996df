/*
 * Turns an HTTP response into a Bitmap for a request callback: each constructor configures one
 * BitmapResponseConverter, with optional size limits, pixel config and scale type, and
 * convertResponse hands the response to it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import okhttp3.Response;

public abstract class BitmapRequest extends AbstractRequestCallback<Bitmap> {
    public BitmapResponseConverter imageConverter;

    public BitmapRequest() {
        imageConverter = new BitmapResponseConverter();
    }

    public BitmapRequest(int width, int height) {
        imageConverter = new BitmapResponseConverter(width, height);
    }

    public BitmapRequest(int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        imageConverter = new BitmapResponseConverter(maxWidth, maxHeight, decodeConfig, scaleType);
    }

    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        Bitmap bitmap;
        try {
            // Any decoding exception reaches the caller unchanged, and the finally block closes
            // the response first.
            bitmap = imageConverter.convertResponse(response);
        } finally {
            // Closed whether or not decoding succeeds.
            response.close();
        }
        return bitmap;
    }
}
