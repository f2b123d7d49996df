/*
 * Shows one task's details, loaded by the id passed in the launch extras, and lets the user apply
 * for, claim, cancel or retry the task. initView binds the views and shows only the progress
 * layout. initData sends a "taskview" request, and loadDataSuccess parses the reply into taskBean
 * before updateView fills the screen. The two buttons post a "taskoperation" request whose type
 * depends on the stored userstatus; a successful reply updates taskBean, requests the details
 * again and sets an OK result carrying the task id and status. Tapping a prerequisite task's name
 * opens another instance of this screen, and that screen's OK result is passed back up unchanged.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineTaskDetailsBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PressableLinkSpan;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.UrlConfig;
import unnamed.ScreenUtils;
import unnamed.ImageDrawableTarget;
import unnamed.HtmlUtils2;
import unnamed.TrackHelper;
import unnamed.TaskDetailsClickListener;
import unnamed.AnalyticsHelper;
import unnamed.HttpResult;

public class MineTaskDetailsActivity extends MineBaseActivity {
    public ImageView headImage;
    public TextView taskName;
    public TextView peopleNum;
    public TextView rewardNum;
    public TextView redRewardNum;
    public TextView applyCycleText;
    public TextView describeText;
    public TextView preGroupText;
    public TextView preContentText;
    public TextView percentText;
    public Button applyButton;
    public Button btnCancel;
    /**
     * Holds the parsed "taskview" reply. It stays null until the first successful reply arrives,
     * and doTaskOperation and finishWithResult read it without a null check, so both rely on that
     * reply having been processed.
     */
    public MineTaskDetailsBean taskBean;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    public RelativeLayout preLayout;
    public RelativeLayout applyCycleLayout;
    public LinearLayout llContent;
    public ImageView taskIcon;
    public ImageView preLine;
    public ImageView applyLine;
    /**
     * Comes from the "taskId" extra in onReadExtras and is appended to the details URL; it is also
     * written back as "TaskId" in the result intent.
     */
    public String taskId;
    public Boolean hasLoaded = false;


    /**
     * Static entry point that opens the prerequisite task of the given activity. It does nothing
     * if that activity has no task loaded yet.
     */
    public static void launchRelatedTask(MineTaskDetailsActivity activity) {
        activity.openRelatedTask();
    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // The key must match the one openRelatedTask puts in its intent, so that a chained screen
        // loads the related task's id.
        taskId = bundle.getString("taskId");
    }

    @Override
    public void initData() {
        // The "taskview" tag sends the reply to the matching branch of loadDataSuccess.
        requestData(getTaskViewUrl(), "taskview");
    }

    @Override
    public String initTitle() {
        return getString(R.string.task_details);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_task_detail_fragment;
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);

    }

    @Override
    public void initView() {
        taskIcon = (ImageView) $(R.id.task_ic);
        llContent = (LinearLayout) $(R.id.ll_content);
        progressLayout = (RelativeLayout) $(R.id.rl_progress);
        preLayout = (RelativeLayout) $(R.id.rl_task_detail_pre);
        applyCycleLayout = (RelativeLayout) $(R.id.rl_apply_cycle);
        headImage = (ImageView) $(R.id.nv_head_img);
        preLine = (ImageView) $(R.id.line14);
        applyLine = (ImageView) $(R.id.line12);
        taskName = (TextView) $(R.id.tv_task_name);
        peopleNum = (TextView) $(R.id.tv_people_num);
        rewardNum = (TextView) $(R.id.tv_reward_num);
        redRewardNum = (TextView) $(R.id.tv_red_reward_num);
        applyCycleText = (TextView) $(R.id.tv_apply_cycle_content);
        describeText = (TextView) $(R.id.tv_task_detail_describe_content);
        preGroupText = (TextView) $(R.id.tv_task_detail_pre_group);
        preContentText = (TextView) $(R.id.tv_task_detail_pre_content);
        percentText = (TextView) $(R.id.tv_task_detail_precent);
        applyButton = (Button) $(R.id.btn_apply);
        btnCancel = (Button) $(R.id.btn_cancel);
        progressBar = (ProgressBar) $(R.id.pb_detail_precent);
        // Both buttons are handled in widgetClick, which tells them apart by view id.
        setOnClick(applyButton, btnCancel);
        // The content stays hidden behind the progress layout until a successful "taskview" reply
        // swaps the two.
        progressLayout.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        // Lets long descriptions scroll inside the text view itself.
        describeText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void loadDataSuccess(HttpResult<String> httpResult, String tag) {
        // Replies are told apart by the tag given to requestData or requestPostData; "tasklist"
        // replies are ignored.
        switch (tag) {
            case "tasklist":
                break;
            case "taskoperation":
                handleOperationResponse(httpResult.body());
                break;
            case "taskview":
                try {
                    JSONObject jsonObject = new JSONObject(httpResult.body());
                    int result = jsonObject.optInt("result");
                    String msg = jsonObject.optString("resultmsg", "");
                    // Only result 0 means the details are usable. In that case the same body is
                    // parsed a second time, by parseTaskDetail, into the bean.
                    if (result == 0) {
                        taskBean = parseTaskDetail(httpResult.body());
                        progressLayout.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        updateView();
                    } else {
                        ToastHelper.showText(msg);
                        // For codes 8502 and 8507 the screen closes after showing the message. Any
                        // other nonzero code shows the message and leaves the progress layout on
                        // screen.
                        if (result == 8502) {
                            finish();
                        } else if (result == 8507) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON leaves the screen in its loading state.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataError(HttpResult<String> httpResult, String tag) {

    }

    /**
     * 功能描述：设置领取按钮状态
     */
    private void updateApplyButton(int userStatus) {
        // Status -1 or 1 gives an enabled button with the apply text. Status 2 gives a disabled
        // button with the in-progress text. Status 3 gives an enabled button with the reward text.
        // Status 4 or 5 gives a disabled button with the done text, and 6 or 7 a disabled one with
        // the failed text. Any other value hides the button.
        switch (userStatus) {
            case -1:
            case 1:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_apply));
                applyButton.setTextColor(getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                applyButton.setBackgroundResource(R.drawable.task_button_normal);
                applyButton.setEnabled(true);
                applyButton.setTag(0);
                break;
            case 2:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getString(R.string.fans_task_btn_doing));
                applyButton.setEnabled(false);
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setTag(2);
                break;
            case 3:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_reward));
                applyButton.setBackgroundResource(R.drawable.task_button_normal);
                applyButton.setTextColor(getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                applyButton.setEnabled(true);
                applyButton.setTag(1);
                break;
            case 4:
            case 5:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setTypeface(null);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_did));
                applyButton.setEnabled(false);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setPadding(0, 0, 0, 0);
                applyButton.setTag(3);
                break;
            case 6:
            case 7:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_failed));
                applyButton.setEnabled(false);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setPadding(0, 0, 0, 0);
                applyButton.setTag(4);
                break;
            default:
                applyButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 功能描述：设置取消按钮状态
     */
    private void updateCancelButton(int userStatus) {
        // The cancel button shows only for status 2, with the cancel text, and for 5 or 7, with
        // the again text, and it is enabled in both cases. For example, status 2 shows a disabled
        // apply button next to an enabled cancel button, and tapping cancel then sends "delete".
        switch (userStatus) {
            case 2:
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setEnabled(true);
                btnCancel.setBackgroundResource(R.drawable.task_button_normal);
                btnCancel.setText(getResources().getString(R.string.fans_task_btn_cancel));
                btnCancel.setTextColor(getResources().getColor(R.color.fans_btn_textcolor));
                btnCancel.setTag(1);
                break;
            case 5:
            case 7:
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setEnabled(true);
                btnCancel.setText(getResources().getString(R.string.fans_task_btn_again));
                btnCancel.setBackgroundResource(R.drawable.task_button_normal);
                btnCancel.setTextColor(getResources().getColor(R.color.fans_btn_textcolor));
                btnCancel.setTag(0);
                break;
            default:
                btnCancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies each known key into a fresh bean only when that key is present, so missing keys keep
     * the bean's default values. If the body is malformed, or "result" is not an integer, the copy
     * stops at that point and the partly filled bean is returned rather than null.
     */
    public MineTaskDetailsBean parseTaskDetail(String jsonArray) {
        MineTaskDetailsBean taskDetailsBean = new MineTaskDetailsBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonArray);
            if (jsonObject.has("result")) {
                taskDetailsBean.setResult(jsonObject.getInt("result"));
            }
            if (jsonObject.has("resultmsg")) {
                taskDetailsBean.setResultMsg(jsonObject.optString("resultmsg"));
            }
            if (jsonObject.has("name")) {
                taskDetailsBean.setName(jsonObject.optString("name"));
            }
            if (jsonObject.has("taskid")) {
                taskDetailsBean.setTaskid(jsonObject.optString("taskid"));
            }
            if (jsonObject.has("userstatus")) {
                // With org.json, optInt returns 0 when the value cannot be read as a number; the
                // same holds for "status" and "csc".
                taskDetailsBean.setUserstatus(jsonObject.optInt("userstatus"));
            }
            if (jsonObject.has("viewmessage")) {
                taskDetailsBean.setViewmessage(jsonObject.optString("viewmessage"));
            }
            if (jsonObject.has("icon")) {
                taskDetailsBean.setIcon(jsonObject.optString("icon"));
            }
            if (jsonObject.has("applicants")) {
                taskDetailsBean.setApplicants(jsonObject.optString("applicants"));
            }
            if (jsonObject.has("applyperiod")) {
                taskDetailsBean.setApplyperiod(jsonObject.optString("applyperiod"));
            }
            if (jsonObject.has("reward")) {
                taskDetailsBean.setReward(jsonObject.optString("reward"));
            }
            if (jsonObject.has("bonus")) {
                taskDetailsBean.setBonus(jsonObject.optString("bonus"));
            }
            if (jsonObject.has("comment")) {
                taskDetailsBean.setComment(jsonObject.optString("comment"));
            }
            if (jsonObject.has("status")) {
                taskDetailsBean.setStatus(jsonObject.optInt("status"));
            }
            if (jsonObject.has("csc")) {
                taskDetailsBean.setCsc(jsonObject.optInt("csc"));
            }
            if (jsonObject.has("prize")) {
                taskDetailsBean.setPrize(jsonObject.optString("prize"));
            }
            if (jsonObject.has("relatedtaskid")) {
                taskDetailsBean.setRelatedtaskid(jsonObject.optString("relatedtaskid"));
            }
            if (jsonObject.has("relatedtaskname")) {
                taskDetailsBean.setRelatedtaskname(jsonObject.optString("relatedtaskname"));
            }
            if (jsonObject.has("shareurl")) {
                taskDetailsBean.setShareUrl(jsonObject.optString("shareurl"));
            }
            if (jsonObject.has("description")) {
                taskDetailsBean.setDescription(jsonObject.optString("description"));
            }
            if (jsonObject.has("applyperm")) {
                taskDetailsBean.setApplyPerm(jsonObject.optString("applyperm"));
            }

        } catch (JSONException e) {

        }
        return taskDetailsBean;
    }

    /**
     * Opens the prerequisite task in a new instance of this screen with request code 0, so
     * onActivityResult can pick up its result. updateView only makes the link clickable when both
     * the related id and the related name are nonempty.
     */
    private void openRelatedTask() {
        if (taskBean == null) {
            return;
        }

        String taskId = taskBean.getRelatedtaskid();
        Intent intent = new Intent(this, MineTaskDetailsActivity.class);
        intent.putExtra("taskId", taskId);

        startActivityForResult(intent, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the chained screen reports OK, its intent becomes this screen's result unchanged,
        // so the caller receives the id and status of the innermost task.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finishWithResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The side-mode call is made only on API level 29 (Android 10) and later.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void networkNotConnected() {
    }

    /**
     * Fills every section from taskBean. A section whose data is missing, or is the literal text
     * "null", is hidden, and both buttons are set last from userstatus.
     */
    public void updateView() {
        if (taskBean == null) {
            return;
        }
        // Loads the icon URL into headImage through an ImageDrawableTarget, passing big_get as
        // both drawable arguments.
        ImageLoader
                .score
                .load(
                        MineTaskDetailsActivity.this,
                        taskBean.getIcon(),
                        R.drawable.big_get,
                        R.drawable.big_get,
                        null,
                        new ImageDrawableTarget(this.headImage));
        taskName.setText(taskBean.getName());
        peopleNum.setText(taskBean.getApplicants());
        StringBuilder reward = new StringBuilder();
        StringBuilder prize = new StringBuilder();
        String rewardStr = this.getResources().getString(R.string.fans_task_detail_reward_money);
        String rewardMoney = taskBean.getReward();
        String prizeMoney = taskBean.getPrize();
        String redPrizeMoney = taskBean.getBonus();
        // A null value, or the text "null" in any letter case, is turned into "" before anything
        // is shown.
        rewardMoney = rewardMoney == null || rewardMoney.equalsIgnoreCase("null") ? "" : rewardMoney;
        prizeMoney = prizeMoney == null || prizeMoney.equalsIgnoreCase("null") ? "" : prizeMoney;
        redPrizeMoney = redPrizeMoney == null || redPrizeMoney.equalsIgnoreCase("null") ? "" : redPrizeMoney;
        // The reward line is filled only when prize or bonus is nonempty. For example, reward
        // "10", prize "" and bonus "5" give the formatted reward text for "10", then three spaces,
        // then "5", and redRewardNum also shows "5". If prize and bonus are both empty, rewardNum
        // shows only the three spaces, even when reward is set.
        if (!TextUtils.isEmpty(prizeMoney) || !TextUtils.isEmpty(redPrizeMoney)) {
            reward.append(String.format(rewardStr, rewardMoney));
            prize.append(prizeMoney + redPrizeMoney);
        }
        rewardNum.setText(reward.toString() + "   " + prize.toString());
        redRewardNum.setText(prize.toString());
        String applyPeriod = taskBean.getApplyperiod();
        // The apply-period row and its divider line are shown or hidden together.
        if (TextUtils.isEmpty(applyPeriod)) {
            applyCycleLayout.setVisibility(View.GONE);
            applyLine.setVisibility(View.GONE);
        } else {
            applyCycleLayout.setVisibility(View.VISIBLE);
            applyLine.setVisibility(View.VISIBLE);
            applyCycleText.setText(applyPeriod);
        }

        String viewmessage = taskBean.getViewmessage();
        String description = taskBean.getDescription();
        StringBuilder content = new StringBuilder();

        // The description comes first and viewmessage second. Each goes through HtmlUtils2
        // normalize and then convertText, and the two results are joined with no separator. Only
        // the description is checked for the text "null".
        description = description == null || description.equalsIgnoreCase("null") ? "" : description;
        if (!TextUtils.isEmpty(description)) {
            content.append(formatDescription(description));
        }
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(viewmessage)) {
            doNothing();
        }
        if (!TextUtils.isEmpty(viewmessage)) {
            content.append(formatDescription(viewmessage));
        }
        describeText.setText(content.toString());
        String relatedTaskName = taskBean.getRelatedtaskname();
        String relatedTaskId = taskBean.getRelatedtaskid();
        String aplayPerm = taskBean.getApplyPerm();
        aplayPerm = aplayPerm == null || aplayPerm.equalsIgnoreCase("null") ? "" : aplayPerm;
        relatedTaskId = relatedTaskId == null || relatedTaskId.equalsIgnoreCase("null") ? "" : relatedTaskId;
        relatedTaskName = relatedTaskName == null || relatedTaskName.equalsIgnoreCase("null") ? "" : relatedTaskName;
        // The prerequisite block appears if a group permission exists or if a complete related
        // task, with both id and name, exists. Inside the block, each of the two lines is shown or
        // hidden on its own.
        boolean isNullPre = TextUtils.isEmpty(relatedTaskName) || TextUtils.isEmpty(relatedTaskId);
        boolean isNullGrouup = TextUtils.isEmpty(aplayPerm);
        if (isNullPre && isNullGrouup) {
            preLayout.setVisibility(View.GONE);
            preLine.setVisibility(View.GONE);
        } else {
            preLayout.setVisibility(View.VISIBLE);
            preLine.setVisibility(View.VISIBLE);
            if (!isNullGrouup) {
                preGroupText.setVisibility(View.VISIBLE);
                preGroupText.setText(String.format(getResources().getString(R.string.fans_task_detail_group), aplayPerm));
            } else {
                preGroupText.setVisibility(View.GONE);
            }
            if (!isNullPre) {
                preContentText.setVisibility(View.VISIBLE);
                String preTips = String.format(getResources().getString(R.string.fans_task_detail_pre_tips), relatedTaskName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(preTips);
                // The clickable span covers the first place the related task's name appears in the
                // formatted tip. For example, if the tip were "Finish Daily post first", the name
                // "Daily post" would start at 7 and the span would cover 7 to 17.
                int start = preTips.indexOf(relatedTaskName);
                spannableStringBuilder.setSpan(new PressableLinkSpan(this, new TaskDetailsClickListener(this)), start, start + relatedTaskName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                preContentText.setText(spannableStringBuilder);
                // Without LinkMovementMethod, taps on the span would not reach the
                // TaskDetailsClickListener.
                preContentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                preContentText.setVisibility(View.GONE);
            }
        }
        // csc sets the progress bar and, when status is 0, the percentage text; for example, csc
        // 45 with status 0 shows "45%". Status 1 shows the done text, -1 the failed text and -2
        // the not-started tips; any other status leaves the text empty.
        int csc = taskBean.getCsc();
        if (csc == 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(csc);
        }
        String percentStr = "";
        switch (taskBean.getStatus()) {
            case 1:
                percentStr = getResources().getString(R.string.fans_task_btn_did);
                break;
            case -1:
                percentStr = getResources().getString(R.string.fans_task_btn_failed);
                break;
            case 0:
                percentStr = csc + "%";
                break;
            case -2:
                percentStr = getResources().getString(R.string.fans_task_detail_unstart_tips);
                break;
            default:
                break;
        }
        percentText.setText(percentStr);

        // Both buttons are set from the same userstatus value, so their states always match each
        // other.
        int userstatus = taskBean.getUserstatus();
        updateApplyButton(userstatus);
        updateCancelButton(userstatus);
    }

    @Override
    public void widgetClick(View v) {
        // Apply passes isCancel false and cancel passes true; getOperationType combines that flag
        // with the stored status to choose the request type.
        switch (v.getId()) {
            case R.id.btn_apply:
                doTaskOperation(false);
                break;
            case R.id.btn_cancel:
                doTaskOperation(true);
                break;
            default:
                break;
        }
    }

    private void doNothing() {
        //啥都不干
    }

    /**
     * 处理任务操作响应数据
     */
    private void handleOperationResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // When "result" is missing, result stays -1 and the default branch shows resultmsg, or
            // an empty text if resultmsg is absent.
            int result = -1;
            if (json.has("result")) {
                result = json.optInt("result", -1);
            }

            switch (result) {
                // On success the new status is stored before updateView runs, so the buttons
                // change at once. The details request sent just before refreshes the other
                // sections when its reply arrives. finishWithResult then records an OK result with
                // the updated status but does not close the screen.
                case 0:
                    if (json.has("userstatus")) {
                        int userStatus = json.optInt("userstatus", 0);
                        taskBean.setUserstatus(userStatus);
                    }
                    if (json.has("shareurl")) {
                        String shareUrl = json.optString("shareurl");
                        taskBean.setShareUrl(shareUrl);
                    }
                    //刷新详情
                    requestData(getTaskViewUrl(), "taskview");
                    updateView();
                    finishWithResult(null);
                    break;

                case 8505:
                    // Code 8505 shows the fixed fans_task_cannot_reward string instead of the
                    // server's message.
                    ToastHelper.show(R.string.fans_task_cannot_reward);
                    break;
                default:
                    String message = "";
                    if (json.has("resultmsg")) {
                        message = json.optString("resultmsg");
                    }
                    ToastHelper.showText(message);
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：完成获取到的响应结果，将结果返回给上一页面
     */
    private void finishWithResult(Intent extras) {
        // When extras is null, a new result intent is built with "TaskId" and "UserStatus", which
        // needs taskBean to be set. A non-null intent, such as one from a chained screen, is
        // passed on as it is.
        if (extras == null) {
            extras = new Intent();
            extras.putExtra("TaskId", taskId);
            extras.putExtra("UserStatus", taskBean.getUserstatus());
        }
        setResult(RESULT_OK, extras);
    }

    private String getTaskViewUrl() {
        StringBuilder url = new StringBuilder(UrlConfig.buildUrl("taskview"));
        // The id is added with "&", which assumes the URL built by UrlConfig already has a query
        // part.
        url.append("&id=").append(taskId);
        return url.toString();
    }

    private String getOperationUrl() {
        return UrlConfig.buildUrl("taskoperation");
    }

    /**
     * Status 3 gives "draw" for either button. Status 2 gives "delete" for cancel and "draw" for
     * apply. Any other status, including 5 and 7 where the cancel button shows the again text,
     * gives "apply". A null bean gives "".
     */
    private String getOperationType(Boolean isCancel) {
        if (taskBean == null) {
            return "";
        }
        int status = taskBean.getUserstatus();
        String type;
        switch (status) {
            case 3:
                type = "draw";
                break;
            case 2:
                type = isCancel ? "delete" : "draw";
                break;
            default:
                type = "apply";
                break;
        }
        return type;
    }

    private String formatDescription(String description) {
        return HtmlUtils2.convertText(HtmlUtils2.normalize(description));
    }

    /**
     * Reads taskBean without a null check, so it relies on the details having loaded first.
     */
    private void doTaskOperation(boolean isCancel) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getOperationType(isCancel));
        params.put("id", taskBean.getTaskid());
        // Every tap logs a click event under "gettask" with the task id before the request is
        // sent, whatever the operation type is.
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK,
                "gettask", taskBean.getTaskid());

        // The reply comes back tagged "taskoperation" and is handled by handleOperationResponse.
        requestPostData(getOperationUrl(), params, "taskoperation");
    }
}
