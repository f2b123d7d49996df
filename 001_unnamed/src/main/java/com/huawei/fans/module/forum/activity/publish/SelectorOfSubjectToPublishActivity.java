/*
 * Last step of the chain: it lists the subject types of one plate. When one is tapped, it is
 * stored in the PublishPlateAndSubjectInfo, which is posted under code 1057281 with the launching
 * tag before the screen finishes. The screen starts either from an existing info, keeping only its
 * editable topics, or from a bare plate. In the bare-plate case, or when required topics are
 * missing, initData fetches them with CircleApi.getForumTypes and SubjectPublishStateCallback.
 * updateUI closes the screen with a message when topics are required but none are left, and
 * otherwise gives the info to the adapter.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import java.util.List;

import unnamed.ToastHelper;
import unnamed.JsonUtils;
import unnamed.ScreenUtils;
import unnamed.RefreshLayout;
import unnamed.ListItem;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import androidx.annotation.NonNull;
import unnamed.ViewUtils;
import unnamed.SubjectPublishStateCallback;

public class SelectorOfSubjectToPublishActivity extends BaseSingleSelectorActivity<TopicTypeInfo> {

    /**
     * Extra for a full PublishPlateAndSubjectInfo. readEventTag checks for it first.
     */
    public static final String selectedSubjectsKey = "selected_subjects_info";

    /**
     * Extra for a bare plate, read only when the subjects extra is absent.
     */
    public static final String selectedPlateKey = "selected_plate_info";

    public static final String PUBLISH_OR_MOVE_KEY = "publish_or_move";

    public static final void start(Context context, PublishPlateAndSubjectInfo data,
                                   String eventTag) {
        start(context, data, true, eventTag);
    }

    /**
     * A null context or null data returns without starting anything.
     */
    public static final void start(Context context, PublishPlateAndSubjectInfo data,
                                   boolean publishMode, String eventTag) {
        if (context == null) {
            return;
        }
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, SelectorOfSubjectToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra(selectedSubjectsKey, JsonUtils.toJsonSimple(data));
        intent.putExtra(PUBLISH_OR_MOVE_KEY, publishMode);
        context.startActivity(intent);
    }

    public static final void start(Context context, PlateItemInfo args, String eventTag) {
        start(context, args, true, eventTag);
    }

    /**
     * Same null guards as the other overload. The plate is serialised under its own key, so
     * readEventTag takes the bare-plate path.
     */
    public static final void start(Context context, PlateItemInfo args, boolean publishMode,
                                   String eventTag) {
        if (context == null) {
            return;
        }
        if (args == null) {
            return;
        }
        Intent intent = new Intent(context, SelectorOfSubjectToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra(selectedPlateKey, JsonUtils.toJsonSimple(args));
        intent.putExtra(PUBLISH_OR_MOVE_KEY, publishMode);
        context.startActivity(intent);
    }

    private class SubjectAdapter extends BaseSelectorAdapter<PublishPlateAndSubjectInfo> {

        /**
         * Every row uses this single view type.
         */
        public int itemType = 1;

        @Override
        public void buildItems() {
            if (data == null) {
                return;
            }
            // When the topic is not required, an extra "other" entry is appended after the listed
            // topics. For example, 2 topics that are not required give 3 rows, while the same 2
            // topics when required give 2 rows.
            boolean isRequired = data.isRequiredclass();
            List<TopicTypeInfo> raw = data.getThreadclass();
            int size = ArrayUtils2.size(raw);
            for (int i = 0; i < size; ++i) {
                ListItem item = new ListItem(itemType)
                        .setData(raw.get(i));
                mDatas.add(item);
            }
            if (!isRequired) {
                mDatas.add(new ListItem(itemType)
                        .setData(TopicTypeInfo.createOther()));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem item = getItem(position);
            TopicTypeInfo topicTypeInfo = (TopicTypeInfo) item.getData();
            ((CheckableItemHolder) holder).bindTitle(topicTypeInfo, data ==
                            null ? false : topicTypeInfo.equals(data.getSelectedType())
                    , topicTypeInfo.getName(), position, presenter);
            // A 16dp horizontal padding, converted to pixels for the device, is applied on every
            // bind.
            int p = ScreenUtils.dpToPx(HwFansApplication.getContext(), 16.0F);
            ((CheckableItemHolder) holder).setContainerPadding(p, 0, p, 0);
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CheckableItemHolder(parent);
        }
    }

    public boolean publishMode = true;

    public PublishPlateAndSubjectInfo subjectsInfo;

    public PlateItemInfo plate;

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(initTitle());
        }
    }

    @Override
    public void initData() {
        // Fetches when only a plate was given, or when topics are required but the list is null. A
        // required but empty list is not fetched again, and updateUI closes the screen instead.
        if (subjectsInfo == null) {
            loadSubjects();
        } else {
            if (subjectsInfo.isRequiredclass() && subjectsInfo.getThreadclass() == null) {
                loadSubjects();
            } else {
                updateUI();
            }
        }
    }

    private void loadSubjects() {
        if (!ViewUtils.checkNetAvailable(false)) {
            return;
        }
        // A fid of 0 is sent when no plate is known.
        CircleApi.getForumTypes(this, plate == null ? 0 : plate.getFid(),
                null, new SubjectPublishStateCallback(this));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadSubjects();
    }

    private void updateUI() {
        final boolean isRequired = subjectsInfo.isRequiredclass();
        List<TopicTypeInfo> parsed = subjectsInfo.getThreadclass();
        // Topics are required but none are available, so the screen shows a message and closes.
        if (isRequired && ArrayUtils2.isEmpty(parsed)) {
            ToastHelper.show(R.string.msg_has_no_editable_subject);
            finish();
        } else {
            BaseSelectorAdapter adapter = getAdapter();
            if (adapter != null) {
                // The adapter takes the info and then rebuilds its rows from it.
                adapter.setData(subjectsInfo);
                adapter.refreshItems();
            }
        }
    }

    @Override
    public String initTitle() {
        return HwFansApplication.getContext().getString(publishMode ? R.string
                .title_topic_selector : R.string.title_subject_reselector);
    }

    @Override
    public void onItemChosen(TopicTypeInfo data) {
        // Updates the shared subjectsInfo with the chosen type, then posts it with the launching
        // intent's tag. The previous selector acts on it when that tag matches its own.
        subjectsInfo.setSelectedType(data);
        ForumEvent event = new ForumEvent(getIntentEventTag()).setData(subjectsInfo);
        Event e = new Event(1057281);
        e.setData(event);
        BusFactory.getBus().post(e);
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new SubjectAdapter();
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        publishMode = intent.getBooleanExtra(PUBLISH_OR_MOVE_KEY, publishMode);

        if (intent.hasExtra(selectedSubjectsKey)) {
            String newValue = intent.getStringExtra(selectedSubjectsKey);
            subjectsInfo = JsonUtils.fromJson(newValue, PublishPlateAndSubjectInfo
                    .class);
            // Only the editable topics are kept for display, and the plate is taken from the info
            // itself.
            List<TopicTypeInfo> list = TopicTypeInfo.getEditableTopics(subjectsInfo.getThreadclass
                    ());
            subjectsInfo.setThreadclass(list);
            plate = subjectsInfo.getPlate();
        } else {
            // The bare-plate path leaves subjectsInfo null, so initData fetches the topics.
            String json = intent.getStringExtra(selectedPlateKey);
            plate = JsonUtils.fromJson(json, PlateItemInfo.class);
        }
    }

    /**
     * Static accessors for code outside this class. The setter returns its argument, and refreshUI
     * runs updateUI.
     */
    public static PublishPlateAndSubjectInfo setSubjectsInfo(SelectorOfSubjectToPublishActivity context,
                                                             PublishPlateAndSubjectInfo newValue) {
        context.subjectsInfo = newValue;
        return newValue;
    }

    public static PublishPlateAndSubjectInfo getSubjectsInfo(SelectorOfSubjectToPublishActivity
                                                                      context) {
        return context.subjectsInfo;
    }

    public static void refreshUI(SelectorOfSubjectToPublishActivity context) {
        context.updateUI();
    }

}
