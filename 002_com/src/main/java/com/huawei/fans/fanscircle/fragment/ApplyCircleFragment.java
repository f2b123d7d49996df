/*
 * Drives a form for requesting a new circle. After the activity is created it fetches the category
 * tree, and the user picks a top and then a sub category from single-choice dialogs. Typed title
 * and content are clipped to GBK-measured limits, and each edit or sub-category pick re-runs
 * canSubmit to enable the action-bar button, whose click posts the creategroup request. Load
 * results arrive as Handler messages that setStatus turns into visibility changes, while submit
 * handles its reply inline. onCreateView must run initViews, initHandler and initActionBar before
 * loadCategories can post to mHandler.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.Category;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.c.StringUtils;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.c.ToastUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for both category rows and the action-bar button, and
 * dispatches on view id in onClick.
 */
public class ApplyCircleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * SUCCESS, MSG_LOAD_EMPTY and FAILED serve both as Handler what values and as setStatus
     * arguments, passed straight through; MSG_NO_NETWORK only toasts, and STATUS_LOADING and
     * STATUS_DONE are only given to setStatus directly.
     */
    private static final int MSG_NO_NETWORK = 1;

    private static final int SUCCESS = 2;

    private static final int MSG_LOAD_EMPTY = 3;

    private static final int FAILED = 4;

    private static final int STATUS_LOADING = 5;

    private static final int STATUS_DONE = 6;

    private TextView titleRemainText;

    private EditText titleEdit;

    private EditText contentEdit;

    private RelativeLayout topCategoryLayout;

    private RelativeLayout subCategoryLayout;

    private TextView topCategoryText;

    private TextView subCategoryText;

    /**
     * Lives in the action-bar custom view, not in view; it stays null until initActionBar runs,
     * and updateSubmitState and setStatus read it.
     */
    ImageButton sureButton;

    private View progressView;

    private View topContainer;

    /**
     * selectContainer holds the editable form and overContainer the finished state; setStatus
     * shows exactly one of them, overContainer only for STATUS_DONE.
     */
    private LinearLayout selectContainer;

    private LinearLayout overContainer;

    /**
     * Created in initHandler on the thread running onCreateView, so handleMessage runs on that
     * thread's Looper and may touch views; its queue is cleared in onDestroy.
     */
    private Handler mHandler;

    /**
     * Both limits are checked against StringUtils.getGbkLength, not String.length().
     */
    private static final int MAX_TITLE_LENGTH = 30;

    private static final int MAX_CONTENT_LENGTH = 300;

    /**
     * Top-level categories from the last load; null or empty until a load succeeds, which both
     * category clicks check before opening a dialog.
     */
    private List<Category> categories;

    /**
     * topIndex and subIndex are positions in the dialog lists, with -1 meaning nothing chosen,
     * which the dialogs also read as no checked item.
     */
    private int topIndex = -1;

    private int subIndex = -1;

    /**
     * Server id of the chosen sub entry; canSubmit requires it to be above zero, so the initial -1
     * keeps submit disabled.
     */
    private int subId = -1;

    /**
     * Set together with topIndex when a top item is picked; supplies the sub list and the parentid
     * sent by submit.
     */
    private Category selectedTopCategory;

    /**
     * Result code that submit answers by switching to STATUS_DONE instead of finishing or
     * toasting.
     */
    private static final int ERROR_CODE_EXISTS = 0x2013;

    /**
     * Root layout inflated once and reused across onCreateView calls, so the widgets and their
     * text survive when the fragment's view is recreated.
     */
    private View view;

    private LinearLayout listLayout;

    /**
     * Set while a creategroup request is in flight and cleared in both of its callbacks, so
     * repeated taps send one request.
     */
    private boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Falls back to the hosting activity only when mContext is still null.
        if (mContext == null) {
            mContext = getActivity();
        }

        // Inflation and setup happen only on the first call; later calls return the cached tree.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .fans_apply_circle_fragment, null);
            initViews();
            initHandler();
            initActionBar();
        }
        // A cached view may still be attached to the container of a previous hierarchy, and a View
        // can have only one parent, so it is detached before being returned.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null)
            p.removeView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mHandler, which every branch of loadCategories posts to,
        // already exists.
        loadCategories();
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
        if (mHandler != null) {
            // Drops queued status messages so none reach setStatus after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        ToastUtils.destory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        topContainer = view.findViewById(R.id.top_main);
        selectContainer = (LinearLayout) view.findViewById(R.id.ll_main_select);
        overContainer = (LinearLayout) view.findViewById(R.id.ll_main_over);
        topCategoryLayout = (RelativeLayout) view.findViewById(R.id.rl_top_category);
        subCategoryLayout = (RelativeLayout) view.findViewById(R.id.rl_sub_category);
        topCategoryText = (TextView) view.findViewById(R.id.tv_top_category);
        subCategoryText = (TextView) view.findViewById(R.id.tv_sub_category);
        titleRemainText = (TextView) view.findViewById(R.id.tv_title_remain_num);
        titleEdit = (EditText) view.findViewById(R.id.ev_title);
        contentEdit = (EditText) view.findViewById(R.id.ev_content);
        progressView = view.findViewById(R.id.fl_progress);

        topCategoryLayout.setOnClickListener(this);
        subCategoryLayout.setOnClickListener(this);

        // Seeds the counter with 0 before the watcher is attached, matching the empty title.
        titleRemainText.setText(mContext.getString(R.string.circle_title_num, 0));
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                // Measured with StringUtils.getGbkLength, the same measure canSubmit applies.
                int length = StringUtils.getGbkLength(currentText);
                if (length <= MAX_TITLE_LENGTH) {
                    titleRemainText.setText(mContext.getString(R.string.circle_title_num, length));
                } else {
                    // Cut the title back to the maximum length
                    String cutedText = StringUtils.truncateGbk(currentText, MAX_TITLE_LENGTH);
                    // The counter shows the cut text measured again, not the constant
                    // MAX_TITLE_LENGTH.
                    titleRemainText.setText(mContext.getString(R.string.circle_title_num, StringUtils.getGbkLength(cutedText)));
                    // Replacing the content from inside afterTextChanged fires this watcher again
                    // with the cut text; e.g. a title measuring 35 is cut by truncateGbk with
                    // limit 30, and the second pass updates the counter and submit state.
                    Editable localEditable = titleEdit.getEditableText();
                    if (localEditable != null) {
                        localEditable.clear();
                        localEditable.append(cutedText);
                    }
                }
                // Runs on every edit, the nested one included, so the button follows each title
                // change.
                updateSubmitState();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                int length = StringUtils.getGbkLength(currentText);
                // Unlike the title, content has no counter; overflow is reported with a toast,
                // which is skipped once the activity is finishing.
                if (length > MAX_CONTENT_LENGTH) {
                    if (!getActivity().isFinishing()) {
                        ToastUtils.showToastText(mContext,
                                mContext.getString(R.string.circle_input_maximum_tips,
                                        MAX_CONTENT_LENGTH));
                    }
                    // Same clear-and-append as for the title, which re-enters this watcher with
                    // the cut text.
                    String cutedText = StringUtils.truncateGbk(currentText, MAX_CONTENT_LENGTH);
                    Editable localEditable = contentEdit.getEditableText();
                    if (localEditable != null) {
                        localEditable.clear();
                        localEditable.append(cutedText);
                    }
                }
                updateSubmitState();
            }
        });
        // Starts in the loading layout: topContainer is INVISIBLE, keeping its space, and progress
        // is shown until a load message arrives.
        setStatus(STATUS_LOADING);
    }

    /**
     * Maps a status code to the visibility of the progress view, topContainer, the form and the
     * done container; unknown codes change nothing. FAILED also deselects sureButton and
     * STATUS_DONE hides it, so both need initActionBar to have run.
     */
    private void setStatus(int status) {
        switch (status) {
            case SUCCESS:
                progressView.setVisibility(View.GONE);
                topContainer.setVisibility(View.VISIBLE);
                selectContainer.setVisibility(View.VISIBLE);
                overContainer.setVisibility(View.GONE);
                break;
            case FAILED:
                sureButton.setSelected(false);
                topContainer.setVisibility(View.VISIBLE);
                selectContainer.setVisibility(View.VISIBLE);
                overContainer.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                break;
            case MSG_LOAD_EMPTY:
                topContainer.setVisibility(View.VISIBLE);
                selectContainer.setVisibility(View.VISIBLE);
                overContainer.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                topContainer.setVisibility(View.INVISIBLE);
                selectContainer.setVisibility(View.VISIBLE);
                overContainer.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            case STATUS_DONE:
                sureButton.setVisibility(View.GONE);
                topContainer.setVisibility(View.VISIBLE);
                selectContainer.setVisibility(View.GONE);
                overContainer.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Only MSG_NO_NETWORK is handled apart from setStatus; it toasts and leaves the current
        // layout as it is.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_NO_NETWORK:
                        ToastUtils.showToast(mContext, R.string.net_no_available);
                        break;
                    case SUCCESS:
                        setStatus(SUCCESS);
                        break;
                    case MSG_LOAD_EMPTY:
                        setStatus(MSG_LOAD_EMPTY);
                        break;
                    case FAILED:
                        setStatus(FAILED);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard, rechecks the network and then canSubmit before calling submit.
            case R.id.actionbar_sure: {
                int type = 0;
                if (type == 0) {
                    Utils.hideKeyboard(view);
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUtils.showToast(mContext, R.string.net_no_available);
                        return;
                    }
                    if (canSubmit()) {
                        submit();
                    }
                } else {
                    getActivity().finish();
                }

        }
            break;
            case R.id.rl_top_category:
                // No dialog opens until categories have loaded.
                if (categories == null || categories.isEmpty()) {
                    break;
                }
                // Labels are built in the same order as categories, so a chosen position indexes
                // both lists.
                final ArrayList<CharSequence> topCategoryNameList = new ArrayList<CharSequence>(categories.size());
                for (Category top : categories) {
                    topCategoryNameList.add(top.getTopCategoryName());
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle(mContext.getString(R.string.circle_top_category));
                // Both buttons only dismiss; a choice is applied as soon as an item is tapped, so
                // cancelling does not undo it.
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                // topIndex preselects the current choice; -1 shows none checked.
                builder1.setSingleChoiceItems(topCategoryNameList.toArray(new CharSequence[0])
                        , topIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // A new top category invalidates the chosen sub category
                                if (topIndex != item) {
                                    subIndex = -1;
                                    subId = -1;
                                    subCategoryText.setText(getResString(R.string.circle_sub_category));
                                    topCategoryText.setText(topCategoryNameList.get(item));
                                }
                                // Stored even when unchanged; the sub dialog reads
                                // selectedTopCategory for its list.
                                topIndex = item;
                                selectedTopCategory = categories.get(item);
                            }
                        });
                AlertDialog alert1 = builder1.create();
                alert1.show();
                break;
            case R.id.rl_sub_category:
                // Sub entries depend on a top choice, so the user is asked to pick one first.
                if (topIndex == -1) {
                    ToastUtils.showToast(mContext, R.string.circle_to_choose_top_category_pls);
                    break;
                }
                // Also stops silently when the chosen top category has no sub entries.
                if (categories == null || selectedTopCategory == null || categories.isEmpty()
                        || selectedTopCategory.getSubCategories().isEmpty()) {
                    break;
                }
                final ArrayList<CharSequence> subCategoryNameList = new ArrayList<CharSequence>(selectedTopCategory.getSubCategories().size());
                for (Category.SubCategoryEntry sub : selectedTopCategory.getSubCategories()) {
                    subCategoryNameList.add(sub.getEntryName());
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle(mContext.getString(R.string.circle_sub_category));
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                // Picking an entry stores its id in subId, the only part of the category choice
                // canSubmit checks, then refreshes the button.
                builder2.setSingleChoiceItems(subCategoryNameList.toArray(new CharSequence[0])
                        , subIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                subIndex = item;
                                // E.g. choosing position 2 stores subIndex 2 and the id of the
                                // entry at that position, which submit later sends as fup.
                                subId = selectedTopCategory.getSubCategories().get(item).getEntryId();
                                subCategoryText.setText(subCategoryNameList.get(item));
                                updateSubmitState();
                            }
                        });
                AlertDialog alert2 = builder2.create();
                alert2.show();
                break;
            default:
                break;
        }

    }

    @SuppressLint("RtlHardcoded")
    private void initActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }
        // setDisplayOptions(options, mask) with equal arguments turns on that one option bit and
        // leaves the others as they are.
        actionBar.setDisplayOptions(4, 4);
        actionBar.setDisplayOptions(16, 16);
        actionBar.setDisplayOptions(8, 8);
        actionBar.setTitle(mResources.getString(R.string.fans_create_circle));
        // The sure button comes from a custom view placed at the right edge of the bar, not from
        // the fragment layout.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_center, null);
        sureButton = (ImageButton) customView.findViewById(R.id.actionbar_sure);

        sureButton.setVisibility(View.VISIBLE);
        sureButton.setOnClickListener(this);
        ActionBar.LayoutParams lp2 = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.RIGHT;
        actionBar.setCustomView(customView, lp2);
        // The first call gives the initial disabled state, since subId is -1 and the title is
        // empty.
        updateSubmitState();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        // Required for this fragment's onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes the activity; the item is still passed to super afterwards.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadCategories() {
        // Without network only the toast is posted and no request is made; the loading layout set
        // in initViews is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mHandler.sendEmptyMessage(MSG_NO_NETWORK);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The request URL is the shared base JSON URL plus an interface parameter naming the call.
        sb.append(FansCommon.getBaseJsonUrl()).append("&interface=getgroupall");
        mRequestContainer.constructMyStringRequest(mContext, sb.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String data) {
                // Parsing happens in the response callback, and results go out as handler messages
                // rather than direct view changes.
                parseCategories(data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any request error shows the form through FAILED, which also deselects
                // sureButton.
                mHandler.sendEmptyMessage(FAILED);
            }
        }, true);
    }

    @Override
    public boolean isShowNoNetWorkView() {
        return true;
    }

    /**
     * Takes a Message from the handler's pool with obtainMessage, sets its what and delivers it to
     * that same handler with sendToTarget.
     */
    public void sendMessage(Handler handler, int what) {
        Message mes = handler.obtainMessage();
        mes.what = what;
        mes.sendToTarget();
    }

    private void parseCategories(String data) {
        // categories is replaced even when parsing yields null; both category clicks check for
        // that.
        categories = Category.parseCategories(data);
        // Null and empty both post MSG_LOAD_EMPTY, which shows the form like SUCCESS but leaves no
        // categories to choose.
        if (categories == null || categories.isEmpty()) {
            mHandler.sendEmptyMessage(MSG_LOAD_EMPTY);
        } else {
            mHandler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * True only when a sub entry with id above zero is chosen, the title measures 1 to 30 and the
     * content at most 300, so content may be empty; e.g. subId 7, title 12, content 0 gives true,
     * while subId -1 gives false whatever the text.
     */
    private Boolean canSubmit() {
        String title = getTitle();
        String content = getContent();
        int titleLength = StringUtils.getGbkLength(title);
        int contentLenth = StringUtils.getGbkLength(content);
        return (subId > 0 && titleLength > 0 && titleLength <= MAX_TITLE_LENGTH && contentLenth <= MAX_CONTENT_LENGTH);
    }

    /**
     * Returns an empty string when the field or its text is missing, which canSubmit measures as
     * length 0.
     */
    private String getTitle() {
        if (titleEdit != null && titleEdit.getText() != null) {
            return titleEdit.getText().toString();
        }
        return "";
    }

    private String getContent() {
        if (contentEdit != null && contentEdit.getText() != null) {
            return contentEdit.getText().toString();
        }
        return "";
    }

    /**
     * Needs sureButton from initActionBar; called from both text watchers and from the
     * sub-category dialog.
     */
    protected void updateSubmitState() {
        sureButton.setEnabled(canSubmit());
    }

    private void submit() {
        // Progress is shown before the network and in-flight checks.
        showProgress();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mHandler.sendEmptyMessage(MSG_NO_NETWORK);
            return;
        }
        // Rejects a second call while the first request is pending.
        if (submitting) {
            return;
        }
        submitting = true;
        StringBuilder sb = new StringBuilder();
        sb.append(FansCommon.getBaseJsonUrl()).append("&interface=creategroup");
        // parentid comes from the chosen top category and fup from subId; name and introduction
        // are sent as typed, already clipped by the watchers.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("parentid", selectedTopCategory.getTopId());
        params.put("fup", subId);
        params.put("name", getTitle());
        params.put("introduction", getContent());
        mRequestContainer.constructMyJsonRequest(mContext,
                sb.toString(),
                params,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject response) {
                        hideProgress();
                        // Cleared before the result is handled, so a failed attempt can be
                        // retried.
                        submitting = false;
                        if (response == null) {
                            mHandler.sendEmptyMessage(FAILED);
                            return;
                        } else {
                            // A missing result key reads as -1 and falls to the default branch.
                            int result = response.optInt("result", -1);

                            switch (result) {
                                case 0:
                                    // On 0 the change flag in CircleConfig is set and the activity
                                    // closes.
                                    showMessage(mContext.getResources().getString(R.string.creat_circle_success));
                                    CircleConfig.setCircleChanged(mContext, true);
                                    getActivity().finish();
                                    break;
                                case ERROR_CODE_EXISTS:
                                    // STATUS_DONE swaps the form for overContainer and hides the
                                    // submit button.
                                    setStatus(STATUS_DONE);
                                    break;
                                default:
                                    // Other codes show the server's resultmsg when present;
                                    // otherwise nothing is shown and the form stays editable.
                                    String resultMsg = response.optString("resultmsg");
                                    if (!TextUtils.isEmpty(resultMsg)) {

                                        ToastUtils.showToastText(mContext, resultMsg);
                                    }
                                    break;
                            }
                        }

                    }


                }, new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError error) {
                        // Request errors hide progress, post FAILED and clear the in-flight flag.
                        hideProgress();
                        mHandler.sendEmptyMessage(FAILED);
                        submitting = false;
                    }
                }, true);
    }

}
