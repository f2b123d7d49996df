/*
 * Lets the user edit a shipping address (address, recipient name, phone) and post it to the
 * server. The caller's intent extras supply the starting values and a raffle flag. In raffle mode
 * the saved address is fetched first, and the reply fills the fields. Saving goes through a
 * summary dialog before submitAddress posts the fields, and the "address" reply either closes the
 * screen or toasts the error for a known code. Leaving goes through confirmExit, which compares
 * the fields with the loaded values and shows a prebuilt discard prompt when they differ. Both
 * dialogs live in fields and are dismissed and dropped on pause, destroy and close.
 */
package com.huawei.fans.module.petalshop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.ActionbarController;
import com.huawei.fans.module.mine.base.MineBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressEditClickListener;
import unnamed.AddressInputFilter;
import unnamed.ConfirmCancelListener;
import unnamed.EditAddressBackCancelListener;
import unnamed.EditAddressClickListener;
import unnamed.EditAddressSubmitListener;
import unnamed.HttpResult;
import unnamed.InputFilters;
import unnamed.NameInputFilter;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class PetalShopEditAddressActivity extends MineBaseActivity {
    /**
     * These three are the values the fields start from and the baseline confirmExit compares
     * against. They start empty, and readEventTag only overwrites them with non-null extras.
     */
    public String realPhone = "";
    public String realName = "";
    public String defaultAddress = "";
    /**
     * Set by the caller. It switches the title, the button label, the initial server fetch, and
     * whether orderid is added to the post.
     */
    public boolean isRaffle = false;
    /**
     * Stays -1 when the extra is absent. It is sent only in raffle mode.
     */
    public int orderid = -1;
    /**
     * The discard prompt. showUnsavedDialog builds it without showing it, and confirmExit shows
     * it. Null means confirmExit must rebuild it.
     */
    public AlertDialog backDialog;
    /**
     * Holds the latest summary dialog so that pause, destroy and close can dismiss it.
     */
    public AlertDialog confirmDialog;
    public Toolbar toolbar;
    public EditText addressEdit;
    public EditText nameEdit;
    public EditText phoneEdit;
    public TextView makeSure;
    /**
     * These result codes from the save reply are mapped to toasts in loadDataSuccess. Any other
     * nonzero code gives no message and keeps the screen open.
     */
    public static final int ERROR_PHONE = 10107;
    public static final int ERROR_NAME = 10108;
    public static final int ERROR_ADDRESS = 10109;
    public static final int RESULT_SUCCESS = 0;
    public InputFilter usernameFilter = new NameInputFilter(this);
    public InputFilter addressFilter = new AddressInputFilter(this);

    @Override
    public void readEventTag(Intent extra) {
        super.readEventTag(extra);
        // The keys must match those written by the start overloads. The five-argument overload
        // writes neither israffle nor orderid, so false and -1 apply there.
        isRaffle = extra.getBooleanExtra("israffle", false);
        orderid = extra.getIntExtra("orderid", -1);
        // getStringExtra gives null when the key is missing or the caller passed null. In that
        // case the empty default is kept.
        if (extra.getStringExtra("realphone") != null) realPhone = extra.getStringExtra("realphone");
        if (extra.getStringExtra("realname") != null) realName = extra.getStringExtra("realname");
        if (extra.getStringExtra("address") != null) defaultAddress = extra.getStringExtra("address");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar!=null) setSupportActionBar(toolbar);
        mActionBar = null;
        ActionbarController mActionBarBase = new ActionbarController(this, getSupportActionBar());
        mActionBarBase.setHomeClickListener(new EditAddressClickListener(this));
        TextView goods_details_address_text = (TextView)$(R.id.goods_details_address_text);
        TextView name_text = (TextView)$(R.id.name_text);
        TextView phone_text = (TextView)$(R.id.phone_text);

        goods_details_address_text.setText(justifyText("收货地址", 4));
        name_text.setText(justifyText("收件人", 4));
        phone_text.setText(justifyText("手机号码", 4));

        mActionBarBase.setTitle(isRaffle ? "确认收货地址" : "编辑地址");
        mActionBar = mActionBarBase;
        addressEdit = (EditText) $(R.id.goods_details_address);
        nameEdit = (EditText) $(R.id.goods_details_realname);
        phoneEdit = (EditText) $(R.id.goods_details_realphone);
        makeSure = (TextView) $(R.id.goods_details_confirm);
        makeSure.setText(isRaffle ? "确定" : "保存");
        setOnClick(makeSure);
        // Android runs filters in array order, each on the previous one's output. The 90-character
        // cap therefore counts what is left after combining characters and emoji are filtered.
        nameEdit.setFilters(new InputFilter[]{
                InputFilters.newCombiningCharFilter(false),
                InputFilters.newEmojiBlockFilter(),
                new InputFilter.LengthFilter(90)});
        // The address gets the same two filters with a larger cap of 800 characters.
        addressEdit.setFilters(new InputFilter[]{
                InputFilters.newCombiningCharFilter(false),
                InputFilters.newEmojiBlockFilter(),
                new InputFilter.LengthFilter(800)});

        // In raffle mode the fields stay empty until the "auctioninvolve" reply arrives and
        // loadDataSuccess fills them. Otherwise the extras fill them at once.
        if (isRaffle) {
            requestData(buildGetAddressUrl(), "auctioninvolve");
        } else fillFields();
        // Prebuilds the discard prompt without showing it, so confirmExit normally finds it ready.
        showUnsavedDialog();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The confirm button never submits directly. It opens a summary dialog whose OK
            // listener leads to the submit.
            case R.id.goods_details_confirm://弹出提示框
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    private boolean isValidPhone(String phone) {
        return phone.length() == 11;
    }

    /**
     * Builds the address-fetch URL from the "auctioninvolve" API base with flag=getaddress.
     * submitAddress uses the same base with flag=address.
     */
    private String buildGetAddressUrl() {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.getApiUrl("auctioninvolve"));
        urlBuilder.append("&flag=");
        urlBuilder.append("getaddress");
        return urlBuilder.toString();
    }

    /**
     * Overwrites whatever the user has typed. It runs at start in non-raffle mode, or after the
     * fetched address is parsed.
     */
    private void fillFields() {
        addressEdit.setText(defaultAddress);
        nameEdit.setText(realName);
        phoneEdit.setText(realPhone);

    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        switch (tag) {
            case "address":
                try {
                    // The "address" tag is the reply to submitAddress. optInt yields 0 when
                    // "result" is missing or not numeric, and 0 equals RESULT_SUCCESS, so such a
                    // reply is treated as saved.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int result = jsonObject.optInt("result");
                    if (result == RESULT_SUCCESS) {
                        ToastHelper.showText("保存成功");
                        // Finishing returns to the caller that used startActivityForResult.
                        // PetalShopGiftActivity refetches the address in onActivityResult whatever
                        // the result code is.
                        closeAndFinish();
                    } else {
                        switch (result) {
                            case ERROR_PHONE:
                                ToastHelper.showText("手机号填写错误");
                                break;
                            case ERROR_NAME:
                                ToastHelper.showText("姓名过长或不正确");
                                break;
                            case ERROR_ADDRESS:
                                ToastHelper.showText("地址过长或不正确");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "auctioninvolve":
                // If parsing fails, the extras' values remain, and fillFields still writes them
                // into the fields.
                parseAddress(response.body());
                fillFields();
                break;
            default:
                break;
        }
    }

    /**
     * Each key replaces its field only when present, so a reply without "data" or without some
     * keys keeps the earlier values.
     */
    private void parseAddress(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                if (dataObject.has("realphone")) realPhone = dataObject.optString("realphone");
                if (dataObject.has("realname")) realName = dataObject.optString("realname");
                if (dataObject.has("address")) defaultAddress = dataObject.optString("address");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored. In raffle mode the fields then stay empty, because fillFields only
     * runs on a successful reply.
     */
    @Override
    public void loadDataError(HttpResult<String> response, String tag) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_edit_address_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes to confirmExit. Skipping super keeps Android's default back
        // handling from finishing the screen and bypassing the comparison.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }

        // Any other key closes a showing discard prompt and drops it, so the next confirmExit
        // builds a new one.
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
            backDialog = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are cleaned up only while the activity is not finishing, for example when it
        // goes to the background. The confirm button and confirmExit build fresh ones later.
        if (!isFinishing() && backDialog != null) {
            if (backDialog.isShowing()) {
                backDialog.dismiss();
            }
            backDialog = null;
        }
        if (!isFinishing() && confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
    }

    /**
     * Raffle entry point. It always uses request code 0 and passes the order id the post needs.
     */
    public static final void start(Activity activity, String phone, String realname, String address, boolean israffle, int orderid) {
        Intent intent = new Intent(activity, PetalShopEditAddressActivity.class);
        intent.putExtra("realphone", phone);
        intent.putExtra("realname", realname);
        intent.putExtra("address", address);
        intent.putExtra("israffle", israffle);
        intent.putExtra("orderid", orderid);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Non-raffle entry point. isRaffle stays false, so the fields fill straight from these values.
     */
    public static final void start(Activity activity, String phone, String realname, String address, int requestCode) {
        Intent intent = new Intent(activity, PetalShopEditAddressActivity.class);
        intent.putExtra("realphone", phone);
        intent.putExtra("realname", realname);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Repeats the onPause cleanup after the base destroy, under the same isFinishing guard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!isFinishing() && backDialog != null) {
            if (backDialog.isShowing()) {
                backDialog.dismiss();
            }
            backDialog = null;
        }
        if (!isFinishing() && confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
    }

    /**
     * Reached from the back key and through confirmExitFrom.
     */
    private void confirmExit() {
        hideKeyboard();
        // Compares case-insensitively with the loaded values. If all three match, the screen
        // closes at once. Otherwise the discard prompt is shown, rebuilt first if it was dropped.
        if (defaultAddress.equalsIgnoreCase(addressEdit.getText().toString()) && realName.equalsIgnoreCase(nameEdit.getText().toString()) && realPhone.equalsIgnoreCase(phoneEdit.getText().toString())) {
            closeAndFinish();
        } else {
            // The prompt is null here after onPause, onDestroy or a non-back key has dropped it.
            if (backDialog == null) {
                showUnsavedDialog();
            }
            if (backDialog != null) {
                backDialog.show();
            }
        }
    }


    /**
     * Dismisses both dialogs before finish(). Once the activity is finishing, isFinishing() is
     * true, so a repeated call skips the dialog cleanup.
     */
    private void closeAndFinish() {
        if (!isFinishing() && backDialog != null) {
            if (backDialog.isShowing()) {
                backDialog.dismiss();
            }
            backDialog = null;
        }
        if (!isFinishing() && confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        finish();
    }

    /**
     * Acts only when the input method is active and a focused view with a window token exists.
     * HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
     */
    private void hideKeyboard() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                systemService.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Posts the text exactly as typed, with no local checks, and relies on the server's result
     * codes. The "address" tag routes the reply to the first branch of loadDataSuccess.
     */
    private void submitAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString());
        params.put("realname", nameEdit.getText().toString());
        params.put("address", addressEdit.getText().toString());
        if (isRaffle) params.put("orderid", orderid);
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.getApiUrl("auctioninvolve"));
        urlBuilder.append("&flag=");
        urlBuilder.append("address");
        requestPostData(urlBuilder.toString(), params, "address");
    }

    /**
     * Each click builds a new dialog and stores it in confirmDialog, so the field always refers to
     * the newest one.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder cbuilder = new AlertDialog.Builder(this);
        View myView = LayoutInflater.from(this).inflate(R.layout.fans_petalshop_edit_confirm_dialog, null);
        TextView okTx = (TextView) myView.findViewById(R.id.edit_username_next);
        TextView cancelTx = (TextView) myView.findViewById(R.id.edit_username_cancel);
        TextView phone = (TextView) myView.findViewById(R.id.edit_confirm_phone_number);
        TextView addrE = (TextView) myView.findViewById(R.id.edit_confirm_shipping_address);
        TextView nameE = (TextView) myView.findViewById(R.id.edit_confirm_addressee);
        TextView addresseeLabel = myView.findViewById(R.id.confirm_addressee_tv);
        TextView phoneLabel = myView.findViewById(R.id.confirm_phone_number_tv);
        TextView shippingAddressLabel = myView.findViewById(R.id.confirm_shipping_address_tv);
        TextView addressLabel = (TextView) myView.findViewById(R.id.edit_confirm_address);
        phoneLabel.getPaint().setFakeBoldText(true);
        addressLabel.getPaint().setFakeBoldText(true);
        shippingAddressLabel.getPaint().setFakeBoldText(true);
        addresseeLabel.getPaint().setFakeBoldText(true);
        // The dialog shows the current field contents, so the user reviews exactly what
        // submitAddress will send.
        nameE.setText(nameEdit.getText());
        addrE.setText(addressEdit.getText());
        phone.setText(phoneEdit.getText());

        cancelTx.setText("取消");
        okTx.setText("确定");

        cbuilder.setView(myView);

        confirmDialog = cbuilder.create();
        Window dialogWindow = confirmDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Places the dialog at the bottom left, offset 10 px horizontally and 16 dp vertically.
        // showUnsavedDialog uses the same placement.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 10;
        int val = ScreenUtils.dpToPx(this, 16.0F);
        params.y = val;

        cancelTx.setOnClickListener(new ConfirmCancelListener(this));
        okTx.setOnClickListener(new EditAddressSubmitListener(this));
        if (confirmDialog != null) confirmDialog.show();
    }

    // Entry points used by the click listeners.
    public static void confirmExitFrom(PetalShopEditAddressActivity petalShopEditAddressActiviy) {
        petalShopEditAddressActiviy.confirmExit();
    }

    public static void submitFrom(PetalShopEditAddressActivity petalShopEditAddressActiviy) {
        petalShopEditAddressActiviy.submitAddress();
    }

    public static void closeFrom(PetalShopEditAddressActivity petalShopEditAddressActiviy) {
        petalShopEditAddressActiviy.closeAndFinish();
    }

    /**
     * Dismisses and drops any existing prompt first, so only one instance is held. The new prompt
     * is created but not shown, and showing it is left to confirmExit.
     */
    private void showUnsavedDialog() {
        AlertDialog.Builder builder;
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
        builder = new AlertDialog.Builder(this);
        View myView = LayoutInflater.from(this).inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView okTx = (TextView) myView.findViewById(R.id.edit_username_next);
        TextView cancelTx = (TextView) myView.findViewById(R.id.edit_username_cancel);
        TextView textTx = (TextView) myView.findViewById(R.id.edit_username_text);

        cancelTx.setText("取消");
        okTx.setText("确认");
        textTx.setText("当前编辑尚未保存，确定现在返回吗？");

        builder.setView(myView);

        backDialog = builder.create();
        Window dialogWindow = backDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 10;
        int val = ScreenUtils.dpToPx(this, 16.0F);
        params.y = val;

        cancelTx.setOnClickListener(new EditAddressBackCancelListener(this));
        okTx.setOnClickListener(new AddressEditClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ScreenUtils' display side mode is applied to the window only on API 29 and later.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
}
