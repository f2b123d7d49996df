/*
 * Callback that receives a context, the target ImageView, an item index and the item list, and
 * returns a boolean.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ImageLoadListener4<T> {
    boolean onImageLoaded(Context context, ImageView imageView, int index, List<T> list);
}
