package com.huawei.fans.forum.module;

/**
 * A share plate choice that keeps the plate chosen before and tells its listener of each change,
 * so the screen can uncheck the earlier plate's radio button.
 */
public class PlateSelection extends SharePlateSelectionInfo {

    public interface OnPlateChangedListener {
        void onPlateChanged();
    }

    private SubPlateInfo previousPlate;

    private OnPlateChangedListener listener;

    public SubPlateInfo getPreviousPlate() {
        return previousPlate;
    }

    public void setListener(OnPlateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectPlate(SubPlateInfo plate) {
        previousPlate = getCurrentPlate();
        super.selectPlate(plate);
        if (listener != null) {
            listener.onPlateChanged();
        }
    }
}
