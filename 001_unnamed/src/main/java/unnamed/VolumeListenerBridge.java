/*
 * Forwards VolumeProviderHelper.Delegate callbacks unchanged to a VolumeController, both the
 * target volume and the adjust direction, with no checks or state.
 */
package unnamed;

public class VolumeListenerBridge implements VolumeProviderHelper.Delegate {
    public final VolumeController controller;

    public VolumeListenerBridge(VolumeController controller) {
        this.controller = controller;
    }

    @Override
    public void onSetVolumeTo(int volumeToSet) {
        controller.onSetVolumeTo(volumeToSet);
    }

    @Override
    public void onAdjustVolume(int direction) {
        controller.onAdjustVolume(direction);
    }
}
