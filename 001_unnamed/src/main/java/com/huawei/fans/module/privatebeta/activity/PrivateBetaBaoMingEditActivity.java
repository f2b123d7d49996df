/*
 * Shows an editable registration form for one beta entry, builds one row per form entry, and posts
 * the edited values back. initData reads the ids from the Intent. When the network is up,
 * checkAndQuery fetches the form through CircleApi.getEditBeta once a machine id exists, or opens
 * the beta dialog first. receiveEvent turns baomingBean into rows inside baoming_recycleview and
 * fills map and titleMap; submitRegistration later sends map, and applyResponse uses both maps to
 * rebuild the rows with the failing entry flagged. In both builders row i belongs to data entry i,
 * which the logtype and betaaccount toggles rely on.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.BaoMingCallback;
import unnamed.BaoMingEditListener;
import unnamed.BaomingCheckedListener;
import unnamed.CircleApi;
import unnamed.DeviceUtils;
import unnamed.MachineIdHelper;
import unnamed.NetworkUtils2;
import unnamed.FansPreferences;
import unnamed.PrivateBetaEditValueListener;
import unnamed.QueryLoginCallback;
import unnamed.QueryResultCallback;
import unnamed.ScoreChangeListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.SubmitLoginCallback;
import unnamed.ToastHelper;

/**
 * 请根据提示填写报名信息
 */

public class PrivateBetaBaoMingEditActivity extends BaseActivity {

    public Button baoming_button;
    public LinearLayout ll_loading_progress_layout;
    public TextView baoming_name;
    public CheckBox baoming_check;
    /**
     * A LinearLayout whose children are the horizontal rows, one per data entry, in data order.
     */
    public LinearLayout baoming_recycleview;
    /**
     * This holds the row created last, which after a rebuild is the row of the final entry.
     */
    public LinearLayout currentRowLayout;
    public RelativeLayout baoming_content;
    /**
     * The view created last; receiveEvent, applyResponse and both logtype methods overwrite it for
     * each row, so it refers to one row at a time.
     */
    public PrivateBetaBaoMingEditView view;
    /**
     * Both come from the Intent; id is sent with the query and the submit, betaid only with the
     * submit.
     */
    public String betaid, id;
    public PrivateBaomingBean baomingBean;
    public PrivateBaomingBean.BetaBean.DataBean dataBean;
    public static final int WEIGHT = 4;
    /**
     * Value of the logtype entry as loaded; it stays empty when the entry was empty, even though
     * the entry itself is then set to "2".
     */
    public String logType;
    /**
     * Entry name to value, filled on each load and sent as the request body on submit; it is never
     * cleared, so names from an earlier load remain and a repeated name keeps its last value.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Entry name to title, read back by applyResponse to restore titles after a failed submit.
     */
    public Map<String, String> titleMap = new HashMap<>();
    public boolean isPrivate = false;

    public boolean isFirstSignDays = false;
    public List<PrivateBaomingBean.BetaBean.DataBean> list = new ArrayList<>();
    public int deviceType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display side mode is turned on only from API 29 (Q) upward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetabaomingactivity;
    }

    @Override
    public String initTitle() {
        Intent intent = getIntent();
        return intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        baoming_check = (CheckBox) $(R.id.baoming_check);
        baoming_button = (Button) $(R.id.baoming_button);
        baoming_button.setOnClickListener(this);
        baoming_name = (TextView) $(R.id.baoming_name);
        baoming_recycleview = (LinearLayout) $(R.id.baoming_recycleview);
        baoming_content = (RelativeLayout) $(R.id.baoming_content);
        // The loading layout is shown, the content hidden and the submit button disabled;
        // receiveEvent does not change any of these, and getLoadingLayout hands the layout to code
        // outside the class.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        baoming_content.setVisibility(View.GONE);
        baoming_button.setEnabled(false);
        baoming_check.setOnCheckedChangeListener(new BaomingCheckedListener(PrivateBetaBaoMingEditActivity.this));
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.baoming_button) {
            checkAndSubmit();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        betaid = intent.getStringExtra("betaid");
        id = intent.getStringExtra("id");
        isPrivate = FansPreferences.getInstance().getMyNameFlag("isPrivateFragment");
        isFirstSignDays = FansPreferences.getInstance().getMyNameFlag("isfirst_signdays");


        deviceType = ScreenUtils.getScreenWidth();
        // Without a network only a toast appears and no query runs, so the loading state set in
        // initView remains.
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            return;
        } else {
            checkAndQuery();
        }
    }
    private void checkAndQuery() {
        // An empty machine id defers the query: the beta dialog opens with a QueryLoginCallback
        // instead.
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machineId)) {
            queryRegistration(machineId);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(this, new QueryLoginCallback(this));

        }
    }

    private void queryRegistration(String machineId) {
        // The result goes to a QueryResultCallback.
        CircleApi.getEditBeta(this, id,machineId, new QueryResultCallback(this));
    }

    private void submitRegistration(String machineId) {
        // The button is disabled and recolored before the empty check, so with an empty map it
        // stays disabled and no request is sent.
        baoming_button.setEnabled(false);
        baoming_button.setBackgroundColor(getResources().getColor(R.color.neice_button));
        baoming_button.setTextColor(getResources().getColor(R.color.white));
        if (map.size() == 0) {
            return;
        }
        // The device version is stored under "phonesion", replacing any form entry of that name;
        // the whole map, logtype included, is then posted.
        map.put("phonesion", DeviceUtils.getDeviceVersion());
        BaoMingCallback callback = new BaoMingCallback(this);
        CircleApi.editPostBeta(this, betaid, id, machineId, map, callback);
    }
    /**
     * queryWithToken and submitWithToken are static entry points that run the private query and
     * submit steps with a given machine id.
     */
    public static void queryWithToken(PrivateBetaBaoMingEditActivity activity, String machineId) {
        activity.queryRegistration(machineId);
    }
    public static void submitWithToken(PrivateBetaBaoMingEditActivity activity, String machineId) {
        activity.submitRegistration(machineId);
    }

    private void checkAndSubmit() {
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if (!StringUtils.isEmpty(machineId)) {
            submitRegistration(machineId);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(this, new SubmitLoginCallback(this));

        }
    }

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        // matches needs the whole string to fit: a 1, then one of 3, 4, 5, 7 or 8, then nine
        // digits, 11 in all. "13812345678" passes; "12812345678" fails on its second digit.
        return phone.matches("[1][34578]\\d{9}");
    }

    public static boolean isValidQq(String phone) {
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        // Five to fifteen digits with no leading zero: "10000" passes, while "01234" and "1234"
        // fail.
        return phone.matches("[1-9][0-9]{4,14}");
    }

    //解析数据
    @Override
    public void receiveEvent(Event event) {
        // Only code 10086 is handled, and baomingBean must already be set, since that branch
        // dereferences it throughout.
        switch (event.getCode()) {
            case 10086:
                baoming_name.setText(getResources().getString(R.string.private_baoming_name_text) + baomingBean.getBeta().getName());
                // Clearing first keeps child index i equal to data index i, which
                // toggleAccountView depends on.
                if (baoming_recycleview!=null){
                    baoming_recycleview.removeAllViews();

                }
                // With several logtype entries, the last one sets logType. An empty value is
                // replaced in the entry by "2" before the second loop, so map gets "2" while
                // logType stays empty and the betaaccount skip below is not taken.
                for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                    if (baomingBean.getBeta().getData().get(i).getName().equals("logtype")) {

                       logType = baomingBean.getBeta().getData().get(i).getValue();
                        if (StringUtils.isEmpty(logType)){
                            baomingBean.getBeta().getData().get(i).setValue("2");

                        }
                    }
                }
                for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                    // A repeated name overwrites the earlier map and titleMap values.
                    map.put(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getValue());
                    titleMap.put(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getTitle());
                    // The row is created and attached before the skip check, so a skipped entry
                    // still occupies its index.
                    currentRowLayout= createRowLayout();
                    baoming_recycleview.addView(currentRowLayout);
                     dataBean = baomingBean.getBeta().getData().get(i);
                     view = new PrivateBetaBaoMingEditView(PrivateBetaBaoMingEditActivity.this, i);
                    // Each view is sized to the full display width and wraps its height.
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setGravity(Gravity.CENTER_VERTICAL);

                    view.setData(dataBean, baomingBean.getBeta().getUrl(), false);

                    //处于没有选中兼容版本的state时，需要隐藏账号框相关
                        if (!StringUtils.isEmpty(logType)){
                            // With logtype "1", the betaaccount entry keeps its map entry and an
                            // empty row but gets no view or listener.
                            if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount") && logType.equals("1") ){
                                continue;
                            }
                        }

                    currentRowLayout.addView(view);
                    view.setOnPlayClickListener(new PrivateBetaEditValueListener(PrivateBetaBaoMingEditActivity.this));

                }
                return;
            default:
                break;
        }
    }




    //建一个LinearLayout 水平布局
    public LinearLayout createRowLayout() {
        // The row carries no layout params of its own, so its parent applies default ones when it
        // is added.
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rowLayout;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static LinearLayout getLoadingLayout(PrivateBetaBaoMingEditActivity activity) {
        return activity.ll_loading_progress_layout;
    }

    /**
     * Gives static access to the private response step.
     */
    public static void handleResponse(PrivateBetaBaoMingEditActivity activity, JSONObject result) {
        activity.applyResponse(result);
    }

    /**
     * Rebuilds every row from baomingBean, taking values and titles back from map and titleMap so
     * edits survive. optString returns a default instead of throwing when a key is missing. The
     * entry whose name equals errorfile is flagged wrong, given resultmsg as its text and toasted;
     * every other entry has its flag and text cleared.
     */
    private void applyResponse(JSONObject result) {
        if (baoming_recycleview != null) {
            baoming_recycleview.removeAllViews();
        }
        for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
            currentRowLayout= createRowLayout();
            baoming_recycleview.addView(currentRowLayout);

            view = new PrivateBetaBaoMingEditView(this, i);
            // Rebuilt views get a ScoreChangeListener, not the PrivateBetaEditValueListener used
            // on first load.
            view.setOnPlayClickListener(new ScoreChangeListener(this));
            int width = getWindowManager().getDefaultDisplay().getWidth();
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER_VERTICAL);

            if (baomingBean.getBeta().getData().get(i).getName().equals(result.optString("errorfile"))) {
                baomingBean.getBeta().getData().get(i).setIswrong(true);
                ToastHelper.showText(result.optString("resultmsg"));
                baomingBean.getBeta().getData().get(i).setWrongtext(result.optString("resultmsg"));
                baomingBean.getBeta().getData().get(i).setValue(map.get(baomingBean.getBeta().getData().get(i).getName()));
                baomingBean.getBeta().getData().get(i).setTitle(titleMap.get(baomingBean.getBeta().getData().get(i).getName()));
                view.setData(baomingBean.getBeta().getData().get(i), baomingBean.getBeta().getUrl(), true);
            } else {
                baomingBean.getBeta().getData().get(i).setIswrong(false);
                baomingBean.getBeta().getData().get(i).setWrongtext("");
                baomingBean.getBeta().getData().get(i).setValue(map.get(baomingBean.getBeta().getData().get(i).getName()));
                baomingBean.getBeta().getData().get(i).setTitle(titleMap.get(baomingBean.getBeta().getData().get(i).getName()));
                view.setData(baomingBean.getBeta().getData().get(i), baomingBean.getBeta().getUrl(), true);
            }
            currentRowLayout.addView(view);
        }
        // Replays logtype for every entry except the failing one. The rebuild put a view in every
        // row, so "1" removes the betaaccount view again, while "2" finds that row non-empty and
        // adds nothing. If logtype itself failed, the betaaccount view stays.
        for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
            if (!baomingBean.getBeta().getData().get(i).getName().equals(result.optString("errorfile")))
                applyFieldValue(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getValue());
        }
    }
    /**
     * Only the "logtype" key has an effect. "1" removes the first view of the row of each
     * betaaccount entry. "2" builds a fresh account view and inserts it into that row when the row
     * is empty. Any other key or value does nothing.
     */
    public void applyFieldValue(String k, String v) {
        // A switch on a String throws NullPointerException when v is null, as k.equals does when k
        // is null.
        if (k.equals("logtype")) {
            switch (v) {
                case "1":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            toggleAccountView(true, i, null);
                        }
                    }
                    break;
                case "2":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            // Each betaaccount entry gets a fresh view with a BaoMingEditListener,
                            // overwriting the shared view and dataBean fields.
                            view = new PrivateBetaBaoMingEditView(this, i);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            dataBean = baomingBean.getBeta().getData().get(i);
                            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            view.setGravity(Gravity.CENTER_VERTICAL);
                            view.setData(dataBean, baomingBean.getBeta().getUrl(), false);
                            view.setOnPlayClickListener(new BaoMingEditListener(PrivateBetaBaoMingEditActivity.this));
                            toggleAccountView(false, i, view);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    public static void startEdit(Activity activity, String title, String betaid, Boolean bool,String id) {
        Intent intent = new Intent(activity, PrivateBetaBaoMingEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("betaid", betaid);
        intent.putExtra("id",id);
        // The result returns to the caller's onActivityResult with request code 2.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * It acts on the row at index i. hidden=true removes the view at index 0; this fails if the
     * row is empty. Otherwise v is added only to an empty row.
     */
    public void toggleAccountView(boolean hidden, int i, View v) {
        // getChildAt gives null for an index outside the children, which the null checks cover;
        // the cast holds because only rows from createRowLayout are added to this layout.
        LinearLayout row = (LinearLayout) baoming_recycleview.getChildAt(i);
        if (hidden) {
            if (row != null) {
                row.removeViewAt(0);
            }
        } else {
            if (row != null && row.getChildCount() == 0) {
                row.addView(v, 0);
            }
        }
    }

    /**
     * This is like toggleAccountView, but it acts on the given layout and always adds v; a null
     * layout is ignored.
     */
    public void toggleAccountViewIn(boolean hidden, int i, View v, LinearLayout linearLayout) {
        // i is not read; every call works on the given layout at index 0.
        if (hidden) {
            if (linearLayout != null) {
                linearLayout.removeViewAt(0);
            }
        } else {
            if (linearLayout != null) {
                linearLayout.addView(v, 0);
            }
        }
    }
    /**
     * Same switch as applyFieldValue, but every betaaccount entry acts on the one given layout.
     * With "1" each such entry removes one more view from index 0. With "2" each adds a new view
     * with a PrivateBetaEditValueListener at index 0, even when the layout already has children.
     */
    public void applyFieldValueTo(String k, String v, LinearLayout linearLayout) {
        if (k.equals("logtype")) {
            switch (v) {
                case "1":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            toggleAccountViewIn(true, i, null, linearLayout);
                        }
                    }
                    break;
                case "2":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            view = new PrivateBetaBaoMingEditView(this, i);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            dataBean = baomingBean.getBeta().getData().get(i);
                            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            view.setGravity(Gravity.CENTER_VERTICAL);
                            view.setData(dataBean, baomingBean.getBeta().getUrl(), false);
                            view.setOnPlayClickListener(new PrivateBetaEditValueListener(PrivateBetaBaoMingEditActivity.this));

                            toggleAccountViewIn(false, i, view, linearLayout);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
