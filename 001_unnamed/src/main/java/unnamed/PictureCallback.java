/*
 * Callback contract for picture selection: it checks capacity and readiness, adds, removes and
 * finds pictures, toggles selectability and shows a tip.
 */
package unnamed;

import com.huawei.fans.bean.forum.PictureMode;

public interface PictureCallback {
    public boolean canSelectMore();

    public boolean isReady();

    public void addPicture(PictureMode pic);

    public void removePicture(PictureMode pic);

    public int indexOfPicture(PictureMode pic);

    public boolean isFull();

    public boolean setSelectable(boolean selectable);

    public void showTip(String conf, String multi, boolean videoMode);

}
