/*
 * Second-level selector opened when a chosen plate has sub-plates. It lists the main plate itself
 * and then its sub-plates, and picking any row opens the subject selector for that plate. The main
 * plate arrives as JSON in the intent, is parsed in readEventTag, and is handed to the adapter in
 * initView. A 1057281 event carrying this screen's event tag is switched to the launching tag and
 * the screen finishes, so the choice travels back along the chain of selectors.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;

import java.util.List;

import unnamed.JsonUtils;
import unnamed.ListItem;
import unnamed.ArrayUtils2;
import androidx.annotation.NonNull;

public class SelectorOfSubPlateToPublishActivity extends BaseSingleSelectorActivity<PlateItemInfo> {

    /**
     * Extra key for the main plate, serialised as JSON.
     */
    public static final String PLATE_MAIN_KEY = "plate_main";

    /**
     * Same key string that the other publish selectors use for their publish flag.
     */
    public static final String publishOrMoveKey = "publish_or_move";

    /**
     * Passes along the main plate, the publish flag, and the event tag that the result will be
     * sent back under.
     */
    public static final void start(Context context, PlateItemInfo data, boolean publishMode,
                                   String eventTag) {
        Intent intent = new Intent(context, SelectorOfSubPlateToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra(PLATE_MAIN_KEY, JsonUtils.toJsonSimple(data));
        intent.putExtra(publishOrMoveKey, publishMode);
        context.startActivity(intent);
    }

    /**
     * A flat list with four view types: a header label, the main plate as a selectable row, a
     * section label, and one selectable row per sub-plate.
     */
    private class SubPlateAdapter extends BaseSelectorAdapter<PlateItemInfo> {

        public static final int TYPE_HEADER = 1;
        public static final int TYPE_CURRENT = 2;
        public static final int TYPE_SECTION = 3;
        public static final int TYPE_ITEM = 4;

        /**
         * For example, a main plate with 3 sub-plates adds 6 rows: header, current, section and 3
         * items. With null data no rows are added.
         */
        @Override
        public void buildItems() {
            if (data == null) {
                return;
            }
            // build header
            mDatas.add(new ListItem(TYPE_HEADER));
            // build current
            mDatas.add(new ListItem(TYPE_CURRENT).setData(data));
            // build section
            mDatas.add(new ListItem(TYPE_SECTION));
            List<PlateItemInfo> subs = data != null ? data.getSub() : null;
            int size = ArrayUtils2.size(data.getSub());
            for (int i = 0; i < size; ++i) {
                ListItem item = new ListItem(TYPE_ITEM).setData(subs.get(i));
                mDatas.add(item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            // Header and section rows both use SubTagHolder but show different labels. Current and
            // item rows bind alike and are checked when the plate equals the selected one.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER: {
                    ((SubTagHolder) holder).showMainPlate();
                    break;
                }
                case TYPE_CURRENT:
                case TYPE_ITEM: {
                    ListItem item = getItem(position);
                    PlateItemInfo plate = (PlateItemInfo) item.getData();
                    ((CheckableItemWithIconHolder) holder).bindIconSubtitleUrl(plate, plate.equals
                                    (selected), plate.getName(),
                            null, plate.getIconurl(), position, presenter);
                    break;
                }
                case TYPE_SECTION: {
                    ((SubTagHolder) holder).showSubPlate();
                    break;
                }
            }
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header and section types both get a SubTagHolder. The current and item types
            // both get a CheckableItemWithIconHolder.
            AbstractBaseViewHolder holder = null;
            switch (viewType) {
                case TYPE_HEADER: {
                    holder = new SubTagHolder(parent);
                    break;
                }
                case TYPE_CURRENT:
                case TYPE_ITEM: {
                    holder = new CheckableItemWithIconHolder(parent);
                    break;
                }
                case TYPE_SECTION: {
                    holder = new SubTagHolder(parent);
                    break;
                }
            }
            return holder;
        }

    }

    /**
     * Parsed from the intent. Its name becomes the title, and it is the adapter's data.
     */
    public PlateItemInfo plateMain;

    public boolean publishMode = true;

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(initTitle());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Gives the main plate to the adapter, whose buildItems turns it into rows.
        if (getAdapter() != null) {
            getAdapter().setData(plateMain);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1057281: {
                // 成功了，按原路返回
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    // No new event is posted. The received event itself is re-tagged with the
                    // launching intent's tag before this level closes.
                    ForumEventUtils.switchSourceEventTag(event, getIntentEventTag());
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemChosen(PlateItemInfo data) {
        // Both the main plate row and the sub-plate rows lead here, and the publish flag and this
        // screen's tag are passed on.
        SelectorOfSubjectToPublishActivity.start(this, data, publishMode, getEventTag());
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new SubPlateAdapter();
    }

    @Override
    public String initTitle() {
        // Uses the main plate's name when it is known, and otherwise the generic selector title
        // chosen by publishMode.
        if (plateMain != null) {
            return plateMain.getName();
        }
        return HwFansApplication.getContext().getResources().getString(publishMode ? R.string
                .title_plate_publish_selector : R.string.title_plate_reselector);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        String json = intent.getStringExtra(PLATE_MAIN_KEY);
        publishMode = intent.getBooleanExtra(publishOrMoveKey, publishMode);

        // The title is set again once the plate is parsed, but only if an action bar is already
        // present.
        plateMain = JsonUtils.fromJson(json, PlateItemInfo.class);
        if (getActionBar() != null) {
            getActionBar().setTitle(initTitle());
        }
    }
}
