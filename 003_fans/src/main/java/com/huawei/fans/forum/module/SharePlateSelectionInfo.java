package com.huawei.fans.forum.module;

/**
 * The plate chosen in the share plate list: the plate adapters of every group store the checked
 * plate here, so one choice stands for the whole list.
 */
public class SharePlateSelectionInfo {

    private SubPlateInfo currentPlate;

    public SubPlateInfo getCurrentPlate() {
        return currentPlate;
    }

    public void selectPlate(SubPlateInfo plate) {
        currentPlate = plate;
    }
}
