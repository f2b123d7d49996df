package com.huawei.fans.forum.ui;







import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.module.PostInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogDetailAdapter;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.callback.DetailActionCallback;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputViewHolder;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Blog detail screen that edits floors, replies to floors and adds comments. Each request class
 * below fills the shared input box in its own resetInput and builds its own parameters.
 */
public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment
        implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        FloorCallback, DetailActionCallback, DispatchTouchEventLister, KeyDownListener

{

    private BlogDetailInfo blogDetail;
    private ImageLoader imageLoader;

    private boolean contentLoaded;

    private ImageView moreButton;

    private List<InputViewHolder> inputItems;

    protected ForegroundColorSpan highlightSpan = null;

    private PictureInputProvider mPicturePicker;

    private BlogDetailAdapter detailAdapter;

    private EmotionInputProvider contentInputView;

    private AtFriendInputProvider atFriendInputView;

    private EditText inputEditText;

    private int threadId;

    /**
     * Supplies the loading view and the poster image for videos played inside the header holder's
     * web view.
     */
    private class VideoChromeClient extends WebChromeClient {
        final BlogHeaderHolder webView;

        private VideoChromeClient(BlogHeaderHolder itemWebView) {
            webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Fallback order: the platform poster, then the shared defaultVideoPoster, then the
            // bundled drawable.
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (defaultVideoPoster != null) {
                    bitmap = defaultVideoPoster;
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
                }
            }
            return bitmap;
        }
    }

    /**
     * Loader that marks every floor it fetched for refresh. A null or empty list is left alone.
     */
    class ReloadLoader extends FloorLoader {
        public ReloadLoader(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            List<PostInfo> list = loadedData.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floor : list) {
                    floor.setRefreshFlag(true);
                }
            }
        }
    }

    /**
     * Edits an existing floor. The input box starts with the floor's prefix, followed by the
     * floor's current text, pictures, emotions and mentions.
     */
    class EditPostRequest extends SubmitRequest {
        private int floorPosition;
        private PostInfo editFloorInfo;
        private int postId;
        private FansDiscuzRFTElement quoteElement;

        public EditPostRequest(PostInfo info) {
            // The more button stays visible while editing. AddCommentRequest hides it.
            moreButton.setVisibility(View.VISIBLE);
            editFloorInfo = info;
            postId = info.getPid();
            floorPosition = info.getPosition();
            tid = info.getTid();
            // The prefix carries the floor position. prepareMessage later strips it from the typed
            // text.
            mQuotePrefix = mResources.getString(R.string.edit_floor_format, floorPosition);
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "editpost");
            params.put("tid", tid);
            params.put("pid", postId);
            // isfirst is always 0, so this request never edits the lead post.
            params.put("isfirst", 0);

            StringBuilder messageSB = new StringBuilder();

            // 引用部分
            if (quoteElement != null) {
                messageSB.append(quoteElement.toString());
            }

            messageSB.append(message);

            List<PictureContentInfo> picInfoList = mPicturePicker.getCurrentSelectedPicList();
            // New and deleted ids come from comparing the current selection with mPicInfos, the
            // pictures the floor already had when it was loaded.
            int[] newAids = ForumUtils.getNewAids(picInfoList, mPicInfos);
            if (newAids != null && newAids.length > 0) {
                StringBuilder newAidSb = new StringBuilder();
                // Ids are joined with "-". For example, {12, 15, 20} becomes "12-15-20". No "aid"
                // key is sent when nothing was added.
                for (int i = 0; i < newAids.length; ++i) {
                    newAidSb.append(newAids[i]);
                    if (i < newAids.length - 1) {
                        newAidSb.append("-");
                    }
                }
                params.put("aid", newAidSb.toString());
            }

            // 总的图片：原有有效图片+新增图片
            if (picInfoList != null && picInfoList.size() > 0) {
                for (PictureContentInfo info : picInfoList) {
                    FansDiscuzRFTElement element = info.toRftElement();
                    if (element != null) {
                        messageSB.append(element.toString());
                    }
                }
            }
            // URLs are turned into links across the whole message, including the quote and picture
            // elements.
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));

            // 原有有效图片中被删除的图片
            int[] deletedAids = ForumUtils.getDeletedAids(picInfoList, mPicInfos);
            if (deletedAids != null && deletedAids.length > 0) {
                StringBuilder deletedAidsSb = new StringBuilder();
                for (int i = 0; i < deletedAids.length; ++i) {
                    deletedAidsSb.append(deletedAids[i]);
                    if (i < deletedAids.length - 1) {
                        deletedAidsSb.append("-");
                    }
                }
                String deletedAidString = deletedAidsSb.toString();
                params.put("del", deletedAidString);
            }

            return url;
        }

        @Override
        protected void prepareMessage() {
            // tid is overwritten from the blog detail, or set to 0 when there is none. This
            // replaces the value set in the constructor.
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = inputEditText.getText().toString();
            if (startsWithPrefix()) {
                // replace removes every occurrence of the prefix, not only the leading one.
                message = text.replace(mQuotePrefix, "");
            }
        }

        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputViewHolder provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            // The box is rebuilt from the floor's elements, so any earlier contents are cleared
            // first.
            resetView(false);
            Editable localEditable = inputEditText.getText();
            localEditable.clear();
            localEditable.append(mQuotePrefix);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Text typed at either edge of the prefix does
            // not pick up the highlight.
            localEditable.setSpan(highlightSpan, 0, mQuotePrefix.length(), 33);
            if (editFloorInfo != null) {
                List<FansDiscuzRFTElement> messageElementList = editFloorInfo.getMessageElements();
                if (messageElementList != null && messageElementList.size() > 0) {
                    int index = 0;
                    for (FansDiscuzRFTElement element : messageElementList) {
                        // "img" pictures keep their width and height. Image attachments keep their
                        // attach id instead. Both go into mPicInfos so later diffs can tell which
                        // pictures are new and which were removed.
                        if ("img".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getImageWidth(), element.getImageHeight());
                            mPicInfos.add(picContentInfo);
                            mPicturePicker.addItem(picContentInfo);
                        } else if (element.isImage() && "attach".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getAttachId());
                            mPicInfos.add(picContentInfo);
                            mPicturePicker.addItem(picContentInfo);
                        } else if (element.isEmotion()) {
                            contentInputView.addItem(new EmotionItem(element.getValue(), null));
                        } else if (element.isSpaceLink()) {
                            AtFriendInfo atFriendContentInfo = element.toFriendMention();
                            if (atFriendContentInfo != null && atFriendContentInfo.getDisplayText() != null) {
                                atFriendInputView.addItem(atFriendContentInfo);
                            }
                        } else {
                            if ("quote".equals(element.getName())) {
                                // Only the first quote element is kept. Later quotes are dropped
                                // from the edit.
                                if (quoteElement == null) {
                                    quoteElement = element;
                                }
                            } else if (TextUtils.isEmpty(element.getName())) {
                                // index counts every element. The edited suffix is stripped only
                                // when plain text is the very first element of the floor.
                                if (index == 0) {
                                    String text = StringUtils.stripEditedSuffix(element.toString());
                                    contentInputView.addItem(new TextItem(FansDiscuzRFTElement.trimNewlines(text, true, false)));
                                } else {
                                    contentInputView.addItem(new TextItem(element.toString().trim()));
                                }
                            } else {
                                contentInputView.addItem(new TextItem(element.toString()));

                            }

                        }
                        index++;
                    }
                }
            }
            // Marks that the floor's contents are now in the input views.
            contentLoaded = true;
        }

        @Override
        protected void handleResult(int result, String errorMsg) {
            // A server message takes precedence over the code mapping below.
            if (!TextUtils.isEmpty(errorMsg)) {
                setTitle(errorMsg);
            } else {
                switch (result) {
                    // these results show no message
                    case 2:
                    case 3222:
                        break;
                    case 3:
                    case 4:
                    case 3213:
                    case 3214:
                    case 3215:
                    case 3216:
                    case 3217:
                    case 3310:
                    case 3311:
                    case 3312:
                        setTitle(mResources.getString(R.string.new_post_fail_without_authority));
                        break;
                    case 5:
                        setTitle(mResources.getString(R.string.reply_post_fail_illegal_word));
                        break;
                    case 3219:
                        setTitle(mResources.getString(R.string.post_fail_hour_limit));
                        break;
                    default:
                        setTitle(mResources.getString(R.string.OPERATION_fail));
                        break;
                }
            }
        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            // Reloads only the edited floor, with its refresh flag set.
            new ReloadLoader(floorPosition).load();
        }

        @Override
        protected void applyRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.edit_reply));
        }

        @Override
        protected void recordAttachments() {
            // Only pictures added during this edit count toward today's upload total.
            List<PictureContentInfo> picInfoList = mPicturePicker.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfoList, mPicInfos);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    /**
     * Adds a comment to a floor, or to a comment when commentInfo is non-null. It uses its own
     * send path instead of the inherited one.
     */
    class AddCommentRequest extends ReplyRequest {

        private PostInfo floorInfo;
        private PostComment commentInfo;
        private int forumId;
        private String hintText;

        public AddCommentRequest(PostInfo blogDetailFloorInfo,
                                 PostComment commentInfo) {
            this.floorInfo = blogDetailFloorInfo;
            this.commentInfo = commentInfo;
            String tag = mContext.getString(R.string.add_comment);
            // The hint names the comment's author, or the floor position when replying to the
            // floor itself.
            hintText = commentInfo != null ? (tag + commentInfo.getAuthor()) :
                    (tag + blogDetailFloorInfo.getPosition() + mContext.getString(R.string.floor_position));

            this.message = null;
        }

        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputViewHolder provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            // Commenting is blocked only when the blog disallows comments on one's own post and
            // the floor belongs to the current user. floorInfo and its author must be non-null
            // here.
            if (blogDetail.getCommentPostSelf() != 0 || getCurrentUserId() != floorInfo.getAuthor().getId()) {
                inputEditText.setHint(hintText);
                moreButton.setVisibility(View.GONE);
            } else {
                setTitle(mContext.getString(R.string.msg_comment_fail_unget));
            }
        }

        @Override
        protected void prepareMessage() {
            this.message = inputEditText.getText().toString();
            // Ids from the comment take precedence over the floor's ids. Both fall back to 0.
            tid = commentInfo != null ? commentInfo.getTid() : (floorInfo != null ? floorInfo.getTid() : 0);
            pid = commentInfo != null ? commentInfo.getPid() : (floorInfo != null ? floorInfo.getPid() : 0);
            forumId = blogDetail != null && blogDetail.getLeadFloor() != null ? blogDetail.getLeadFloor().getFid() : 0;
            this.message = inputEditText.getText().toString();
        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            super.handleReplyJson(json);
            loadFloor(floorInfo);
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "addcomment");
            params.put("tid", tid);
            params.put("pid", pid);
            params.put("fid", forumId);
            if (commentInfo != null) {
                // topcid is sent only when replying to a comment.
                params.put("topcid", commentInfo.getId());
            }
            params.put("message", message);
            return url;
        }

        @Override
        public final void submit() {
            // The lock is taken before the checks, so every early return must call onSubmitDone to
            // release it.
            if (!mSubmitting) {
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
                sendComment();
            }
        }

        @Override
        protected void handleResult(int result, String errorMsg) {
            switch (result) {
                // -1 covers a failed request or a missing result.
                case -1:
                    setTitle(mResources.getString(R.string.add_comment_fail));
                    break;
                default:
                    super.handleResult(result, errorMsg);
                    break;
            }
        }

        private void sendComment() {
            showProgressDialog2();
            Map<String, Object> params = new HashMap<>();
            String url = buildParams(params);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject arg0) {
                    dismissProgressDialog2();
                    // result stays -1 when the response is null. The error listener reports the
                    // same code.
                    int result = -1;
                    if (arg0 != null) {
                        result = arg0.optInt("result", -1);
                    }
                    String errorMsg = null;
                    if (arg0 != null) {
                        errorMsg = arg0.optString("resultmsg");
                    }

                    if (result == 0) {
                        // Records the time of this successful post.
                        sharedPreferences.edit().putLong(
                                "LAST_SUCCESS_PUBLIC_TIME",
                                System.currentTimeMillis()).commit();
                        CreditList rewards = CreditList.parse(arg0);

                        // A reward message replaces the plain success message when any credits
                        // were granted.
                        if (rewards.getCredits().size() > 0) {
                            showRewardsMessage(rewards, mResources.getString(R.string.comment_reward_message));
                        } else {
                            setTitle(mContext.getString(R.string.add_comment_success));
                        }

                        PostComment commentInfo = PostComment.parse(arg0.optJSONObject("comment"));
                        if (floorInfo != null) {
                            // The new comment is added to the local floor and shown at once,
                            // before the floor is reloaded.
                            floorInfo.addComment(commentInfo);
                            updateView();
                        }

                        // Runs after the local update: clears the input, then reloads the floor
                        // through handleReplyJson.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                refreshAfterSubmit();
                                resetView(true);
                                handleReplyJson(arg0);
                            }
                        });

                    } else if (result == 10000) {
                        // real-name verification is required first
                        String accountUrl = arg0.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        // Code 3232 resets the input as on success but still reports the code.
                        refreshAfterSubmit();
                        resetView(true);
                        handleResult(result, errorMsg);
                    } else {
                        handleResult(result, errorMsg);
                    }
                    // Every branch of the response reaches this line, so the submit lock is always
                    // released.
                    onSubmitDone();
                }

                private void updateView() {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog2();
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    handleResult(-1, null);
                    onSubmitDone();
                }
            });
        }
    }

    /**
     * Replies to a floor, with the floor's position as the quoted prefix.
     */
    class ReplyFloorRequest extends ReplyRequest {

        private PostInfo floorInfo;

        public ReplyFloorRequest(PostInfo info) {
            this.floorInfo = info;
            pid = floorInfo.getPid();
            int tempPosition = floorInfo.getPosition();

            mQuotePrefix = mResources.getString(R.string.reply_floor_format, tempPosition);

            this.message = null;
        }

        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputViewHolder provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            resetView(false);
            Editable localEditable = inputEditText.getText();
            localEditable.clear();
            localEditable.append(mQuotePrefix);
            localEditable.setSpan(highlightSpan, 0, mQuotePrefix.length(), 33);
        }

        @Override
        protected void prepareMessage() {
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = inputEditText.getText().toString();
            // If the user deleted the prefix, the base class builds the message instead.
            if (startsWithPrefix()) {
                message = text.replace(mQuotePrefix, "");
            } else {
                super.prepareMessage();
            }
        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            super.handleReplyJson(json);
            loadFloor(floorInfo);
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = super.buildParams(params);
            // Marks the reply as a non-lead post on top of the base parameters.
            params.put("isfirst", 0);
            return url;
        }

    }

}
