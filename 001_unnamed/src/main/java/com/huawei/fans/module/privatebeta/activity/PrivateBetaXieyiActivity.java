/*
 * Shows a beta's agreement text behind a countdown and lets the user go on to sign-up or leave.
 * initData reads the betaid extra and needs a machine id. If one is stored,
 * CircleApi.getBetaNotice is called with PrivateBetaAgreementCallback. If not, a consent dialog is
 * shown and its listener can resume through submitFromActivity. The screen starts with its content
 * hidden behind a loading layout, and the static getters give the helpers in package unnamed
 * access to those views. An event with code 10082 renders agreementHtml through FontTagHandler,
 * which turns customfont tags into color and size spans.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

import unnamed.PrivateBetaAgreementCallback;
import unnamed.AgreementCountDownTimer;
import unnamed.AgreementCheckListener;
import unnamed.CircleApi;
import unnamed.MachineIdHelper;
import unnamed.NetworkUtils2;
import unnamed.PrivateBetaAgreeListener;
import unnamed.PrivateBetaConfirmListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;

public class PrivateBetaXieyiActivity extends BaseActivity {

    public TextView context_neice_xieyi;
    public Button private_xieyi_button_sure;
    public Button private_xieyi_button_cancle;
    public CheckBox private_xieye_check;

    public RelativeLayout content;
    public LinearLayout ll_loading_progress_layout;

    /**
     * Runs for 10000 ms with a tick every 1000 ms. It is started in initView and cancelled in
     * onDestroy, which then sets the field to null, so startTimer and cancelTimer must not run
     * after onDestroy.
     */
    public CountDownTimer timer = new AgreementCountDownTimer(this, 10000L, 1000L);

    public String betaid;

    public boolean agreed = false;
    /**
     * Read by receiveEvent for event 10082. No code in this class assigns it, so whatever fills
     * the text must store it here before that event arrives.
     */
    public String agreementHtml = null;


    /**
     * Opens the screen without the machine-id check. startWithLoginCheck is the variant that
     * checks first.
     */
    public static void launch (Activity activity, String title, String betaid) {
        startXieyiActivity (activity, title, betaid);
    }

    /**
     * The "title" extra feeds initTitle and the "betaid" extra feeds initData, so both keys must
     * match those reads.
     */
    public static void startXieyiActivity (Activity activity, String
            title, String betaid) {
        Intent intent = new Intent (activity, PrivateBetaXieyiActivity.class);
        intent.putExtra ("title", title);
        intent.putExtra ("betaid", betaid);
        activity.startActivity (intent);
    }

    /**
     * Opens the screen at once only when a machine id is stored. Otherwise the beta dialog is
     * shown, and PrivateBetaAgreeListener receives the same activity, title and betaid.
     */
    public static void startWithLoginCheck(Activity activity, String title, String betaid) {
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty (machineId)) {
            startXieyiActivity (activity, title, betaid);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog (activity, new PrivateBetaAgreeListener (activity, title, betaid));
        }
    }


    @Override
    public int getLayoutId () {
        return R.layout.privatebate_xieyi_activity;
    }

    @Override
    public boolean useEventBus () {
        // Turns on event delivery for this screen, which receiveEvent relies on to render the
        // agreement for code 10082.
        return true;
    }

    @Override
    public String initTitle () {
        return getIntent ().getStringExtra ("title");
    }

    @Override
    public Toolbar initToolbar () {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initData () {
        // The machine id is read again here even if startWithLoginCheck already found one, because
        // the request below needs its value.
        betaid = getIntent ().getStringExtra ("betaid");
        checkLoginAndSubmit (betaid);
    }

    /**
     * With a machine id the agreement request goes out immediately. Without one,
     * PrivateBetaConfirmListener keeps this activity and betaid, and submitFromActivity is the
     * entry point that sends the request after consent.
     */
    private void checkLoginAndSubmit(String betaid) {
        final String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        boolean valid = !StringUtils.isEmpty(machineId);

        if (valid) {
            submitBetaApply (betaid, machineId);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog (this, new PrivateBetaConfirmListener (this, betaid));
        }
    }

    @Override
    public void initView () {
        context_neice_xieyi = $(R.id.context_neice_xieyi);
        content = $(R.id.content);
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        // Starts in the loading state: content is hidden and progress is shown until code outside
        // this class swaps them.
        content.setVisibility (View.GONE);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);


        private_xieye_check = $(R.id.private_xieye_check);
        private_xieyi_button_sure = $(R.id.private_xieyi_button_sure);
        private_xieyi_button_cancle = $(R.id.private_xieyi_button_cancle);
        private_xieyi_button_cancle.setClickable (true);
        // Both buttons report to the activity itself, so their clicks arrive in widgetClick.
        private_xieyi_button_sure.setOnClickListener (this);
        private_xieyi_button_cancle.setOnClickListener (this);
        // The countdown starts here, so it runs while the agreement is still loading.
        startTimer ();

        private_xieye_check.setOnCheckedChangeListener(new AgreementCheckListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableDisplaySideMode is only called on API 29 (Android 10) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();

        // cancelTimer must run before the field is cleared, or timer.cancel() would throw
        // NullPointerException.
        cancelTimer ();
        timer = null;
    }

    @Override
    public void receiveEvent (Event event) {
        switch (event.getCode ()) {
            // FontTagHandler only acts on customfont tags, so font tags in agreementHtml need
            // replaceFontTag first for their color and size to become spans. The null image getter
            // means no images are loaded.
            case 10082:
                final String xieyiHtml = agreementHtml;
                context_neice_xieyi.setText(Html.fromHtml (xieyiHtml,
                            null, new FontTagHandler ()));

                // Without LinkMovementMethod, links inside the agreement would be drawn but could
                // not be clicked.
                context_neice_xieyi.setMovementMethod (LinkMovementMethod.getInstance ());
                break;
        }
    }

    @Override
    public void widgetClick (View v) {
        switch (v.getId ()) {
            case R.id.private_xieyi_button_sure:
                    // Confirm opens the sign-up screen with the sign-up title and this betaid.
                    // This screen stays open under it, while cancel finishes it.
                    PrivateBetaBaoMingActivity.launchWithLogin(this, getResources().getString(R.string.private_baoming_actionbar_title),
                            betaid, false, "");
                break;
            case R.id.private_xieyi_button_cancle:
                finish ();
                break;
            default:
                break;
        }
    }

    public void startTimer () {
        timer.start ();
    }

    public void cancelTimer () {
        timer.cancel ();
    }

    /**
     * @param submittedTime
     *            remaining time in milliseconds
     */
    public String formatCountdown (long submittedTime) {
        // The remainder is truncated to whole seconds before splitting into minutes and seconds.
        // For example, 7000 gives 7 s, minute 0, second 7, "下一步 ( 7 )"; 25000 gives "00:25";
        // 600000 gives minute 10 and an empty string.
        long tempS = submittedTime / 1000;
        int minute = (int) (tempS / 60);
        int second = (int) (tempS % 60);
        // Whenever second is under 10, the label form is returned and minute is not shown; the
        // "0m:ss" form is only reached for seconds 10 to 59.
        if (minute < 10) {
            if (second < 10)
                return "下一步 ( " + second + " )";
            else
                return "0" + minute + ":" + second;
        }
        return "";
    }

    /**
     * Renames font tags so that {@link FontTagHandler} receives them instead of the built-in handler.
     */
    public String replaceFontTag (String html) {
        // Only opening and closing font tags are renamed. Each acute accent (U+00B4) becomes an
        // apostrophe.
        return html.replace("<font", "<customfont").replace("</font", "</customfont").replace("\u00b4", "'");
    }

    /**
     * Uses one startIndex for all elements, so with nested customfont elements the inner opening
     * overwrites the outer start, and the outer close styles from the inner start onward.
     */
    public class FontTagHandler implements Html.TagHandler {

        public static final String TAG_NAME = "customfont";
        /**
         * Output length when the latest customfont element opened, which becomes the span start on
         * close.
         */
        public int startIndex = 0;

        /**
         * Output length when a customfont element closes; together with startIndex it bounds the
         * styled text.
         */
        public int endIndex = 0;

        /**
         * Entries are cleared when a customfont element opens, so an element without a color or
         * size attribute does not reuse an earlier element's value.
         */
        public final HashMap<String, String> attributes = new HashMap<String, String>();

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            // This runs for every tag, not only customfont, so the map reflects the most recently
            // parsed element. Opening a customfont element starts from an empty map.
            if (opening && tag.equalsIgnoreCase(TAG_NAME)) {
                attributes.clear();
            }
            readElementAttributes(xmlReader);

            if (tag.equalsIgnoreCase(TAG_NAME)) {

                if (opening) {
                    // Opening only records where the text begins. Spans can only be applied on
                    // close, when the enclosed text has been appended.
                    markStart(tag, output, xmlReader);
                } else {
                    applyFontStyle(tag, output, xmlReader);
                }
            }
        }

        public void markStart(String tag, Editable output, XMLReader xmlReader) {
            startIndex = output.length();
        }

        public void applyFontStyle(String tag, Editable output, XMLReader xmlReader) {
            endIndex = output.length();

            // Both values come from the map readElementAttributes filled. A missing attribute
            // returns null, and that part of the style is skipped.
            String color = attributes.get("color");
            String size = attributes.get("size");
            if (size != null) {
                // Keeps the text before the first "px". For example, "16px" becomes "16", while
                // "1.2em" stays as is, fails to parse below and sets no size.
                size = size.split("px")[0];
            }

            // A color span is added whenever color is present. Color.parseColor throws
            // IllegalArgumentException on a value it cannot parse.
            if (!TextUtils.isEmpty(color)) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color
                        .parseColor(color));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking
                // the color.
                output.setSpan(fcs, startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(size)) {
                // AbsoluteSizeSpan(int) is in pixels. Values such as "16.5" are rounded, and a
                // value that is not a number sets no size.
                try {
                    AbsoluteSizeSpan ras = new AbsoluteSizeSpan(Math.round(Float.parseFloat(size)));
                    output.setSpan(ras, startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                }
            }

        }

        // Reads the attributes of the current element from the parser's internal fields.
        private void readElementAttributes(final XMLReader xmlReader) {
            try {
                // Walks private fields of the parser: its current element, that element's
                // attribute set, and the set's flat string array. That array holds five entries
                // per attribute, and slots 1 and 4 of each group are stored as key and value. Any
                // missing field or type mismatch ends in the empty catch, leaving the map
                // unchanged.
                final Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                final Object element = elementField.get(xmlReader);
                final Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                final Object atts = attsField.get(element);
                final Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                final String[] data = (String[]) dataField.get(atts);
                final Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                final int len = (Integer) lengthField.get(atts);
                for (int i = 0; i < len; i++) {
                    attributes.put(data[i * 5 + 1], data[i * 5 + 4]);

                }
            } catch (final Exception e) {
            }
        }

    }

    private void submitBetaApply (String betaid, String machineId) {
        // Without a network only a toast appears and no request is sent, so the loading layout set
        // in initView stays in place.
        if (!NetworkUtils2.isNetworkAvailable (getApplication ())) {
            ToastHelper.show (R.string.net_no_available);
        } else {
            // PrivateBetaAgreementCallback receives this activity, so the response can reach the
            // views through the static getters below.
            CircleApi.getBetaNotice(this,
                    betaid, machineId, new PrivateBetaAgreementCallback(this));
        }
    }

    // The callbacks, timer and listeners (in package unnamed) reach the screen's views and steps through these.

    public static Button getPrivateXieyiButtonSure(PrivateBetaXieyiActivity activity) {
        return activity.private_xieyi_button_sure;
    }

    public static CheckBox getPrivateXieyeCheck(PrivateBetaXieyiActivity activity) {
        return activity.private_xieye_check;
    }

    public static RelativeLayout getContent(PrivateBetaXieyiActivity activity) {
        return activity.content;
    }

    public static LinearLayout getLlLoadingProgressLayout(PrivateBetaXieyiActivity activity) {
        return activity.ll_loading_progress_layout;
    }

    /** After the machine-id consent: asks for the beta's agreement with the machine id. */
    public static void submitFromActivity(PrivateBetaXieyiActivity activity, String betaid, String machineId) {
        activity.submitBetaApply(betaid, machineId);
    }
}
