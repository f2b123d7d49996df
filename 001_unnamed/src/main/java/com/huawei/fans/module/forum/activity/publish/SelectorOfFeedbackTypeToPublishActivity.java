/*
 * Lets the user pick one feedback type from a list supplied by the caller and reports the pick
 * over the event bus. start refuses a null context or an empty list and passes the list and the
 * current selection as JSON extras. readEventTag parses them back into the base selector's items
 * and selection, and initView hands the items to FeedbackTypeAdapter, which makes one checkable
 * row per entry. onItemChosen posts the chosen value with the caller's event tag under event id
 * 1060868 and closes the screen.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;
import unnamed.ListItem;
import unnamed.NameValueListToken;
import unnamed.ScreenUtils;
import androidx.annotation.NonNull;

public class SelectorOfFeedbackTypeToPublishActivity extends BaseSingleSelectorActivity<BaseStateInfo.NameValue> {
    public static final String ITEM_DATAS_KEY = "item_datas";
    public static final String SELECTED_ITEM_KEY = "selected_item";

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Both extras are read only when the list extra exists. The generic list type comes from
        // NameValueListToken because a plain class literal cannot carry the element type.
        if (intent.hasExtra(ITEM_DATAS_KEY)) {
            Type t = new NameValueListToken(this).getType();
            List<BaseStateInfo.NameValue> its = (List<BaseStateInfo.NameValue>)
                    JsonUtils.parseJsonType(intent.getStringExtra(ITEM_DATAS_KEY), t);
            BaseStateInfo.NameValue selected = JsonUtils.parseJson(intent.getStringExtra(SELECTED_ITEM_KEY), BaseStateInfo.NameValue.class);
            setItems(its);
            setSelectedItem(selected);
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(initTitle());
        }
    }

    @Override
    public String initTitle() {
        return HwFansApplication.getContext().getString(R.string.title_feedback_type_selector);
    }

    @Override
    public void initView() {
        super.initView();
        // Feeds the items parsed in readEventTag to the adapter; setAdapterData does nothing while
        // there is no adapter.
        setAdapterData(getItems());
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new FeedbackTypeAdapter();
    }

    @Override
    public void onItemChosen(BaseStateInfo.NameValue po) {
        ForumEvent fEvent = new ForumEvent<BaseStateInfo.NameValue>(getIntentEventTag())
                .setData(po);

        Event<ForumEvent> event = new Event<ForumEvent>(1060868);
        event.setData(fEvent);

        BusFactory.getBus().post(event);
        this.finish();
    }

    private void setAdapterData(List<BaseStateInfo.NameValue> data) {
        if (getAdapter() != null) {
            getAdapter().setData(data);
        }
    }

    private class FeedbackTypeAdapter extends BaseSingleSelectorActivity<BaseStateInfo.NameValue>.BaseSelectorAdapter<List<BaseStateInfo.NameValue>> {

        /**
         * Every row uses this single type, so onCreateViewHolder ignores the type it is given.
         */
        public int itemType = 1;

        @Override
        public void buildItems() {
            // One row per entry, in the order the caller supplied.
            int count = ArrayUtils2.size(data);
            for (int i = 0; i < count; i++) {
                mDatas.add(new ListItem(itemType).setData(data.get(i)));
            }
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new CheckableItemHolder<BaseStateInfo.NameValue>(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem li = getListItem(position);
            BaseStateInfo.NameValue nv = (BaseStateInfo.NameValue) li.getData();
            CheckableItemHolder<BaseStateInfo.NameValue> pco = (CheckableItemHolder<BaseStateInfo.NameValue>) holder;

            // The selected row is found with equals rather than identity, because the selection
            // and the list entries are parsed from separate JSON strings and are never the same
            // object.
            pco.bindTitle(nv, nv.equals(getSelected()), nv.getName(), position, SelectorOfFeedbackTypeToPublishActivity.this.presenter);

            // Adds 16dp of left and right padding to each row, converted to pixels for the current
            // screen.
            int boundSize = ScreenUtils.dpToPx(HwFansApplication.getContext(), 16.0F);
            pco.setContainerPadding(boundSize, 0, boundSize, 0);
        }
    }

    public static final void start(Context context, List<BaseStateInfo.NameValue> items, BaseStateInfo.NameValue selected, String tag) {
        // No screen is opened without a context or with an empty list, so the selector is not
        // shown with nothing to choose.
        if (context == null) {
            return;
        }

        if (ArrayUtils2.isEmpty(items)) {
            return;
        }

        Intent intent = new Intent(context, SelectorOfFeedbackTypeToPublishActivity.class);

        intent.putExtra("event_tag", tag);

        intent.putExtra(ITEM_DATAS_KEY, JsonUtils.toJsonSimple(items));
        // The selection is serialised the same way as the list, and readEventTag parses it back.
        intent.putExtra(SELECTED_ITEM_KEY, JsonUtils.toJsonSimple(selected));

        context.startActivity(intent);
    }
}
