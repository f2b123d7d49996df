/*
 * Shows a single public (announcement) message. The message id comes from the launch extras or
 * intent, and initData requests the "mypm" URL extended with "do=viewg" and that id. On success,
 * parseMessage turns the JSON body into a MineMessagePublicBean, the loading view is swapped for
 * the refresh layout, and showMessage renders the text. showMessage strips tags from the converted
 * HTML and splits the result into up to three TextViews: text before the first link, the link as a
 * clickable URLSpan, and the remaining text.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineMessagePublicBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlConfig;
import unnamed.HtmlUtils2;
import unnamed.HttpResult;
import unnamed.MessageLinkClickListener;
import unnamed.MineMessagePublicLoadMoreListener;
import unnamed.ScreenUtils;

public class MineMessagePublicActivity extends MineBaseActivity {

    public SmartRefreshLayout refreshLayout;
    public TextView timeView;
    public LinearLayout messageContainer;

    public LinearLayout mLoadView;

    /**
     * Set from extras (default -1) or from the intent in onCreate (default 0); onCreate stops
     * early on 0.
     */
    public int id;

    public MineMessagePublicBean mData;

    /**
     * Holds the first link found by showMessage; it is a field, so it stays reachable after the
     * method returns.
     */
    public String url;

    /**
     * Static bridge that lets code outside the class build the same detail URL for a given id.
     */
    public static String buildMessageUrl(MineMessagePublicActivity activity, int id) {
        return activity.getMessageUrl(id);
    }

    private String getMessageUrl(int id) {
        // For id 42 this yields buildUrl("mypm") followed by "&do=viewg&mid=42".
        StringBuffer url = new StringBuffer(UrlConfig.buildUrl("mypm"));
        url.append("&").append("do").append("=").append("viewg");
        url.append("&").append("mid").append("=").append(id);
        return url.toString();
    }

    //数据解析
    public  MineMessagePublicBean parseMessage (String json){
        MineMessagePublicBean message=new MineMessagePublicBean();
        try {
            JSONObject result=new JSONObject(json);
            // Null is returned only when "result" is present and non-zero; a body without "result"
            // is parsed as a message.
            if (result.has("result")&& result.getInt("result")!=0){
                return null;
            }
            // Each field is copied only if its key exists, so missing keys leave the bean's
            // defaults, e.g. {"result":0,"title":"a"} gives a bean with just the title.
            if (result.has("title")){
             message.setTitle(result.getString("title"));
            }
            if (result.has("dateline")){
                message.setTime(result.getLong("dateline"));
            }
            if (result.has("mid")){
                message.setId(result.getInt("mid"));
            }
            if (result.has("msgfromid")){
                message.setFromUid(result.getInt("msgfromid"));
            }
            if (result.has("msgfrom")){
                message.setFromWho(result.getString("msgfrom"));
            }
            if (result.has("message")){
                message.setMessage(result.getString("message"));
            }
            if (result.has("forward")){
                message.setForward(result.getInt("forward"));
            }
            if (result.has("avaterurl")){
              message.setFromImgURl(result.getString("avaterurl"));
            }
        }catch (JSONException e){

        }

        // Reached even after a JSONException, returning the fields set so far; for unparseable
        // text the constructor throws first, so an empty bean comes back.
        return message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_public;
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // Absent "id" becomes -1 here, unlike the 0 default used in onCreate.
        id = extras.getInt("id", -1);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        id = intent.getIntExtra("id", -1);
    }

    @Override
    public void initData() {
        requestData(getMessageUrl(id));
    }

    @Override
    public String initTitle() {
        return getString(R.string.message_details);
    }

    @Override
    public Toolbar initToolbar() {
       toolbar = $(R.id.toolbar);
       return toolbar;
    }

    @Override
    public void initView() {
        refreshLayout = $(R.id.smartrefresh_layout);
        timeView = $(R.id.message_card_time);
        messageContainer = $(R.id.message_card_message);
        mLoadView = $(R.id.ll_loading_progress_layout);
        //设置不可滑动
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // The spinner shows and the content is hidden until the first successful response swaps
        // them.
        mLoadView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnLoadMoreListener(new MineMessagePublicLoadMoreListener(this));
    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String tag) {
        MineMessagePublicBean messagePublicBean = new MineMessagePublicBean();

        // The freshly constructed bean is discarded; parseMessage may return null, which the next
        // check covers.
        messagePublicBean = parseMessage(data.body());

        // Null or empty message text still reveals the layout and ends the refresh, but returns
        // before showMessage, so the container keeps whatever it held.
        if (messagePublicBean == null || TextUtils.isEmpty(messagePublicBean.getMessage())) {
           mLoadView.setVisibility(View.GONE);
           refreshLayout.setVisibility(View.VISIBLE);
           refreshLayout.finishRefresh();
           return;
        } else {
            mLoadView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            showMessage(messagePublicBean);
        }
    }

    @Override
    public void loadDataError(HttpResult<String> data, String tag) {

    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void networkNotConnected() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            // Runs after super.onCreate and overwrites any id read earlier, using 0 as the default
            // instead of -1.
            id = intent.getIntExtra("id", 0);
        }
        // With id 0 the method returns before display side mode is enabled.
        if (id == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) ScreenUtils.enableDisplaySideMode(getWindow());
    }

    private void showMessage(MineMessagePublicBean mData) {

        //  display time
        timeView.setText(mData.getTime());
        // The text before the link, shown above it.
        String preText = "";
        String content = HtmlUtils2.convertHtml(mData.getMessage());
        String[] result = content.split("<[^>]+>");
        StringBuffer sbPre = new StringBuffer();
        String nextUrl = "";
        try {
            for (int i = 0; i < result.length; i++) {
                if (result[i].trim().startsWith("http:") || result[i].trim().startsWith("https:")) {
                    url = result[i];
                    StringBuffer sbNext = new StringBuffer();
                    for (int j = i + 1; j < result.length; j++) {
                        sbNext.append(result[j]);
                    }
                    nextUrl = sbNext.toString();
                    // Only the first link segment is made clickable; any later link ends up as
                    // plain text inside nextUrl.
                    break;
                } else {
                    sbPre.append(result[i]);
                }
            }
            String text = sbPre.toString();
            preText = text;
            // Old views are cleared so that repeated loads do not stack copies of the message.
            messageContainer.removeAllViews();
            // When all three parts are empty a single empty TextView is still added, so the card
            // is not left with no child.
            if (TextUtils.isEmpty(preText) && TextUtils.isEmpty(url) && TextUtils.isEmpty(nextUrl)) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                textView.setText(text);
                messageContainer.addView(textView);
            } else {
                if (!TextUtils.isEmpty(preText)) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    textView.setText(preText);
                    messageContainer.addView(textView);
                }
                if (!TextUtils.isEmpty(url)) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    URLSpan urlSpan = new URLSpan(url);
                    SpannableString spannableString = new SpannableString(url);
                    // The span covers the whole link text, from 0 to url.length().
                    spannableString.setSpan(urlSpan, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                    messageContainer.addView(textView);

                    // Taps on the link view go to a listener bound to this activity.
                    textView.setOnClickListener(new MessageLinkClickListener(this));
                }

                if (!TextUtils.isEmpty(nextUrl)) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    textView.setText(nextUrl);
                    messageContainer.addView(textView);
                }

            }
        } catch (Exception e) {
        }
    }
}
