/*
 * Single-method contract that loads a list of T into an ImageView, given a default resource id.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ImageLoader2<T> {
    void load(Context context, ImageView image, int defImgRid, List<T> imgList);
}
