/*
 * Backs one row of a checkable list dialog. The constructor inflates a layout whose root is a
 * CheckableLinearLayout holding a CheckedTextView and a container view, and tags the root with the
 * holder. The shorter bind methods fill in defaults, such as a 62dp height or a null subtitle, and
 * pass down to bindTitleWithSubtitleHeight. That method stores the data and position, sets the
 * click listener, height and checked state, and colours the text, so every bind form ends up
 * running it.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.widget.CheckableLinearLayout;

import unnamed.ScreenUtils;
import unnamed.StringUtils;

public class CheckableItemHolder<T> extends AbstractBaseViewHolder {
    public final CheckableLinearLayout itemLayout;
    public final CheckedTextView textView;
    public final ViewGroup container;
    public T data;
    public int position;


    public CheckableItemHolder(ViewGroup parent) {
        this(parent, R.layout.item_dialog_checkable);
    }

    public CheckableItemHolder(ViewGroup parent, int layoutId) {
        super(parent.getContext(),
                LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));

        // The cast requires the root of any layoutId passed in to be a CheckableLinearLayout, with
        // child views whose ids are text and layout_container.
        itemLayout = (CheckableLinearLayout) itemView;
        textView = (CheckedTextView) itemLayout.findViewById(R.id.text);
        container = (ViewGroup) itemLayout.findViewById(R.id.layout_container);
        // Tagging the root with the holder lets a shared click listener get data and position back
        // from the clicked view.
        itemLayout.setTag(this);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemPosition() {
        return position;
    }

    /**
     * The row and the text view get the same state, so the row background and the check mark stay
     * in step.
     */
    public void setChecked(boolean isChecked) {
        itemLayout.setChecked(isChecked);
        textView.setChecked(isChecked);
    }

    public void bindTitle(T data, boolean isChecked,
                          String title, int position, View.OnClickListener l) {
        bindTitleWithSubtitle(data, isChecked, title, null, position, l);
    }

    public void bindTitleWithColor(T data, boolean isChecked,
                                   String title, int position, View.OnClickListener l) {
        // Passes a null subtitle, so the plain branch runs, then the colour given here replaces
        // the one that branch picked.
        bindTitleWithSubtitleHeightColor(data, isChecked, title, null,
                position, ScreenUtils.dpToPx(HwFansApplication.getContext(), 62), R.color.tc_dn_1a_b5, l);
    }


    public void bindTitleWithSubtitle(T data, boolean isChecked,
                                      String title, String subtitle, int position, View.OnClickListener l) {
        bindTitleWithSubtitleHeight(data, isChecked, title, subtitle, position,
                ScreenUtils.dpToPx(HwFansApplication.getContext(), 62), l);
    }

    public void bindTitleWithSubtitleHeight(T data, boolean isChecked,
                                            String title, String subtitle, int position, int Height, View.OnClickListener l) {
        setData(data);
        setPosition(position);
        itemLayout.setOnClickListener(l);
        // Every bind rewrites the height, so a reused holder never keeps the height of an earlier
        // row.
        container.getLayoutParams().height = Height;
        setChecked(isChecked);

        // With no subtitle or no title, the whole title is drawn in tc_dn_1a_8d. Otherwise the
        // title is drawn in textcolor_8d and only the part matching the subtitle gets tc_dn_1a_8d.
        if (StringUtils.isEmpty(subtitle) || StringUtils.isEmpty(title)) {
            textView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
            textView.setText(title);
        } else {
            textView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_8d));
            SpannableString spannableString = new SpannableString(title);
            // Example: title "abcdef" and subtitle "cd" give startIndex 2 and endIndex 4; the span
            // end is exclusive, so characters 2 and 3 are coloured.
            int startIndex = title.indexOf(subtitle);
            int endIndex = startIndex + StringUtils.length(subtitle);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
            // highlight only when the subtitle occurs in the title
            if (startIndex >= 0) {
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }
    }

    public void bindTitleWithSubtitleHeightColor(T data, boolean isChecked,
                                                 String title, String subtitle, int position, int Height,
                                                 int resid, View.OnClickListener l) {
        bindTitleWithSubtitleHeight(data, isChecked, title, subtitle, position, Height, l);

        // Runs after the delegate, so this colour replaces whichever one the subtitle branch
        // chose.
        textView.setTextColor(HwFansApplication.getContext().getResources().getColor(resid));
    }


    public void setContainerPadding(int left, int top, int right, int bottom) {
        // findViewById gives null when the inflated layout has no layout_container view, so the
        // padding is only applied when that view exists.
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }
}
