/*
 * Binds the title row of the post editor: an EditText whose hint and maximum length come from a
 * BlogEditCallback, and a counter showing "used/max". A text watcher compares the text before and
 * after each change and, only when it really differs, refreshes the counter and pushes the new
 * title into the callback followed by an edit notification.
 */
package com.huawei.fans.module.forum.activity.edit.controller;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.BlogEditCallback;
import unnamed.InputFilters;
import unnamed.TextWatcherAdapter;
import unnamed.StringUtils;

/**
 * 编帖标题
 */
public class BlogEditTitleHolder extends AbstractBaseViewHolder {
    private final View view;
    private final EditText titleInput;
    private final TextView remainText;

    private BlogEditCallback data;
    /**
     * Becomes true the first time the title is non-empty and never resets, so an empty title is
     * marked as selected only after the user has typed something.
     */
    private boolean hasTyped;


    public BlogEditTitleHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_edit_title);
        view = itemView;
        view.setTag(this);
        titleInput = view.findViewById(R.id.ev_title);
        remainText = view.findViewById(R.id.tv_remain);
        titleInput.addTextChangedListener(titleWatcher);
    }

    /**
     * data is assigned before setText so the watcher, which fires on setText, already pushes the
     * given title to the callback; updateRemainCount needs data because it reads the maximum
     * length.
     */
    public void bind(BlogEditCallback data,String title) {
        this.data = data;

        titleInput.setHint(data.getTitleHint());
        titleInput.setText(title);
        int maxCount = data.getTitleMaxLength();
        InputFilters.replaceFilters(titleInput, InputFilters.newLengthLimitFilter(maxCount));
        updateRemainCount();
    }

    public void setTitle(String title) {

        titleInput.setText(title);
    }

    private void updateRemainCount() {
        Editable editable = titleInput.getText();
        // The used count comes from StringUtils.getTextLength, not String.length; with no text and
        // a maximum of 30 the counter reads "0/30".
        int realCount = StringUtils.isEmpty(editable) ? 0 : StringUtils.getTextLength(editable.toString());
        int maxCount = data.getTitleMaxLength();
        remainText.setText(realCount + "/" + maxCount);
    }



    private TextWatcher titleWatcher = new TextWatcherAdapter() {
        // Snapshot of the text taken in beforeTextChanged, used below to skip callbacks when the
        // change leaves the text equal under StringUtils.textEquals.
        private String title;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            title = StringUtils.toStr(s);
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s)) {
                hasTyped = true;
            }
            if (hasTyped) {
                // After the first input, clearing the title marks the field selected and any text
                // unmarks it.
                titleInput.setSelected((StringUtils.isEmpty(s)));
            }
            if (!StringUtils.textEquals(title, StringUtils.toStr(s), true)) {
                title = StringUtils.toStr(s);
                updateRemainCount();
                if (data != null) {
                    data.setTitle(title);
                    data.onEditChanged();
                }
            }
        }
    };


    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String title = StringUtils.toStr(titleInput.getText());
            titleInput.setSelected(StringUtils.isEmpty(title) && !hasFocus);
        }
    };
}
