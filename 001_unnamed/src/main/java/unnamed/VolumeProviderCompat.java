package unnamed;

import android.media.VolumeProvider;
import androidx.annotation.RequiresApi;

/**
 * Helper for accessing features in {@link VolumeProvider}
 * introduced after API level 21 in a backwards compatible fashion.
 */
@RequiresApi(21)
public class VolumeProviderCompat {
    /**
     * Returns Object; setVolume expects a VolumeProvider back.
     */
    public static Object create(int volumeControl, int maxVolume, int currentVolume,
                                final Callback callback) {
        return new VolumeKeyProvider(volumeControl, maxVolume, currentVolume, callback);
    }

    /**
     * Throws ClassCastException if provider is not a VolumeProvider.
     */
    public static void setVolume(Object provider, int currentVolume) {
        ((VolumeProvider) provider).setCurrentVolume(currentVolume);
    }

    /**
     * Receives relative adjust directions and absolute volume requests.
     */
    public interface Callback {
        void onAdjustVolume(int direction);

        void onSetVolumeTo(int volume);
    }
}
