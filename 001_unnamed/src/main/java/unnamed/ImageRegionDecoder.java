package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes regions of an image.
 */
public interface ImageRegionDecoder {

	/**
	 * Initialise the decoder for the given image.
	 *
	 * @param context a context.
	 * @param uri image URI.
	 * @return the dimensions of the image.
	 */
	@NonNull
	Point init(Context context, @NonNull Uri uri) throws Exception;

	/**
	 * Decode a region of the image at the given sample size.
	 *
	 * @param sRect rectangle coordinates of the region to decode.
	 * @param sampleSize sample size to decode at.
	 * @return decoded bitmap.
	 */
	@NonNull
	Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

	/**
	 * Whether the decoder has been initialised.
	 *
	 * @return a boolean value.
	 */
	boolean isReady();

	/**
	 * Recycle and clean up resources used by the decoder.
	 */
	void recycle();

}
