/*
 * Presents the user agreement screen. initView finds the start and cancel labels, the privacy text
 * and a checkbox preset from the push setting, and initData builds the privacy sentence.
 * setupPrivacyText formats a string template with the agreement and privacy names. It makes those
 * names clickable through spans tied to one PrivacyLinkListeners holder and bolds a third phrase.
 * If span placement throws IndexOutOfBoundsException, the same work is redone with an alternate
 * set of string resources. On create, the protocols-can-login preference is cleared.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import unnamed.AgreementCloseListener;
import unnamed.AgreementConfirmListener;
import unnamed.ClickableSpanMovement;
import unnamed.PrivacyLinkListeners;
import unnamed.FansPreferences;
import unnamed.PressableLinkSpan;
import unnamed.PushManager;

/**
 * MineAgreementActivity
 */

public class MineAgreementActivity extends BaseActivity {

    public TextView privacyTextView;
    public TextView startTextView;
    public TextView cancelTextView;
    public CheckBox agreement_checkbox;

    /**
     * get string by resid
     * @param context Context
     * @param resId res id
     * @return res string
     */
    private String getStringByResId(Context context, int resId) {
        // Removes every double quote from the resource text, so a value stored with surrounding
        // quotes as "abc" comes back as abc. Text without quotes is returned unchanged.
        String resourceString = context.getResources().getString(resId);
        if (resourceString.contains("\"")) {
            String regex = "\"";
            resourceString = resourceString.replaceAll(regex, "");
        }
        return resourceString;
    }

    private void setupPrivacyText() {
        // A highlight color of 0 is fully transparent, so tapping a link shows no highlight
        // background.
        privacyTextView.setHighlightColor(0);
        // Resources are looked up by name at runtime. getIdentifier returns 0 for an unknown name,
        // and getString(0) then throws Resources.NotFoundException, which the catch below does not
        // handle.
        int resTemplate1Id = getResources().getIdentifier("guide_privacy_tip_start5", "string", "com.huawei.fans");
        String template1String = getResources().getString(resTemplate1Id);
        // The raw template is shown first and is replaced below by the styled text.
        privacyTextView.setText(template1String);

        int resAgreement1Id = getResources().getIdentifier("guide_privacy_huafen_agreement", "string", "com.huawei.fans");
        int resStringHwArticle1Id = getResources().getIdentifier("guide_privacy_end_huawei_article", "string", "com.huawei.fans");
        int resStringHwNet1Id = getResources().getIdentifier("guide_privacy_huafen_net", "string", "com.huawei.fans");


        String privacyAgreement = getStringByResId(this, resAgreement1Id);
        String privacyArticle = getStringByResId(this, resStringHwArticle1Id);
        String privacyDesc = getStringByResId(this, resStringHwNet1Id);

        // Both spans share one holder: the agreement link uses agreementLinkListener and the
        // privacy link uses privacyPolicyLinkListener.
        PrivacyLinkListeners holder = new PrivacyLinkListeners(this);
        PressableLinkSpan agreementClickableSpan = new PressableLinkSpan(this, holder.agreementLinkListener);
        PressableLinkSpan privacyClickableSpan = new PressableLinkSpan(this, holder.privacyPolicyLinkListener);

        try {
            // Only the agreement and article names fill the template's placeholders. privacyDesc
            // is found, and bolded, only if the template text already contains it.
            String s1 = String.format(template1String, privacyAgreement, privacyArticle);
            SpannableStringBuilder style1 = new SpannableStringBuilder(s1);

            // Each span covers the first occurrence only. For example, if s1 is "Read A and B" and
            // privacyAgreement is "A", start1 is 5 and start1End is 6, so the link covers [5, 6).
            int start1 = s1.indexOf(privacyAgreement);
            int privacy1 = s1.indexOf(privacyArticle);
            int article1 = s1.indexOf(privacyDesc);
            // 结束位置按未修正的下标计算
            int start1End = start1 + privacyAgreement.length();
            int privacy1End = privacy1 + privacyArticle.length();
            int article1End = article1 + privacyDesc.length();

            // indexOf returns -1 for a missing string. The end was computed before clamping, so a
            // missing string is not spanned at all; its span is skipped below.
            if (start1 <= 0) {
                start1 = 0;
            }

            if (privacy1 <= 0) {
                privacy1 = 0;
            }

            if (article1 <= 0) {
                article1 = 0;
            }
            if (s1.contains(privacyDesc)) {
                style1.setSpan(new StyleSpan(Typeface.BOLD), article1, article1End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (s1.contains(privacyAgreement)) {
                style1.setSpan(agreementClickableSpan, start1, start1End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (s1.contains(privacyArticle)) {
                style1.setSpan(privacyClickableSpan, privacy1, privacy1End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            privacyTextView.setText(style1);
            privacyTextView.setMovementMethod(new ClickableSpanMovement());

        } catch (IndexOutOfBoundsException e) {
            // The fallback uses a second template and the resource names that end in 1.
            int resTemplate2Id = getResources().getIdentifier("guide_privacy_tip_start6", "string", "com.huawei.fans");
            String template2String = getString(resTemplate2Id);

            int resAgreement2Id = getResources().getIdentifier("guide_privacy_huafen_agreement1", "string", "com.huawei.fans");
            int resStringHwArticle2Id = getResources().getIdentifier("guide_privacy_end_huawei_article1", "string", "com.huawei.fans");
            int resStringHwNet2Id = getResources().getIdentifier("guide_privacy_huafen_net1", "string", "com.huawei.fans");

            String agreement2 = getStringByResId(this, resAgreement2Id);
            String article2 = getStringByResId(this, resStringHwArticle2Id);
            String resStringHwNet2 = getStringByResId(this, resStringHwNet2Id);

            String s2 = String.format(template2String, agreement2, article2);
            SpannableStringBuilder style2 = new SpannableStringBuilder(s2);

            // The formatted text s2 keeps the full names, but the span searches use only the
            // segment after the first "]_" marker. For example, a name "x]_y" is printed whole
            // while its span covers only y.
            if (agreement2.contains("]_")) {
                agreement2 = agreement2.split("]_")[1];
            }
            if (article2.contains("]_")) {
                article2 = article2.split("]_")[1];
            }
            int start2 = s2.indexOf(agreement2);
            int privacy2 = s2.indexOf(article2);
            int article2Index = s2.indexOf(resStringHwNet2);
            // 结束位置按未修正的下标计算
            int start2End = start2 + agreement2.length();
            int privacy2End = privacy2 + article2.length();
            int article2End = article2Index + resStringHwNet2.length();
            // Unlike the first attempt, these spans are set without checking that each name occurs
            // in s2, and any exception thrown here is not caught.
            if (start2 <= 0) {
                start2 = 0;
            }

            if (privacy2 <= 0) {
                privacy2 = 0;
            }

            if (article2Index <= 0) {
                article2Index = 0;
            }
            style2.setSpan(new StyleSpan(Typeface.BOLD), article2Index, article2End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style2.setSpan(agreementClickableSpan, start2, start2End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style2.setSpan(privacyClickableSpan, privacy2, privacy2End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            privacyTextView.setText(style2);
            privacyTextView.setMovementMethod(new ClickableSpanMovement());

        }

    }

    /**
     * 获取布局 id
     *
     * @return 返回布局 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fans_user_agreement_layout;
    }

    /**
     * 加载数据.
     */
    @Override
    public void initData() {
        setupPrivacyText();
    }

    /**
     * 初始化视图.
     */
    @Override
    public void initView() {
        startTextView = $(R.id.start_tv);
        cancelTextView = $(R.id.cancel_tv);
        privacyTextView = $(R.id.guide_privacy_tv_start7);
        agreement_checkbox = $(R.id.agreement_checkbox);
        // The checkbox starts in the current push setting; reading it back is left to the confirm
        // listener.
        agreement_checkbox.setChecked(PushManager.isPushEnabled());

        startTextView.setOnClickListener(new AgreementConfirmListener(this));
        cancelTextView.setOnClickListener(new AgreementCloseListener(this));
    }

    /**
     * 按钮监听.
     *
     * @param view view
     */
    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared on every creation, after super.onCreate.
        FansPreferences.getInstance().setProtocolsCanLogin(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
