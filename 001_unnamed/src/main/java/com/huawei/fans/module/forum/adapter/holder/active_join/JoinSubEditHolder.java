/*
 * Holds one free-text join question. The title is built as in the selector holder, the EditText is
 * filled with the field's first content, and editing is enabled only when the contract listener
 * reports the activity as joinable. The constructor creates listeners that each hold this holder,
 * attaches the text watcher and touch listener, and tags the EditText with the holder. Those
 * listeners read state through getFieldIndex and the static getters, so bind must set field, index
 * and listener before they fire.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogActivityData;

import unnamed.EditClickListener;
import unnamed.EditLayoutChangeListener;
import unnamed.EditTextWatcher;
import unnamed.InputFilters;
import unnamed.BlogDetailsContract;
import unnamed.JoinSubEditTouchListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class JoinSubEditHolder extends AbstractBaseViewHolder {
    public BlogDetailsContract listener;
    public BlogActivityData.JoinField field;
    public int position;

    public final TextWatcher textWatcher = new EditTextWatcher(this);
    public final View.OnClickListener clickListener = new EditClickListener(this);
    public View.OnTouchListener touchListener = new JoinSubEditTouchListener(this);
    public View.OnLayoutChangeListener layoutListener = new EditLayoutChangeListener(this);

    public TextView titleView;

    public EditText editText;

    public View dividerView;

    public JoinSubEditHolder(final ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join_sub_edit);

        titleView = itemView.findViewById(R.id.tv_join_item_title);
        editText = itemView.findViewById(R.id.edt_join_item_content);
        dividerView = itemView.findViewById(R.id.v_divider);

        editText.addTextChangedListener(textWatcher);
        editText.setOnTouchListener(touchListener);
        // Lets code that holds only the EditText recover this holder.
        editText.setTag(this);

        ViewUtils.setFakeBold(titleView, true);

        InputFilter blockCompositionInputFilter = InputFilters.newCombiningCharFilter(false);

        InputFilters.replaceFilters(editText, blockCompositionInputFilter);
    }

    /**
     * Returns the index into the field list stored by bind, not the displayed question number.
     */
    public int getFieldIndex() {
        return position;
    }

    public void bind(final BlogActivityData.JoinField joinField,
                     int filedListIndex,
                     int position,
                     boolean isLastItem,
                     final BlogDetailsContract listener) {
        this.field = joinField;
        // Two indexes are kept apart: filedListIndex is stored for the listeners, while position
        // only numbers the title; field 3 shown as the second question gives position 1 and "Q2".
        this.position = filedListIndex;
        this.listener = listener;

        if (joinField == null) {
            return;
        }

        // With no listener, the input stays disabled.
        boolean enabled = listener == null ? false : listener.isJoinable();

        editText.setEnabled(enabled);

        dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("Q").append(StringUtils.toText(position + 1)).append(": ");
        builder.append(joinField.getTitle());

        if (joinField.isRequired()) {
            final SpannableString colorSpan = new SpannableString("*");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    HwFansApplication.getContext().getResources().getColor(R.color.textcolor_red_fa2a2d));

            colorSpan.setSpan(foregroundColorSpan, 0, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(colorSpan);
        }

        titleView.setText(builder);

        final String content = joinField.getFirstContent();

        // setText notifies the attached TextWatcher, which at this point already sees the new
        // field and index assigned above.
        editText.setText(content);
        dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }

    /**
     * Static accessors that give the listener classes the holder's EditText and contract listener.
     */
    public static EditText getEditText(JoinSubEditHolder holder) {
        return holder.editText;
    }

    public static BlogDetailsContract getListener(JoinSubEditHolder holder) {
        return holder.listener;
    }
}
