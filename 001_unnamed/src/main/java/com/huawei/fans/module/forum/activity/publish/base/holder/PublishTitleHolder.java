/*
 * Drives the title field of a publish form. bind takes the hints and maximum length from the
 * callback, installs the input filters and fills in the remaining-count text. The text watcher
 * compares each edit with the text captured just before it, and on a real change it refreshes the
 * counter and asks the callback to refresh the send state. Enter moves focus on through the
 * callback, and gaining focus reports a non-body focus. bind must run before updateRemind, which
 * reads the maximum length from mListener without a null check.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;

import unnamed.InputFilters;
import androidx.annotation.NonNull;
import unnamed.NormalPublishCallback;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;

public class PublishTitleHolder extends AbstractBaseViewHolder {

    /**
     * Set to true after the first non-empty text and never set back in this class. From then on,
     * the field's selected state tracks whether it is empty.
     */
    public boolean needShowRemind;

    public final View mConvertView;
    public final EditText edtTitle;
    public final TextView tvRemind;

    public PublishTitleHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_title);

        this.mConvertView = itemView;
        mConvertView.setTag(this);

        this.edtTitle = (EditText) mConvertView.findViewById(R.id.ev_title);
        this.tvRemind = (TextView) mConvertView.findViewById(R.id.tv_remain);

        edtTitle.addTextChangedListener(textWatcher);
        edtTitle.setOnFocusChangeListener(focusListener);

        edtTitle.setOnKeyListener(keyListener);
    }

    public NormalPublishCallback mListener;


    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && mListener != null) {
                mListener.onUnitFocused(false);
            }
        }
    };

    public final View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Enter is consumed and never reaches the title as a line break; the callback moves
            // focus on instead. The key action is not checked.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mListener != null) {
                    mListener.onNextFocus();
                }
                return true;
            }

            return false;
        }
    };



    public void bind(PublishCallback listener) {

        mListener = listener;
        edtTitle.setHint(mListener.getTitleHint());
        tvRemind.setHint(mListener.getTitleRemindHint());
        int maxLength = mListener.getTitleMaxLenght();
        // The filters are replaced on each bind, so rebinding with a different maximum length
        // applies the new limit.
        InputFilters.replaceFilters(edtTitle, InputFilters.newEmojiBlockFilter(), InputFilters.newCombiningCharFilter(true), InputFilters.newSpanStripFilter(), InputFilters.newLengthLimitFilter(maxLength));

        // Fills the counter from the text already in the field.
        updateRemind();
    }

    public TextWatcher textWatcher = new TextWatcherAdapter() {

        // The text as it was just before the current edit, kept for comparison in
        // afterTextChanged.
        public String title;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.title = StringUtils.nullToEmpty(s);
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s)) {
                needShowRemind = true;
            }

            if (needShowRemind) {
                // After the user has typed once, clearing the title marks the field selected, and
                // typing again unselects it.
                edtTitle.setSelected(StringUtils.isEmpty(s));
            }

            // When the new text equals the text before the edit, neither the counter nor the send
            // state is refreshed.
            if (!StringUtils.isEqual(title, StringUtils.nullToEmpty(s), true)) {
                title = StringUtils.nullToEmpty(s);

                updateRemind();

                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };

    private void updateRemind() {
        int currentLength = StringUtils.length(edtTitle.getText());
        int diff = mListener.getTitleMaxLenght() - currentLength;

        // The counter appears only from two characters up. Example: a maximum of 30 with 5
        // characters typed shows 25; 0 or 1 characters clear it.
        if (currentLength > 1) {
            String content = getContext().getResources().getString(R.string.msg_publish_title_enable_count_remind, diff);
            tvRemind.setText(content);
        } else {
            tvRemind.setText(null);
        }
    }

    public EditText getEdtTitle() {
        return edtTitle;
    }

    public String getTitle() {
        // Returns null rather than an empty string when the field has no text.
        if (edtTitle == null || edtTitle.getText() == null) return null;
        return edtTitle.getText().toString();
    }

    public void setTitle(String title) {
        edtTitle.setText(title);
    }
}
