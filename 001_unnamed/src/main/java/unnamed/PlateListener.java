package unnamed;

import com.huawei.fans.bean.forum.PlateItemInfo;

/** What a row of plates (all plates, followed, recent, hot, a plate chooser) asks of its screen: a plate was clicked. */
public interface PlateListener {
    void onPlateClick(PlateItemInfo plate);

    /**
     * Hands the clicks on to the screen while it lives; once the screen lets go (setTarget(null))
     * they are dropped.
     */
    class Proxy implements PlateListener {
        private PlateListener target;

        public Proxy(PlateListener target) {
            this.target = target;
        }

        public void setTarget(PlateListener target) {
            this.target = target;
        }

        @Override
        public void onPlateClick(PlateItemInfo plate) {
            if (target != null) {
                target.onPlateClick(plate);
            }
        }
    }
}
