package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import androidx.annotation.NonNull;

/**
 * Helper for accessing and setting asynchronous in {@link Message} regardless of API level.
 *
 */
public final class MessageCompat
{
    /**
     * These flags are not synchronized. A race only causes one extra attempt that fails again.
     */
    public static boolean sTryIsAsynchronous = true;
    public static boolean sTrySetAsynchronous = true;

    /**
     * Set the asynchronous status of a message.
     *
     * @param message The message to set the asynchronous status on.
     * @param async   asynchronous status to set.
     */
    @SuppressLint("NewApi")
    public static void setAsynchronous(@NonNull Message message, boolean async)
    {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 22 the method may be missing; after the first failure it is not tried again.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // From API 22 the method is called directly, with no fallback.
            message.setAsynchronous(async);
        }
        else if (sTrySetAsynchronous && sdk >= Build.VERSION_CODES.JELLY_BEAN)
        {
            try
            {
                message.setAsynchronous(async);
            }
            catch (NoSuchMethodError e)
            {
                // Later calls on this device skip the attempt entirely.
                sTrySetAsynchronous = false;
            }
        }
    }

    /**
     * Check if the message is an asynchronous message.
     *
     * @param message The message to check.
     * @return true if the message is asynchronous.
     */
    @SuppressLint("NewApi")
    public static boolean isAsynchronous(@NonNull Message message)
    {
        int sdk = Build.VERSION.SDK_INT;
        // Mirrors setAsynchronous. Below API 16, or after a failed lookup, the result is always
        // false.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            return message.isAsynchronous();
        }
        else if (sTryIsAsynchronous && sdk >= Build.VERSION_CODES.JELLY_BEAN)
        {
            try
            {
                return message.isAsynchronous();
            }
            catch (NoSuchMethodError e)
            {
                // After this, every call on this device falls through to false.
                sTryIsAsynchronous = false;
            }
        }
        return false;
    }
}
