/*
 * Base class for one join-form question that offers a list of options. bind writes a heading such
 * as "Q1: title", adds a red star when the field is required, then bindItems reuses or creates one
 * sub row per option through the subclass factory createItem. Every sub row reads its option text
 * and checked state from the field. All rows share one click listener built around this holder,
 * and they are enabled only when the contract listener reports the activity as joinable. Rows stay
 * in `items` in the same order as the container's children and are hidden, never removed.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogDetailsContract;
import androidx.annotation.NonNull;
import unnamed.JoinSelectorClickListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public abstract class JoinSubAbSelectorHolder<H extends JoinSubAbSelectorHolder.SelectSubItem> extends AbstractBaseViewHolder {
    public BlogDetailsContract listener;
    public BlogActivityData.JoinField field;

    /**
     * A single instance shared by every sub row; each row tags its itemView with itself, so code
     * holding only the clicked view can get back to the row.
     */
    public View.OnClickListener clickListener = new JoinSelectorClickListener(this);

    public final List<H> items = new ArrayList<>();

    public TextView titleView;
    public ViewGroup containerView;
    public View dividerView;

    public JoinSubAbSelectorHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join_sub_selector);

        titleView = itemView.findViewById(R.id.tv_join_item_title);
        containerView = itemView.findViewById(R.id.ll_join_selector_container);
        dividerView = itemView.findViewById(R.id.v_divider);

        ViewUtils.setFakeBold(titleView, true);
    }

    public abstract H createItem(ViewGroup parent);

    public void bind(BlogActivityData.JoinField field, int position, boolean isLastItem, final BlogDetailsContract listener) {
        this.field = field;
        this.listener = listener;

        // field and listener are stored even when null, and the title and rows keep their previous
        // contents.
        if (field == null) {
            return;
        }

        dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // position is zero-based, so position 0 is shown as "Q1: ".
        builder.append("Q").append(StringUtils.toText(position + 1)).append(": ");
        builder.append(field.getTitle());

        if (field.isRequired()) {
            // The span covers only the star, so only the star is drawn in red.
            final SpannableString colorSpan = new SpannableString("*");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    HwFansApplication.getContext().getResources().getColor(R.color.textcolor_red_fa2a2d));

            colorSpan.setSpan(foregroundColorSpan, 0, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(colorSpan);
        }

        titleView.setText(builder);

        bindItems(field);
    }

    private void bindItems(BlogActivityData.JoinField field) {
        // With no listener, every option row is disabled.
        final boolean enabled = listener == null ? false : listener.isJoinable();
        final List<String> contents = field.getContent();

        // With no options, every row from an earlier bind is hidden before returning.
        if (ArrayUtils2.isEmpty(contents)) {
            for (H item : items) {
                item.itemView.setVisibility(View.GONE);
            }
            return;
        }

        final int count = ArrayUtils2.size(contents);
        final int listSize = ArrayUtils2.size(items);
        // Same reuse pattern as the rows above: if an earlier bind had 4 options and this one has
        // 2, rows 2 and 3 are hidden and bound with a null field.
        final int maxLength = Math.max(count, listSize);

        for (int i = 0; i < maxLength; i++) {
            H selectItem;

            if (i < listSize) {
                selectItem = items.get(i);
            } else {
                selectItem = createItem(containerView);

                // Add to container and child list.
                items.add(selectItem);
                containerView.addView(selectItem.itemView);
            }

            if (i < count) {
                selectItem.itemView.setVisibility(View.VISIBLE);
                selectItem.bind(field, i, clickListener, enabled);
            } else {
                selectItem.itemView.setVisibility(View.GONE);
                // A null field makes SelectSubItem.bind return at once, so a hidden row keeps its
                // old text, checked state and click listener.
                selectItem.bind(null, i, null, enabled);
            }
        }
    }

    /**
     * One option row whose inflated root must be a CheckableLinearLayout; subclasses supply only
     * the check drawable.
     */
    public static abstract class SelectSubItem extends AbstractBaseViewHolder {
        /**
         * Field initializers run after the super constructor has inflated itemView, so the cast
         * and lookups already see the inflated layout.
         */
        public final CheckableLinearLayout checkableItem = (CheckableLinearLayout) itemView;
        public final CheckedTextView textView = checkableItem.findViewById(R.id.text);
        public final ViewGroup containerLayout = checkableItem.findViewById(R.id.layout_container);

        public String text;

        public SelectSubItem(@NonNull ViewGroup parent) {
            // Inflated without attaching; the parent only supplies layout params, and bindItems
            // adds the view to the container itself.
            super(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_blog_active_to_join_sub_selector_item, parent, false));

            // 为每一个item设置右侧的选择drawable
            textView.setCompoundDrawables(null, null, createCheckDrawable(), null);

            itemView.setTag(this);
        }

        public abstract Drawable createCheckDrawable();

        public String getText() {
            return text;
        }

        public void setContentText(String text) {
            this.text = text;
        }

        public void bind(BlogActivityData.JoinField field, int position, View.OnClickListener listener, boolean enabled) {
            if (field == null) {
                return;
            }

            final List<String> contents = field.getContent();

            if (ArrayUtils2.isEmpty(contents)) {
                return;
            }

            // position must be below the option count; bindItems only reaches this with i < count.
            final String contentText = contents.get(position);

            setContentText(contentText);
            // The checked state is looked up by option text, not by index.
            boolean isChecked = field.getContentState(contentText);

            checkableItem.setOnClickListener(listener);
            checkableItem.setChecked(isChecked);
            checkableItem.setEnabled(enabled);

            textView.setText(contentText);
            textView.setChecked(isChecked);
        }
    }
}
