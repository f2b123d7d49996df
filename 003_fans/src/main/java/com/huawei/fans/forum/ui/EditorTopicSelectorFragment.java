/*
 * Lets the user pick a topic for a forum plate and then opens the matching post editor. After a
 * permission check, onActivityCreated reads the plate from the intent, builds an action bar with a
 * Next button, and then fills the topic list. The list comes either from topics already cached in
 * the shared EditSession or from a server request whose parsed result is stored back into that
 * session. Tapping a label changes selectedIndex, and Next (or an automatic jump when no topics
 * exist and none is required) calls publish. publish writes the choice into the session and starts
 * an editor under request code 1004; if the editor returns without success, the screen stays and
 * remembers whether a draft was left, so that back presses can ask before discarding it.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.TopicTypeInfo;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.utils.ForumRequestUtils;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditorTopicSelectorFragment extends BaseFragment
        implements View.OnClickListener, KeyDownListener {
    public static final String PLUGIN_NAME = "forum.EditTopicSelector";

    public static final String KEY_TOPICS = "key_topics";
    public static final String KEY_HAS_TOPICS = "key_has_topics";

    /**
     * Cached reference to the shared EditSession, filled lazily by getSession().
     */
    private com.huawei.fans.forum.utils.EditSession session;

    private IntricateLayout topicLayout;
    private TextView nextButton;

    private int plateId;
    private String plateName;
    private String plateType;

    /**
     * Topics for the current plate, either taken from the session or filtered by parseTopics.
     * Child i of topicLayout shows topics.get(i), and both selectTopic and publish rely on that
     * mapping.
     */
    private List<TopicTypeInfo> topics;
    /**
     * -1 means no topic is chosen; any other value is an index into topics.
     */
    private int selectedIndex = -1;

    /**
     * Set only after an editor returns without success, and true only when a saved draft exists.
     * It makes publish reopen the draft and makes back presses ask before discarding it.
     */
    private boolean hasDraft;

    /**
     * Defaults to true until the session or the server says otherwise. It also gates the automatic
     * jump to the editor when the plate has no topics.
     */
    private boolean topicRequired = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.editor_topic_selector_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topicLayout = (IntricateLayout) view.findViewById(R.id.intricateLayout);
        topicLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {
            @Override
            public void onIntricateClick(int position) {
                selectTopic(position);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PluginBaseActivity) (Object) getActivity()).setKeyDownListener(this);

        // Without the permissions, a permission screen is started and the rest of setup is
        // skipped.
        if (!checkPermissions()) {
            return;
        }

        // The order matters: initTopics can reach addTopicViews, which enables nextButton, and
        // nextButton only exists after setupActionBar has run.
        readIntentExtras();
        setupActionBar();
        initTopics();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the request code publish uses to start an editor. On success, the OK result is
        // passed on to whoever started this screen.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            } else {
                // The user came back without posting. With no topics there is nothing to pick, so
                // the screen closes; otherwise it stays, and hasDraft records whether the editor
                // left a draft.
                if (topics == null || topics.isEmpty()) {
                    finish();
                } else {
                    String draft = DraftUtils.getDraft(mContext);
                    hasDraft = !TextUtils.isEmpty(draft);
                }
            }
        }
    }

    private void initTopics() {
        // Topics already fetched for this session are reused instead of asking the server again.
        if (getSession().hasTopics()) {
            topics = getSession().getTopics();
            topicRequired = getSession().isTopicRequired();
            if (topics != null && !topics.isEmpty()) {
                addTopicViews(topics);
                // Next stays disabled only when a topic is required and none is selected.
                nextButton.setEnabled(getSession().isTopicRequired() && selectedIndex == -1 ? false : true);
            } else {
                // No topics to show: if a topic is optional, the editor opens at once with no
                // topic. If one is required, the screen stays with Next still disabled from
                // setupActionBar.
                if (!topicRequired) {
                    publish(true);
                }
            }
        } else {
            requestTopics(plateId);
        }
    }

    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();

        // The fid extra falls back to the plate id already stored in the session.
        plateId = intent.getIntExtra("fid", getSession().getPlateId());
        plateType = intent.getStringExtra("plate_type");
        plateName = intent.getStringExtra("plate_name");

        // A plate id of zero or below cannot be used, so the activity is asked to close.
        if (plateId <= 0) {
            finish();
        }
    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    public void onDetach() {
        // Releases the shared session held by EditSession when this fragment leaves its activity.
        com.huawei.fans.forum.utils.EditSession.release();
        super.onDetach();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setTitle(mContext.getResources().getString(R.string.title_topic_selector));

        // This custom action bar view holds the Next button, which starts disabled until topic
        // state enables it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fans_ab_custom, null);

        nextButton = (TextView) view.findViewById(R.id.ab_next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        nextButton.setVisibility(View.VISIBLE);

        ActionBar.LayoutParams layoutparams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        actionBar.setCustomView(view, layoutparams);

        setHasOptionsMenu(true);
        setMenuVisibility(true);
    }

    private boolean checkPermissions() {
        boolean hasPermission = false;
        // The permission list is copied into an array for the permission helpers. The method
        // returns true only when hasPermissions reports them granted; otherwise it starts the
        // permission screen.
        String[] array = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
        if (!RequestPermissionsActivityBase.hasPermissions(getActivity(), array)) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(
                    getActivity(), array);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    private void addTopicViews(List<TopicTypeInfo> newTopics) {
        if (null == topicLayout) {
            return;
        }

        // Each label is limited to 13 characters by a LengthFilter, and single-line END
        // ellipsizing handles text that still does not fit. One filter array and one LayoutParams
        // object are shared by every label.
        int maxLength = 13;
        InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = CommonUtils.dpToPx(mContext, 8);
        lp.bottomMargin = CommonUtils.dpToPx(mContext, 16);
        if (topicLayout != null && newTopics != null) {
            for (int i=0; i<newTopics.size(); ++i) {
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(lp);
                tv.setTextSize(13);

                tv.setFilters(inputFilters);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);

                tv.setText(newTopics.get(i).getName());
                tv.setContentDescription(newTopics.get(i).getName());

                tv.setPadding(CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 5),
                                CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6));

                tv.setBackgroundResource(R.drawable.fans_topic_filter_item_bg_selector);

                tv.setTextColor(mContext.getResources().getColorStateList(R.color.tip_color_selector));

                // Views are added in list order, so child i of topicLayout stands for
                // newTopics.get(i).
                topicLayout.addView(tv);
            }
        }

        // When a topic is required, the first one is preselected so Next can be enabled at once.
        if (getSession().isTopicRequired() && newTopics != null && newTopics.size() > 0) {
            selectTopic(0);
        }

        // With an optional topic Next is always enabled; with a required one it needs a selection.
        nextButton.setEnabled(!getSession().isTopicRequired() || selectedIndex != -1);
    }

    private ArrayList<TopicTypeInfo> parseTopics(JSONArray threadclassInfos) {
        // Never returns null: a null or empty array yields an empty list. Entries that are not
        // JSON objects, or whose topic is not selectable, are skipped, so indices follow the
        // filtered list rather than the server array.
        ArrayList<TopicTypeInfo> topics = new ArrayList<TopicTypeInfo>();

        if (threadclassInfos != null && threadclassInfos.length() > 0) {
            int length = threadclassInfos.length();
            for (int i = 0; i < length; ++i) {
                JSONObject jobj = threadclassInfos.optJSONObject(i);
                if (jobj != null) {
                    TopicTypeInfo info = TopicTypeInfo.fromJson(jobj);
                    if (info.isSelectable()) {
                        topics.add(info);
                    }
                }
            }
        }

        return topics;
    }

    private void requestTopics(final int fid) {
        // When offline, an error toast is shown and the screen closes without sending any request.
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showErrorAndFinish(mResources.getString(R.string.no_network));
        } else {
            showLoadingDialog();

            ForumRequestUtils.getPlateTopics(mRequestContainer, 0, fid, 1, 0, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobj) {
                        dismissLoadingDialog();

                        FansLog.i(jobj.toString());

                        // A missing result field counts as -1 and is handled like any other
                        // non-zero failure.
                        int result = -1;
                        if (jobj != null) {
                            result = jobj.optInt("result", -1);
                        }

                        if (result == 0) {
                            JSONArray jsFrequencyInfoes = null;
                            boolean requiredClass = true;
                            JSONArray jsThreadclassInfos = null;

                            if (jobj != null) {
                                jsFrequencyInfoes = jobj.optJSONArray("frequencyclass");
                            }
                            if (jobj != null) {
                                // requiredclass defaults to true when absent, so a topic stays
                                // mandatory unless the server says otherwise.
                                requiredClass = jobj.optBoolean("requiredclass", true);
                            }
                            if (jobj != null) {
                                jsThreadclassInfos = jobj.optJSONArray("threadclass");
                            }

                            List<TopicTypeInfo.Frequency> frequencys = TopicTypeInfo.Frequency.parse(jsFrequencyInfoes);
                            topicRequired = requiredClass;
                            topics = parseTopics(jsThreadclassInfos);

                            // Stores the parsed state and the plate in the shared session, so
                            // initTopics can reuse it later and the editor screens can read it.
                            getSession().setTopics(requiredClass, topics, frequencys, true)
                                    .setPlate(fid, plateName, plateType);

                            // This follows the same rule as initTopics: with no topics and an
                            // optional topic, the flow goes straight to the editor.
                            if (topics != null && topics.size() > 0) {
                                addTopicViews(topics);
                            } else {
                                if (!topicRequired) {
                                    publish(true);
                                }
                            }
                        } else {
                            showToast(mContext.getResources().getString(R.string.load_more_fail));
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or server error closes the screen after a toast.
                        dismissLoadingDialog();
                        showToast(mContext.getResources().getString(R.string.load_more_fail));
                        finish();
                    }
                });
        }
    }

    private com.huawei.fans.forum.utils.EditSession getSession() {
        // Lazily caches the process-wide EditSession instance on first use.
        if (null == session) {
            session = com.huawei.fans.forum.utils.EditSession.getInstance();
        }
        return session;
    }

    private void showErrorAndFinish(final String errorMsg) {
        // This runs later on the main handler, by which time the fragment may be detached; hence
        // the isAdded check before finishing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(errorMsg);
                if (isAdded()) {
                    finish();
                }
            }
        });
    }

    private void selectTopic(int position) {
        // When required, a negative position keeps the current choice and any other position
        // replaces it. When optional, tapping the selected topic again clears it. Example: with
        // selectedIndex 2, tapping 2 gives -1 when optional and keeps 2 when required.
        if (getSession().isTopicRequired()) {
            selectedIndex = position >= 0 ? position : selectedIndex;
        } else {
            selectedIndex = position == selectedIndex ? -1 : position;
        }

        // Only the child at selectedIndex is marked selected; with -1, none is.
        int count = topicLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            topicLayout.getChildAt(i).setSelected(selectedIndex == i);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            publish(true);
        }
    }

    private void publish(boolean doFinish) {
        // This can be reached from a network callback, so it does nothing once the fragment is no
        // longer attached.
        if (!isAdded()) {
            return;
        }

        int handPhotoTid = com.huawei.fans.forum.utils.ForumUtils.getPhotoFid(mContext);
        List<TopicTypeInfo> topics = this.topics;
        // The topic is null when nothing is selected or selectedIndex lies outside the topic list.
        final TopicTypeInfo currentTopicType = selectedIndex >= 0 && topics != null && topics.size() > selectedIndex ? topics.get(selectedIndex): null;

        getSession().setSelectedTopic(currentTopicType);

        Intent intent = null;
        boolean feedbackMode = false;

        // Routing: the plate returned by getPhotoFid opens the snapshot editor. Otherwise, a topic
        // with a positive feedback type opens FeedbackFragment in feedback mode, and everything
        // else opens the forum editor.
        if (handPhotoTid == plateId) {
            intent = PluginUtils.getPluginIntent("snapshot.editor");
        } else {
            if (currentTopicType != null && currentTopicType.getFeedbackType() > 0) {
                intent = PluginUtils.getPluginIntent(FeedbackFragment.PLUGIN_NAME);
                feedbackMode = true;
            } else {
                intent = PluginUtils.getPluginIntent("forum.editor");
            }
        }
        intent.putExtra("fid", plateId);
        intent.putExtra("plate_name", plateName);
        // 0 is sent when no topic is chosen.
        intent.putExtra("topic_id", currentTopicType != null ? currentTopicType.getTypeId() : 0);

        String draftJson = null;

        // When a draft is present, the editor is told to reopen it with republish_mode 3. The
        // shared content from the launch intent is forwarded only when hasDraft is false.
        if (hasDraft) {
            draftJson = DraftUtils.getDraft(mContext);
            if (!TextUtils.isEmpty(draftJson)) {
                intent.putExtra("republish_mode", 3);
            }
        } else {
            intent.putExtra("share_intent",
                    (Parcelable) getActivity().getIntent().getParcelableExtra("share_intent"));
        }

        // The session is made the shared instance so the started screen sees this plate and topic;
        // FeedbackFragment, for example, reads both from it.
        getSession().setFeedbackMode(feedbackMode).setSelectedTopic(currentTopicType);
        com.huawei.fans.forum.utils.EditSession.setInstance(getSession());

        // The outcome comes back to onActivityResult under 1004.
        startActivityForResult(intent, 1004);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed only when the discard dialog was shown; otherwise the
        // default handling runs.
        return item.getItemId() == android.R.id.home && handleBackPress()
                || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false, for other keys or when no draft needs confirming, lets the activity
        // handle the key normally.
        return keyCode == KeyEvent.KEYCODE_BACK ? handleBackPress() : false;
    }

    private boolean handleBackPress() {
        // A confirmation is needed only if an editor returned earlier and a non-empty draft is
        // still saved.
        if (hasDraft) {
            String draft = DraftUtils.getDraft(mContext);
            if (!TextUtils.isEmpty(draft)) {
                showDiscardDialog();
                return true;
            }
        }
        return false;
    }

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mContext.getString(R.string.abandon_edit))
                .setMessage(mContext.getString(R.string.discard_input_dlg_msg))
                .setPositiveButton(mContext.getString(R.string.abandon),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Abandoning closes the screen and clears the saved draft by
                                // storing null.
                                finish();

                                // clear the draft
                                DraftUtils.saveDraft(mContext, (PostDraft) null);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
