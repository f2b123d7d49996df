/*
 * Binds the feedback section of the post editor to a BlogEditCallback: it shows the machine type,
 * the problem type name and the app name, plus a phone field that accepts only digits. The section
 * is visible only when the callback reports feedback mode; otherwise the whole item is hidden and
 * its fields are left untouched. Clicks on the problem and app rows and each text change of the
 * phone field are forwarded to the callback, and updateViews re-reads the displayed values from
 * it.
 */
package com.huawei.fans.module.forum.activity.edit.controller;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.BaseClickListener;
import unnamed.BlogEditCallback;
import unnamed.InputFilters;
import unnamed.TextWatcherAdapter;
import unnamed.StringUtils;

/**
 * 编帖界面反馈信息项
 */
public class BlogEditFeedbackHolder extends AbstractBaseViewHolder {
    /**
     * Same object as itemView; toggling its visibility shows or hides the whole feedback item.
     */
    private final View view;
    /**
     * 机型Layout
     */
    private final View machineTypeLayout;

    /**
     * 问题类型Layout
     */
    private final View problemLayout;

    /**
     * 应用信息Layout
     */
    private final View appInfosLayout;
    /**
     * 机型显示
     */
    private final TextView machineTypeText;
    /**
     * 问题类型显示
     */
    private final TextView problemText;

    /**
     * 应用名称
     */
    private final TextView appInfosText;

    /**
     * The typed phone number is not written into the callback here; callers read it from this
     * field directly.
     */
    public final EditText telInput;


    /**
     * Null until bindData runs; every listener checks it because the views can fire events before
     * any binding.
     */
    private BlogEditCallback data;


    public BlogEditFeedbackHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_edit_feedback);
        view = itemView;
        machineTypeLayout = view.findViewById(R.id.ll_machine_type);
        problemLayout = view.findViewById(R.id.ll_problem);
        appInfosLayout = view.findViewById(R.id.ll_appinfos);
        machineTypeText = view.findViewById(R.id.tv_machine_type);
        problemText = view.findViewById(R.id.tv_problem);
        appInfosText = view.findViewById(R.id.tv_appinfos);
        telInput = view.findViewById(R.id.ev_tel);

        // The phone length filter replaces the field's existing filters rather than adding to
        // them; the key listener then restricts keys to digits and, through getInputType, asks for
        // the phone keyboard.
        InputFilters.replaceFilters(telInput, InputFilters.newPhoneLengthFilter());
        telInput.setKeyListener(numberKeyListener);

        machineTypeLayout.setOnClickListener(clickListener);
        problemLayout.setOnClickListener(clickListener);
        appInfosLayout.setOnClickListener(clickListener);
        telInput.setOnFocusChangeListener(focusListener);
        // The watcher fires for programmatic setText as well as typing, so either one produces an
        // edit notification once data is set.
        telInput.addTextChangedListener(mTextWatcher);
    }

    /**
     * The callback is stored even when the section is hidden, so later clicks and text changes
     * still reach it.
     */
    public void bindData(BlogEditCallback data) {
        this.data = data;
        if (data.isFeedback()) {
            view.setVisibility(View.VISIBLE);
            updateViews();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Null problem type or app info passes null to setText, which shows an empty row instead of
     * failing.
     */
    public void updateViews() {
        if (data == null) {
            return;
        }
        machineTypeText.setText(data.getMachineType());
        problemText.setText(data.getProblemType() != null ? data.getProblemType().getName() : null);
        appInfosText.setText(data.getAppInfo() != null ? data.getAppInfo().getAppName() : null);
    }


    /**
     * 电话号码输入过滤
     */
    private NumberKeyListener numberKeyListener = new NumberKeyListener() {
        @Override
        public int getInputType() {
            // Phone input class so the soft keyboard opens with a dial pad layout.
            return InputType.TYPE_CLASS_PHONE;
        }

        @Override
        protected char[] getAcceptedChars() {
            // Only the ten digits are accepted, so characters such as '+', '-' or spaces are
            // rejected on key input.
            char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            return numberChars;
        }
    };
    /**
     * 电话号码焦点改变监听
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The field is marked selected only after it loses focus with text that fails
            // StringUtils.isPhoneNumber; an empty field or a valid number clears the mark, and
            // regaining focus always clears it.
            String tel = StringUtils.toStr(telInput.getText());
            boolean isDef = (StringUtils.isEmpty(tel) || StringUtils.isPhoneNumber(tel));
            telInput.setSelected(!isDef && !hasFocus);
        }
    };

    /**
     * 文本变化监听
     */
    private final TextWatcher mTextWatcher = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No text is passed on; the callback is only told that the form changed.
            if (data != null) {
                data.onEditChanged();
            }
        }
    };

    /**
     * 点击事件监听
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Clicks are routed by comparing the clicked view with the stored layout references.
            if (v == appInfosLayout) {//应用信息
                if (data != null) {
                    data.onAppInfosClick();
                }
            } else if (v == problemLayout) {//问题类型
                if (data != null) {
                    data.onProblemClick();
                }
            }

        }
    };

}
