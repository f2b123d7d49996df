/*
 * Shows the plate and subject pickers at the top of a publish form and keeps their labels in step
 * with the publish callback. bind stores the callback, hides both pickers in feedback mode and
 * then calls justUpdate. justUpdate reads the publish type, edit mode and publish info to set
 * whether the plate row is enabled, the row widths and the label texts. Taps on either row ask the
 * callback to open the matching selector. With no callback, bind and justUpdate leave the views as
 * they are and taps do nothing.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

import unnamed.DebouncedClickListener;
import androidx.annotation.NonNull;
import unnamed.StringUtils;

public class PublishPlateAndSubjectHolder extends AbstractBaseViewHolder {

    /**
     * Null until bind runs; every use checks it first.
     */
    public PublishCallback mPublishCallback;

    public final View mConvertView;

    public View mLayoutPlateSelector;
    public View mLayoutPlateSelectorContainer;
    public TextView mPlateSelector;

    //专题主题
    public View mLayoutSubjectSelector;
    public View mLayoutSubjectSelectorContainer;
    public TextView mSubjectSelector;

    public PublishPlateAndSubjectHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_plate_and_topics);

        this.mConvertView = itemView;
        this.mLayoutPlateSelector = mConvertView.findViewById(R.id.layout_plate_selector);
        this.mLayoutPlateSelectorContainer = mConvertView.findViewById(R.id.layout_plate_selector_container);
        this.mPlateSelector = (TextView) mConvertView.findViewById(R.id.plate_selector);

        //主题
        this.mLayoutSubjectSelector = mConvertView.findViewById(R.id.layout_subject_selector);
        this.mLayoutSubjectSelectorContainer = mConvertView.findViewById(R.id.layout_subject_selector_container);
        this.mSubjectSelector = (TextView) mConvertView.findViewById(R.id.subject_selector);

        mLayoutPlateSelector.setOnClickListener(mClick);
        mLayoutSubjectSelector.setOnClickListener(mClick);
    }

    public void bind(PublishCallback call) {
        this.mPublishCallback = call;
        if (mPublishCallback == null) return;

        // Both rows are shown for every publish type except feedback.
        boolean visiblePlate = mPublishCallback.getPublishType() != PublishType.Type.MODE_FEEDBACK;
        boolean visibleSubject = mPublishCallback.getPublishType() != PublishType.Type.MODE_FEEDBACK;

        mLayoutPlateSelectorContainer.setVisibility(visiblePlate ? View.VISIBLE : View.GONE);
        mLayoutSubjectSelectorContainer.setVisibility(visibleSubject ? View.VISIBLE : View.GONE);

        justUpdate();
    }

    @Override
    public void justUpdate() {
        if (mPublishCallback == null) return;

        boolean editMode = mPublishCallback.isEditMode();
        mPublishCallback.isSnapActive();


        // The plate row is clickable only outside edit mode and outside snapshot mode; in snapshot
        // mode the plate name is fixed.
        mLayoutPlateSelector.setEnabled(!editMode && mPublishCallback.getPublishType() != PublishType.Type.MODE_SNAPSHOT);

        //板块名称
        PublishPlateAndSubjectInfo info = mPublishCallback.getPublishInfo();
        PlateItemInfo plateItemInfo = info == null ? null : info.getPlate();
        TopicTypeInfo typeInfo = info == null ? null : info.getSelectedTypePrepareDefault(false);

        Context context = getContext();
        String tip = context.getResources().getString(R.string.msg_tip_selector);
        // Snapshot mode always shows the fixed snapshot plate name. Other types show the chosen
        // plate's name, or the selection tip when no plate is set.
        String plateName = mPublishCallback.getPublishType() == PublishType.Type.MODE_SNAPSHOT ?
                HwFansApplication.getContext().getResources().getString(R.string.name_plate_snape) : StringUtils.nullToEmpty(plateItemInfo == null ? tip : plateItemInfo.getName());
        // 是否必须要选择主题
        boolean requiredclass = info == null || info.isRequiredclass();

        // 主题
        long selectedTypeId = typeInfo == null ? 0L : typeInfo.getTypeid();
        String subjectName;
        // Missing publish info counts as a required subject. The type name is shown when a subject
        // is not required or a type id is set; otherwise the tip is shown. Example: required with
        // type id 0 shows the tip even if the type has a name, while not required with type id 0
        // shows that name.
        if (!requiredclass || selectedTypeId != 0L) {
            subjectName = StringUtils.nullToEmpty(typeInfo == null ? tip : typeInfo.getName());
        } else {
            subjectName = tip;
        }

        mPlateSelector.setText(context.getResources().getString(R.string.key_plate_selecte, plateName));
        // In snapshot mode the subject row and its text shrink to fit their content; other types
        // stretch them to full width.
        mLayoutSubjectSelector.getLayoutParams().width = mPublishCallback.getPublishType() == PublishType.Type.MODE_SNAPSHOT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT ;
        mSubjectSelector.getLayoutParams().width = (mPublishCallback.getPublishType() == PublishType.Type.MODE_SNAPSHOT) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT ;
        mSubjectSelector.setText(context.getResources().getString(R.string.key_subject_selecte, subjectName));

    }

    /**
     * Tells the two rows apart by view identity and does nothing when no callback is bound.
     */
    public View.OnClickListener mClick = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {

            if (v == mLayoutPlateSelector) { //板块
                if (mPublishCallback == null) return;
                mPublishCallback.doOpenPlateSelector();

            } else if (v == mLayoutSubjectSelector) {//主题
                if (mPublishCallback == null) return;
                mPublishCallback.doOpenSubjectSelector();
            }
        }
    };
}
