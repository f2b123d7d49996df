/*
 * Bottom-anchored reply dialog combining a filtered text field, an emoji pager, a four-column
 * picture grid and emoji, picture and user buttons whose clicks all go to one
 * InputBarClickListener. The host supplies behaviour through setController, which feeds
 * ControllerProxy, and reply state through setParams. showReply and showCommentReply make the
 * input visible and choose which buttons and emoji set appear. updateSendState enables sending
 * only when no send is running, every local or network picture has a tag and the text length fits
 * the configured bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.adapter.TabEmojiPagerAdapter;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.GifEditText;
import com.huawei.fans.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

public class ReplyDialog extends BaseDialog implements ReplyInputCallback {

    public final Context mContext;

    public final View mContainer;

    public final View sendButton;
    public final EditText replyText;
    public final View mBtnInputEmoji;
    public final ImageView emojiIcon;
    public final View mBtnInputPicture;
    public final ImageView pictureIcon;
    public final View mBtnInputUser;
    public final ImageView userIcon;
    public final GridView picGrid;
    public PicAdapter picAdapter;

    /**
     * Starts with no controller, so until setController runs every call returns false or null, or
     * does nothing.
     */
    public final ControllerProxy controllerProxy = new ControllerProxy(null);

    public TabEmojiPagerAdapter mEmojiPagerAdapter;

    public final TabPagerView mEmojiPager;

    public final ScrollView replyScroll;

    public final View replyContainer;

    public Editable.Factory editableFactory = new ReplyEditableFactory();

    public final EmojiPageHolder.EmojiInputListener.ReleasableWrapper emojiPagerListener = new EmojiPageHolder.EmojiInputListener.ReleasableWrapper(this);

    public boolean fullScreen;

    /**
     * True while the pager holds the full set from getAllEmojis, false while it holds the face
     * set; showReply and showCommentReply reset the adapter only when the set has to change.
     */
    public boolean emojiPagerReady = true;

    public ReplyDialog(@NonNull Context context, boolean fullScreen) {
        super(context);

        this.fullScreen = fullScreen;

        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = context;
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.view_layout_reply, null, false);
        setContentView(mContainer);

        replyScroll = mContainer.findViewById(R.id.ll_reply_container);

        replyContainer = mContainer.findViewById(R.id.rl_reply_container);
        sendButton = mContainer.findViewById(R.id.iv_reply_send);
        replyText = mContainer.findViewById(R.id.et_reply_text);
        mBtnInputEmoji = mContainer.findViewById(R.id.btn_input_emoji);
        emojiIcon = mContainer.findViewById(R.id.iv_input_emoji);
        mBtnInputPicture = mContainer.findViewById(R.id.btn_input_pic);
        pictureIcon = mContainer.findViewById(R.id.iv_input_pic);
        mBtnInputUser = mContainer.findViewById(R.id.btn_input_user);
        userIcon = mContainer.findViewById(R.id.iv_input_user);
        picGrid = mContainer.findViewById(R.id.gv_pics);
        picGrid.setNumColumns(4);
        mEmojiPager = mContainer.findViewById(R.id.tpv_emoji);

        mContainer.setOnClickListener(mClickListener);
        replyContainer.setOnClickListener(mClickListener);
        sendButton.setOnClickListener(mClickListener);
        mBtnInputEmoji.setOnClickListener(mClickListener);
        mBtnInputPicture.setOnClickListener(mClickListener);
        mBtnInputUser.setOnClickListener(mClickListener);

        // Bottom gravity, full width and a transparent background pin the bar to the screen edge
        // and let the layout draw its own background.
        getWindow().setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupEditText();

        initEmojiPager();
        initPicAdapter();
        // Runs last, so the dialog starts with all views hidden and closed until showReply or
        // showCommentReply reveals it.
        hideAll();

        replyText.setOnTouchListener(new ReplyTouchListener(this));
        initHooks();

        ViewAccessibilityUtils.setDescriptionRes(mBtnInputPicture, R.string.ass_option_to_add_image);
        ViewAccessibilityUtils.setDescriptionRes(mBtnInputEmoji, R.string.ass_option_to_add_emoji);
        ViewAccessibilityUtils.setDescriptionRes(mBtnInputUser, R.string.ass_option_to_add_user);
    }

    private void initHooks() {
    }

    private void initPicAdapter() {
        picAdapter = new PicAdapter().setListener(this);
        picGrid.setAdapter(picAdapter);
        picGrid.setVisibility(View.GONE);
    }

    private void initEmojiPager() {
        emojiPagerReady = true;
        mEmojiPagerAdapter = new TabEmojiPagerAdapter(mContext).recycleHolder(emojiPagerListener);
        mEmojiPagerAdapter.setEmojis(EmojiMap.getAllEmojis());
        mEmojiPager.setAdapter(mEmojiPagerAdapter);
    }

    private boolean isContentValid(){
        Editable editable = replyText != null ? replyText.getText() : null;

        String content = StringUtils.asString(editable);

        if (StringUtils.isEmpty(content)) {
            return false;
        }

        // Whitespace-only text is rejected even though it is not empty.
        if (StringUtils.isBlank(content)) {
            return false;
        }

        // Length comes from StringUtils.getTextLength, not String.length, so the unit depends on
        // that helper.
        int textLength = StringUtils.getTextLength(content);
        // Comes through the proxy, so it is null while no controller is set.
        FansConfigInfo configInfo = controllerProxy.getConfigInfo();

        int maxPost = FansConfigCache.getMaxPostSize(configInfo);
        int minPost = FansConfigCache.getMinPostSize(configInfo);

        // The length must be strictly above the minimum and at most the maximum; for example, with
        // min 2 and max 10, lengths 3 to 10 pass while 2 and 11 fail.
        return textLength > minPost && textLength <= maxPost;
    }

    /**
     * Each Editable built for replyText gets a NoCopySpan.Concrete over its whole starting text,
     * and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside that span.
     */
    class ReplyEditableFactory extends Editable.Factory {

        @Override
        public Editable newEditable(CharSequence source) {
            Editable editable = super.newEditable(source);

            editable.setSpan(new NoCopySpan.Concrete(), 0, editable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return editable;
        }
    }

    private void setupEditText() {

        replyText.clearFocus();

        replyText.setEditableFactory(editableFactory);

        // Replaces any existing filters with these five, applied in this order; the last one casts
        // replyText, so et_reply_text in the layout must be a GifEditText or a ClassCastException
        // follows.
        InputFilters.replaceFilters(replyText,
                InputFilters.newSpanGuardFilter(),
                InputFilters.newSpanStripFilter(),
                InputFilters.newCombiningCharFilter(false),
                InputFilters.newEmojiBlockFilter(),
                InputFilters.newEmojiFilter(replyText, (GifEditText)replyText));

        replyText.addTextChangedListener(textWatcher);

        replyText.addTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new InputWatcher(this);

    /**
     * The cap is the smaller of 10 and PicUploader.getMaxPicCount(); with a cap of 9 and 9
     * pictures nothing is left, so a toast shows the cap and false is returned. A negative cap is
     * shown as 0.
     */
    public boolean checkPicLimit() {
        int count = getPicsCount();
        int size = Math.min(10, PicUploader.getMaxPicCount());
        if (size - count <= 0){
            size = Math.max(0, size);
            ToastHelper.showText(mContext.getResources().getString(R.string.msg_max_pic_selectable, size));
            return false;
        }
        return true;
    }

    /**
     * Besides hiding every part and the keyboard, this closes the dialog through
     * DialogUtils.closeDialog.
     */
    public void hideAll() {
        mContainer.setVisibility(View.GONE);
        replyContainer.setVisibility(View.GONE);
        picGrid.setVisibility(View.GONE);
        mEmojiPager.setVisibility(View.GONE);

        ViewUtils.hideSoftInput(replyText);
        DialogUtils.closeDialog(this);
    }

    public View.OnClickListener mClickListener = new InputBarClickListener(this);

    /**
     * Reads UserSpan objects from the current text in the order getSpans returns them; a user
     * spanned twice appears twice, and empty text gives an empty list.
     */
    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList<>();

        Editable editable = replyText.getText();
        if (StringUtils.isEmpty(editable)) {
            return uids;
        }

        int start = 0, end = editable.length();
        UserSpan[] uidSpans = editable.getSpans(start, end, UserSpan.class);
        if (uidSpans != null) {
            for (UserSpan uidSpan : uidSpans) {
                uids.add(uidSpan.getUid());
            }
        }

        return uids;
    }

    public int getPicsCount() {
        // Gives 0 before initPicAdapter has run.
        return picAdapter == null ? 0 : picAdapter.getPicsCount();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while replyText is still attached to a showing window.
        ViewUtils.hideSoftInput(replyText);
        super.dismiss();
    }

    public void showReply(BlogFloorInfo floor) {
        replyText.setHint(R.string.msg_reply_hint_info);

        mContainer.setVisibility(View.VISIBLE);
        replyContainer.setVisibility(View.VISIBLE);
        mEmojiPager.setVisibility(View.GONE);
        mBtnInputEmoji.setVisibility(View.VISIBLE);
        mBtnInputPicture.setVisibility(View.VISIBLE);
        mBtnInputUser.setVisibility(View.VISIBLE);

        // Puts the full emoji set back only if showCommentReply had swapped in the face set.
        if (!emojiPagerReady) {
            mEmojiPagerAdapter.setEmojis(EmojiMap.getAllEmojis());
            mEmojiPager.setAdapter(mEmojiPagerAdapter);
            emojiPagerReady = true;
        }

        // show also reapplies the input mode, and focus is cleared only after the window is up.
        show();
        ViewUtils.clearEditFocus(replyText);
    }

    public void showCommentReply(BlogFloorInfo floor, CommentInfos.CommentItemInfo commentInfo) {
        // The hint names the comment author when commentInfo is given and the floor position
        // otherwise, so floor must be non-null when commentInfo is null.
        String hint = null;
        if (commentInfo != null) {
            hint = mContext.getString(R.string.msg_reply_comment_user, commentInfo.getAuthor());
        } else {
            hint = mContext.getString(R.string.msg_reply_comment, floor.getPosition());
        }
        replyText.setHint(hint);

        mContainer.setVisibility(View.VISIBLE);
        replyContainer.setVisibility(View.VISIBLE);
        mBtnInputEmoji.setVisibility(View.VISIBLE);
        // Comment replies allow emoji only; the picture and user buttons are hidden.
        mBtnInputPicture.setVisibility(View.GONE);
        mBtnInputUser.setVisibility(View.GONE);
        mEmojiPager.setVisibility(View.GONE);

        // Loads the face-only set once and flips the flag, so repeated comment replies do not
        // rebuild the pager.
        if (emojiPagerReady) {
            mEmojiPagerAdapter.setEmojis(EmojiMap.getFaceEmoji());
            mEmojiPager.setAdapter(mEmojiPagerAdapter);

            emojiPagerReady = false;
        }

        show();
        ViewUtils.clearEditFocus(replyText);
    }

    public void setInputMode(boolean inputMode) {
        if (replyContainer != null) {
            // replyContainer must sit in a RelativeLayout for this cast to work.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replyContainer.getLayoutParams();

            // Input mode resizes the window for the keyboard, pins the reply area to the bottom
            // and removes dimming; otherwise the rule is removed and the background dims to half.
            if (inputMode) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getWindow().setDimAmount(0F);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getWindow().setDimAmount(0.5f);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so each show picks up the current
        // DensityUtils.isInputModeEnabled() value.
        setInputMode(DensityUtils.isInputModeEnabled());
    }

    @Override
    public void inputEmoji(EmojiMap.EMOJI emoji) {
        // A null emoji acts as a backspace, removing the emoticon before the cursor instead of
        // inserting text.
        if (emoji != null) {
            ViewUtils.insertText(replyText, (CharSequence) emoji.emojiName);
        } else {
            ViewUtils.deleteEmoticonBeforeCursor(replyText);
        }
    }

    @Override
    public void preview(PicItem pic) {

    }

    @Override
    public void updateSendState() {
        // While a send is in progress the button stays disabled and no picture or text checks run.
        if (controllerProxy.isSending()) {
            sendButton.setEnabled(false);
            return;
        }

        // check picture
        List<PicItem> pictures = null;
        BlogContentSegment pictureInfo = replyParams != null ? replyParams.pictureInfo : null;

        if (pictureInfo != null) {
            pictures = pictureInfo.getPictures();
        }

        // The grid is visible only when the reply area is visible and there is at least one
        // picture.
        picGrid.setVisibility(replyContainer.getVisibility() == View.VISIBLE && !ArrayUtils2.isEmpty(pictures) ? View.VISIBLE : View.GONE);

        int size = ArrayUtils2.size(pictures);
        boolean validPic = true;
        for (int i = 0; i < size && pictures != null; i++) {
            PicItem item = pictures.get(i);
            // Only pictures from local storage or the network are checked, and such a picture
            // without a tag blocks sending; for example, two local pictures where the second has
            // no tag give validPic false, so the button stays disabled even with valid text.
            if (!item.isFromLocalOrNet()) {
                continue;
            }

            if (item.getTag() == null) {
                validPic = false;
                break;
            }
        }

        // Check text
        boolean validText = isContentValid();

        boolean valid = validPic && validText;

        sendButton.setEnabled(valid);
    }

    public void setController(Controller controller) {
        controllerProxy.setController(controller);
    }

    public ReplyParams replyParams;

    public void setParams(ReplyParams replyParams) {
        this.replyParams = replyParams;
    }

    public ReplyParams getReplyParams() {
        return replyParams;
    }

    @Override
    public void onPictureChanged(PicItem pic) {
        // aid stays 0 unless pic, its tag and the tag's attach info are all present.
        long aid = pic != null && pic.getTag() != null && pic.getTag().getAttachInfo() != null ?
                pic.getTag().getAttachInfo().getAid() : 0;
        if (aid > 0) {

            // A positive aid already in existingAids is removed, for example 42, while an unseen
            // aid such as 57 is appended to newAids; replyParams must be set for this branch.
            // remove(aid) boxes to Long, so it removes by value, not by index.
            if (replyParams.existingAids.contains(aid)) {
                replyParams.existingAids.remove(aid);
            } else {
                replyParams.newAids.add(aid);
            }

        }
        // The controller hears about the change before the grid is rebound to the current
        // pictureInfo.
        controllerProxy.onPictureChanged(pic);

        BlogContentSegment pictureInfo = replyParams != null ? replyParams.pictureInfo : null;

        replyText.clearFocus();
        picAdapter.setUnit(pictureInfo);
    }

    public void setPictures(BlogContentSegment bi) {
        if (picAdapter != null) {
            // Unlike refreshPics, binds the segment passed in rather than the one in replyParams;
            // the grid shows only if the reply area is visible and the adapter has items.
            picAdapter.setUnit(bi);
            picGrid.setVisibility(replyContainer.getVisibility() == View.VISIBLE && picAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshPics() {
        if (picAdapter != null) {
            BlogContentSegment pictureInfo = replyParams != null ? replyParams.pictureInfo : null;

            picAdapter.setUnit(pictureInfo);
            picGrid.setVisibility(replyContainer.getVisibility() == View.VISIBLE && picAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showEmojisState() {
        mContainer.setVisibility(View.VISIBLE);
        replyContainer.setVisibility(View.VISIBLE);
        mEmojiPager.setVisibility(View.VISIBLE);

        // Hides the keyboard so the emoji pager takes its place below the text.
        ViewUtils.hideSoftInput(replyText);
    }

    public static ReplyDialog create(BaseActivity baseActivity) {
        return create(baseActivity, false);
    }

    public static ReplyDialog create(BaseActivity activity, boolean fullScreen) {
        ReplyDialog replyDialog = new ReplyDialog(activity, fullScreen);
        // The dismiss listener is attached here, and a LandingDismissCallback for this dialog is
        // registered with the activity's create listeners.
        replyDialog.setOnDismissListener(new ReplyDismissListener());
        if (activity instanceof BaseActivity) {

            activity.addCreateListener(new LandingDismissCallback(replyDialog));
        }
        return replyDialog;
    }

    public interface Controller {
        boolean doOpenCamera();

        void onUidsChanged(List<Long> uids);

        void onViewClicked(View v);

        FansConfigInfo getConfigInfo();

        boolean isSending();

        void onPictureChanged(PicItem pic);

        void onPicturesSelected(ArrayList obtainResult, int album);
    }

    public static class ControllerProxy implements Controller {

        public Controller controller;

        public ControllerProxy(Controller controller) {
            this.controller = controller;
        }

        public void setController(Controller controller) {
            // Ignoring the proxy itself stops every call from delegating back to itself without
            // end.
            if (controller == this) {
                return;
            }

            this.controller = controller;
        }

        @Override
        public boolean doOpenCamera() {
            if (controller == null) {
                return false;
            }
            return controller.doOpenCamera();
        }

        @Override
        public void onUidsChanged(List<Long> uids) {
            if (controller == null) {
                return;
            }
            controller.onUidsChanged(uids);
        }

        @Override
        public void onPicturesSelected(ArrayList obtainResult, int album) {
            if (controller == null) {
                return;
            }
            controller.onPicturesSelected(obtainResult, album);
        }

        @Override
        public void onViewClicked(View v) {
            if (controller == null) {
                return;
            }
            controller.onViewClicked(v);
        }

        @Override
        public FansConfigInfo getConfigInfo() {
            if (controller == null) {
                return null;
            }
            return controller.getConfigInfo();
        }

        @Override
        public boolean isSending() {
            if (controller == null) {
                return false;
            }
            return controller.isSending();
        }

        @Override
        public void onPictureChanged(PicItem pic) {
            if (controller == null) {
                return;
            }

            controller.onPictureChanged(pic);
        }

    }

    public static class ReplyParams {
        public boolean sendingFlag;

        public BlogFloorInfo floorInfo;
        public CommentInfos.CommentItemInfo commentInfo;

        public BlogContentSegment pictureInfo;
        public boolean commentMode;
        /**
         * Both aid lists start empty; onPictureChanged removes aids from existingAids or appends
         * them to newAids.
         */
        public List<Long> existingAids = new ArrayList<>();
        public List<Long> newAids = new ArrayList<>();
    }
}
