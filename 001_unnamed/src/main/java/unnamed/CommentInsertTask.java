/*
 * Builds a reply target from ids passed in as text and hands it to the blog details fragment
 * through replyToComment. A floor record gets the parsed post id plus the thread and forum ids
 * read from the fragment, and a comment item gets the same post id, its own id and an author
 * label.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

public class CommentInsertTask implements Runnable {
    public final BlogDetailsWebFragment.WebBridge bridge;
    public final String pidText;
    public final String idText;
    public final String authorName;
    public final String authorIsFloor;

    public CommentInsertTask(BlogDetailsWebFragment.WebBridge paramBridge, String paramString1, String paramString2,
                             String paramString3, String paramString4) {
        this.bridge = paramBridge;
        this.pidText = paramString1;
        this.idText = paramString2;
        this.authorName = paramString3;
        this.authorIsFloor = paramString4;
    }

    @Override
    public void run() {
        // Both ids arrive as text, and a null or non-numeric value makes parseInt throw
        // NumberFormatException, so run ends before the fragment is called.
        int i = Integer.parseInt(pidText);
        int j = Integer.parseInt(idText);
        BlogFloorInfo localBlogFloorInfo = new BlogFloorInfo();
        localBlogFloorInfo.setPid(i);
        localBlogFloorInfo.setTid(bridge.fragment.getTid());
        localBlogFloorInfo.setFid(bridge.fragment.getBlogDetailInfo().getFid());
        CommentInfos.CommentItemInfo localCommentItemInfo = new CommentInfos.CommentItemInfo();
        localCommentItemInfo.setPid(i);
        localCommentItemInfo.setId(j);
        // The formatted floor label is built first and then replaced by the plain name for any
        // flag value other than "1", null included.
        Object localObject1 = HwFansApplication.getContext().getString(R.string.floor_position, authorName);
        // "1" marks the author as a floor position, shown with the formatted label
        if (!"1".equals(authorIsFloor)) {
            localObject1 = authorName;
        }
        localCommentItemInfo.setAuthor((String) localObject1);
        bridge.fragment.replyToComment(localBlogFloorInfo, localCommentItemInfo);
    }
}
