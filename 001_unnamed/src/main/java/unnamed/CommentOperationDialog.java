/*
 * Bottom-anchored dialog that shows one forum floor post or comment as a flattened text preview
 * and offers reply, copy, report and moderation actions on it. bindComment fills the shared state
 * (floor, comment item, copyable text, chosen menu entries), sets which action views are visible
 * and then shows the dialog. The static accessors expose that state to other classes, and actions
 * go out through the CallbackDelegate, which forwards to whatever controller setCallback installed
 * and drops calls while none is set. createForActivity attaches a dismiss listener and a create
 * listener when building the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementEmoji;
import com.huawei.fans.module.forum.parser.ForumParserUtils;

import java.util.List;
import java.util.Map;

public class CommentOperationDialog extends BaseDialog {
    /**
     * content view for drawing dialog.
     */
    public final View mContainer;
    /**
     * request context.
     */
    public final Context mContext;
    /**
     * One listener instance serves all seven action views; as a field initializer it exists before
     * the constructor body registers it on them.
     */
    public View.OnClickListener mClickListener = new CommentOperationClickListener(this);

    public final TextView contentView;
    public final TextView replyView;
    public final TextView copyView;
    public final TextView reportView;
    public final TextView deleteView;
    public final TextView stickView;
    public final TextView warnView;
    public final TextView banView;


    /**
     * Stays null when a floor post is bound, because bindComment clears it in that mode.
     */
    public CommentInfos.CommentItemInfo commentItem = null;
    public BlogFloorInfo blogFloorInfo;
    /**
     * Holds only the copyable part of the content (plain text, bold text and raw emoji codes),
     * without the author prefix.
     */
    public StringBuffer contentText;
    public boolean isBlogFloor = false;

    public boolean hasTag = false;
    public BlogManageMenuAdapter.MenuEntry deleteAction = null;
    public BlogManageMenuAdapter.MenuEntry stickAction = null;
    public BlogManageMenuAdapter.MenuEntry warnAction = null;
    public BlogManageMenuAdapter.MenuEntry banAction = null;
    /**
     * Raw markup of the floor message or comment, which bindComment parses into elements.
     */
    public String commentText = "";
    /**
     * The author name followed by a full-width colon, captured before any content is appended.
     */
    public String authorPrefix = "";

    /**
     * set dialog call back
     *
     * @param controller callback
     */
    public void setCallback(CommentOperationDialog.OperationCallback controller) {
        // The delegate refuses itself as controller, so passing callbackDelegate here leaves the
        // current controller unchanged.
        callbackDelegate.setController(controller);
    }

    public interface OperationCallback {
        void onReply(String reply);
        void onCopy();
        void onReport(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem,boolean isBlogFloor);
        void onBlock(BlogFloorInfo blogFloorInfo,CommentInfos.CommentItemInfo commentItem);
        void onDelete(BlogManageMenuAdapter.MenuEntry deleteAction,BlogFloorInfo blogFloorInfo ,CommentInfos.CommentItemInfo commentItem,boolean isBlogFloor);
        void onStick(BlogManageMenuAdapter.MenuEntry stickAction,BlogFloorInfo blogFloorInfo ,CommentInfos.CommentItemInfo commentItem);
        void onWarn(BlogManageMenuAdapter.MenuEntry warnAction,BlogFloorInfo blogFloorInfo);
        void onBan(BlogManageMenuAdapter.MenuEntry banAction,BlogFloorInfo blogFloorInfo,CommentInfos.CommentItemInfo commentItem);
    }

    /**
     * Starts with no controller, so every action is silently dropped until setCallback is called.
     */
    public final CommentOperationDialog.CallbackDelegate callbackDelegate = new CommentOperationDialog.CallbackDelegate(null);

    public CommentOperationDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        // Inflated with no parent, so the layout is not attached to any view group until
        // setContentView installs it as the dialog's content.
        this.mContainer = LayoutInflater.from(mContext).inflate(R.layout.view_layout_comment_operation, null, false);
        setContentView(mContainer);

        this.contentView = mContainer.findViewById(R.id.content_tv);
        this.replyView = mContainer.findViewById(R.id.reply_tv);
        this.replyView.getPaint().setFakeBoldText(true);//加粗
        this.copyView = mContainer.findViewById(R.id.copy_tv);
        this.copyView.getPaint().setFakeBoldText(true);//加粗
        this.reportView = mContainer.findViewById(R.id.report_tv);
        this.reportView.getPaint().setFakeBoldText(true);//加粗
        this.deleteView = mContainer.findViewById(R.id.delete_tv);
        this.deleteView.getPaint().setFakeBoldText(true);//加粗
        this.stickView = mContainer.findViewById(R.id.stick_tv);
        this.stickView.getPaint().setFakeBoldText(true);//加粗
        this.warnView = mContainer.findViewById(R.id.warn_tv);
        this.warnView.getPaint().setFakeBoldText(true);//加粗
        this.banView = mContainer.findViewById(R.id.ban_tv);
        this.banView.getPaint().setFakeBoldText(true);//加粗

        this.replyView.setOnClickListener(mClickListener);
        this.copyView.setOnClickListener(mClickListener);
        this.reportView.setOnClickListener(mClickListener);
        this.deleteView.setOnClickListener(mClickListener);
        this.stickView.setOnClickListener(mClickListener);
        this.warnView.setOnClickListener(mClickListener);
        this.banView.setOnClickListener(mClickListener);


        // Anchors the window to the bottom, stretches it to full width and raises it 16dp; with
        // bottom gravity, params.y is measured up from the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        getWindow().setAttributes(params);

    }

    // static accessors for the dialog's state
    public static CommentOperationDialog.CallbackDelegate callbackDelegateOf(CommentOperationDialog dialog) {
        return dialog.callbackDelegate;
    }

    public static BlogFloorInfo blogFloorInfoOf(CommentOperationDialog dialog) {
        return dialog.blogFloorInfo;
    }

    public static CommentInfos.CommentItemInfo commentItemOf(CommentOperationDialog dialog) {
        return dialog.commentItem;
    }

    public static StringBuffer contentTextOf(CommentOperationDialog dialog) {
        return dialog.contentText;
    }

    public static boolean isBlogFloorOf(CommentOperationDialog dialog) {
        return dialog.isBlogFloor;
    }

    public static BlogManageMenuAdapter.MenuEntry deleteActionOf(CommentOperationDialog dialog) {
        return dialog.deleteAction;
    }

    public static BlogManageMenuAdapter.MenuEntry stickActionOf(CommentOperationDialog dialog) {
        return dialog.stickAction;
    }

    public static BlogManageMenuAdapter.MenuEntry warnActionOf(CommentOperationDialog dialog) {
        return dialog.warnAction;
    }

    public static BlogManageMenuAdapter.MenuEntry banActionOf(CommentOperationDialog dialog) {
        return dialog.banAction;
    }

    public BlogFloorInfo getBlogFloorInfo() {
        return blogFloorInfo;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Hands this dialog to DialogUtils.closeDialog.
     */
    public void register() {
        DialogUtils.closeDialog(this);
    }

    /**
     * Returns this so the call can be chained.
     */
    public CommentOperationDialog setBlogFloorInfo(BlogFloorInfo blogFloorInfo) {
        this.blogFloorInfo = blogFloorInfo;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public static CommentOperationDialog create(BaseActivity context) {
        return createForActivity(context);
    }

    /**
     * The parameter is already typed BaseActivity, so the instanceof test only filters out a null
     * context.
     */
    public static CommentOperationDialog createForActivity(BaseActivity context) {
        CommentOperationDialog dialog = new CommentOperationDialog(context);
        dialog.setOnDismissListener(new CommentOperationDismissListener());
        if (context instanceof BaseActivity) {
            context.addCreateListener(new DialogCreateListener(dialog));
        }
        return dialog;
    }

    /**
     * Does nothing when blogFloorInfo is null; when isBlogFloor is false, commentItem must be
     * non-null because its comment and author are read directly. Each call rebuilds the preview,
     * copy text and view visibility, then shows the dialog.
     */
    public void bindComment(BlogFloorInfo blogFloorInfo
            , CommentInfos.CommentItemInfo commentItem, boolean isShowRight
            , List<BlogManageMenuAdapter.MenuEntry> manageMenuList, boolean isManage
            , boolean isBlogFloor,Map<String, FansConfigInfo.EmojiPair> mEmojiMap) {
        if(blogFloorInfo == null ){
            return;
        }
        setBlogFloorInfo(blogFloorInfo);
        this.isBlogFloor = isBlogFloor;
        // preSb becomes the displayed preview (author prefix plus rendered content), while
        // contentText collects only text that may be copied.
        StringBuffer preSb = new StringBuffer();
        contentText = new StringBuffer();
        // Set when an image, file, link, attach, quote or url tag is met; it hides the copy action
        // afterwards.
        boolean tagFound = false;
        // In floor mode the comment item is cleared so later callbacks receive null for it.
        if(isBlogFloor){
            this.commentItem = null;
            commentText  = blogFloorInfo.getMessage();
            preSb.append(blogFloorInfo.getAuthor());
            preSb.append("：");
        }else{
            this.commentItem = commentItem;
            commentText  = commentItem.getComment();
            preSb.append(commentItem.getAuthor());
            preSb.append("：");
        }
        Logger.e("commentText==="+commentText);
        // Taken before any content is appended, so it holds just the author and colon.
        authorPrefix=preSb.toString();
        //解析评论内容
        List<ForumBaseElement> elements = ForumParserUtils.parserToElements(commentText);
        for (ForumBaseElement element : elements) {
            ForumBaseElement.ElementType type = element.type;
            // Elements without a type add nothing to either buffer.
            if (type == null) {
                continue;
            }
            switch (type) {
                // Plain text goes into both the preview and the copyable text.
                case ELEMENT_TEXT:
                case ELEMENT_TEXT_MULITE:
                    if(element.getShowContent() != null){
                        preSb.append(element.getShowContent());
                        contentText.append(element.getShowContent());
                    }
                    break;
                // The raw emoji code always goes into contentText; the preview uses the map's
                // description when the map has an entry for the code with a non-empty describe,
                // otherwise the code itself. For example, an entry whose describe is "smile" shows
                // "smile" in the preview while the copy text keeps the code.
                case ELEMENT_EMOJI:
                case ELEMENT_EMOJI_TEXT:
                    //==添加表情文本==//
                    ForumBaseElementEmoji emojiEl = ((ForumBaseElementEmoji) element);
                    contentText.append(emojiEl.getContent());
                    if (ArrayUtils2.isEmpty5(mEmojiMap) || !mEmojiMap.containsKey(emojiEl.getContent())) {
                        preSb.append(emojiEl.getContent());
                    } else {
                        FansConfigInfo.EmojiPair emojiPair = mEmojiMap.get(emojiEl.getContent());
                        if (emojiPair == null || StringUtils.isEmpty(emojiPair.getDescribe()))
                            preSb.append(emojiEl.getContent());
                        else
                            preSb.append(emojiPair.getDescribe());
                    }
                    break;
                // Checks run in order: image, file and link flags first, then the tag name against
                // attach, quote and url, so an element flagged as image never reaches the name
                // checks.
                case ELEMENT_TAG:
                    if(element.isImage()){
                        preSb.append("[图片]");
                    }else if(element.isFile()){
                        if(element.getShowContent() != null){
                            preSb.append(element.getShowContent());
                        }else{
                            preSb.append("[文件]");
                        }
                    }else if(element.isLink()){
                        if(element.getShowContent() != null){
                            preSb.append(element.getShowContent());
                        }else{
                            preSb.append("[链接]");
                        }
                    }else if(element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)){
                        if(element.isImage()){
                            preSb.append("[图片]");
                        }else if(element.isFile()){
                            if(element.getShowContent() != null){
                                preSb.append(element.getShowContent());
                            }else{
                                preSb.append("[文件]");
                            }
                        }
                    }else if(element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName)){
                        if(element.getShowContent() != null){
                            preSb.append(element.getShowContent());
                        }else{
                            preSb.append("[引用]");
                        }
                    }else if(element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)){
                        if(element.getShowContent() != null){
                            preSb.append(element.getShowContent());
                        }else{
                            preSb.append("[链接]");
                        }
                    }else{
                        // Only bold tags contribute text, to both buffers; any other unrecognised
                        // tag is dropped from both.
                        if(element.getTagName().equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName)){
                            if(element.getShowContent() != null){
                                preSb.append(element.getShowContent());
                                contentText.append(element.getShowContent());
                            }
                        }
                        // bold and other tags do not disable copying
                        break;
                    }
                    // Reached by every image, file, link, attach, quote and url branch.
                    tagFound = true;
                    break;
                default:
                    break;
            }
        }
        contentView.setText(preSb);

        // Copying is offered only when every part of the preview also went into contentText.
        if(tagFound){
            copyView.setVisibility(View.GONE);
        }else{
            copyView.setVisibility(View.VISIBLE);
        }

        // All moderation views are hidden first so a reused dialog does not keep views shown by an
        // earlier bind.
        deleteView.setVisibility(View.GONE);
        stickView.setVisibility(View.GONE);
        warnView.setVisibility(View.GONE);
        banView.setVisibility(View.GONE);
        // Moderation actions appear only when isShowRight is true and the menu list is non-empty.
        if(isShowRight && manageMenuList != null && manageMenuList.size() != 0){
            //管理功能
            for (final BlogManageMenuAdapter.MenuEntry childScore : manageMenuList) {
                // Each pair of action kinds shares one view and one field; if several entries map
                // to the same view, the last one in the list is kept, e.g. DELPOST followed by
                // DELCOMMENT leaves deleteAction set to the DELCOMMENT entry.
                switch (childScore.action) {
                    case DELPOST:
                    case DELCOMMENT:
                        deleteAction = childScore;
                        deleteView.setVisibility(View.VISIBLE);
                        break;
                    case STICKREPLY:
                        stickAction = childScore;
                        stickView.setVisibility(View.VISIBLE);
                        break;
                    case WARN:
                    case WARNCOMENT:
                        warnAction = childScore;
                        warnView.setVisibility(View.VISIBLE);
                        break;
                    case BANPOST:
                    case BANCOMMENT:
                        banAction = childScore;
                        banView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // The container is made visible before show so the dialog never opens with hidden content.
        mContainer.setVisibility(View.VISIBLE);
        this.show();
    }

    /**
     * Stands in for the real controller so callers can always call it; each method forwards only
     * when a controller is set.
     */
    public static class CallbackDelegate implements CommentOperationDialog.OperationCallback {
        public CommentOperationDialog.OperationCallback controller;

        public CallbackDelegate(CommentOperationDialog.OperationCallback controller) {
            this.controller = controller;
        }

        /**
         * Sets the controller directly, without the self-check in setController, and returns the
         * value it stored.
         */
        public static CommentOperationDialog.OperationCallback assignController(CallbackDelegate delegate, CommentOperationDialog.OperationCallback controller) {
            delegate.controller = controller;
            return controller;
        }

        /**
         * Installing the delegate as its own controller would make every forwarded call loop back
         * into itself, so that case is ignored.
         */
        public void setController(CommentOperationDialog.OperationCallback controller) {
            if (controller == this) {
                return;
            }
            this.controller = controller;
        }

        @Override
        public void onReply(String reply) {
            // The field is read once into a local so the null check and the forwarded call use the
            // same reference.
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onReply(reply);
        }

        @Override
        public void onReport(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItem, boolean isBlogFloor) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onReport(blogFloorInfo,commentItem,isBlogFloor);
        }

        @Override
        public void onCopy() {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onCopy();
        }

        @Override
        public void onBlock(BlogFloorInfo blogFloorInfo,CommentInfos.CommentItemInfo commentItem) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onBlock(blogFloorInfo,commentItem);
        }

        @Override
        public void onDelete(BlogManageMenuAdapter.MenuEntry deleteAction,BlogFloorInfo blogFloorInfo ,CommentInfos.CommentItemInfo commentItem,boolean isBlogFloor) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onDelete(deleteAction,blogFloorInfo,commentItem,isBlogFloor);
        }

        @Override
        public void onStick(BlogManageMenuAdapter.MenuEntry stickAction,BlogFloorInfo blogFloorInfo ,CommentInfos.CommentItemInfo commentItem) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onStick(stickAction,blogFloorInfo,commentItem);
        }

        @Override
        public void onWarn(BlogManageMenuAdapter.MenuEntry warnAction,BlogFloorInfo blogFloorInfo) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onWarn(warnAction,blogFloorInfo);
        }

        @Override
        public void onBan(BlogManageMenuAdapter.MenuEntry banAction,BlogFloorInfo blogFloorInfo,CommentInfos.CommentItemInfo commentItem) {
            CommentOperationDialog.OperationCallback controller = this.controller;
            if (controller == null) {
                return;
            }
            controller.onBan(banAction,blogFloorInfo,commentItem);
        }

    }
}
