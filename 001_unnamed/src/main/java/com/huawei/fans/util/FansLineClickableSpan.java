/*
 * Clickable span for the privacy guide that draws link text without an underline, in a color taken
 * from a state list. On a tap it starts a web activity chosen by the string resource id it was
 * built with. setState sets the state whose color the next draw uses. The static helpers build a
 * lowercase language-country tag from the default locale.
 */
package com.huawei.fans.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Locale;

public class FansLineClickableSpan extends ClickableSpan{

    Context mContext = null;
    /**
     * Starts as the empty state, so the state list's default color applies until setState is
     * called.
     */
    int mCurrentState = android.R.attr.state_empty;
    ColorStateList mColorStateList;
    int mDefaultColor;
    int mStrId;

    public FansLineClickableSpan(Context context, int strId) {
        this.mContext = context;
        this.mStrId = strId;
        // Used when the state list has no entry matching the current state, and when the state
        // list is null.
        mDefaultColor = mContext.getResources().getColor(R.color.emui_guide_highlight);
        this.mColorStateList = mContext.getResources().getColorStateList(R.color.link);
    }

    public void setState(int state){
        this.mCurrentState = state;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        if (this.mColorStateList != null) {
            // Looks up a one-element state array; a state that nothing in the list matches falls
            // back to mDefaultColor.
            ds.setColor(mColorStateList.getColorForState(
                    new int[]{this.mCurrentState}, mDefaultColor));
        } else {
            ds.setColor(mDefaultColor);
        }
    }

    @Override
    public void onClick(View widget) {
        showInfo(mStrId);
    }

    private void showInfo(int strId) {
        // Each known id starts the webactivity action with a different extra, yinsi or xieyi; any
        // other id does nothing.
        switch (strId) {
            case R.string.guide_privacy_end_huawei_article: {
                // 华为总隐私声明
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.HuaweiPrivacyPolicyActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FansLog.e("showInfo : no activity ResolveInfo  founded");
                Intent webIntent = new Intent("huawei.intent.action.webactivity");
                webIntent.putExtra("yinsi", "yinsi");
                mContext.startActivity(webIntent);

            }
            break;
            case R.string.guide_privacy_huafen_agreement: {
                // 华为论坛账户互联服务
                Intent intent = new Intent("huawei.intent.action.webactivity");
                intent.putExtra("xieyi", "xieyi");
                mContext.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Joins language and country with a hyphen and lowercases the result: language zh and country
     * CN give zh-cn, and an empty country gives zh-.
     */
    public static String getLanguageCountry() {
        String languageString = getLauguage();
        String countryString = getCountry();
        return new StringBuilder(languageString).append("-")
                .append(countryString).toString()
                .toLowerCase(Locale.getDefault());
    }

    /**
     * Replaces a null language with an empty string so the caller never gets null; getCountry does
     * the same for the country.
     */
    public static String getLauguage() {
        String lag = Locale.getDefault().getLanguage();
        if (lag == null) {
            lag = "";
        }
        return lag;
    }

    public static String getCountry() {
        String country = Locale.getDefault().getCountry();
        if (country == null) {
            country = "";
        }
        return country;
    }
}
