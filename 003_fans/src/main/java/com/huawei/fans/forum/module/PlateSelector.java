/*
 * Tracks the currently selected plate and the one selected before it, and notifies a single
 * listener on every selection.
 */
package com.huawei.fans.forum.module;

public class PlateSelector {
    private SubPlateInfo previousPlate;

    private SubPlateInfo currentPlate;

    private Listener listener;

    public interface Listener {
        void onPlateChanged();
    }

    /**
     * 获取上一次选择的板块
     */
    public synchronized SubPlateInfo getPreviousPlate() {
        return previousPlate;
    }

    /**
     * 获取当前选择的板块
     */
    public synchronized SubPlateInfo getCurrentPlate() {
        return currentPlate;
    }

    /**
     * 选择板块
     */
    public void selectPlate(SubPlateInfo currentSelectedPlate) {
        // Both fields shift together under the lock, so the synchronized getters never see a
        // half-done swap. The listener is called after the lock is released, and it fires even
        // when the same plate is selected again.
        synchronized (this) {
            previousPlate = currentPlate;
            currentPlate = currentSelectedPlate;
        }
        if (listener != null) {
            listener.onPlateChanged();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
