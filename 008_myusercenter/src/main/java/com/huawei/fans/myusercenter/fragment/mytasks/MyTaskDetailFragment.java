/*
 * Shows one task's details from the server and lets the user apply for it, cancel it, draw its
 * reward, share it or open its prerequisite task. onCreate reads the task id from the launching
 * intent and closes the screen if it is empty. onCreateView builds the views once, and
 * onActivityCreated starts the "taskview" request. A successful response stores the parsed data in
 * mDetailData and posts a message to mHandler, which swaps the loading view for the content and
 * calls updateView. Button taps go to doTask, which sends a "taskoperation" request whose type
 * depends on the stored user status; on success it patches mDetailData, reloads and sets the
 * activity result.
 */
package com.huawei.fans.myusercenter.fragment.mytasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyTaskBean;
import com.huawei.fans.myusercenter.bean.MyTaskDetailData;
import com.huawei.fans.myusercenter.utils.FansShareDialogHelper;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.RegexpUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment for a single task's detail screen; it is also the click listener for its three buttons
 * and for the prerequisite task name.
 */
public class MyTaskDetailFragment extends BaseFragment implements
        View.OnClickListener {

    private static final String TAG = null;

    private LinearLayout llContent;
    private RelativeLayout rlProgress;
    private NetworkImageView nvHeadImage;
    private TextView tvTaskName;
    private TextView tvPeopleNum;
    private TextView tvRedRewardNum;
    private TextView tvApplyCycleContent;
    private TextView tvDescribeContent;
    private TextView tvDetailPreGroup;
    private TextView tvDetailPreContent;
    private TextView tvDetailPreName;
    private TextView tvDetailPrecent;
    private Button btnApply;
    private Button btnCancel;
    private Button btnPraise;
    private ProgressBar pbDetailPrecent;
    private ImageView ivBehindDetailPreLine;
    private ImageView ivBehindCircleLine;
    private RelativeLayout rlDetailPre;
    private RelativeLayout rlCircle;

    /** The root view. */
    private View mRootView;

    /**
     * Id read from the "TaskId" intent extra; it is appended to the detail request URL and put
     * into the result intent.
     */
    private String mTaskId;

    /**
     * Stays null until the first successful load and is replaced only when both the result code
     * and the parse succeed. updateView, doTask, openTaskDetail and setReturnResult all read it.
     */
    private MyTaskDetailData mDetailData;

    /**
     * Created in initHandler on the first onCreateView, so it exists before onActivityCreated
     * starts the request.
     */
    private Handler mHandler;

    /**
     * Message codes understood by mHandler; only their distinctness matters.
     */
    protected static final int LOAD_SUCCESS = 17;
    protected static final int FAILED = 18;
    protected static final int NO_NETWORK = 19;

    /**
     * true while a task operation request is running
     */
    private Boolean isBtnApply = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getResString(R.string.fans_task_detail));
        Intent it = getActivity().getIntent();
        if (it != null) {
            mTaskId = it.getStringExtra("TaskId");
        }
        if (TextUtils.isEmpty(mTaskId)) {
            ViewUtils.showToast(mContext, R.string.data_failed_tips);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (mRootView == null) {
            // Inflated with a null parent so the view is not attached here; the caller attaches
            // the returned view.
            mRootView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_task_detail_fragment, null);
            initView();
            initHandler();
        }

        // remove _rootView first if _rootView's parent is not null
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    /**
     * The handler uses the looper of the thread running onCreateView, so its callbacks update
     * views on the UI thread. Every message hides the progress view and shows the content. Only
     * LOAD_SUCCESS renders data, and NO_NETWORK also shows a toast. Returning true marks each
     * message as handled.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case LOAD_SUCCESS:
                    rlProgress.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    updateView();
                    break;

                case FAILED:
                    rlProgress.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    break;

                case NO_NETWORK:
                    llContent.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.GONE);
                    ViewUtils.showToast(mContext, R.string.networking_tips);
                    break;

                default:
                    break;
                }
                return true;
            }
        });
    }

    /** Update basic data */

    protected void updateView() {

        // Nothing is rendered while no detail data has loaded.
        if (null != mDetailData) {
            // The same drawable is used as placeholder and error image, so a missing or failed
            // icon looks like one still loading.
            nvHeadImage.setErrorImageResId(R.drawable.big_get);
            nvHeadImage.setDefaultImageResId(R.drawable.big_get);
            nvHeadImage.setImageUrl(mDetailData.getIcon(),
                    MyVolley.getImageLoader());

            tvTaskName.setText(mDetailData.getName());
            tvPeopleNum.setText(mDetailData.getApplicants());

            // Builds the reward line. For example, with label "Reward", reward "10", prize "P" and
            // bonus "5" it gives "Reward10: P 5". With only reward "10" it gives "Reward10". With
            // all three empty the text is cleared.
            StringBuilder sb = new StringBuilder();
            String str = mContext
                    .getString(R.string.fans_task_detail_reward_money);
            String reward = mDetailData.getReward();
            String prize = mDetailData.getPrize();
            String bonus = mDetailData.getBonus();

            // the text "null" is treated as empty
            reward = (null != reward && reward.equalsIgnoreCase("null")) ? ""
                    : reward;
            prize = (null != prize && prize.equalsIgnoreCase("null")) ? ""
                    : prize;
            bonus = (null != bonus && bonus.equalsIgnoreCase("null")) ? ""
                    : bonus;

            // The label is added only if at least one value is non-empty; the ": " part appears
            // only when prize or bonus is present.
            if (!TextUtils.isEmpty(reward) || !TextUtils.isEmpty(prize)
                    || !TextUtils.isEmpty(bonus)) {
                sb.append(str);
                sb.append(reward);
                if (!TextUtils.isEmpty(prize) || !TextUtils.isEmpty(bonus)) {
                    sb.append(": ");
                    sb.append(prize + " ");
                    sb.append(bonus);
                }
            }
            tvRedRewardNum.setText(sb.toString());

            // Apply period
            String perriod = mDetailData.getApplyperiod();
            // When there is no apply period, both the row and the divider line below it are
            // hidden.
            if (TextUtils.isEmpty(perriod)) {
                rlCircle.setVisibility(View.GONE);
                ivBehindCircleLine.setVisibility(View.GONE);
            } else {
                rlCircle.setVisibility(View.VISIBLE);
                ivBehindCircleLine.setVisibility(View.VISIBLE);
                tvApplyCycleContent.setText(perriod);
            }

            // task description
            
            String mes = mDetailData.getViewmessage();
            // Description and view message are each passed through Stringfilter and joined by a
            // blank line only when both are present. For example, description "A" and message "B"
            // give "A\n\nB".
            String des = mDetailData.getDescription();
            StringBuilder desSb = new StringBuilder();
            des = "null".equalsIgnoreCase(des) ? "" : des;
            if (!TextUtils.isEmpty(des)) {
                desSb.append(Stringfilter(des));
            }

            if (!TextUtils.isEmpty(des) && !TextUtils.isEmpty(mes)) {
                desSb.append("\n\n");
            }

            if (!TextUtils.isEmpty(mes)) {
                desSb.append(Stringfilter(mes));
            }
            tvDescribeContent.setText(desSb.toString());
            
            // Prerequisites: user group and related task
            String relatedtaskname = mDetailData.getRelatedtaskname();
            String relatedtaskid = mDetailData.getRelatedtaskid();
            String applyperm = mDetailData.getApplyPerm();
            // the text "null" is treated as empty

            applyperm = null != applyperm && applyperm.equalsIgnoreCase("null") ? ""
                    : applyperm;

            relatedtaskid = null != relatedtaskid
                    && relatedtaskid.equalsIgnoreCase("null") ? ""
                    : relatedtaskid;

            relatedtaskname = null != relatedtaskname
                    && relatedtaskname.equalsIgnoreCase("null") ? ""
                    : relatedtaskname;

            // A prerequisite task needs both a name and an id to be shown, and the group needs
            // only applyperm. The whole prerequisite block and its divider are hidden only when
            // neither can be shown.
            boolean isIdEmpty = (TextUtils.isEmpty(relatedtaskname) || TextUtils
                    .isEmpty(relatedtaskid)) ? true : false;

            boolean isGroupEmpty = TextUtils.isEmpty(applyperm) ? true : false;

            if (isIdEmpty && isGroupEmpty) {
                rlDetailPre.setVisibility(View.GONE);
                ivBehindDetailPreLine.setVisibility(View.GONE);

            } else {
                rlDetailPre.setVisibility(View.VISIBLE);
                ivBehindDetailPreLine.setVisibility(View.VISIBLE);

                if (!isGroupEmpty) {
                    tvDetailPreGroup.setVisibility(View.VISIBLE);
                    tvDetailPreGroup.setText(getResString(R.string.fans_task_detail_group) +": "
                                    +applyperm);
                } else {
                    tvDetailPreGroup.setVisibility(View.GONE);
                }

                if (!isIdEmpty) {
                    tvDetailPreContent.setVisibility(View.VISIBLE);
                    tvDetailPreName.setVisibility(View.VISIBLE);
                    tvDetailPreContent.setText(getResString(R.string.fans_task_detail_pre_tips)+": ");
                    tvDetailPreName.setText(relatedtaskname);
                } else {
                    tvDetailPreContent.setVisibility(View.GONE);
                    tvDetailPreName.setVisibility(View.GONE);
                }
            }

            // Completion
            int precent = mDetailData.getCsc();
            // The completion value goes straight to the progress bar, and 0 resets it to empty.
            if (precent == 0) {
                pbDetailPrecent.setProgress(0);
            } else {
                pbDetailPrecent.setProgress(precent);
            }

            String precentMsg = "";
            // Task status picks the text next to the bar: -2 not started, -1 failed, 0 the
            // percentage (for example csc 40 gives "40%"), 1 done. Any other status leaves it
            // empty.
            switch (mDetailData.getStatus()) {
            case -2:
                precentMsg = getResString(R.string.fans_task_detail_unstart_tips);
                break;

            case -1:
                precentMsg = getResString(R.string.fans_task_btn_failed);
                break;

            case 0:
                precentMsg = precent + "%";
                break;

            case 1:
                precentMsg = getResString(R.string.fans_task_btn_did);
                break;

            default:
                break;
            }

            tvDetailPrecent.setText(precentMsg);
            // Show Button
            int userStatus = mDetailData.getUserstatus();
            FansLog.v("task status:"+userStatus);
            updateBtnApply(userStatus);

            updateBtnCancel(userStatus);

            updateBtnPraise(userStatus);

        }

    }

    /**
     * The share button appears only for user statuses 4 and 5. INVISIBLE keeps its space in the
     * layout for other statuses.
     */
    private void updateBtnPraise(int userStatus) {

        switch (userStatus) {
        case 4:
        case 5:
            btnPraise.setVisibility(View.VISIBLE);
            break;

        default:
            btnPraise.setVisibility(View.INVISIBLE);
            break;
        }

    }

    /**
     * Maps user status to the main button: -1 and 1 apply (enabled), 2 in progress (disabled), 3
     * draw reward (enabled), 4 and 5 done, 6 and 7 failed (both disabled and without background).
     * The tag records which of these states was applied. An unlisted status leaves the button as
     * it was.
     */
    private void updateBtnApply(int userStatus) {

        switch (userStatus) {
        case -1:
        case 1:
            btnApply.setText(getResString(R.string.fans_task_btn_apply));
            btnApply.setTextColor(mContext.getResources().getColorStateList(
                    R.color.fans_task_btn_textcolor));
            btnApply.setBackgroundResource(R.drawable.fans_blue_btn_selector);
            btnApply.setEnabled(true);
            btnApply.setTag(Integer.valueOf(0));
            break;

        case 2:
            btnApply.setText(mContext.getString(R.string.fans_task_btn_doing));
            btnApply.setEnabled(false);
            btnApply.setBackgroundResource(R.drawable.fans_yellow_btn_selector);
            btnApply.setTextColor(getResColor(R.color.white_30_percent));
            btnApply.setTag(Integer.valueOf(2));
            break;

        case 3:
            btnApply.setText(getResString(R.string.fans_task_btn_reward));
            btnApply.setBackgroundResource(R.drawable.fans_yellow_btn_selector);
            btnApply.setTextColor(mContext.getResources().getColorStateList(
                    R.color.fans_task_btn_textcolor));
            btnApply.setEnabled(true);
            btnApply.setTag(Integer.valueOf(1));
            break;

        case 4:
        case 5:
            btnApply.setText(getResString(R.string.fans_task_btn_did));
            btnApply.setEnabled(false);
            btnApply.setTextColor(mContext.getResources().getColorStateList(
                    R.color.fans_task_btn_textcolor));
            btnApply.setBackgroundDrawable(null);
            btnApply.setPadding(0, 0, 0, 0);
            btnApply.setTag(Integer.valueOf(3));
            break;

        case 6:
        case 7:
            btnApply.setText(getResString(R.string.fans_task_btn_failed));
            btnApply.setEnabled(false);
            btnApply.setTextColor(mContext.getResources().getColorStateList(
                    R.color.fans_task_btn_textcolor));
            btnApply.setBackgroundDrawable(null);
            btnApply.setPadding(0, 0, 0, 0);
            btnApply.setTag(Integer.valueOf(4));
            break;
        default:
            break;
        }

    }

    /**
     * Status 2 shows a cancel button, and 5 or 7 show an "again" button. Both call doTask(true),
     * but getUserStatusType only treats isCancel specially at status 2, so at 5 or 7 the request
     * type is "apply". Any other status hides the button without keeping its space.
     */
    private void updateBtnCancel(int userStatus) {

        switch (userStatus) {
        // doing
        case 2:
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setEnabled(true);
            btnCancel.setBackgroundResource(R.drawable.fans_emui_btn_selector);
            btnCancel.setText(getResString(R.string.fans_task_btn_cancel));
            btnCancel
                    .setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
            btnCancel.setTag(Integer.valueOf(1));
            break;
        case 5:
        case 7:
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setEnabled(true);
            btnCancel.setText(getResString(R.string.fans_task_btn_again));
            btnCancel.setBackgroundResource(R.drawable.fans_blue_btn_selector);
            btnCancel.setTextColor(getResColor(R.color.fans_btn_textcolor));
            btnCancel.setTag(Integer.valueOf(0));
            break;

        default:
            btnCancel.setVisibility(View.GONE);
            break;
        }

    }

    /**
     * Looks up every view, registers this fragment for the clickable ones and starts in the
     * loading state. The content stays hidden until a handler message arrives.
     */
    private void initView() {
        rlProgress = (RelativeLayout) mRootView.findViewById(R.id.rl_progress);
        llContent = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        rlDetailPre = (RelativeLayout) mRootView
                .findViewById(R.id.rl_task_detail_pre);
        rlCircle = (RelativeLayout) mRootView.findViewById(R.id.rl_apply_cycle);
        nvHeadImage = (NetworkImageView) mRootView
                .findViewById(R.id.nv_head_img);
        tvTaskName = (TextView) mRootView.findViewById(R.id.tv_task_name);
        tvPeopleNum = (TextView) mRootView.findViewById(R.id.tv_people_num);
        tvRedRewardNum = (TextView) mRootView
                .findViewById(R.id.tv_red_reward_num);
        tvApplyCycleContent = (TextView) mRootView
                .findViewById(R.id.tv_apply_cycle_content);
        tvDescribeContent = (TextView) mRootView
                .findViewById(R.id.tv_task_detail_describe_content);
        tvDetailPreGroup = (TextView) mRootView
                .findViewById(R.id.tv_task_detail_pre_group);
        tvDetailPreContent = (TextView) mRootView
                .findViewById(R.id.tv_task_detail_pre_content);
        tvDetailPreName = (TextView) mRootView
                .findViewById(R.id.tv_task_detail_pre_name);
        ivBehindDetailPreLine = (ImageView) mRootView
                .findViewById(R.id.line14);
        ivBehindCircleLine = (ImageView) mRootView.findViewById(R.id.line12);
        tvDetailPrecent = (TextView) mRootView
                .findViewById(R.id.tv_task_detail_precent);
        pbDetailPrecent = (ProgressBar) mRootView
                .findViewById(R.id.pb_detail_precent);
        btnApply = (Button) mRootView.findViewById(R.id.btn_apply);
        btnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
        btnPraise = (Button) mRootView.findViewById(R.id.btn_praise);

        btnApply.setOnClickListener(this);
        btnPraise.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvDetailPreName.setOnClickListener(this);

        rlProgress.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        // Lets long descriptions scroll inside the text view itself.
        tvDescribeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the fragment's activity is created, the detail is fetched again.
        getDataFromNetWork();

    }

    /**
     * Get data from the network.
     */
    private void getDataFromNetWork() {

        // With no network the request is skipped, and the handler shows the content with a network
        // toast instead of leaving the spinner up.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(NO_NETWORK);
            }
            return;
        }

        // Example URL: the base JSON URL followed by "&interface=taskview&id=123" for task id
        // "123".
        StringBuilder sb = new StringBuilder(FansCommon.getBaseJsonUrl()
                + "&interface=taskview");
        sb.append("&id=").append(mTaskId);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The result code and the detail object are parsed separately from the same
                // response text.
                int result = MyTaskBean.getResultCode(response);
                // mDetailData is replaced only when the result code and the parsed data are valid.
                MyTaskDetailData detailData = MyTaskDetailData.parser(response);
                if (0 == result && detailData != null) {
                    mDetailData = detailData;
                    mHandler.sendEmptyMessage(LOAD_SUCCESS);
                } else {
                    String resultMsg = MyTaskBean.getResultMessage(response);
                    mHandler.sendEmptyMessage(FAILED);
                    ViewUtils.showToast(mContext, resultMsg);

                    // For these two result codes the screen is also closed after the server
                    // message is shown.
                    if (result == 8502
                            || result == 8507) {
                        getActivity().finish();
                    }
                }

            }
        };

        // A transport failure shows the content with a generic toast and leaves any earlier data
        // untouched.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                FansLog.e(error == null ? "NULL ERROR" : error.toString());
                mHandler.sendEmptyMessage(FAILED);
                ViewUtils.showToast(mContext, R.string.data_failed_tips);

            }
        };

        mRequestContainer.constructMyStringRequest(mContext, sb.toString(),
                responseListener, errorListener, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: cancel and apply go to doTask with different isCancel values, the
        // prerequisite name opens that task, and share opens a dialog built from the loaded task's
        // name, share URL and icon.
        switch (v.getId()) {
        case R.id.btn_cancel:
            doTask(true);
            break;

        case R.id.btn_apply:
            doTask(false);
            break;

        case R.id.tv_task_detail_pre_name:
            openTaskDetail();
            break;

        case R.id.btn_praise:
            new FansShareDialogHelper().createShareDialog(getActivity(),
                    mContext, mDetailData.getName(), mDetailData.getShareUrl(),
                    mDetailData.getIcon()).show();
            break;

        default:
            break;
        }

    }

    /**
     * Opens another detail screen for the prerequisite task through the "mytaskdetail" plugin
     * intent. Request code 0 is what onActivityResult matches to pass its result on.
     */
    private void openTaskDetail() {

        if (null == mDetailData) {
            FansLog.e(TAG + "openTaskDetail error");
            return;
        }

        String id = mDetailData.getRelatedtaskid();
        FansLog.v(TAG + "openTaskDetail  id = " + id);

        Intent it = PluginUtils.getPluginIntent("mytaskdetail");
        it.putExtra("TaskId", id);
        startActivityForResult(it, 0);
    }

    /**
     * Apply for, cancel or draw the reward of the task.
     *
     * @param isCancel
     *            whether the cancel button was clicked
     */

    public void doTask(Boolean isCancel) {

        // Rejects a tap while an earlier operation request is still pending.
        if (isBtnApply) {
            FansLog.w("task is applying,waiting!");
            return;
        }

        if (null == mDetailData) {
            FansLog.e(TAG + "doTask error");
            ViewUtils.showToast(mContext, R.string.data_failed_tips);
            return;
        }

        // Set only after the data check, so the early returns leave operations enabled.
        isBtnApply = true;

        StringBuilder sb = new StringBuilder(FansCommon.getBaseJsonUrl()
                + "&interface=taskoperation");

        // Example: with stored user status 3 and task id "42", the body is type "draw" and id
        // "42".
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("type", getUserStatusType(isCancel));
        params.put("id", mDetailData.getTaskid());

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Cleared first so that every response, including a null one or one without
                // "result", allows the next operation.
                isBtnApply = false;
                String resultMsg = "";
                if (null == response) {
                    ViewUtils.showToast(mContext, R.string.data_failed_tips);
                } else if (response.has("result")) {
                    int result = response.optInt("result", -1);
                    FansLog.v("result code ---> " + result);
                    switch (result) {
                    // On success the local status and share URL are patched and rendered at once.
                    // A fresh detail request is also sent, and its later LOAD_SUCCESS replaces
                    // these values. The activity result is set so the caller sees the new status.
                    case 0:
                        if (response.has("userstatus")) {
                            int userStatus = response.optInt("userstatus", 0);
                            mDetailData.setUserstatus(userStatus);
                        }

                        if (response.has("shareurl")) {
                            String shareUrl = response.optString("shareurl");
                            mDetailData.setShareUrl(shareUrl);
                        }
                        getDataFromNetWork();
                        updateView();
                        setReturnResult(null);
                        break;

                    // This code has its own fixed message instead of the server's text.
                    case 8505:
                        ViewUtils.showToast(mContext,
                                        R.string.fans_task_cannot_reward);

                        break;

                    default:

                        // Other codes show the server's resultmsg, or an empty toast text when it
                        // is absent.
                        if (response.has("resultmsg")) {
                            resultMsg = response.optString("resultmsg");
                        }
                        ViewUtils.showToast(mContext, resultMsg);
                        break;
                    }
                }
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag here keeps a failed request from blocking further taps.
                isBtnApply = false;
                FansLog.e(error == null ? "NULL ERROR" : error.toString());
                ViewUtils.showToast(mContext, R.string.data_failed_tips);
            }
        };

        mRequestContainer.constructMyJsonRequest(mContext, sb.toString(),
                params, listener, errorListener, true);
    }

    /**
     * Chooses the operation type. At user status 2, cancel gives "delete" and apply gives "draw".
     * Status 3 always gives "draw", and any other status gives "apply". The empty string comes
     * back only when no data is loaded, a case doTask rejects earlier.
     */
    private String getUserStatusType(Boolean isCancel) {
        String type = "";
        if (null != mDetailData) {
            switch (mDetailData.getUserstatus()) {
            case 2:
                if (isCancel) {
                    type = "delete";
                } else {
                    type = "draw";
                }
                break;

            case 3:
                type = "draw";
                break;

            default:
                type = "apply";
                break;
            }
        }
        return type;
    }

    /**
     * Runs RegexpUtil.filterHtml first and then RegexpUtil.replaceTagToNotHtml on its output. The
     * order matters because the second call sees the first call's result.
     */
    private String Stringfilter(String str) {
        // filter HTML label
        String filterString = RegexpUtil.replaceTagToNotHtml(RegexpUtil.filterHtml(str));

        return filterString;
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FansLog.v("requestCode: " + requestCode + "  resultCode: "
                + resultCode);

        // Request code 0 comes from openTaskDetail; only an OK result is forwarded.
        switch (requestCode) {
        case 0:
            if (resultCode == Activity.RESULT_OK) {
                // The prerequisite screen's result intent becomes this screen's result unchanged,
                // so the caller gets that task's id and status.
                setReturnResult(data);
            }
            break;
        default:
            break;
        }

    }

    /**
     * With no intent given, builds one with this task's id and current user status. This needs
     * loaded data, which holds on the success path that calls it with null. A given intent is
     * passed on as is.
     */
    private void setReturnResult(Intent data) {
        if (null == data) {
            data = new Intent();
            data.putExtra("TaskId", mTaskId);
            data.putExtra("UserStatus", mDetailData.getUserstatus());
        }

        getActivity().setResult(Activity.RESULT_OK, data);
    }
}
