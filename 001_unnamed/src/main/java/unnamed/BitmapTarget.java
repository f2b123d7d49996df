/*
 * Contract for a target that takes a data item and a bitmap and tracks selected and loading state.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTarget<T> {

    void setData(T data);

    void showBitmap(Bitmap bitmap);

    void setSelected(boolean selected);

    int getCount2();

    boolean isLoaded();

    void setLoading(boolean loading);
}
