/*
 * Shows one pinned thread as a row whose title is prefixed with an inline icon. bindItem stores
 * the item and callback, draws the title, and shows either the short or the long divider, never
 * both. A tap on the row passes the bound item to onTopThreadClicked, and taps are ignored while
 * no callback is bound.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.widget.CenteredImageSpan;
import com.huawei.fans.fanscommon.FansCommon;

public class TopThreadView implements View.OnClickListener {
    private final TextView titleView;
    public final Context mContext;
    public final View rootView;
    private PlateDetailCallback callback;
    private TopicInfo threadItem;
    private final View divider;
    private final View longDivider;

    public TopThreadView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_top_container, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_plate_top_title);
        divider = rootView.findViewById(R.id.divider);
        longDivider = rootView.findViewById(R.id.divider_long);
        rootView.setOnClickListener(this);
    }

    public void bindItem(TopicInfo item, boolean hidedivider, PlateDetailCallback callback) {
        this.callback = callback;
        threadItem = item;
        bindTitle(item);
        divider.setVisibility(hidedivider ? View.GONE : View.VISIBLE);
        longDivider.setVisibility(hidedivider ? View.VISIBLE : View.GONE);
        rootView.setOnClickListener(this);
    }

    private void bindTitle(TopicInfo item) {
        String itemTitle = item.getTitle();
        String str = itemTitle;
        titleView.setText(str);
        Drawable localDrawable = mContext.getResources().getDrawable(R.drawable.ic_ding);
        int i = FansCommon.dip2px(mContext, 12);
        // The icon is 12dp tall and scaled to keep its aspect ratio. Multiplying before dividing
        // keeps integer precision: if 12dp is 36px, a 48x24 drawable gets 72x36 bounds.
        localDrawable.setBounds(0, 0, i * localDrawable.getIntrinsicWidth() / localDrawable.getIntrinsicHeight(), i);
        // the first character is replaced by the top-thread icon
        SpannableString localSpannableString = new SpannableString("p " + str);
        int j = localSpannableString.length();
        localSpannableString.setSpan(new CenteredImageSpan(localDrawable, 1), 0, 1, 33);
        titleView.setText(localSpannableString);
    }

    @Override
    public void onClick(View v) {
        if(callback != null) {
            callback.onTopThreadClicked(threadItem);
        }
    }
}
