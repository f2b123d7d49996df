package com.huawei.fans.module.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarqueeClickListener;

/**
 * The recommend page's rolling line of topics: one text at a time, marked hot ("1") or new
 * ("2") by its state; a tap reports the topic's position.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }

    private List<String> states = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    /** The marks of the texts, by the same index; set before startWithList. */
    public void setState(List<String> states) {
        this.states = states == null ? new ArrayList<String>() : states;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static OnItemClickListener getOnItemClickListener(MarqueeView view) {
        return view.onItemClickListener;
    }

    /** Shows the texts in turn (a single one stays). */
    public void startWithList(List<String> texts) {
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            String state = i < states.size() ? states.get(i) : "0";
            text.setText(texts.get(i));
            if ("1".equals(state)) {
                text.setTextColor(Color.rgb(0xE6, 0x45, 0x45));
            } else if ("2".equals(state)) {
                text.setTextColor(Color.rgb(0x00, 0x7D, 0xFF));
            }
            text.setOnClickListener(new MarqueeClickListener(this, i, text));
            addView(text);
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
