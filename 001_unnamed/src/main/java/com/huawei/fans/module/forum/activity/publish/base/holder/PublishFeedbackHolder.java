/*
 * Drives the feedback section of a publish form: selectors for phone model, problem frequency and
 * problem type, a digits-only contact phone field and an app-info field. Taps on selectors go to
 * the FeedbackForm callback. Typing toggles each field's clear button, marks an invalid phone
 * through the view's selected state and asks the NormalPublishCallback to refresh the send state.
 * bind stores the callback and calls updateFeedbackInfo. In edit mode that disables everything and
 * fills the fields from saved NameContent entries. Otherwise it fills them from the current
 * publish info and seeds the two edit texts only once.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.DebouncedClickListener;
import unnamed.FeedbackForm;
import unnamed.InputFilters;
import unnamed.NormalPublishCallback;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import androidx.annotation.NonNull;

public class PublishFeedbackHolder extends AbstractBaseViewHolder {
    public final View mConvertView ;
    public final View btnMachineType;
    public final View btnProblemLevel;
    public final View btnProblemType;
    public final View btnAppInfos;

    public final TextView tvMachine;
    public final TextView tvProblemLevel;
    public final TextView tvProblemType;
    public final TextView tvAppInfos;

    public final EditText mTelEdit;
    public final View btnTelDel;

    public final EditText mAppInfosEdit;
    public final View btnAppInfosDel;


    //确保只设置一次
    public boolean needSetTel = true;
    /**
     * Without these flags each updateFeedbackInfo call would overwrite the phone and app text the
     * user has typed with the callback's values.
     */
    public boolean needSetAppInfo = true;

    /**
     * Both callbacks stay null until bind; until then the watchers hide the clear buttons and skip
     * the send-state refresh, and updateFeedbackInfo does nothing.
     */
    public NormalPublishCallback mListener;

    public FeedbackForm mFeedbackListener;

    /**
     * The listeners registered here are field initializers written below the constructor; Java
     * runs them after super() and before this body, so none is null when registered.
     */
    public PublishFeedbackHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_feedback);

        mConvertView = itemView;

        btnMachineType = mConvertView.findViewById(R.id.ll_machine_type);
        btnProblemLevel = mConvertView.findViewById(R.id.ll_problem);
        btnProblemType = mConvertView.findViewById(R.id.ll_problem_type);
        btnAppInfos = mConvertView.findViewById(R.id.ll_appinfos);

        tvMachine = (TextView) mConvertView.findViewById(R.id.tv_machine_type);
        tvProblemLevel = (TextView) mConvertView.findViewById(R.id.tv_problem);
        tvProblemType = (TextView) mConvertView.findViewById(R.id.tv_problem_type);
        tvAppInfos = (TextView) mConvertView.findViewById(R.id.tv_appinfos);

        mTelEdit = (EditText) mConvertView.findViewById(R.id.ev_tel);
        btnTelDel = mConvertView.findViewById(R.id.iv_tel_del);

        mAppInfosEdit = (EditText) mConvertView.findViewById(R.id.edt_appinfos);
        btnAppInfosDel = mConvertView.findViewById(R.id.iv_appinfos_del);

        {//隐藏应用选择入口
            // The app entry row is hidden, yet its click listener is still attached below.
            btnAppInfos.setVisibility(View.GONE);
        }
        {
            InputFilters.replaceFilters(mTelEdit,
                    InputFilters.newPhoneLengthFilter(),
                    InputFilters.newCombiningCharFilter(false));

            InputFilters.replaceFilters(mAppInfosEdit , InputFilters.newCombiningCharFilter(false));
        }

        // setKeyListener also applies the listener's TYPE_CLASS_PHONE input type to the field,
        // which selects the phone keyboard.
        mTelEdit.setKeyListener(onKeyListener);
        btnMachineType.setOnClickListener(mClickListener);
        btnProblemLevel.setOnClickListener(mClickListener);
        btnProblemType.setOnClickListener(mClickListener);
        mTelEdit.setOnFocusChangeListener(onFocusListener);
        mTelEdit.addTextChangedListener(mTelWatcher);
        btnTelDel.setOnClickListener(mClickListener);
        btnAppInfos.setOnClickListener(mClickListener);
        mAppInfosEdit.setOnFocusChangeListener(onFocusListener);
        mAppInfosEdit.addTextChangedListener(mAppInfosWatcher);
        btnAppInfosDel.setOnClickListener(mClickListener);
    }

    /**
     * 电话输入变化监听
     */
    public final TextWatcher mTelWatcher = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final boolean editable = (mListener != null) && !mListener.isEditMode();
            btnTelDel.setVisibility((editable  && !StringUtils.isEmpty(s)) ? View.VISIBLE : View.GONE );
            String phone = StringUtils.asString(s);
            // Empty counts as valid, so only a non-empty number that fails isValidPhone is an
            // error.
            boolean isError = (StringUtils.isEmpty(phone) || StringUtils.isValidPhone(phone)) ? false : true;
            // The error mark shows only while the field lacks focus, so it appears after the user
            // leaves the field, not while typing; onFocusListener recomputes it on each focus
            // change.
            mTelEdit.setSelected(isError &&!mTelEdit.hasFocus());

            if (mListener != null){
                // Every text change asks the form to re-check whether sending is allowed.
                mListener.refreshSendState(true);
            }
        }
    };

    public final TextWatcher mAppInfosWatcher = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final boolean editable = (mListener != null) && !mListener.isEditMode();
            btnAppInfosDel.setVisibility((editable  && !StringUtils.isEmpty(s)) ? View.VISIBLE : View.GONE );
            // The app field has no validation, so its error mark is always cleared.
            mAppInfosEdit.setSelected(false);

            if (mListener != null){
                mListener.refreshSendState(true);
            }
        }
    };

    public DebouncedClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Each branch matches the tapped view by identity; the selector branches do nothing
            // while mFeedbackListener is null.
            if (v == btnAppInfos){//选择appinfos
                if (mFeedbackListener != null){
                    mFeedbackListener.toOpenAppSelector();
                }
            }else if (v == btnAppInfosDel){//删除appinfos
                mAppInfosEdit.setText("");
                if (mListener != null){
                    mListener.refreshSendState(true);
                }
            }else if (v == btnTelDel){//删除tel input
                mTelEdit.setText("");
                if (mListener != null){
                    mListener.refreshSendState(true);
                }
            }else if (v == btnMachineType){//选择机器型号
                if (mFeedbackListener != null){
                    PublishPlateAndSubjectInfo info = mListener != null ? mListener.getPublishInfo() : null;
                    // When the publish info already fixes a phone type, the model selector is not
                    // opened; with no mListener the info is null and the selector opens.
                    if (!StringUtils.isEmpty(info != null ? info.getPhonetype() : null)){//已经限制了，就不显示了
                        return;
                    }

                    mFeedbackListener.toOpenMachineTypeSelector();
                }
            }else if(v == btnProblemType){//问题种类选择
                if (mFeedbackListener != null){
                    mFeedbackListener.toOpenTypeSelector();
                }
            }else if(v == btnProblemLevel){//问题频率
                if (mFeedbackListener != null){
                    mFeedbackListener.toOpenLeverSelector();
                }
            }
        }
    };


    /**
     * Accepts only the ten digits as key input and reports TYPE_CLASS_PHONE as the input type.
     */
    public NumberKeyListener onKeyListener = new NumberKeyListener() {
        @Override
        public char[] getAcceptedChars() {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };


    public View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == mTelEdit){
                String phone = StringUtils.asString(mTelEdit.getText());
                boolean isError = (StringUtils.isEmpty(phone) || StringUtils.isValidPhone(phone)) ? false : true;
                // A number that fails isValidPhone is marked when focus leaves the field and
                // unmarked when focus returns.
                mTelEdit.setSelected(isError &&!hasFocus);

                if (hasFocus && (mListener != null)){
                    // Gaining focus in either edit field reports onUnitFocused(false) to the form.
                    mListener.onUnitFocused(false);
                }
            }else if (v == mAppInfosEdit) {
                String name = StringUtils.asString(mAppInfosEdit.getText());
                mAppInfosEdit.setSelected(false);

                if (hasFocus && (mListener != null)) {
                    mListener.onUnitFocused(false);
                }
            }
        }
    };

    /**
     * One object fills both fields, which compiles only because PublishCallback is a subtype of
     * both NormalPublishCallback and FeedbackForm.
     */
    public void bind(PublishCallback listener) {
        mListener = listener;
        mFeedbackListener = listener;

        updateFeedbackInfo();
    }

    public void updateFeedbackInfo(){
        // Does nothing unless both callbacks are set, which bind does together.
        if ((mFeedbackListener != null) && (mListener != null)){
            // Edit mode turns every input off and hides both clear buttons; otherwise inputs are
            // enabled and a clear button shows only when its field has text.
            final boolean isEdit = mListener.isEditMode();
            {//是否允许点击
                btnMachineType.setEnabled(isEdit ? false : true);

                mTelEdit.setEnabled(isEdit ? false : true);
                mAppInfosEdit.setEnabled(isEdit ? false : true);
                btnAppInfos.setEnabled(isEdit ? false : true);
                btnMachineType.setEnabled(isEdit ? false : true);
                btnProblemLevel.setEnabled(isEdit ? false : true);
                btnProblemType.setEnabled(isEdit ? false : true);

                btnTelDel.setVisibility((isEdit || StringUtils.isEmpty(mTelEdit.getText())) ? View.GONE : View.VISIBLE);
                btnAppInfosDel.setVisibility((isEdit || StringUtils.isEmpty(mAppInfosEdit.getText())) ? View.GONE : View.VISIBLE);
            }

            // In edit mode the values come from the saved NameContent list, matched by key;
            // unknown keys are ignored and a later entry with the same key overwrites the earlier
            // text.
            if (mListener.isEditMode()){
                List<BlogDetailInfo.NameContent> data = mFeedbackListener.getFeedbackInfos();
                if (ArrayUtils2.isEmpty(data)){
                    // With no saved entries the fields keep whatever text they already had.
                    return;
                }
                String phone = null;
                String pname = null;
                String level = null;
                String app = null;
                String type = null;
                for (BlogDetailInfo.NameContent content : data){
                    if ("feedback_phonename".equals(content.getKey())){
                        pname = content.getEditcontent();
                        tvMachine.setText(pname);
                        btnMachineType.requestLayout();
                    }else if ("feedback_type".equals(content.getKey())){
                        type = content.getEditcontent();
                        tvProblemType.setText(type);
                    }else if ("feedback_contact_information".equals(content.getKey())){
                        phone = content.getEditcontent();
                        // setText here fires mTelWatcher, which in edit mode keeps the clear
                        // button hidden and refreshes the send state.
                        mTelEdit.setText(phone);
                    }else if ("feedback_frequency".equals(content.getKey())){
                        level = content.getEditcontent();
                        tvProblemLevel.setText(level);
                    }else if ("feedback_app".equals(content.getKey())){
                        app = content.getEditcontent();
                        tvAppInfos.setText(app);
                        // The app name fills both the hidden row's label and the edit text.
                        mAppInfosEdit.setText(app);
                    }

                    // The loop stops once phone, machine, frequency, type and app have all been seen.
                    if (phone != null && pname != null && level != null && app != null && type != null){//都设置完了
                        break;
                    }
                }
            }else{
                // Outside edit mode the three selector labels and the app label are refreshed on
                // every call, so choices made in the selectors show up; a null info or missing
                // value clears the label.
                PublishPlateAndSubjectInfo info = mListener.getPublishInfo();
                BaseStateInfo.NameValue level = info == null ? null : info.getFrequency();
                BaseStateInfo.NameValue feedType = info == null ? null : info.getFeedbackType();
                String pname = info == null ? null : info.getPhonetype();

                tvMachine.setText(pname);//机器型号
                tvProblemLevel.setText(level == null ? null : level.getName());
                tvProblemType.setText(feedType == null ? null : feedType.getName());
                tvAppInfos.setText(mFeedbackListener.getFeedbackAppInfo() == null ? null : mFeedbackListener.getFeedbackAppInfo().getAppName());
                {//初始化时只设置一次应用信息和电话
                    // Only the first call seeds the edit texts; afterwards they keep what the user
                    // typed. Each seeding setText also fires its watcher and so refreshes the send
                    // state.
                    if (needSetAppInfo){
                        mAppInfosEdit.setText(mFeedbackListener.getFeedbackAppInfo() == null ? null : mFeedbackListener.getFeedbackAppInfo().getAppName());
                        needSetAppInfo = false;
                    }

                    if (needSetTel){
                        mTelEdit.setText(mFeedbackListener.getTelNumber());
                        needSetTel = false;
                    }
                }
            }
        }
    }
}
