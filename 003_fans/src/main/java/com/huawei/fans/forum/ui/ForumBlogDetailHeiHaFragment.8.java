package com.huawei.fans.forum.ui;



import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.module.PostInfo;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callbacks.ResultCallback;
import com.huawei.fans.forum.module.BlogDetail;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, FloorCallback, ResultCallback, DispatchTouchEventLister, KeyDownListener {
    /**
     * This is the page size shared by every loader: 20 floors per page, with pages and positions
     * 1-based.
     */
    private static int mLength = 20;

    private int threadId;
    private boolean contentLoaded;
    private int floorPosition = -1;
    private int mMinLength;
    private int mMaxLength;
    private ImageLoader imageLoader;
    private PostInfo blogInfo = null;
    private int currentPage = 1;
    private int lastPosition = 0;
    // filtered by author's user id
    private int filterUserId = 0;
    private BlogDetail blogDetail;
    protected ForegroundColorSpan highlightSpan = null;
    private ImageView sendButton;
    private ImageView moreButton;
    private EditText inputEditText;
    private List<InputProvider> inputItems;
    private PictureInputProvider mPicturePicker;
    abstract class PostRequest {
        protected static final int NO_VALUE = -1;
        protected String mQuotePrefix;
        protected int tid;
        protected boolean mSubmitting = false;
        protected String message = null;
        protected List<PictureContentInfo> mPicInfos = new ArrayList<>();

        public PostRequest() {
            // Creating any post request clears the contentLoaded flag.
            contentLoaded = false;
        }

        public final PostRequest withReset(boolean reset) {
            resetInput(reset);
            return this;
        }

        public void submit() {
            // Drops repeated taps while a post is still in flight.
            if (mSubmitting) {
                return;
            }
            // Locking comes before every check. Each early return must call onSubmitDone, or the
            // send button stays unclickable and mSubmitting stays true.
            lockSubmit();
            prepareMessage();
            if (!checkPostInterval()) {
                onSubmitDone();
                return;
            }
            if (!checkLength()) {
                onSubmitDone();
                return;
            }
            uploadAttachments();
        }

        /**
         * reset input.
         *
         * @param reset true for reset input(text, input providers).
         */
        protected abstract void resetInput(boolean reset);

        /**
         * prepare ids and message to be posted.
         */
        protected abstract void prepareMessage();

        /**
         * format the final parameters which can be used to
         * perform url request.
         *
         * @param param map to be filled with attributes
         * @return url to be used for url request.
         */
        protected abstract String buildParams(Map<String, Object> param);

        public final String getQuotePrefix() {
            return mQuotePrefix;
        }

        /**
         * check if post is within frequency limit and the user is logged in
         */
        protected final boolean checkPostInterval() {
            boolean performSend = false;
            if (blogDetail != null) {
                List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
                if (floorInfoList != null && !floorInfoList.isEmpty() && tid > 0) {
                    final long lastSuccessTime = sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0);
                    long offset = System.currentTimeMillis() - lastSuccessTime;
                    // A non-positive offset also allows sending, so a clock set back before the
                    // stored success time cannot block posting. With no stored time, the offset is
                    // the full current time and passes the interval check.
                    if (offset >= forumSettings.getPostInterval() || offset <= 0) {
                        // When the user is not logged in, the login screen is opened and false is
                        // returned, so submit unlocks without posting.
                        if (!CommonUtils.isLoggedIn(mContext)) {
                            startLoginActivity();
                        } else {
                            performSend = true;
                        }
                    }
                }
            }
            return performSend;
        }

        /**
         * check if post message length is legal
         */
        protected final boolean checkLength() {
            boolean passedLengthChecking = false;
            final int length = StringUtils.stringWidth(message);
            // A min and max of both zero means no length limit. Otherwise the width must fall in
            // the inclusive range.
            if ((mMinLength == 0 && mMaxLength == 0) || (length >= mMinLength && length <= mMaxLength)) {
                passedLengthChecking = true;
            }
            return passedLengthChecking;
        }

        protected final void resetView(boolean reset) {
            setTabMode(reset);
            inputEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));

            inputEditText.setText("");

            // Closes every input provider so pickers and panels do not stay open after a reset.
            if (null != inputItems && inputItems.size() > 0) {
                for (InputProvider item : inputItems) {
                    item.onClose();
                }

            }

        }

        protected void onSubmitDone() {
            mSubmitting = false;
            sendButton.setClickable(true);
            ForumBlogDetailHeiHaFragment.this.dismissProgressDialog2();
        }

        protected void lockSubmit() {
            mSubmitting = true;
            sendButton.setClickable(false);
        }

        private final void uploadAttachments() {
            List<PictureContentInfo> pics = mPicturePicker.getCurrentSelectedPicList();
            // Holds one attachment id per selected picture, filled in upload order.
            int[] existAids = new int[pics != null ? pics.size() : 0];
            final MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean> uploadTask =
                    new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            Boolean success = true;
                            if (isCancelled()) {
                                success = false;
                            } else {
                                if (pics != null && pics.size() > 0) {
                                    int index = 0;
                                    for (PictureContentInfo pic : pics) {
                                        if (isCancelled()) {
                                            success = false;
                                            break;
                                        }

                                        existAids[index] = ForumUtils.uploadPicture(mContext, com.huawei.fans.forum.ui.NewPostFragment.getUploadUrl(mContext), pic, pictureManager);
                                        // An id of zero or less counts as a failed upload. It
                                        // stops the loop, so the later pictures are not uploaded.
                                        if (existAids[index] <= 0) {
                                            success = false;
                                            break;
                                        }
                                        index++;
                                    }
                                    if (isCancelled()) {
                                        success = false;
                                    } else if (index != pics.size()) {
                                        success = false;
                                    }
                                }
                            }

                            return success;
                        }

                        @Override
                        protected void onCancelled(Boolean result) {
                            onUploadCancelled(result);
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            onUploadFinished(result);
                        }

                        protected void onUploadCancelled(Boolean result) {
                            onSubmitDone();
                            super.onCancelled();
                        }

                        protected void onUploadFinished(Boolean result) {
                            if (!result) {
                                onSubmitDone();
                                setTitle(mResources.getString(R.string.post_fail_attach_upload_fail));
                            } else {
                                // The reply is sent only after all uploads succeed. With no
                                // pictures selected, success stays true and this runs at once.
                                sendPost();
                            }
                            super.onPostExecute(result);
                        }
                    };
            mMyAsyncTaskWrapper.wrapperMyAsyncTask(uploadTask);
            // Cancelling the dialog cancels the task. This leads to onCancelled instead of
            // onPostExecute, which unlocks submit through onUploadCancelled.
            showProgressDialogWithCancel(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    uploadTask.cancel(true);
                }
            });
            uploadTask.executeOnExecutor(BaseFragment.executor);
        }

        private final void sendPost() {
            final Map<String, Object> params = new HashMap<>();
            final String url = buildParams(params);

            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    dismissProgressDialog2();
                    int result = NO_VALUE;
                    if (response != null) {
                        result = response.optInt("result", NO_VALUE);
                    }
                    String resultMsg = null;
                    if (response != null) {
                        resultMsg = response.optString("resultmsg");
                    }

                    if (result == 0) {

                        // Stores the success time that checkPostInterval measures the next post
                        // against.
                        sharedPreferences.edit().putLong("LAST_SUCCESS_PUBLIC_TIME", System.currentTimeMillis()).commit();
                        final CreditList rewards = CreditList.parse(response);
                        showRewardsMessage(rewards, mResources.getString(R.string.reply_reward_message));
                        recordAttachments();
                        // The refresh, view reset and reply handling are posted to run later, not
                        // run inside the response callback.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                refreshAfterReply();
                                resetView(true);
                                handleReplyJson(response);
                            }
                        });

                    } else if (result == 10000) {
                        String accountUrl = response.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        refreshAfterReply();
                        resetView(true);
                        handleResult(result, resultMsg);
                    } else {
                        handleResult(result, resultMsg);
                    }
                    // Runs after every branch, so submit is always unlocked once a response
                    // arrives.
                    onSubmitDone();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleResult(NO_VALUE, null);
                    onSubmitDone();
                }
            });
        }

        protected boolean startsWithPrefix() {
            boolean hasPrefix = false;
            final String text = inputEditText.getText().toString();
            // With an empty prefix, as NewReplyRequest sets, startsWith always returns true.
            hasPrefix = text.startsWith(mQuotePrefix);
            return hasPrefix;
        }

        protected abstract void handleResult(int result, String msg);

        protected abstract void handleReplyJson(JSONObject json);

        /**
         * count the newly uploaded attachments towards today's upload count.
         */
        protected abstract void recordAttachments();

        protected abstract void applyRewards(CreditList rewards);
    }

    class NewReplyRequest extends PostRequest {
        protected int pid;

        public NewReplyRequest() {
            super();
            // Falls back to pid 0 when no blog info has been loaded yet.
            pid = blogInfo != null ? blogInfo.getPid() : 0;
            message = null;
            mQuotePrefix = "";

        }

        @Override
        protected void resetInput(boolean reset) {
            if (reset) {

                inputEditText.setText("");

                if (null != inputItems && inputItems.size() > 0) {
                    for (InputProvider item : inputItems) {
                        item.onClose();
                    }
                }
            }
            inputEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));
            moreButton.setVisibility(View.VISIBLE);
            Editable editable = inputEditText.getText();
            editable.removeSpan(highlightSpan);
        }

        @Override
        protected void prepareMessage() {
            // Ids are read again at submit time, because blogInfo and blogDetail may have changed
            // since this request was built. A tid of 0 makes checkPostInterval refuse the post.
            pid = blogInfo != null ? blogInfo.getPid() : 0;
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            message = inputEditText.getText().toString();
        }

        @Override
        protected void handleResult(int result, String msg) {
            // A server message takes precedence over the local texts for every code except 3328,
            // which opens the join dialog instead.
            if (!TextUtils.isEmpty(msg)) {
                if (result == 3328) {
                    ForumBlogDetailHeiHaFragment.this.showJoinDialog();
                } else {
                    ForumBlogDetailHeiHaFragment.this.setTitle(msg);
                }
                return;
            }
            // map server result codes without a message to local texts
            switch (result) {
                // These codes show no text at all.
                case 2:
                case 3222:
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
                    ForumBlogDetailHeiHaFragment.this.setTitle(mResources.getString(R.string.reply_fail_without_authority));
                    break;
                case 5:
                    ForumBlogDetailHeiHaFragment.this.setTitle(mResources.getString(R.string.reply_post_fail_illegal_word));
                    break;
                case 3220:
                    ForumBlogDetailHeiHaFragment.this.setTitle(mResources.getString(R.string.reply_fail_hour_limit));
                    break;
                default:
                    ForumBlogDetailHeiHaFragment.this.setTitle(mResources.getString(R.string.reply_fail));
                    break;
            }

        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            int replyedPid = json.optInt("pid", NO_VALUE);
            // The new floor is loaded only when the server returned a positive pid.
            if (replyedPid > 0) {
                loadNextFloor(tid, replyedPid);
                loadFloor(blogInfo);
            }
        }

        @Override
        protected void applyRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.reply_reward_message));
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "newreply");
            params.put("isfirst", 1);
            params.put("tid", tid);
            params.put("pid", pid);
            final StringBuilder messageSB = new StringBuilder(message);
            final List<PictureContentInfo> picInfos = mPicturePicker.getCurrentSelectedPicList();
            // Only ids that getNewAids returns are attached. recordAttachments repeats the same
            // call, so the counted uploads match the attached ones.
            int[] aids = ForumUtils.getNewAids(picInfos, mPicInfos);
            if (aids != null && aids.length > 0) {
                StringBuilder aidSb = new StringBuilder();
                // The ids are joined with "-" for the aid parameter, e.g. ids 12 and 34 give
                // "12-34". Each id is also appended to the message as an attach tag.
                for (int i = 0; i < aids.length; i++) {
                    aidSb.append(aids[i]);
                    if (i < (aids.length - 1)) {
                        aidSb.append("-");
                    }
                    messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null)).append(aids[i])
                            .append(FansDiscuzRFTElement.closeTag("attach"));
                }
                String aidString = aidSb.toString();
                params.put("aid", aidString);
            }
            // URLs are linkified after the attach tags are added, so it runs over the whole
            // message.
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));
            return url;
        }

        @Override
        protected void recordAttachments() {
            // This must match the aids computed in buildParams, or the daily upload count drifts
            // from what was actually posted.
            final List<PictureContentInfo> picInfos = mPicturePicker.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfos, mPicInfos);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    class LocationLoader extends PageLoader {
        private int mPosition = -1;

        public LocationLoader(int position) {
            super();
            mPosition = position;
            // Maps a 1-based floor position to its page and that page's first floor. With a page
            // size of 20, position 45 gives page (44 / 20) + 1 = 3, and startPosition (3 - 1) * 20
            // + 1 = 41.
            page = (position - 1) / mLength + 1;
            startPosition = (page - 1) * mLength + 1;
            loadFlag = LoadFlags.LOAD_FLAG_LOCATION;
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(floorPosition, 0);
        }

        @Override
        protected boolean shouldLoad() {
            boolean notInCurrentPage = false;
            if (mPosition >= 1 && page >= 1) {
                int currentEndPage = ForumBlogDetailHeiHaFragment.this.getPageCount();
                // Loads only when the target page lies outside the loaded range from currentPage
                // to the last page. Otherwise it just scrolls there.
                if (page < currentPage || page > currentEndPage) {
                    // When jumping past page 1 with no first floor known, the blog detail is
                    // loaded as well.
                    if (page > 1 && blogInfo == null) {
                        loadBlogDetail();
                    }
                    notInCurrentPage = true;
                }
            }
            return notInCurrentPage;
        }
    }

    /**
     * For paging.
     */
    class PageLoader extends RefreshLoader {
        public PageLoader(int page) {
            this();
            this.page = page;
            // Page 2 starts at floor (2 - 1) * 20 + 1 = 21.
            startPosition = (this.page - 1) * mLength + 1;
        }

        protected PageLoader() {
            super();
            length = mLength;
            // Copies the current author filter, so paging keeps the filter that FilterLoader set.
            userId = filterUserId;
            loadFlag = LoadFlags.LOAD_FLAG_DIRECT;
        }

        @Override
        protected void commitPage() {
            super.commitPage();
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(0, 0);
        }

        @Override
        protected boolean shouldLoad() {
            boolean load = true;
            // Any page from 1 up is loaded, including pages already shown.
            if (page < 1) {
                load = false;
            } else {
                int currentEndPage = ForumBlogDetailHeiHaFragment.this.getPageCount();
                if (page >= currentPage && page < currentEndPage) {
                    // pages inside the current range are loaded again as well
                }
            }
            return load;
        }

    }

    class AppendTailRequest extends FloorLoader {
        public AppendTailRequest(int position) {
            super();
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = LoadFlags.LOAD_FLAG_APPEND_TAIL_AFTER_REPLY;
        }

        @Override
        protected boolean showProgress() {
            return false;
        }

        @Override
        protected void commitPage() {
            // nothing
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void updateLastPosition() {
            final List<PostInfo> appendedData = blogDetail.getFloorInfoList();
            // Needs more than one floor in the list. lastPosition advances by one only when the
            // new floor directly follows it, so gaps are never skipped.
            if (appendedData != null && appendedData.size() > 1) {
                // the appended floor directly follows the last known one
                int actualPos = appendedData.get(appendedData.size() - 1).getPosition();
                if (lastPosition + 1 == actualPos) {
                    lastPosition++;
                }
            }
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(-1, 0);
        }

        @Override
        protected boolean shouldLoad() {
            // load any floor except F#1
            return startPosition > 1;
        }

        @Override
        protected void onDataPrepared() {
            final List<PostInfo> infoList = loadedData.getFloorInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (PostInfo floor : infoList) {
                    // mark new floors after reply.
                    floor.setNewFloor(true);
                }
            }
        }
    }

    /**
     * Refresh a single floor and mark it as new.
     */
    class PositionLoader extends BasePositionLoader {
        public PositionLoader(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            final List<PostInfo> infoList = loadedData.getFloorInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (PostInfo floor : infoList) {
                    // mark new floors after reply.
                    floor.setNewFloor(true);
                }
            }
        }
    }

    class BasePositionLoader extends FloorLoader {
        public BasePositionLoader(int position) {
            super();
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = LoadFlags.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void commitPage() {
            // nothing
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void updateLastPosition() {
        }

        @Override
        protected void scrollToAnchor() {
            // nothing
        }

        @Override
        protected boolean shouldLoad() {
            // only floors on the current page or up to the last known position
            return startPosition >= 1
                    && (startPosition >= (currentPage - 1) * mLength || startPosition <= lastPosition);
        }

        @Override
        protected void onDataPrepared() {
        }
    }

    /**
     * For filtering
     */
    class FilterLoader extends FloorLoader {
        public FilterLoader(int userId) {
            super();
            page = 1;
            startPosition = 1;
            length = mLength;
            this.userId = userId;
            loadFlag = LoadFlags.LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR;
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void commitPage() {
            // Filtering always starts on page 1, so the current page resets here.
            currentPage = page;
        }

        @Override
        protected void beginLoad() {
            // Saves the filter at load start, so later PageLoaders inherit it; 0 means no filter.
            filterUserId = userId;
        }

        @Override
        protected void updateLastPosition() {

            final List<PostInfo> appendedData = blogDetail.getFloorInfoList();
            if (appendedData != null && appendedData.size() > 0) {
                // for filtering blog author, the floor position should be
                // adjusted to global tail position.
                if (filterUserId > 0) {
                    // While filtering by author, the floors are not consecutive, so the tail is
                    // counted from the page instead of read from the floor. For example, page 2
                    // with 7 floors gives (2 - 1) * 20 + 7 = 27.
                    lastPosition = (currentPage - 1) * mLength + appendedData.size();
                } else {
                    lastPosition = appendedData.get(appendedData.size() - 1).getPosition();
                }
            }
        }

        @Override
        protected void scrollToAnchor() {

            scrollToFloor(0, 0);
        }

        @Override
        protected boolean shouldLoad() {
            boolean load = false;
            // Both branches load, so the filter is always applied, including clearing it with
            // userId 0.
            if (userId == 0) {
                load = true;
            } else {
                load = true;
            }
            return load;
        }

        @Override
        protected void onDataPrepared() {
        }
    }
}
