/*
 * Screen for turning petals into mall points: it loads an info record, shows balances, a status
 * line and an optional banner in a list header, and pages through the exchange log below it. Every
 * network reply comes into loadDataSuccess, which switches on the request tag. The info reply
 * drives handleInfoSuccess, which requests log page 1 and builds the bottom exchange dialog. Log
 * replies fill mList, and an exchange post reply asks for the info again, which restarts the whole
 * chain. Paging state lives in page, hasMore and pageLength, and loading dialogs are shown and
 * hidden by tasks posted to the shared main-thread handler.
 */
package com.huawei.fans.module.mine.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.MineExchangePointsAdapter;
import com.huawei.fans.module.mine.adapter.MineExchangePointsDialogAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineExchangeDialogBean;
import com.huawei.fans.module.mine.bean.MineExchangePointsHeaderBeans;
import com.huawei.fans.module.mine.bean.MineExchangePointsLogBeans;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExchangeCancelListener;
import unnamed.ExchangeItemClickListener;
import unnamed.MineExchangeClickListener;
import unnamed.ShowLoadingDialogTask;
import unnamed.HideLoadingDialogTask;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.UrlUtils;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.RefreshLayout;
import unnamed.TrackHelper;
import unnamed.EventListener;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.AnalyticsHelper;
import unnamed.HttpResult;
import androidx.annotation.NonNull;

public class MineExchangePointsActivity extends MineBaseActivity implements OnRefreshLoadMoreListener {
    public static final String TAG = "MineExchangePointsActivity";
    /**
     * One worker thread per process, created and started by the static initializers when the class
     * is first loaded, not once per activity instance.
     */
    public static final HandlerThread M_WORKER_THREAD = new HandlerThread(TAG);

    static {
        M_WORKER_THREAD.start();
    }

    /**
     * HandlerThread.getLooper waits until the started thread has prepared its looper and returns
     * null only if the thread is not alive; in that case work posted here runs on the main looper
     * instead.
     */
    public static Handler M_WORKER_HANDLER;

    static {
        if (M_WORKER_THREAD.getLooper() != null) {
            M_WORKER_HANDLER = new Handler(M_WORKER_THREAD.getLooper());
        } else {
            M_WORKER_HANDLER = new Handler(Looper.getMainLooper());
        }
    }
    /**
     * Static, so every instance shares it; onDestroy removes every pending callback on it,
     * including any queued show or hide loading-dialog task.
     */
    public static final Handler M_MAIN_HANDLER = new Handler(
            Looper.getMainLooper());
    /**
     * Log page last requested, starting at 1. onLoadMore raises it before requesting,
     * resetAndBuildLogUrl sets it back to 1, and parseLogBeans and the log branch of
     * loadDataSuccess treat page 1 as "replace the list" rather than "append".
     */
    public int page = 1;
    /**
     * Cleared when a page comes back empty or shorter than pageLength; onLoadMore then shows a
     * toast instead of sending a request.
     */
    public boolean hasMore = true;
    public Dialog mProgressDialog;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<MineExchangePointsLogBeans> mList;
    public LinearLayout mLoadView;
    public MineExchangePointsAdapter mAdapter;
    public MineExchangePointsDialogAdapter dialogAdapter;
    /**
     * Row count below which a reply counts as the last page; while it is still 0 the "fewer than
     * pageLength" test can never end paging.
     */
    public int pageLength;
    public View headerView;
    public View footerView;

    public ImageView image_banner;
    public TextView exchange_status;
    public TextView exchange_click;
    public MineExchangePointsHeaderBeans headerBeans;
    public TextView vmall_num;
    public TextView petal_num;
    /**
     * Set to null by dismissExchangeDialog, after which widgetClick builds a new one.
     */
    public AlertDialog exchangeDialog;
    /**
     * Exchange amounts parsed from the rule string. The first entry is the minimum that enables
     * the button and the last sets the figure in the status line.
     */
    public List<MineExchangeDialogBean> exchange_quantitys;
    public LinearLayout rules_text_layout;
    /**
     * Written as a side effect of parseHeaderBeans from advertisement.enable; 1 shows the banner,
     * and the value from an earlier reply is kept when the key is missing.
     */
    public int enable = 0;
    public boolean firstLoad = true;

    /**
     * The amount is sent as the consumepetal query parameter added after the API base returned by
     * UrlConfig.
     */
    private String buildPostUrl(int exchangeCount) {
        StringBuilder postUrl = new StringBuilder();
        postUrl.append(UrlConfig.getApiUrl("postexchangepetal"));
        postUrl.append("&consumepetal=" + exchangeCount);
        Logger5.log("MineExchangePointsActivit post===" + postUrl);
        return postUrl.toString();
    }

    /**
     * Both branches only post a task to the main handler, so the dialog changes after the current
     * message finishes, whichever thread calls this.
     */
    private void updateLoadingProgress(boolean show) {
        if (show) {
            showLoadingProgressDialog();
        } else {
            hideLoadingProgressDialog();
        }
    }

    public void hideLoadingProgressDialog() {
        M_MAIN_HANDLER.post(new HideLoadingDialogTask(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_exchangepoint_activity;
    }

    @Override
    public void initData() {
        // Created here, before the first request, because replies add to these lists and the
        // dialog adapter is built on exchange_quantitys.
        mList = new ArrayList<>();
        exchange_quantitys = new ArrayList<>();
        // Depends on recyclerView having already been found in initView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "integralpage");
        // The only request started on launch; the log request and the dialog both follow from its
        // reply.
        requestData(buildInfoUrl(), "getexchangepetalinfo");
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        updateTitle("花瓣兑换示例商城积分");
        // Both are inflated with no parent. The header is attached when the adapter is created on
        // the first log reply, and the footer is added only when a later page comes back empty.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_exchangepoints_footer, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.fans_mine_exchangepoint_header, null);
        image_banner = headerView.findViewById(R.id.image_banner);
        exchange_status = headerView.findViewById(R.id.exchange_status);
        exchange_click = headerView.findViewById(R.id.exchange_click);
        vmall_num = headerView.findViewById(R.id.vmall_num);
        petal_num = headerView.findViewById(R.id.petal_num);
        rules_text_layout = headerView.findViewById(R.id.rules_text_layout);
        refreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        recyclerView = (RecyclerView) $(R.id.recycler_list);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        // The spinner stays visible and the list stays hidden until handleInfoSuccess swaps them.
        mLoadView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        // Mode 3 allows only load-more, so onRefresh, which is empty, is never reached by a pull
        // gesture.
        setRefreshMode(3);
        // The ids set up here are the ones handled in widgetClick.
        setOnClick(rules_text_layout, image_banner, exchange_click, vmall_num, headerView.findViewById(R.id.vmall_layout));
    }

    private void createExchangeDialog() {
        // Requires headerBeans to be set, since the rules text reads its coefficient and counts.
        // For example, day_frequency 3 with 1 used shows 2 exchanges remaining.
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        // The layout is inflated with the application context, while the builder uses the
        // activity.
        View dialogView = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.exchange_points_dialog,null);
        TextView dialog_exchange_text = dialogView.findViewById(R.id.edit_username_next);
        TextView rules_text = dialogView.findViewById(R.id.rules_text);
        TextView dialog_cancle_text = dialogView.findViewById(R.id.edit_username_cancel);
        RecyclerView points_list = dialogView.findViewById(R.id.points_list);
        rules_text.setText("1花瓣="+headerBeans.getCoefficient()+"商城积分"+"，还可兑换"+(headerBeans.getDay_frequency() - headerBeans.getDay_frequency_used())+"次");
        alertbBuilder.setView(dialogView);
        exchangeDialog = alertbBuilder.create();
        Window window = exchangeDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the dialog to the bottom centre, 10 px across and 16 dp (converted to px) above
        // the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 10;
        layoutParams.y = ScreenUtils.dpToPx(this,16.0F);
        points_list.setLayoutManager(new LinearLayoutManager(this));
        dialogAdapter = new MineExchangePointsDialogAdapter(exchange_quantitys);
        // Each listener gets the activity and reaches its private logic through the static helpers
        // at the end of the class.
        dialogAdapter.setOnItemClickListener(new ExchangeItemClickListener(this));
        points_list.setAdapter(dialogAdapter);
        dialog_cancle_text.setOnClickListener(new ExchangeCancelListener(this));
        dialog_exchange_text.setOnClickListener(new MineExchangeClickListener(this));
    }

    private String resetAndBuildLogUrl() {
        // Resets paging so the reply is treated as a fresh first page and the list is replaced
        // rather than appended.
        page = 1;
        hasMore = true;
        return buildLogUrl(page);
    }

    private String buildLogUrl(int targetPage) {
        StringBuilder logUrl = new StringBuilder();
        logUrl.append(UrlConfig.getApiUrl("getexchangepetallog"));
        logUrl.append("&page=" + targetPage);
        Logger5.log("MineExchangePointsActivity log===" + logUrl);
        return logUrl.toString();
    }

    private String buildInfoUrl() {
        StringBuilder infoUrl = new StringBuilder();
        infoUrl.append(UrlConfig.getApiUrl("getexchangepetalinfo"));
        Logger5.log("MineExchangePointsActivity info===" + infoUrl);
        return infoUrl.toString();
    }

    /**
     * Picks one of three button states, checked in order. A low balance wins over used-up
     * exchanges, so a user with neither petals nor exchanges left sees only the balance message.
     */
    private void updateExchangeButton() {
        int remainingTimes = headerBeans.getDay_frequency() - headerBeans.getDay_frequency_used();
        int firstExchangeValue = 0;
        int lastExchangeValue = 0;
        // With an empty amount list both values stay 0, so only min_petals can disable the button,
        // and the status figure becomes 0.
        if (exchange_quantitys != null && exchange_quantitys.size() > 0) {
            firstExchangeValue = exchange_quantitys.get(0).getText();
            lastExchangeValue = exchange_quantitys.get(exchange_quantitys.size() - 1).getText();
        }
        // Disabled when the balance is below min_petals or below the first listed amount. For
        // example, a balance of 15 with min_petals 10 and amounts 20,50,100 is disabled because 15
        // is less than 20.
        if (headerBeans.getPetalNum() < headerBeans.getMin_petals() || headerBeans.getPetalNum() < firstExchangeValue) {
            exchange_click.setBackground(getResources().getDrawable(R.drawable.exchange_click2_bg));
            exchange_click.setTextColor(getResources().getColor(R.color.white_30_percent));
            exchange_click.setEnabled(false);
            exchange_status.setText("花瓣余额不足");
        } else if (remainingTimes <= 0) {
            exchange_click.setBackground(getResources().getDrawable(R.drawable.exchange_click2_bg));
            exchange_click.setTextColor(getResources().getColor(R.color.white_30_percent));
            exchange_click.setEnabled(false);
            exchange_status.setText("今日兑换次数已用完");
        } else {
            exchange_click.setBackground(getResources().getDrawable(R.drawable.exchange_click_bg));
            exchange_click.setTextColor(getResources().getColor(R.color.exchange_text_white));
            exchange_click.setEnabled(true);
            // Last amount × remaining exchanges × coefficient. For example, amounts 20,50,100, 2
            // exchanges left and coefficient 10 give 100 × 2 × 10 = 2000, whatever the current
            // balance is.
            int exchangeableScore = lastExchangeValue * remainingTimes * headerBeans.getCoefficient();
            exchange_status.setText("今日可兑" + exchangeableScore + "积分，还可兑换" + remainingTimes + "次");
        }
    }

    private void handleInfoSuccess() {
        // A switch value of 0 closes the screen. Any other value fills the header, starts the log
        // and builds the dialog, in that order.
        if (headerBeans.getSwitchX() != 0) {
            // Groups thousands with commas and drops decimals, so 1234567 becomes "1,234,567".
            DecimalFormat decimalFormat = new DecimalFormat(",###");
            exchange_quantitys.clear();
            exchange_quantitys.addAll(parseExchangeQuantitys(headerBeans.getExchange_quantitys()));
            // Must come after the refill, because it marks the new entries against the new
            // balance.
            updateExchangeItemChecks();
            petal_num.setText(decimalFormat.format(headerBeans.getPetalNum()));
            vmall_num.setText(decimalFormat.format(headerBeans.getVmallcreditNum()));
            updateExchangeButton();
            if (enable == 1) {
                image_banner.setVisibility(View.VISIBLE);
                loadBanner(image_banner, headerBeans.getImage());
            }else {
                image_banner.setVisibility(View.GONE);
            }
            // Each info success, including the one after a post, reloads the log from page 1, so
            // the list shows the new entry.
            requestData(resetAndBuildLogUrl(), "getexchangepetallog");
            mLoadView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Rebuilt every time so the rules text carries the fresh remaining count; the old
            // dialog is dropped without being dismissed.
            createExchangeDialog();
        } else {
            ToastHelper.showText(String.valueOf(headerBeans.getSwitchmsg()));
            // Shows the server's message and closes the activity when the exchange switch is 0.
            this.finish();
        }
    }

    private MineExchangePointsHeaderBeans parseHeaderBeans(String rawJson) {
        // Fields that are missing keep the bean's defaults. A reply whose result is not 0 gives an
        // empty bean.
        MineExchangePointsHeaderBeans result = new MineExchangePointsHeaderBeans();
        try {
            JSONObject response = new JSONObject(rawJson);
            if (response.optInt("result", -1) != 0) {
                return result;
            }
            if (response.has("petalNum")) {
                result.setPetalNum(response.optInt("petalNum"));
            }
            if (response.has("vmallcreditNum")) {
                result.setVmallcreditNum(response.optInt("vmallcreditNum"));
            }
            if (response.has("day_frequency_used")) {
                result.setDay_frequency_used(response.optInt("day_frequency_used"));
            }
            if (response.has("tid")) {
                result.setTid(response.optLong("tid"));
            }
            if (response.has("switch")) {
                result.setSwitchX(response.optInt("switch"));
            }
            if (response.has("switchmsg")) {
                result.setSwitchmsg(response.optString("switchmsg"));
            }
            if (response.has("advertisement")) {
                JSONObject advertisement = response.optJSONObject("advertisement");
                if (advertisement.has("image")) {
                    result.setImage(advertisement.optString("image"));
                }
                if (advertisement.has("link")) {
                    result.setLink(advertisement.optString("link"));
                }
                if (advertisement.has("enable")) {
                    // Sets the activity field directly, not the bean, so handleInfoSuccess reads
                    // the banner flag from here.
                    enable = advertisement.optInt("enable");
                }
            }
            if (response.has("rule")) {
                JSONObject rule = response.optJSONObject("rule");
                if (rule.has("day_frequency")) {
                    result.setDay_frequency(rule.optInt("day_frequency"));
                }
                if (rule.has("exchange_quantitys")) {
                    result.setExchange_quantitys(rule.optString("exchange_quantitys"));
                }
                if (rule.has("min_petals")) {
                    result.setMin_petals(rule.optInt("min_petals"));
                }
                if (rule.has("coefficient")) {
                    result.setCoefficient(rule.optInt("coefficient"));
                }
            }
        } catch (JSONException e) {
            // For malformed JSON, the fields already copied before the exception are kept and the
            // rest stay at their defaults.
            return result;
        }
        return result;
    }

    private void updateExchangeItemChecks() {
        // An amount above the balance is marked 2 and the others 0. With a balance of 50, amounts
        // 20,50,100 become 0,0,2.
        for (MineExchangeDialogBean mineExchangeDialogBean : exchange_quantitys) {
            if (mineExchangeDialogBean.getText() > headerBeans.getPetalNum()) {
                mineExchangeDialogBean.setIscheck(2);
            } else {
                mineExchangeDialogBean.setIscheck(0);
            }
        }
    }

    private List<MineExchangePointsLogBeans> parseLogBeans(String rawJson) {
        List<MineExchangePointsLogBeans> result = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(rawJson);
            JSONArray exchangeLog = response.optJSONArray("exchangelog");
            if (exchangeLog != null && exchangeLog.length() > 0) {
                // On the first page a labelled header row goes first, so page 1 carries one more
                // row than the server sent.
                if (this.page == 1) {
                    result.add(new MineExchangePointsLogBeans("使用花瓣", "获得积分", "兑换时间", 0, true));
                }
                for (int index = 0; index < exchangeLog.length(); index++) {
                    MineExchangePointsLogBeans logItem = new MineExchangePointsLogBeans();
                    JSONObject log = exchangeLog.optJSONObject(index);
                    if (log != null) {
                        logItem.setStatus(log.optInt("status"));
                        logItem.setConsumepetal(log.optString("consumepetal"));
                        logItem.setDatetime(log.optString("datetime"));
                        logItem.setVmallcredit(log.optString("vmallcredit"));
                        result.add(logItem);
                    }
                }
            } else if (this.page == 1) {
                // An empty first page gives a single blank row marked like the header row, and
                // paging stops.
                result.add(new MineExchangePointsLogBeans("", "", "", 0, true));
                hasMore = false;
            }
            // The rows built above are returned even when the result code is not 0; the code only
            // gates the pageLength update.
            if (response.optInt("result", -1) != 0) {
                return result;
            }
            if (response.has("followshow")) {
                pageLength = response.optInt("pagelength");
            }
        } catch (JSONException e) {
            return result;
        }
        return result;
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MineExchangePointsActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, and a failed request does not lower it
        // again.
        if (hasMore) {
            this.page++;
            requestData(buildLogUrl(page), "getexchangepetallog");
        } else {
            ToastHelper.showText("没有更多数据");
            // Ends the load-more animation that the gesture started, because no request will end
            // it.
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void dismissExchangeDialog() {
        // Clears the field only when the dialog was showing; a built but hidden dialog is kept for
        // reuse.
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String tag) {
        // Hides the loading dialog for any failed tag; page and hasMore are left as they are.
        updateLoadingProgress(false);
        ToastHelper.showText("网络连接失败");
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        Logger5.log("MineExchangePointsActivity json===" + response.body());
        switch (tag) {
            case "getexchangepetalinfo":
                // getResult must be 0 before parsing; otherwise only the server message is shown
                // and the screen keeps its spinner.
                if (MineBaseActivity.getResult(response.body()) == 0) {
                    headerBeans = parseHeaderBeans(response.body());
                    handleInfoSuccess();
                } else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "getexchangepetallog":
                List<MineExchangePointsLogBeans> roots = parseLogBeans(response.body());
                // Page 1 replaces the list. If an adapter already exists, the end-of-list footer
                // is removed and load-more is turned on again, which undoes mode 0 after a post
                // reloads the log.
                if (page == 1) {
                    mList.clear();
                    mList.addAll(roots);
                    if (mAdapter != null) {
                        mAdapter.removeFooterView(footerView);
                        setRefreshMode(3);
                    }
                    updateLoadingProgress(false);
                } else {
                    mList.addAll(roots);
                    refreshLayout.finishLoadMore();
                }
                // An empty reply comes only from later pages or a JSON error, because page 1
                // always adds a row. On a later page it shows the footer, turns paging off and
                // returns before the adapter is notified.
                if (roots.size() == 0) {
                    hasMore = false;
                    if (mAdapter != null && page > 1) {
                        ToastHelper.showText("没有更多数据");
                        mAdapter.addFooterView(footerView);
                        setRefreshMode(0);
                        refreshLayout.finishLoadMore();
                    }
                    return;
                } else if (roots.size() < pageLength) {
                    hasMore = false;
                    refreshLayout.finishLoadMore();
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built once, on the first non-empty log reply, and is given mList
                // with headerView as its header; later replies only notify it.
                if (mAdapter == null) {
                    mAdapter = new MineExchangePointsAdapter(mList);
                    mAdapter.addHeaderView(headerView);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "postexchangepetal":
                // Only result code 11300 shows the success toast; any other code shows the server
                // message. Both branches request the info again, refreshing balances and the log.
                if (MineBaseActivity.getResult(response.body()) == 11300) {
                    requestData(buildInfoUrl(), "getexchangepetalinfo");
                    ToastHelper.showText("兑换成功");
                } else {
                    requestData(buildInfoUrl(), "getexchangepetalinfo");
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            default:
                break;
        }
    }

    public List<MineExchangeDialogBean> parseExchangeQuantitys(String exchange_quantitys_String) {
        List<MineExchangeDialogBean> results = new ArrayList<>();
        // Splits on commas and parses each piece. A blank or padded piece makes Integer.parseInt
        // throw NumberFormatException, which is not caught here; null gives an empty list.
        if (exchange_quantitys_String != null) {
            String[] exchange_quantitys = exchange_quantitys_String.split(",");
            for (int index = 0; index < exchange_quantitys.length; index++) {
                results.add(new MineExchangeDialogBean(Integer.parseInt(exchange_quantitys[index])));
            }
        }
        return results;
    }

    @Override
    public void networkNotConnected() {
        // Only hides the loading dialog; the list and paging state are left as they are.
        updateLoadingProgress(false);
    }

    public void setRefreshMode(int mode) {
        // 0 turns both gestures off and removes the listener; 1 turns both on; 2 allows only
        // refresh; 3 allows only load-more. Any other value changes nothing.
        switch (mode) {
            case 0:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
                break;
            case 1:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                break;
            case 2:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshListener((EventListener) this);
                break;
            case 3:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloads the banner so its size is worked out again from the new content width.
        if (headerBeans != null) {
            loadBanner(image_banner, headerBeans.getImage());
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Any exception from dismissing the loading dialog is
        // swallowed.
        if (exchangeDialog != null) {
            dismissExchangeDialog();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // The handlers are static, so this also drops callbacks that another instance posted.
        if (M_MAIN_HANDLER != null) {
            M_MAIN_HANDLER.removeCallbacksAndMessages(null);
        }
        if (M_WORKER_HANDLER != null) {
            M_WORKER_HANDLER.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed: onResume can run before the views are found or before the info
        // reply arrives.
        if (image_banner != null && headerBeans != null) {
            loadBanner(image_banner, headerBeans.getImage());
        }
    }

    public void showLoadingProgressDialog() {
        showLoadingProgressDialogWithCancleListener(null);
    }

    public void showLoadingProgressDialogWithCancleListener(DialogInterface.OnCancelListener cancelListener) {
        // The dialog is shown from the main thread by a posted task, with an optional cancel
        // listener passed on to it.
        M_MAIN_HANDLER.post(new ShowLoadingDialogTask(this, cancelListener));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_click:
                // Reuses the dialog when it exists and builds it otherwise, then notifies the
                // adapter so the entry marks set by updateExchangeItemChecks are shown.
                if (exchangeDialog != null) {
                    exchangeDialog.show();
                    dialogAdapter.notifyDataSetChanged();
                } else {
                    createExchangeDialog();
                    exchangeDialog.show();
                    dialogAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rules_text_layout:
                // Assumes the info reply has already filled headerBeans; it passes the rule post's
                // tid.
                BlogDetailsActivity.startByTidWithContext(this, headerBeans.getTid());
                break;
            case R.id.vmall_num:
            case R.id.vmall_layout:
                // Opens a fixed points page for both the number and its surrounding layout.
                UrlUtils.openFansWebPage(this,"https://shop.example/points.html?cid=123560","");
                break;
            case R.id.image_banner:
                // The banner opens its link only when the link is non-empty.
                if (headerBeans.getLink() != null && !TextUtils.isEmpty(headerBeans.getLink())) {
                    UrlUtils.openFansWebPage(this,headerBeans.getLink(),"");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static passthroughs that let the listener classes call this activity's private methods.
     */
    public static void updateItemChecks(MineExchangePointsActivity activity) {
        activity.updateExchangeItemChecks();
    }

    public static void setLoading(MineExchangePointsActivity activity, boolean show) {
        activity.updateLoadingProgress(show);
    }

    public static String getPostUrl(MineExchangePointsActivity activity, int exchangeCount) {
        return activity.buildPostUrl(exchangeCount);
    }

    /**
     * 加载banner
     */
    private void loadBanner(ImageView imageBanner, String image) {
        // An empty image URL hides the banner even when enable is 1.
        if (TextUtils.isEmpty(image)){
            imageBanner.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageBanner.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is the content width minus 24 dp and height is width × 0.31547618, rounded. A
        // width of 1000 px gives round(315.476) = 315 px.
        int imgWidth = ScreenUtils.getContentWidth(this) - ScreenUtils.dpToPx((HwFansApplication.getContext()), 24.0F);
        int imgHeight = Math.round(imgWidth * 0.31547618f);
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        imageBanner.setLayoutParams(layoutParams);
        // The same size computed above is passed to the loader, along with the value 8.
        ImageLoader.load(this, image, imageBanner, imgWidth, imgHeight, 8);
    }

}
