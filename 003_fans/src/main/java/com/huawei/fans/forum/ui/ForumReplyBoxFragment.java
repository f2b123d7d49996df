/*
 * Provides a reply editor for one forum thread, embedded under a parent fragment. Arguments pick
 * the thread, post and floor, and on start the editor is rebuilt from a stored draft that matches
 * them. On detach, the current text, pictures and mentioned friends are stored back as a draft in
 * shared preferences, keeping at most ten drafts. Sending checks a flood interval, login and
 * content length, then uploads the selected pictures in a background task to collect attachment
 * ids, and finally posts the reply with those ids through a JSON request. The submitting flag and
 * the unclickable send button block overlapping sends until finishSubmit clears them and notifies
 * the parent.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.input.LengthLimitFilter;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.PostReply;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ReflectionUtils;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumReplyBoxFragment extends BaseFragment implements View.OnClickListener, KeyDownListener {
    /**
     * Argument key for the thread id; initArguments reads the same literal.
     */
    public static final String TID_KEY = "tid";
    public static final String PID_KEY = "pid";
    public static final String POSITION_KEY = "position";
    /**
     * Shared-preferences key under which the draft list is stored as a JSON array.
     */
    public static final String LAST_REPLYS_KEY = "last_replys";
    /**
     * Clamped in initArguments to 0 or more; sendReply refuses to send while it is 0.
     */
    private int threadId;
    private int postId;
    /**
     * Clamped to at least 1; used only for the floor prefix and to match a draft.
     */
    private int floor;
    private ImageView sendButton = null;
    private ImageView moreButton = null;
    private EditText replyText;
    private FrameLayout replyInputLayout;
    private FrameLayout pictureShowContainer;
    private boolean moreInputShown = false;
    private List<InputProvider> inputProviders;
    private EmotionInputProvider emotionProvider;
    private PictureInputProvider pictureProvider;
    private CameraProvider pictureProviderHelper;
    private AtFriendInputProvider friendProvider;
    /**
     * Set by showProgress and cleared by finishSubmit; while it is true, sendReply returns at
     * once.
     */
    private boolean submitting = false;
    /**
     * Created in onAttach only when a parent fragment exists.
     */
    private ForumReplyBoxFragment.FinishListenerHolder finishListener;
    /**
     * Draft taken out of storage by initArguments and then loaded into the editor by fillDraft.
     */
    private PostReply lastReplyInfo;

    /**
     * Wraps the parent fragment so it can be told the outcome either through the interface or
     * through reflection.
     */
    public void onAttach(Activity activity) {
        Fragment fragment = this.getParentFragment();
        if (fragment != null) {
            this.finishListener = new ForumReplyBoxFragment.FinishListenerHolder(fragment);
        }

        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on mContext before inflating, so the layout picks up Holo Light.
        this.mContext.setTheme(android.R.style.Theme_Holo_Light);
        return LayoutInflater.from(this.mContext).inflate(R.layout.forum_reply_box_fragment, (ViewGroup) null);
    }

    /**
     * Order matters: initViews needs the inflated view, the providers need the views it found, and
     * fillDraft needs both the draft from initArguments and the providers.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        this.initViews();
        ((PluginBaseActivity) (Object) this.getActivity()).setKeyDownListener(this);
        this.initInputProviders();
        this.initArguments();
        this.fillDraft();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hides the keyboard so it does not stay open after the fragment leaves the screen.
     */
    public void onPause() {
        ForumUiUtils.hideKeyboard(this.mContext, this.replyText);
        super.onPause();
    }

    /**
     * The draft is saved on every detach, before the key listener is removed from the host
     * activity.
     */
    public void onDetach() {
        this.saveDraft();
        ((PluginBaseActivity) (Object) this.getActivity()).setKeyDownListener((KeyDownListener) null);
        super.onDetach();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reply_more:
                this.toggleMoreInput();
                break;
            case R.id.iv_reply_send:
                ForumUiUtils.hideKeyboard(this.mContext, this.replyText);
                this.sendReply();
                break;
            // Tapping the text field closes the extra input panel and brings the keyboard back.
            case R.id.et_reply_text:
                this.showMoreInput(false);
                ForumUiUtils.showKeyboard(this.mContext, this.replyText);
                break;
        }

    }

    /**
     * Expects an arguments bundle. Out-of-range values are raised to their floor, so a missing
     * position becomes floor 1 and a negative tid becomes 0.
     */
    private void initArguments() {
        Bundle bundle = this.getArguments();
        this.threadId = bundle.getInt("tid", 0);
        if (this.threadId < 0) {
            this.threadId = 0;
        }

        this.postId = bundle.getInt("pid", 0);
        if (this.postId < 0) {
            this.postId = 0;
        }

        this.floor = bundle.getInt("position", 1);
        if (this.floor < 1) {
            this.floor = 1;
        }

        // The matching draft is removed from storage here, so it comes back only if saveDraft
        // later finds text or pictures to store.
        this.lastReplyInfo = this.takeLastReply();
    }

    private void initViews() {
        View view = this.getView();
        this.sendButton = (ImageView) view.findViewById(R.id.iv_reply_send);
        this.sendButton.setOnClickListener(this);
        this.moreButton = (ImageView) view.findViewById(R.id.iv_reply_more);
        this.moreButton.setOnClickListener(this);
        this.replyText = (EditText) view.findViewById(R.id.et_reply_text);
        this.replyText.setOnClickListener(this);
        this.replyText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The send button is enabled only while there is text, so pictures alone do not enable
            // it.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ForumReplyBoxFragment.this.sendButton.setEnabled(false);
                } else {
                    ForumReplyBoxFragment.this.sendButton.setEnabled(true);
                }

            }
        });
        // Caps typing at the maximum content size; isContentLengthValid checks the limits again at
        // send time.
        this.replyText.setFilters(new InputFilter[]{new LengthLimitFilter(this.mContext, this.forumSettings.getMaxPostContentSize())});
        this.pictureShowContainer = (FrameLayout) view.findViewById(R.id.fl_picture_show_container);
        this.replyInputLayout = (FrameLayout) view.findViewById(R.id.fl_reply_input_layout);
        view.setOnClickListener(this);
    }

    /**
     * Rebuilds the editor from scratch. The floor prefix comes first (only for floor > 1 and when
     * there is no saved draft text, which already holds it), then any saved draft text.
     */
    private void fillDraft() {
        Editable editable = this.replyText.getText();
        editable.clear();
        // For example, floor 5 with no draft text gets the formatted floor prefix, while floor 1
        // never gets one.
        if (this.floor > 1 && (this.lastReplyInfo == null || TextUtils.isEmpty(this.lastReplyInfo.getReplyText()))) {
            String prefix = this.mResources.getString(R.string.reply_floor_format, new Object[]{Integer.valueOf(this.floor)});
            editable.append(prefix);
        }

        if (this.lastReplyInfo != null) {
            if (!TextUtils.isEmpty(this.lastReplyInfo.getReplyText())) {
                editable.append(this.lastReplyInfo.getReplyText());
            }

            List<PictureContentInfo> pictures = this.lastReplyInfo.getPicList();
            // Restored pictures reach the picture provider only when that provider exists.
            if (pictures != null && pictures.size() > 0 && this.pictureProvider != null) {
                this.pictureProvider.setData(pictures);
            }

            List<AtFriendInfo> friends = this.lastReplyInfo.getAtFriendList();
            if (friends != null && friends.size() > 0) {
                this.friendProvider.setData(friends);
            }
        }

        // Focus is taken now, but the keyboard request is posted to the main handler to run 400 ms
        // later.
        this.replyText.requestFocus();
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                ForumUiUtils.showKeyboard(ForumReplyBoxFragment.this.mContext, ForumReplyBoxFragment.this.replyText);
            }
        }, 400L);
    }

    /**
     * Synchronized with showProgress and finishSubmit on the same lock. Every rejection returns
     * silently except the not-logged-in case, which opens login instead.
     */
    public synchronized void sendReply() {
        if (!this.submitting) {
            // A post id of 0 is accepted, but the thread id must be positive.
            if (this.threadId > 0 && this.postId >= 0 && this.floor >= 1) {
                long lastPublicTime = this.sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0L);
                long timeGap = System.currentTimeMillis() - lastPublicTime;
                // Flood control: with a limit of 15000 ms and a last success 5000 ms ago, the send
                // is dropped. A gap of 0 or less, such as after a clock change, lets it through.
                if (timeGap < this.forumSettings.getFloodCtrlMs() && timeGap > 0L) {
                    return;
                }

                if (!CommonUtils.isLoggedIn(this.mContext)) {
                    this.startLoginActivity();
                    return;
                }

                if (!this.isContentLengthValid()) {
                    return;
                }

                final List<PictureContentInfo> pictureInfos = this.pictureProvider.getCurrentSelectedPicList();
                // One slot per selected picture; slots after a failed upload stay 0.
                final int[] aids = new int[pictureInfos != null ? pictureInfos.size() : 0];
                final MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean> aidFecthTask = new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return this.runTask(params);
                    }

                    @Override
                    protected void onCancelled(Boolean result) {
                        this.handleCancelled(result);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        this.handlePostExecute(result);
                    }

                    // Uploads the selected pictures one by one and collects their attachment ids.
                    protected Boolean runTask(Void... voids) {
                        if (this.isCancelled()) {
                            return Boolean.valueOf(false);
                        } else {
                            if (pictureInfos != null && pictureInfos.size() > 0) {
                                int i = 0;

                                // i counts the pictures handled. It does not advance on the break,
                                // so a failed upload leaves i at that picture's index.
                                for (Iterator<PictureContentInfo> iterator = pictureInfos.iterator(); iterator.hasNext(); ++i) {
                                    PictureContentInfo picInfo = iterator.next();
                                    if (this.isCancelled()) {
                                        return Boolean.valueOf(false);
                                    }

                                    int uid = ForumUtils.uploadPicture(ForumReplyBoxFragment.this.mContext, NewPostFragment.getUploadUrl(ForumReplyBoxFragment.this.mContext), picInfo, ForumReplyBoxFragment.this.pictureManager);
                                    aids[i] = uid;
                                    if (uid <= 0) {
                                        break;
                                    }
                                }

                                // True only when not cancelled and every upload succeeded. For
                                // example, with 3 pictures and the second upload returning 0, i
                                // stays at 1 and the result is false.
                                return this.isCancelled() ? Boolean.valueOf(false) : (i == pictureInfos.size() ? Boolean.valueOf(true) : Boolean.valueOf(false));
                            } else {
                                // With no pictures, the reply is posted with an empty id array.
                                return Boolean.valueOf(true);
                            }
                        }
                    }

                    protected void handlePostExecute(Boolean success) {
                        // A failed upload ends the submit without a toast.
                        if (!success.booleanValue()) {
                            ForumReplyBoxFragment.this.finishSubmit(false);
                        } else {
                            ForumReplyBoxFragment.this.postReply(aids);
                        }

                        super.onPostExecute(success);
                    }

                    protected void handleCancelled(Boolean result) {
                        ForumReplyBoxFragment.this.finishSubmit(false);
                        super.onCancelled();
                    }
                };
                // The task is registered with the wrapper before it is started.
                this.mMyAsyncTaskWrapper.wrapperMyAsyncTask(aidFecthTask);
                // showProgress sets submitting. Cancelling the dialog cancels the task with
                // interruption, and the task's onCancelled then calls finishSubmit(false).
                this.showProgress(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        aidFecthTask.cancel(true);
                    }
                });
                aidFecthTask.executeOnExecutor(this.executor, new Void[0]);
            }
        }
    }

    private void postReply(int[] aids) {
        int isFirst = 1;
        // The message is read from the editor when the request is built, after the uploads have
        // finished.
        String message = this.replyText.getText().toString();
        // Counted from the id array and added to today's upload count only on success.
        final int uploadPhotoNum = aids != null ? aids.length : 0;
        Map<String, Object> params = new HashMap<>();
        // buildReplyUrl fills params in place and returns only the endpoint.
        String url = this.buildReplyUrl(isFirst, this.postId, this.threadId, message, aids, params);
        this.newJsonRequestWithParams(
                url,
                params,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        // A null response keeps status at -1, which falls into the default branch.
                        int status = -1;
                        ForumReplyBoxFragment.this.dismissLoadingDialog();
                        if (response != null) {
                            status = response.optInt("result", -1);
                        }

                        String resultMsg = null;
                        if (response != null) {
                            resultMsg = response.optString("resultmsg");
                        }

                        // 0 means success: it stores the time for flood control, clears the input,
                        // shows rewards and counts uploads. Other statuses prefer the server's
                        // resultmsg and fall back to a status-specific string; status 2 shows
                        // nothing.
                        switch (status) {
                            case 0:
                                ForumReplyBoxFragment.this.sharedPreferences.edit().putLong("LAST_SUCCESS_PUBLIC_TIME", System.currentTimeMillis()).commit();
                                ForumReplyBoxFragment.this.clearInput();
                                ForumReplyBoxFragment.this.showRewardsMessageWithContext(CreditList.parse(response), ForumReplyBoxFragment.this.mResources.getString(R.string.reply_reward_message), ForumReplyBoxFragment.this.getActivity());
                                ForumUtils.addTodayUploadCount(ForumReplyBoxFragment.this.mContext, uploadPhotoNum);
                                break;
                            default:
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = ForumReplyBoxFragment.this.mResources.getString(R.string.reply_fail);
                                }

                                BaseFragment.showToast(resultMsg, ForumReplyBoxFragment.this.getActivity());
                                break;
                            case 2:
                                break;
                            case 3:
                            case 3213:
                            case 3214:
                            case 3215:
                            case 3216:
                            case 3217:
                            case 3310:
                            case 3311:
                            case 3312:
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = ForumReplyBoxFragment.this.mResources.getString(R.string.reply_fail_without_authority);
                                }

                                BaseFragment.showToast(resultMsg, ForumReplyBoxFragment.this.getActivity());
                                break;
                            case 5:
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = ForumReplyBoxFragment.this.mResources.getString(R.string.reply_post_fail_illegal_word);
                                }

                                BaseFragment.showToast(resultMsg, ForumReplyBoxFragment.this.getActivity());
                                break;
                            case 3220:
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = ForumReplyBoxFragment.this.mResources.getString(R.string.reply_fail_hour_limit);
                                }

                                BaseFragment.showToast(resultMsg, ForumReplyBoxFragment.this.getActivity());
                                break;
                            case 3222:
                                if (TextUtils.isEmpty(resultMsg)) {
                                    ;
                                }

                                // For 3222 the server message is shown as it came.
                                BaseFragment.showToast(resultMsg, ForumReplyBoxFragment.this.getActivity());
                        }

                        // finishSubmit is reached for every status, which resets the send state
                        // and notifies the parent.
                        ForumReplyBoxFragment.this.finishSubmit(status == 0);
                    }
                },
                new Response.ErrorListener() {
                    // Network or parse failures always show the generic failure text.
                    public void onErrorResponse(VolleyError error) {
                        BaseFragment.showToast(ForumReplyBoxFragment.this.mResources.getString(R.string.reply_fail), ForumReplyBoxFragment.this.getActivity());
                        ForumReplyBoxFragment.this.dismissLoadingDialog();
                        ForumReplyBoxFragment.this.finishSubmit(false);
                    }
                }
        );
    }

    /**
     * Runs only after a successful reply, so a later saveDraft finds no text. Each provider is
     * told to close through onClose.
     */
    private void clearInput() {
        this.replyText.setText("");
        if (this.inputProviders != null && this.inputProviders.size() > 0) {
            Iterator<InputProvider> iterator = this.inputProviders.iterator();

            while (iterator.hasNext()) {
                InputProvider inputProvider = iterator.next();
                inputProvider.onClose();
            }
        }

    }

    /**
     * State is reset under the lock, but the listener is called outside it.
     */
    private void finishSubmit(boolean success) {
        synchronized (this) {
            this.submitting = false;
            this.sendButton.setClickable(true);
            this.dismissLoadingDialog();
        }

        this.finishListener.onReplyFinished(success);
    }

    private synchronized void showProgress(DialogInterface.OnCancelListener l) {
        this.submitting = true;
        this.sendButton.setClickable(false);
        this.showProgressDialogWithCancel(l);
    }

    /**
     * Builds the request fields: isfirst, tid, pid and message always, plus aid when there are
     * ids. For aids {12, 34}, aid is "12-34" and the message gets an attach element for 12 and
     * then one for 34.
     */
    protected String buildReplyUrl(int isFirst, int pid, int tid, String message, int[] aids, Map<String, Object> params) {
        String url = buildUrl(this.mContext, "newreply");
        params.put("isfirst", Integer.valueOf(isFirst));
        params.put("tid", Integer.valueOf(tid));
        params.put("pid", Integer.valueOf(pid));
        StringBuilder messageSB = new StringBuilder(message);
        if (aids != null && aids.length > 0) {
            StringBuilder aidSb = new StringBuilder();

            for (int i = 0; i < aids.length; ++i) {
                aidSb.append(aids[i]);
                if (i < aids.length - 1) {
                    aidSb.append("-");
                }

                messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null)).append(aids[i]).append(FansDiscuzRFTElement.closeTag("attach"));
            }

            String aidString = aidSb.toString();
            params.put("aid", aidString);
        }

        params.put("message", messageSB.toString());
        return url;
    }

    private void toggleMoreInput() {
        this.showMoreInput(!this.moreInputShown);
    }

    /**
     * The flag is updated first. Showing always commits a new provider fragment that replaces any
     * current one, while hiding commits only if a fragment is present.
     */
    private void showMoreInput(boolean show) {
        this.moreInputShown = show;
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (show) {
            ForumUiUtils.hideKeyboard(this.mContext, this.replyText);
            Fragment fragment = new ForumReplyInputProviderFragment(this, this.inputProviders);
            transaction.replace(R.id.fl_reply_input_layout, fragment);
            transaction.commit();
        } else {
            Fragment inputFragment = fragmentManager.findFragmentById(R.id.fl_reply_input_layout);
            if (inputFragment != null) {
                transaction.remove(inputFragment);
                transaction.commit();
            }
        }

    }

    /**
     * Builds the provider list once. Its order (emotion, picture, camera, friend) sets the grid
     * order. Disabled providers are still created but left out of the list, while the friend
     * provider is added whenever it is created.
     */
    private void initInputProviders() {
        if (this.inputProviders == null) {
            this.inputProviders = new ArrayList<>();
            if (this.emotionProvider == null) {
                this.emotionProvider = new EmotionInputProvider(this.mContext, this.getChildFragmentManager());
                this.emotionProvider.initPopups(1, this.replyInputLayout, null);
                this.emotionProvider.initViews(1, this.replyText, null, null);
            }

            if (this.emotionProvider.isEnabled()) {
                this.inputProviders.add(this.emotionProvider);
            }

            if (this.pictureProvider == null) {
                this.pictureProvider = new PictureInputProvider(this.mContext, this.getChildFragmentManager(), this);
                this.pictureProvider.initPopups(2, null, null);
                this.pictureProvider.initViews(2, null, this.pictureShowContainer, null);
            }

            if (this.pictureProvider.isEnabled()) {
                this.inputProviders.add(this.pictureProvider);
            }

            if (this.pictureProviderHelper == null) {
                // The camera helper is given the picture provider.
                this.pictureProviderHelper = new CameraProvider(this.mContext, this, this.pictureProvider);
            }

            if (this.pictureProviderHelper.isEnabled()) {
                this.inputProviders.add(this.pictureProviderHelper);
            }

            if (this.friendProvider == null) {
                this.friendProvider = new AtFriendInputProvider(this.mContext, this);
                this.friendProvider.initPopups(2, null, null);
                this.friendProvider.initViews(1, this.replyText, null, null);
                this.inputProviders.add(this.friendProvider);
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the extra input panel first and consumes the
        // event. Otherwise it passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.moreInputShown) {
            this.showMoreInput(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks for the newest stored draft for this thread, post and floor. Matching goes through
     * PostReply.equals against a probe that has no text or lists. The match is removed from the
     * list, which is then written back.
     */
    private PostReply takeLastReply() {
        PostReply lastReply = null;
        List replyList = this.loadRecentReplies();
        if (replyList != null) {
            // saveDraft appends new drafts, so lastIndexOf finds the newest draft for this key.
            int index = replyList.lastIndexOf(new PostReply(this.threadId, this.postId, this.floor, (String) null, (List) null, (List) null));
            if (index != -1) {
                lastReply = (PostReply) replyList.remove(index);
                SharedPreferences prefs = this.mContext.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                // The reduced list is written back at once with commit.
                prefs.edit().putString("last_replys", PostReply.toJsonArray(replyList).toString()).commit();
            }
        }

        return lastReply;
    }

    // Stores the unsent reply, keeping only the 10 most recent drafts.
    private void saveDraft() {
        PostReply reply = new PostReply(this.threadId, this.postId, this.floor, this.replyText.getText().toString(), this.pictureProvider != null ? this.pictureProvider.getCurrentSelectedPicList() : null, this.friendProvider.getSelectedFriends());
        // A draft is kept only if it has text or pictures; friends alone are not saved.
        if (!TextUtils.isEmpty(reply.getReplyText()) || reply.getPicList() != null && !reply.getPicList().isEmpty()) {
            List<PostReply> replies = this.loadRecentReplies();
            if (replies == null) {
                replies = new ArrayList<>();
            }

            // Several drafts for the same key can build up; takeLastReply takes the last one.
            replies.add(reply);
            int size = replies.size();
            // For example, 11 drafts become subList(1, 11), which drops the oldest.
            if (size > 10) {
                replies = replies.subList(size - 10, size);
            }

            // commit writes synchronously, before the fragment finishes detaching.
            SharedPreferences prefs = this.mContext.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
            prefs.edit().putString("last_replys", PostReply.toJsonArray(replies).toString()).commit();
        }
    }

    /**
     * Returns null rather than an empty list when the stored string is absent or unparsable;
     * callers check for null.
     */
    private List<PostReply> loadRecentReplies() {
        SharedPreferences prefs = this.mContext.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        String replyListJson = prefs.getString("last_replys", "");
        List replyList = null;

        try {
            JSONArray jsonArray = new JSONArray(replyListJson);
            replyList = PostReply.fromJsonArray(jsonArray);
        } catch (JSONException e) {
            ;
        }

        return replyList;
    }

    /**
     * Code 111 is forwarded whatever the result, 112 even with a null intent, and 110 and 113 only
     * with a non-null intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    this.pictureProvider.onActivityResult(requestCode, resultCode, intent);
                }

                return;
            case 111:
                this.pictureProviderHelper.onActivityResult(requestCode, resultCode, intent);
                return;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    this.pictureProvider.onActivityResult(requestCode, resultCode, intent);
                }

                return;
            case 113:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    this.friendProvider.onActivityResult(requestCode, resultCode, intent);
                }

                return;
            default:
                // Other request codes go to the base fragment.
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void showKeyboard() {
        ForumUiUtils.showKeyboard(this.mContext, this.replyText);
    }

    public void hideKeyboard() {
        ForumUiUtils.hideKeyboard(this.mContext, this.replyText);
    }

    /**
     * When both limits are 0 there is no check. Otherwise the string width must lie inside the
     * inclusive range; with min 5 and max 100, a width of 3 fails and sendReply returns silently.
     */
    private final boolean isContentLengthValid() {
        String message = this.replyText.getText().toString();
        int contentLength = StringUtils.stringWidth(message);
        return this.forumSettings.getMinPostContentSize() == 0 && this.forumSettings.getMaxPostContentSize() == 0 || contentLength >= this.forumSettings.getMinPostContentSize() && contentLength <= this.forumSettings.getMaxPostContentSize();
    }

    /**
     * Wraps any object. A parent that implements the interface is called directly; any other
     * object is called through reflection.
     */
    private static class FinishListenerHolder implements ForumReplyBoxFragment.OnReplyFinishedListener {
        private Object listener;

        public FinishListenerHolder(Object listener) {
            this.listener = listener;
        }

        @Override
        public void onReplyFinished(boolean success) {
            if (this.listener != null) {
                if (this.listener instanceof ForumReplyBoxFragment.OnReplyFinishedListener) {
                    ((ForumReplyBoxFragment.OnReplyFinishedListener) this.listener).onReplyFinished(success);
                } else {
                    // Fall back to calling "onReplyFinish" on the parent via reflection.
                    Class[] parameterTypes = new Class[]{Boolean.class};
                    Boolean[] values = new Boolean[]{Boolean.valueOf(success)};
                    // Reflectively calls onReplyFinish with a Boolean parameter type on the
                    // wrapped object's class.
                    ReflectionUtils.executeNonStaticMethod(this.listener, this.listener.getClass().getName(), "onReplyFinish", parameterTypes, values);
                }
            }

        }
    }

    /**
     * Implemented by a parent fragment to learn whether a reply was posted.
     */
    public interface OnReplyFinishedListener {
        void onReplyFinished(boolean success);
    }
}
