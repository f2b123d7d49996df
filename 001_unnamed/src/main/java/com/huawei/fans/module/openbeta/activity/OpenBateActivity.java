/*
 * Runs a three-page beta recruitment flow in a view pager: an agreement page, a privacy page, and
 * a profile page with a download button. initData asks the server for the recruitment info of the
 * intent's tid. When the event with the matching code arrives, receiveEvent renders the three HTML
 * texts through fixFontTags and FontTagHandler, keeps the download link and starts the 10-second
 * timer. The confirm button starts disabled on the first two pages and moves the pager forward,
 * and the last page hides both buttons. onPageSelected keeps currentPage in step so widgetClick
 * knows which page to leave.
 */
package com.huawei.fans.module.openbeta.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.adapter.GuideViewPagerAdapter;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.OpenBateBean;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.widget.FansViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.XMLReader;

import unnamed.ApiConstants;
import unnamed.ButtonCountDownTimer;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.Logger;
import unnamed.NetworkUtils2;
import unnamed.OpenBateCallback;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;

public class OpenBateActivity extends BaseActivity implements
        FansViewPager.ChangeViewCallback, GuideViewPagerAdapter.OnGuideListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    public FansViewPager viewPager;
    public GuideViewPagerAdapter guideAdapter;
    public List<View> views;
    public int tid;
    public LinearLayout ll_loading_progress_layout;
    public OpenBateBean openBateData;
    public Button button_sure;
    public Button button_cancle;
    public AlphaAnimation fadeAnimation;
    public View agreementView;
    public View privacyView;
    public View profileView;
    public TextView context_xieyi;
    public TextView context_yinsi;
    public TextView profile_sure;
    public String beta_agreement;
    public String beta_privacy;
    public String betaUrl;
    public String filePath;
    public Button openbate_download;

    public String agreementHtml;
    public String privacyHtml;
    public String profileHtml;

    /**
     * Counts down 10 seconds in 1-second ticks. It is created with the activity and started on
     * data load and again on reaching page 1. onDestroy sets it to null, so cancelTimer and
     * startTimer must not be called after that.
     */
    public CountDownTimer timer = new ButtonCountDownTimer(OpenBateActivity.this, 10 * 1000L, 1000L);


    @Override
    public int getLayoutId() {
        return R.layout.fans_openbate;
    }

    @Override
    public Toolbar initToolbar() {
        // Stores the found toolbar in the inherited toolbar field as well as returning it.
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Side display mode is only turned on for API level 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }


    @Override
    public String initTitle() {
        return getResources().getString(R.string.gongcezhaomo);

    }

    @Override
    public void initView() {
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        // Without a tid extra, the request is sent with tid=0.
        tid = this.getIntent().getIntExtra("tid", 0);

        views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        button_sure = findViewById(R.id.button_sure);
        button_cancle = findViewById(R.id.button_cancle);
        button_cancle.setOnClickListener(this);
        button_sure.setOnClickListener(this);
        // The confirm button starts disabled on the first page, and onPageSelected applies the
        // same state whenever page 0 or 1 is selected.
        button_sure.setClickable(false);
        button_sure.setEnabled(false);
        button_sure.setTextColor(getResources().getColor(R.color.blue));

        // The order in which views are added below sets the page indexes used by widgetClick and
        // onPageSelected: 0 for agreementView, 1 for privacyView and 2 for profileView.
        agreementView = inflater.inflate(R.layout.openbate_activity, null);
        privacyView = inflater.inflate(R.layout.openbate_activity1, null);
        profileView = inflater.inflate(R.layout.openbate_activity2, null);

        context_xieyi = agreementView.findViewById(R.id.context_xieyi);
        context_yinsi = privacyView.findViewById(R.id.context_yinsi);
        profile_sure = profileView.findViewById(R.id.profile_sure);
        openbate_download = profileView.findViewById(R.id.openbate_download);
        openbate_download.setOnClickListener(this);

        views.add(agreementView);
        views.add(privacyView);
        views.add(profileView);
        guideAdapter = new GuideViewPagerAdapter(views, this);
        guideAdapter.setListener(this);
        viewPager = findViewById(R.id.openbate_viewpager);
        viewPager.setAdapter(guideAdapter);
        viewPager.setChangeViewCallback(this);
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(2000L);
        viewPager.addOnPageChangeListener(this);


    }

    @Override
    public void initData() {
        requestBetaInfo("get");  //公测招募信息
    }

    private void requestBetaInfo(String flag) {
        // Without a network, only a toast is shown and no request is sent, and the loading layout
        // made visible in initView is not hidden here.
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        // The URL is the publicbetainfo request URL plus tid and flag, so tid 5 with flag "dow"
        // ends in "&tid=5&flag=dow". The tag ties the request to this activity.
        GetRequest request = (GetRequest) HttpRequest2.get(
                ApiConstants.buildRequestUrl(getApplicationContext(),
                        "publicbetainfo") + "&tid=" + tid + "&flag=" + flag)
                .tag(this);
        // The response goes to OpenBateCallback with this activity. receiveEvent reads
        // openBateData, so it must be set before the load event is handled.
        request.execute(new OpenBateCallback(this));
    }

    /**
     * Html.fromHtml passes tags it does not handle itself to this handler. It styles the text
     * between <alanfont> and </alanfont> with the color and size attributes, and fixFontTags
     * produces these tags from <font>.
     */
    public class FontTagHandler implements Html.TagHandler {

        /**
         * 支持的标签名称.
         */
        public static final String TAG_NAME = "alanfont";
        // 开始的位置
        public int startIndex = 0;
        // 结束的位置
        public int endIndex = 0;
        // 存储解析的html标签的属性值
        public final HashMap<String, String> attributes = new HashMap<String, String>();

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // 读取属性值
            readAttributes(xmlReader);

            // readAttributes runs before this check for every tag, so attributes gathered from
            // other tags stay in the map until a closing alanfont tag clears it.
            if (tag.equalsIgnoreCase(TAG_NAME)) {
                if (opening) {
                    recordStartIndex(tag, output, xmlReader);
                } else {
                    applyStyleSpans(tag, output, xmlReader);
                }
            }
        }

        /**
         * 记录开始标签的开始的位置
         */
        public void recordStartIndex(String tag, Editable output, XMLReader xmlReader) {
            // The current output length is where the tagged text begins. A nested opening tag
            // overwrites it, so only the latest start is kept.
            startIndex = output.length();
        }


        /**
         * Runs on the closing tag, and the spans cover startIndex up to the current length. For
         * example, "<alanfont color='#ff0000'>Hi</alanfont>" at the start of the text gives
         * startIndex 0 and endIndex 2, which colours "Hi".
         */
        public void applyStyleSpans(String tag, Editable output, XMLReader xmlReader) {
            endIndex = output.length();

            String color = attributes.get("color");
            String size = attributes.get("size");
            // A size of "14px" gives "14", and AbsoluteSizeSpan(14) sets a 14 pixel text size. A
            // decimal value is rounded, and a value that is not a number sets no size.
            String fontSize = size == null ? null : size.split("px")[0];
            // Colour is applied whenever it is given. A colour that Color.parseColor
            // cannot read throws.
            if (!TextUtils.isEmpty(color)) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(fontSize)) {
                try {
                    output.setSpan(new AbsoluteSizeSpan(Math.round(Float.parseFloat(fontSize))), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                }
            }
            // Clearing here keeps one tag's colour or size from reaching the next span.
            attributes.clear();

        }

        /**
         * 将解析到的标签的属性值存入attributes中
         */
        private void readAttributes(XMLReader xmlReader) {
            try {
                // Reads the attributes by reflection from the parser's private fields, because the
                // handler is given only the reader. If a field is missing or has another type, the
                // exception is swallowed and no attributes are added.
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);
                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);
                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                int len = (Integer) lengthField.get(atts);

                // The array holds five entries per attribute, with entry 1 used as the name and
                // entry 4 as the value, so attribute i=1 reads data[6] and data[9].
                for (int i = 0; i < len; i++) {
                    // 这里存储起来，后面使用 attributes.get("color")即可获取值
                    attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                }

            } catch (Exception e) {
            }
        }
    }

    public String fixFontTags(String before) {
        // Renaming the tag keeps Html.fromHtml from handling <font> itself and passes it to
        // FontTagHandler, so "<font color=...>" becomes "<alanfont color=...>". Only opening and
        // closing font tags are renamed, and U+00B4 acute accents become apostrophes.
        return before.replace("<font", "<alanfont").replace("</font", "</alanfont").replace("\u00b4", "'");
    }

    // Formats the remaining countdown time for display
    public String formatCountdown(long millis) {
        // For 75000 ms, 75 seconds give minutes 1 and seconds 15, so the result is "01:15". A
        // seconds part under 10 returns the start text instead, so 9000 ms gives " ( 9 )" and
        // 65000 ms gives " ( 5 )" after it. From 10 minutes up, the result is empty.
        long totalSeconds = millis / 1000L;
        int minutes = (int) (totalSeconds / 60L);
        int seconds = (int) (totalSeconds % 60L);
        if (minutes < 10) {
            if (seconds < 10) {
                return getResources().getString(R.string.start) + " ( " + seconds + " )";
            }
            return "0" + minutes + ":" + seconds;
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel comes before the null assignment because cancelTimer dereferences timer.
        cancelTimer();
        timer = null;
    }

    public void cancelTimer() {
        this.timer.cancel();
    }

    public void startTimer() {
        this.timer.start();
    }

    @Override
    public void onGuideFinished() {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.openbate_download:
                try {
                    // Any exception from parsing the link or from starting the activity is caught
                    // and logged.
                    Uri uri = Uri.parse(filePath);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    this.startActivity(intent);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // The download report follows the try block, so it is sent even when opening the
                // link failed.
                requestBetaInfo("dow");  //当用户点击下载后上传到后台
                break;
            case R.id.button_cancle:
                finish();
                break;
            case R.id.button_sure:
                // Uses currentPage from onPageSelected: page 0 moves to 1, and page 1 moves to 2
                // and hides both buttons. On page 2 the buttons are already hidden, so there is no
                // case for it.
                switch (currentPage) {
                    case 0:
                        viewPager.setCurrentItem(1);
                        break;
                    case 1:
                        viewPager.setCurrentItem(2);
                        button_sure.setVisibility(View.GONE);
                        button_cancle.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes as well as button clicks land here, so the button state follows the page however
        // it was reached.
        this.currentPage = position;
        switch (position) {
            case 0:
                button_sure.setClickable(false);
                button_sure.setEnabled(false);
                button_sure.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 1:
                button_sure.setClickable(false);
                button_sure.setEnabled(false);
                button_sure.setTextColor(getResources().getColor(R.color.blue));
                // Reaching page 1 starts the 10-second timer again.
                startTimer();
                break;
            case 2:
                button_sure.setVisibility(View.GONE);
                button_cancle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageChanged(int i) {

    }

    @Override
    public void onPageIndexChanged(int i) {

    }

    @Override
    public void onMoveChanged(boolean b, boolean b1) {

    }

    /**
     * Index of the selected page, starting at 0 to match the pager's first page.
     */
    public int currentPage = 0;


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // Beta recruitment info loaded
        if (event.getCode() == 17895697) {
            // openBateData and its data must be non-null here, since all three texts and the file
            // path are read from them.
            ll_loading_progress_layout.setVisibility(View.GONE);
            agreementHtml = fixFontTags(openBateData.getData().getBeta_agreement());
            privacyHtml = fixFontTags(openBateData.getData().getBeta_privacy());
            profileHtml = fixFontTags(openBateData.getData().getBeta_profile());
            // Each text gets its own FontTagHandler, so start indexes and attributes from one text
            // do not carry into the next.
            context_xieyi.setText(Html.fromHtml(agreementHtml, null, new FontTagHandler()));
            context_yinsi.setText(Html.fromHtml(privacyHtml, null, new FontTagHandler()));
            profile_sure.setText(Html.fromHtml(profileHtml, null, new FontTagHandler()));
            // LinkMovementMethod makes the links in the rendered HTML respond to taps.
            context_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
            context_yinsi.setMovementMethod(LinkMovementMethod.getInstance());
            profile_sure.setMovementMethod(LinkMovementMethod.getInstance());
            filePath = openBateData.getData().getFile_path();
            // Starting the timer here begins the count on the first page as soon as the texts are
            // shown.
            startTimer();
        }
    }
}
