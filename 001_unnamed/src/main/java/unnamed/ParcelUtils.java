/*
 * Writes a boolean to a Parcel as int 1 or 0, and reads any non-zero int back as true.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.os.Parcel;

public final class ParcelUtils {

    public static void writeBoolean(@NonNull Parcel dest, boolean flag) {
        dest.writeInt(flag ? 1 : 0);
    }

    public static boolean readBoolean(@NonNull Parcel in) {
        return in.readInt() != 0;
    }
}
