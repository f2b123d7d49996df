/*
 * Shared base for the "mine" list adapters on top of BaseQuickAdapter: it keeps a list-type
 * string, a size value and the item being bound, parses result codes and messages from JSON
 * responses, toggles view visibility, starts activities, and places an icon before a text either
 * from a Drawable or from a URL loaded through ImageLoader.
 */
package com.huawei.fans.module.mine.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.MineTextImageListener;
import unnamed.MineIconLoadListener;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import unnamed.CenteredImageSpan;

/**
 * 我帖子的基类
 *
 */
public abstract class MineBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * 数据类型
     */
    public String type = "";

    public int size = 0;
    /**
     * 当前设置的item
     */
    public T item;


    public MineBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public MineBaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public MineBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 从json字符串获取result字段
     */
    public static int getResult(String response) {
        // Both a missing or non-numeric "result" and unparsable JSON give -1: {"result":0} returns
        // 0, "abc" returns -1.
        try {
            JSONObject responseObj = new JSONObject(response);
            return responseObj.optInt("result", -1);
        } catch (JSONException exception) {
            return -1;
        }
    }

    /**
     * 从json字符串获取resultmsg字段
     */
    public static String getResultMsg(String response) {
        // Returns "" when "resultmsg" is absent or the response is not valid JSON.
        try {
            JSONObject responseObj = new JSONObject(response);
            return responseObj.optString("resultmsg");
        } catch (JSONException exception) {
            return "";
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void startActivity(Class<?> clzz, Bundle bundle) {
        Intent intent = new Intent(mContext, clzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any other flags; NEW_TASK lets mContext start the activity even when
        // it is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 设置item
     */
    public void setItem(T item) {
        // Logs on every call, and convert calls this once per bound row.
        Logger5.debug("minebaseadapter_setItem");
        this.item = item;
    }

    /**
     * 设置图标和对应文字 带drawable
     */
    public void setTextWithDrawable(TextView tv, String title, Drawable drawable) {
        // 在文字前插入按高度缩放的图标
        int compoundDrawableSize = ScreenUtils.dpToPx(mContext, 15f);
        // The icon is 15dp high and its width keeps the intrinsic aspect ratio with integer math:
        // at density 3, a 60x40 drawable becomes 67x45.
        drawable.setBounds(0, 0,
                (compoundDrawableSize * drawable.getIntrinsicWidth())
                        / drawable.getIntrinsicHeight(),
                compoundDrawableSize);
        // "p" is a placeholder character covered by the image span over index 0 to 1; the space
        // keeps the title apart from the icon.
        SpannableString spannableString = new SpannableString("p " + title);
        int length = spannableString.length();
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable, 1);
        spannableString.setSpan(centeredImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 设置图标和对应文字 带drawable
     */
    public void setTextAndDrawable(TextView tv, String title, Drawable drawable) {
        // The plain title is shown only until setTextWithDrawable replaces it with the spannable.
        tv.setText(title);
        setTextWithDrawable(tv, title, drawable);
    }

    /**
     * 设置图标和对应文字 带图片地址
     */
    public void setTextWithImageUrl(final TextView tv, final String title,
                                           String imageUrl) {
        // The plain title stays when imageUrl is null or empty, since no load starts.
        tv.setText(title);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadWithListener(mContext, imageUrl,
                    new MineTextImageListener(this, tv, title));
        }
    }

    /**
     * 设置图标和对应文字 带Icon
     */
    public void setTitleWithIcon(final T myFans, final String iconUrl, final TextView tv, final String title, final Boolean isThreadType) {
        // Unlike setTextWithImageUrl, the icon load starts without checking iconUrl for empty.
        tv.setText(title);
        ImageLoader.loadWithListener(mContext, iconUrl,
                new MineIconLoadListener(this, isThreadType, myFans, iconUrl, tv, title));
    }

}
