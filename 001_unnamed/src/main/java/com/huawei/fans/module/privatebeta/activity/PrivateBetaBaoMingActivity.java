/*
 * Shows a sign-up or edit form for a private beta, collects the user's answers and posts them. The
 * Intent extras pick the beta, the record id and whether the form edits an existing entry.
 * initData first needs a machine id: it sends an info or edit request straight away when an id is
 * cached, or opens a dialog with a flow-specific callback when none is. Event 10086 then builds
 * one horizontal row per field from baomingData, and the 100880x events store each answer in map.
 * The button posts map, and a server error is shown by rebuilding the rows with the named field
 * flagged.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.BaoMingScoreListener;
import unnamed.BetaSignUpCallback;
import unnamed.CircleApi;
import unnamed.DeviceUtils;
import unnamed.LoginForEditCallback;
import unnamed.MachineIdHelper;
import unnamed.NetworkUtils2;
import unnamed.FansPreferences;
import unnamed.PrivateBetaBaoMingCallback;
import unnamed.PrivateBetaBaoMingCheckListener;
import unnamed.PrivateBetaDialogCallback;
import unnamed.PrivateBetaSignUpListener;
import unnamed.PrivateBetaBaoMingSureListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * Row i of baoming_recycleview always belongs to field i of baomingData; applyLogType and
 * toggleAccountView find the account field's row by that index.
 */
public class PrivateBetaBaoMingActivity extends BaseActivity {

    /**
     * Form description read by event 10086, refreshErrorItems and applyLogType; it must be set
     * before any of them runs, since none of them checks it for null.
     */
    public PrivateBaomingBean baomingData;
    public LinearLayout baoming_recycleview;
    public Button baoming_button;
    /**
     * betaid names the beta for info and new sign-ups; id names the existing entry for edit
     * requests.
     */
    public String betaid, id;
    /**
     * Chooses edit over check in initData and editPostBeta over postBeta in submitSignUp, and is
     * passed to every item view.
     */
    public boolean isEdit;
    public CheckBox baoming_check;
    public RelativeLayout baoming_content;
    public TextView baoming_name;
    /**
     * Stays false until the first 1008801 or 1008802 event; the first 1008802 while false only
     * records its value, without applyLogType.
     */
    public boolean ischose;

    /**
     * Field name to answer; this map is the body of the sign-up post, so later puts for a name
     * replace earlier ones.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Field name to title, seeded by event 10086 so refreshErrorItems can restore titles when
     * rebuilding.
     */
    public Map<String, String> titleMap = new HashMap<>();
    public LinearLayout ll_loading_progress_layout;

    /**
     * Scratch references reused by each build loop; after a loop they point at the last row, view
     * or field made.
     */
    public PrivateBetaBaoMingView currentItemView;
    public LinearLayout currentRow;
    public PrivateBaomingBean.BetaBean.DataBean currentData;


    public static final int WEIGHT = 4;
    /**
     * Read once in initData from ScreenUtils; item widths instead come from the window's display
     * each time.
     */
    public int displayMode;

    public List<PrivateBaomingBean.BetaBean.DataBean> list = new ArrayList<>();
    public boolean isPrivateFragment = false;
    public boolean isFirstSignDays = false;

    /**
     * 测试报名失败
     */
    private void refreshErrorItems(JSONObject errorBody) {
        // The container is cleared so the rebuilt rows replace the old ones instead of being
        // appended after them.
        if (baoming_recycleview != null) {
            baoming_recycleview.removeAllViews();
        }
        currentRow.removeAllViews();
        for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
            currentRow = createRow();
            baoming_recycleview.addView(currentRow);
            currentItemView = new PrivateBetaBaoMingView(this, i, isEdit);
            currentItemView.setOnPlayClickListener(new BaoMingScoreListener(this));
            int width = getWindowManager().getDefaultDisplay().getWidth();
            currentItemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            currentItemView.setGravity(Gravity.CENTER_VERTICAL);
            // Only the field whose name equals errorfile is flagged; for example with errorfile
            // "betaaccount" that row shows resultmsg and every other field has its error state
            // cleared.
            if (baomingData.getBeta().getData().get(i).getName()
                    .equals(errorBody.optString("errorfile"))) {
                baomingData.getBeta().getData().get(i).setIswrong(true);
                ToastHelper.showText(errorBody.optString("resultmsg"));
                baomingData.getBeta().getData().get(i).setWrongtext(errorBody.optString("resultmsg"));
                // Value and title come back from map and titleMap, so the rebuilt form shows what
                // the user last entered, not the server's original values.
                baomingData.getBeta().getData().get(i).setValue(map.get(baomingData.getBeta().getData().get(i).getName()));
                baomingData.getBeta().getData().get(i).setTitle(titleMap.get(baomingData.getBeta().getData().get(i).getName()));
                // Both branches pass true as the last setData argument, unlike the false used when
                // the form is first built.
                currentItemView.setData(baomingData.getBeta().getData().get(i), baomingData.getBeta().getUrl(), true);
            } else {
                baomingData.getBeta().getData().get(i).setIswrong(false);
                baomingData.getBeta().getData().get(i).setWrongtext("");
                baomingData.getBeta().getData().get(i).setValue(map.get(baomingData.getBeta().getData().get(i).getName()));
                baomingData.getBeta().getData().get(i).setTitle(titleMap.get(baomingData.getBeta().getData().get(i).getName()));
                currentItemView.setData(baomingData.getBeta().getData().get(i), baomingData.getBeta().getUrl(), true);
            }
            currentRow.addView(currentItemView);
        }
        // Log type is applied only after every row exists, because applyLogType adds or removes
        // the first child of the account field's own row. The field named in errorfile is skipped.
        for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
            if (!baomingData.getBeta().getData().get(i).getName()
                    .equals(errorBody.optString("errorfile"))) {
                applyLogType(baomingData.getBeta().getData().get(i).getName(), baomingData.getBeta().getData().get(i).getValue());
            }
        }
    }

    private void sendEditRequest(String machineId)
    {
        // Edit flow: asks for the saved entry by id; the same callback type handles both this
        // reply and the info reply.
        CircleApi.getEditBeta(this, id, machineId, new PrivateBetaBaoMingCallback(this));
    }

    private void sendCheckRequest(String machineId)
    {
        // New sign-up flow: asks for the form of beta betaid.
        CircleApi.getBetaInfo(this, betaid, machineId, new PrivateBetaBaoMingCallback(this));
    }

    private void submitSignUp(String machineId)
    {
        // An empty map means no field has been loaded or answered yet, so nothing is posted and
        // the button is left as it is.
        if (map.size() == 0) {
            return;
        }
        // The button is disabled and recoloured before the request goes out, so more taps cannot
        // send a second post while it is pending.
        baoming_button.setEnabled(false);
        baoming_button.setBackgroundColor(getResources().getColor(R.color.neice_button));
        baoming_button.setTextColor(getResources().getColor(R.color.white));
        BetaSignUpCallback callback = new BetaSignUpCallback(this);
        // The phone version is written into map itself under "phonesion", so it stays there for
        // any later submit as well.
        map.put("phonesion", DeviceUtils.getPhoneVersion());
        if (isEdit) {
            // Edit posts carry both betaid and the entry id; new sign-ups carry only betaid.
            CircleApi.editPostBeta(this, betaid, id, machineId, map, callback);
        } else {
            CircleApi.postBeta(this, betaid, machineId, map, callback);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Called only on Android 10 (API 29) and later.
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetabaomingactivity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String initTitle() {
        // Reads the "title" extra that buildIntent stores.
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar initToolbar() {
        // Also stores the view in the toolbar field inherited from BaseActivity.
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initView() {
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        baoming_check = (CheckBox) $(R.id.baoming_check);
        baoming_button = $(R.id.baoming_button);
        baoming_button.setOnClickListener(this);
        baoming_name = $(R.id.baoming_name);
        baoming_recycleview = (LinearLayout) $(R.id.baoming_recycleview);
        baoming_content = (RelativeLayout) $(R.id.baoming_content);

        // The screen starts in its loading state: progress shown, form hidden, submit disabled.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        baoming_content.setVisibility(View.GONE);
        baoming_button.setEnabled(false);

        baoming_check.setOnCheckedChangeListener(new PrivateBetaBaoMingCheckListener(this));
    }

    @Override
    public void receiveEvent(Event response) {
        // 1008801 and 1008803 apply the log type first and then record the value; 1008802 differs
        // only in its first use, which records without applying the log type.
        switch (response.getCode()) {
            case 1008801: {
                ischose = true;
                PrivateBaomingBean.BetaBean.DataBean dataBean = (PrivateBaomingBean.BetaBean.DataBean) response.getData();
                // The put records one entry for this field. applyLogType runs once per event.
                applyLogType(dataBean.getName(), dataBean.getValue());
                map.put(dataBean.getName(), dataBean.getValue());
                break;
            }
            case 1008802: {
                PrivateBaomingBean.BetaBean.DataBean requestBean = (PrivateBaomingBean.BetaBean.DataBean) response.getData();
                if (!ischose) {
                    for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
                        // Each pass stores the same name and value, so the map ends with one entry
                        // for this field.
                        map.put(requestBean.getName(), requestBean.getValue());
                    }
                    ischose = true;
                } else {
                    applyLogType(requestBean.getName(), requestBean.getValue());
                    map.put(requestBean.getName(), requestBean.getValue());
                }
                break;
            }
            case 1008803: {
                PrivateBaomingBean.BetaBean.DataBean requestBean = (PrivateBaomingBean.BetaBean.DataBean) response.getData();
                applyLogType(requestBean.getName(), requestBean.getValue());
                map.put(requestBean.getName(), requestBean.getValue());
                break;
            }
            case 10086:
                // The beta's name is appended to a fixed prefix string from resources.
                baoming_name.setText(getResources().getString(R.string.private_baoming_name_text)
                        + baomingData.getBeta().getName());

                if (baoming_recycleview != null) {
                    baoming_recycleview.removeAllViews();
                }
                // For each field the server value and title are saved, then a new row is added and
                // given one view as wide as the default display, so row index equals field index.
                for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
                    map.put(baomingData.getBeta().getData().get(i).getName(), baomingData.getBeta().getData().get(i).getValue());
                    titleMap.put(baomingData.getBeta().getData().get(i).getName(), baomingData.getBeta().getData().get(i).getTitle());
                    currentRow = createRow();
                    baoming_recycleview.addView(currentRow);
                    currentData = baomingData.getBeta().getData().get(i);
                    currentItemView = new PrivateBetaBaoMingView(this, i, isEdit);

                    currentItemView.setOnPlayClickListener(new BaoMingScoreListener(this));
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    currentItemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    currentItemView.setGravity(Gravity.CENTER_VERTICAL);
                    // false here marks a normal first build, as opposed to the error rebuild.
                    currentItemView.setData(currentData, baomingData.getBeta().getUrl(),
                            false);

                    currentRow.addView(currentItemView);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Rows are horizontal and hold one item view each; toggleAccountView adds and removes that
     * view at index 0.
     */
    public LinearLayout createRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        betaid = intent.getStringExtra("betaid");
        id = intent.getStringExtra("id");
        isEdit = intent.getBooleanExtra("isedit", false);
        isPrivateFragment = FansPreferences.getInstance().getMyNameFlag(
                "isPrivateFragment");
        isFirstSignDays = FansPreferences.getInstance().getMyNameFlag(
                "isfirst_signdays");
        displayMode = ScreenUtils.getScreenWidth();

        // With no network the method returns before any request, so the loading view stays and the
        // form is never built.
        if (!NetworkUtils2.isNetworkAvailable(this.getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        if (isEdit) {
            editWithLogin();
        } else {
            checkWithLogin();
        }
    }

    private void editWithLogin() {
        // A non-empty cached machine id skips the dialog; otherwise the dialog gets a
        // LoginForEditCallback to carry on the flow.
        String machine2 = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machine2)) {
            sendEditRequest(machine2);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(this, new LoginForEditCallback(this));
        }
    }

    private void checkWithLogin() {
        // Same pattern as editWithLogin, but for a new sign-up, with a PrivateBetaDialogCallback.
        String machine = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machine)) {
            sendCheckRequest(machine);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(this, new PrivateBetaDialogCallback(this));
        }
    }

    private void signUpWithLogin() {
        // Same pattern for the submit button; the dialog path hands control to a
        // PrivateBetaBaoMingSureListener.
        String machine1 = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machine1)) {
            submitSignUp(machine1);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(this, new PrivateBetaBaoMingSureListener(this));
        }
    }

    /**
     * Not called in this class. Empty or null input returns false.
     */
    public static boolean isValidPhone(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;

        // The whole string must match: a 1, then one of 3, 4, 5, 7 or 8, then nine digits, 11
        // characters in all; "13812345678" passes and "12812345678" fails on its second digit.
        Pattern p = Pattern
                .compile("[1][34578]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isValidQq(String qq) {
        if (TextUtils.isEmpty(qq)) return false;

        // The first digit is 1 to 9 and is followed by 4 to 14 more digits, so lengths 5 to 15
        // pass; "10001" matches and "01234" does not.
        Pattern p = Pattern.compile("[1-9][0-9]{4,14}");
        Matcher m = p.matcher(qq);
        return m.matches();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.baoming_button) {
            signUpWithLogin();
        }
    }

    /**
     * Called for every recorded answer and from refreshErrorItems; for example, with betaaccount
     * at index 3, "1" empties row 3 and a later "2" puts a fresh view back, because that row is
     * then empty.
     */
    public void applyLogType(String name, String value) {
        // Only the field named logtype has an effect. Value "1" removes the first view of the
        // row of each betaaccount field. Value "2" builds a fresh betaaccount view and
        // inserts it at index 0 of that row. An empty or other value changes nothing.
        if (name.equals("logtype")) {
            if (!StringUtils.isEmpty(value)) {
                switch (value) {
                    case "1":
                        for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
                            if (baomingData.getBeta().getData().get(i).getName().equals("betaaccount")) {
                                toggleAccountView(true, i, null);
                            }
                        }
                        break;
                    case "2":
                        for (int i = 0; i < baomingData.getBeta().getData().size(); i++) {
                            if (baomingData.getBeta().getData().get(i).getName().equals("betaaccount")) {
                                // A new view is built from the field's current data each time,
                                // because the old view may already have been removed from its row.
                                currentItemView = new PrivateBetaBaoMingView(this, i, isEdit);
                                int width = getWindowManager().getDefaultDisplay().getWidth();
                                currentData = baomingData.getBeta().getData().get(i);
                                currentItemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                                currentItemView.setGravity(Gravity.CENTER_VERTICAL);
                                currentItemView.setData(currentData, baomingData.getBeta().getUrl(),
                                        false);
                                currentItemView.setOnPlayClickListener(new BaoMingScoreListener(this));
                                toggleAccountView(false, i, currentItemView);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * The extra keys match the ones read in initData and initTitle.
     */
    public static Intent buildIntent(Context context,String title,String betaId, Boolean isEdit, String id)
    {
        Intent intent = new Intent(context, PrivateBetaBaoMingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("betaid", betaId);
        intent.putExtra("id", id);
        intent.putExtra("isedit", isEdit);
        return intent;
    }


    /**
     * Opens the form without checking for a machine id; launchWithLogin checks first.
     */
    public static void launch(Activity from, String title,String betaId, Boolean isEdit, String id)
    {
        startForResult(from, title, betaId, isEdit, id);
    }

    public static void launchWithLogin(Activity from, String title,String betaId, Boolean isEdit, String id)
    {
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machineId)) {
            startForResult(from, title, betaId, isEdit, id);
        } else {
            // With no machine id, a dialog with a PrivateBetaSignUpListener holding all the launch
            // arguments is shown.
            MachineIdHelper.BetaHelper.showBetaDialog(from, new PrivateBetaSignUpListener(from, title, betaId, isEdit, id));
        }
    }

    public static void startForResult(Activity from, String title,String betaId, Boolean isEdit, String id)
    {
        Intent intent = buildIntent(from,title, betaId, isEdit, id);
        // Request code 2 identifies this screen's result in the caller's onActivityResult.
        from.startActivityForResult(intent, 2);
    }

    /**
     * The static helpers below let code outside this class reach its private fields and methods,
     * which the separate callback classes need.
     */
    public static LinearLayout getLoadingLayout(PrivateBetaBaoMingActivity help)
    {
        return help.ll_loading_progress_layout;
    }

    public static void refreshErrorItemsFrom(PrivateBetaBaoMingActivity form, JSONObject jo)
    {
        form.refreshErrorItems(jo);
    }

    public static void editSignUpFrom(PrivateBetaBaoMingActivity from, String machineId)
    {
        from.sendEditRequest(machineId);
    }

    public static void checkSignUpFrom(PrivateBetaBaoMingActivity from, String machineId)
    {
        from.sendCheckRequest(machineId);
    }

    public static void submitSignUpFrom(PrivateBetaBaoMingActivity from, String machineId)
    {
        from.submitSignUp(machineId);
    }

    /**
     * Works on the row at the given field position, always at child index 0. With no such row it
     * does nothing; an emptied row is not emptied again, and a filled row gets no second view.
     */
    public void toggleAccountView(boolean isGone, int position, View view) {
        // getChildAt returns null for an index with no row, so a field index beyond the built rows
        // falls through to the null checks.
        LinearLayout row = (LinearLayout) baoming_recycleview.getChildAt(position);
        if(isGone){
            if(null != row && row.getChildCount() > 0){
                row.removeViewAt(0);
            }
        }else{
            if(null != row && row.getChildCount() == 0){
                row.addView(view,0);
            }
        }
    }
}
