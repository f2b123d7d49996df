/*
 * Reacts to a channel tab click in FirstFragment. It records the index, asks the fragment to load
 * data for that tab's entry, sets a screen width code from the entry's url path, and posts event
 * 65554 with the tab position when the list holds any "link" entry. The whole sequence sits in a
 * try, so an IndexOutOfBoundsException reruns it once with a corrected position.
 */
package unnamed;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.fragment.FirstFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

public class ChannelTabSelectListener implements SmartTabLayout.OnTabClickListener {
    private final FirstFragment owner;

    public ChannelTabSelectListener(FirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClicked(int position) {
        // The index is recorded before any list lookup, so it keeps the clicked position even when
        // the catch block goes on with an adjusted one.
        FirstFragment.setCurrentIndex(owner, position);

        try {
            owner.requestData2(owner.welfareList.get(position).getId(), "channelclick");
            // "sign" sets width 2, "beta_activity" sets 1, and any other path leaves the width
            // unchanged. A null url path throws NullPointerException, which the catch does not
            // handle.
            switch (owner.welfareList.get(position).getUrlpath()) {
                case "sign":
                    ScreenUtils.setScreenWidth(2);
                    break;
                case "beta_activity":
                    ScreenUtils.setScreenWidth(1);
                    break;
            }
            // The scan covers the whole list, not just the clicked entry, and it stops at the
            // first "link" it finds, so each click posts at most one event.
            for (int i = 0; i < owner.welfareList.size(); i++) {
                if (owner.welfareList.get(i).getType().equals("link")) {
                    Event webviewAndTopStyleChange = new Event(65554);
                    webviewAndTopStyleChange.setData(position);
                    BusFactory.getBus().post(webviewAndTopStyleChange);
                    break;
                }
            }
        } catch (IndexOutOfBoundsException exception) {
            // The work runs again with a position equal to the list size moved back to the last
            // tab; any other position the list has no entry for does nothing.
            if (position == owner.welfareList.size()) {
                position = position - 1;
            }
            if (position < 0 || position >= owner.welfareList.size()) {
                return;
            }
            owner.requestData2(owner.welfareList.get(position).getId(), "channelclick");
            switch (owner.welfareList.get(position).getUrlpath()) {
                case "sign":
                    ScreenUtils.setScreenWidth(2);
                    break;
                case "beta_activity":
                    ScreenUtils.setScreenWidth(1);
                    break;
            }
            for (int i = 0; i < owner.welfareList.size(); i++) {
                if (owner.welfareList.get(i).getType().equals("link")) {
                    Event webviewAndTopStyleChange = new Event(65554);
                    // This carries the adjusted position: a click at position 3 with three entries
                    // sends 2.
                    webviewAndTopStyleChange.setData(position);
                    BusFactory.getBus().post(webviewAndTopStyleChange);
                    break;
                }
            }

        }
    }
}
