/*
 * A platform VolumeProvider that passes control type, maximum and current volume to its superclass
 * and forwards each adjust and set-to request to a VolumeControl.VolumeListener.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeKeyProvider extends VolumeProvider {
    public final VolumeControl.VolumeListener listener;

    public VolumeKeyProvider(int i, int i2, int i3, VolumeControl.VolumeListener volumeListener) {
        super(i, i2, i3);
        this.listener = volumeListener;
    }

    @Override
    public void onAdjustVolume(int i) {
        this.listener.onAdjustVolume(i);
    }

    @Override
    public void onSetVolumeTo(int i) {
        this.listener.onSetVolumeTo(i);
    }
}
