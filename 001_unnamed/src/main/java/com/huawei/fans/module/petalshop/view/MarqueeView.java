package com.huawei.fans.module.petalshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The petal shop's winners ticker: one line per notice with the winner's avatar, shown in turn.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;
    private List<String> avatars = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    /** The avatars of the notices, by the same index; set before startWithList. */
    public void setAvatar(List<String> avatars) {
        this.avatars = avatars == null ? new ArrayList<String>() : avatars;
    }

    /** Shows the notices in turn (a single one stays). */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < notices.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            if (i < avatars.size()) {
                Glide.with(getContext()).load(avatars.get(i)).into(avatar);
            }
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setText(notices.get(i));
            row.addView(text);
            addView(row);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
