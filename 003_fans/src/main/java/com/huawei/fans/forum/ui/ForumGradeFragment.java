/*
 * Lets a user rate a forum post: it reads a post id, a thread id and a JSON score description from
 * the launching intent and shows one editable row per rate item, framed by a header row and a
 * trailing text row. Each row's text watcher writes the typed number back into its RateInfo and
 * then asks a shared callback to re-check every item, which enables or disables the submit button.
 * The adapter, the row holders and the validator all read the same gradeItems list. Submitting
 * posts pid, tid and one score per item, then reacts to the server's result code.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.CommonUtils;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.RateInfo;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumGradeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "forum.ForumGradeFragment";
    /**
     * Matches the three adapter row types, head, item and text, so ListView keeps a separate
     * recycle pool for each.
     */
    public static final int VIEW_TYPE_COUNT = 3;
    public static final String PID_EXTRA = "pid";
    public static final String TID_EXTRA = "tid";
    public static final String SCORE_JSON_EXTRA = "score_json";

    /**
     * The -1 defaults serve as getIntExtra fallbacks, so a missing extra fails the positive-id
     * check in onActivityCreated.
     */
    private int pid = -1;
    private int tid = -1;
    /**
     * Stays null until the score JSON parses; the adapter and the validator both treat null as an
     * empty list.
     */
    private List<RateInfo> gradeItems;

    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private GradeAdapter adapter;
    private Button submitButton;

    interface StateCheckCallback {
        void updateSubmitButton();
    }

    /**
     * One instance is handed to every row holder; it touches submitButton, so it may only run
     * after onViewCreated has found the button.
     */
    private StateCheckCallback stateCallback = new StateCheckCallback() {
        @Override
        public void updateSubmitButton() {
            submitButton.setEnabled(isGradeValid());
        }

        // Every score must lie within its allowed range and the total must not be zero.
        private boolean isGradeValid() {
            boolean state = true;
            if (gradeItems != null) {
                int sum = 0;
                for (int i = 0; i < gradeItems.size(); i++) {
                    RateInfo item = gradeItems.get(i);
                    // The upper bound is the smaller of max and res; with min -2, max 5 and res 3,
                    // a value of 4 fails even though it is below max.
                    if (item.getCurrentValue() < item.getMin()
                            || item.getCurrentValue() > Math
                            .min(item.getMax(), item.getRes())) {
                        state = false;
                        break;
                    } else {
                        sum += item.getCurrentValue();
                    }
                }
                // Rejects a rating that adds nothing, including one where entries cancel out, such
                // as 2 and -2.
                if (sum == 0) {
                    state = false;
                }
            } else {
                state = false;
            }
            return state;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.forum_grade_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.lv_grade);
        // Disabling both pull directions makes the pull-to-refresh widget behave as a plain list.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new GradeAdapter();
        pullRefreshList.setAdapter(adapter);

        submitButton = (Button) view.findViewById(R.id.btn_grade_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();

        pid = getActivity().getIntent().getIntExtra(PID_EXTRA, pid);
        tid = getActivity().getIntent().getIntExtra(TID_EXTRA, tid);

        // Both ids must be positive, otherwise the screen closes before any score data is read.
        if (pid > 0 && tid > 0) {
            JSONObject scoreJson;
            String jsonStr = getActivity().getIntent().getStringExtra(SCORE_JSON_EXTRA);
            try {
                scoreJson = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // Unparseable score JSON closes the activity rather than showing an empty form.
                getActivity().finish();
                return;
            }
            gradeItems = RateInfo.parseList(scoreJson);

        } else {
            getActivity().finish();
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        String title = mResources.getString(R.string.grade);
        isEmui4 = false;
        if (actionBar != null) {
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(title);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled by DISPLAY_HOME_AS_UP closes the screen; the super call still
        // runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    class GradeAdapter extends BaseAdapter {
        public static final int TYPE_HEAD = 0;
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_TEXT = 2;

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        // A header row, one row per rate item, then a trailing text row.
        @Override
        public int getItemViewType(int position) {
            // With three rate items, position 0 is the header, positions 1 to 3 are items and
            // position 4 is the text row.
            return (position == 0) ? TYPE_HEAD
                    : ((gradeItems != null && position < gradeItems.size() + 1) ? TYPE_ITEM : TYPE_TEXT);
        }

        @Override
        public int getCount() {
            // The extra two rows are the header and the trailing text, so a null list still shows
            // both.
            return gradeItems != null ? gradeItems.size() + 2 : 2;
        }

        @Override
        public View getView(int viewPosition, View view, ViewGroup viewGroup) {
            int type = getItemViewType(viewPosition);
            switch (type) {
                case TYPE_HEAD: {
                    // A recycled view only arrives here for the same view type, so reusing it
                    // without a check is consistent with getViewTypeCount.
                    if (view == null) {
                        view = LayoutInflater.from(mContext)
                                .inflate(R.layout.forum_grade_list_head, viewGroup, false);
                    }
                }
                break;
                case TYPE_ITEM: {
                    GradeItemHolder holder;
                    if (view == null) {
                        // The holder inflates its own row view and is stored as the tag so later
                        // recycles can recover it.
                        holder = new GradeItemHolder(mContext, stateCallback);
                        view = holder.itemView;
                        view.setTag(holder);
                    } else {
                        // Recycled item rows always carry a GradeItemHolder tag set in the branch
                        // above.
                        holder = (GradeItemHolder) view.getTag();
                    }
                    // For TYPE_ITEM positions getItemAt returns gradeItems.get(position - 1), so
                    // the bound item is never null here.
                    holder.bind(getItemAt(viewPosition));
                }
                break;
                case TYPE_TEXT: {
                    if (view == null) {
                        view = LayoutInflater.from(mContext)
                                .inflate(R.layout.forum_grade_list_text, viewGroup, false);
                    }
                }
                break;
                default:
                    view = null;
                    break;
            }
            return view;
        }

        public RateInfo getItemAt(int position) {
            // Shifts by one for the header; with three items, position 2 maps to gradeItems.get(1)
            // and positions 0 and 4 give null.
            return (position == 0 || gradeItems == null || position >= gradeItems.size() + 1)
                    ? null : gradeItems.get(position - 1);
        }
    }

    static class GradeItemHolder {
        Context mContext;
        View itemView;
        EditText valueEdit;
        TextView nameView, totalView;
        ImageView backgroundView;
        RateInfo item;
        StateCheckCallback callback;

        public GradeItemHolder(Context context, StateCheckCallback stateCallback) {
            mContext = context;
            callback = stateCallback;
            initViews();
        }

        public void initViews() {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.forum_grade_list_item, null, false);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            totalView = (TextView) itemView.findViewById(R.id.tv_total);
            valueEdit = (EditText) itemView.findViewById(R.id.edt_value);
            backgroundView = (ImageView) itemView.findViewById(R.id.img_bg);
            valueEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start,
                                          int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text changes before the first bind have no item to update and are ignored.
                    if (item != null) {
                        if (!TextUtils.isEmpty(valueEdit.getText())) {
                            String strValue = valueEdit.getText().toString();
                            try {
                                // Non-numeric text or a number beyond int range throws
                                // NumberFormatException and is treated like an empty field; a
                                // leading minus sign parses normally.
                                int value = Integer.valueOf(strValue);
                                item.setHasValue(true);
                                item.setCurrentValue(value);
                            } catch (NumberFormatException e) {
                                item.setHasValue(false);
                                item.setCurrentValue(0);
                            }
                        } else {
                            item.setHasValue(false);
                            item.setCurrentValue(0);
                        }
                        // Highlight an entered value that is out of range.
                        backgroundView.setSelected(
                                !item.isHasValue() || (item.getCurrentValue() <= Math
                                        .min(item.getMax(), item.getRes())
                                        && item.getCurrentValue() >= item.getMin())
                                        ? false : true);
                        // Each edit re-validates the whole list, not just this row, because the
                        // zero-sum rule depends on every entry.
                        if (callback != null) {
                            callback.updateSubmitButton();
                        }
                    }
                }
            });
        }

        public void bind(RateInfo item) {
            if (item != null) {
                // The item is assigned before setText because setText fires the watcher, which
                // must update this row's new item and not the one the recycled view showed before.
                this.item = item;
                nameView.setText(item.getRateName());
                totalView.setText(String.valueOf(item.getRes()));
                // An item without a value gets empty text, which the watcher turns back into
                // hasValue false and a current value of 0.
                valueEdit.setText(item.isHasValue()
                        ? String.valueOf(item.getCurrentValue()) : null);
                // Applies the same out-of-range rule as the watcher, so a recycled row shows the
                // correct highlight before any edit.
                backgroundView.setSelected(item.isHasValue() && (item.getCurrentValue() > Math
                        .min(item.getMax(), item.getRes()) || item.getCurrentValue() < item
                        .getMin()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_grade_submit: {
                submitGrade();
            }
            break;
        }
    }

    private void submitGrade() {
        // Network and login are checked before the loading dialog appears, so neither early return
        // leaves a dialog open.
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
            return;
        }
        if (!CommonUtils.isLoggedIn(mContext)) {
            startLoginActivity();
            return;
        }

        showLoadingDialog();

        String url = buildUrl(mContext, "addrate");
        Map<String, Object> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("tid", String.valueOf(tid));
        params.put("ratesubmit", "yes");

        // Each item is sent as "score" plus its id; an item the user left empty sends 0, since the
        // watcher resets its value to 0.
        for (int i = 0; gradeItems != null && i < gradeItems.size(); i++) {
            params.put("score" + gradeItems.get(i).getId(),
                    String.valueOf(gradeItems.get(i).getCurrentValue()));
        }

        newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissLoadingDialog();
                // Stays -1 when the response is null or has no result field, which falls through
                // to the final branch.
                int result = -1;
                if (jsonObject != null) {
                    result = jsonObject.optInt("result", -1);
                }
                String resultMsg = null;
                if (jsonObject != null) {
                    resultMsg = jsonObject.optString("resultmsg");
                }
                // Only result 0 reports success and returns RESULT_OK to the caller before
                // closing.
                if (result == 0) {
                    showMessage(mContext.getString(R.string.grade_success));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (result == 10000) {
                    String accountUrl = jsonObject
                            .optString("accounturl");
                    FansCommon.DialogRealName(getActivity(), accountUrl);
                } else {
                    // Any other code shows the server's resultmsg, which may be null for a null
                    // response, and closes the screen.
                    showMessage(resultMsg);
                    getActivity().finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only dismisses the dialog, leaving the form and its entered
                // values in place for another attempt.
                dismissLoadingDialog();
            }
        });
    }
}
