/*
 * Flattens the reply floors of the detail info into mDatas as list items keyed by view-type
 * number, and collects their pictures as BrowserPic entries for the picture browser. Floors for
 * which isHostPost is true are skipped; each remaining floor yields a header item, then its
 * hidden-reply marker or its content items, then a footer item. After the loop the collected
 * pictures replace browserPics, imageCount and the tag are updated, and the callback learns
 * whether any client-hide group was seen.
 */
package com.huawei.fans.module.forum.adapter;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.ListItem;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 文章详情的item数据适配器(回复页面专用)
 *
 */
public class BlogReplyDetailsAdapter extends BaseBlogDetailsAdapter {

    @Override
    public void buildItems() {

        setSelectedIndex(0);

        // 生成数据
        List<BrowserPic> borserpicList = new ArrayList<>();
        // Without a callback there is no detail info, so the block below is skipped, no items are
        // added and browserPics ends up empty.
        BlogDetailInfo detailInfo = (mCallback != null) ? mCallback.getBlogDetailInfo() : null;

        boolean hasClientHide = false;// client hide tag
        int imagIndex = 0;// pic index
        int postImageCount = 0;// 帖子内图片数量
        String imageTag = null; // 第一张贴图地址

        if (detailInfo != null) {
            // 获取回复帖子列表
            List<BlogFloorInfo> floorList = new ArrayList<>();
            if (!ArrayUtils2.isEmpty(detailInfo.getPostlist())) {
                floorList.addAll(detailInfo.getPostlist());
            }

            // 加载楼层内容
            for (int i = 0, len = floorList.size(); i < len; i++) {
                BlogFloorInfo floor = floorList.get(i);
                // 跳过帖主发表的楼层
                if (floor.isHostPost()) {
                    continue;
                }

                mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(1)
                        .setData(new BaseBlogDetailsAdapter.ItemData(floor)));

                List<List<ForumBaseElement>> bodyGroups = floor.getShowGroups();
                // 隐藏回复内容
                if (ViewUtils.isNonZero(floor.getNeedhiddenreply())) {
                    BaseBlogDetailsAdapter.ItemData data = new BaseBlogDetailsAdapter.ItemData(floor).setGroup(null, true);
                    mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(6).setData(data));
                } else if ((bodyGroups != null) && !bodyGroups.isEmpty()) { // 显示内容

                    // 显示编辑消息提醒
                    if (!StringUtils.isEmpty(floor.getEditmsg())) {
                        mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(23).setData(new BaseBlogDetailsAdapter.ItemData(floor)));
                    }

                    // Groups are emitted in order; an empty group is skipped, the first element's
                    // show type picks the view type, and only the group at index 0 is passed true
                    // to setGroup.
                    for (int j = 0, sp = bodyGroups.size(); j < sp; j++) {
                        List<ForumBaseElement> group = bodyGroups.get(j);
                        if (ArrayUtils2.isEmpty(group)) {
                            continue;
                        }
                        ForumBaseElement first = group.get(0);
                        BaseBlogDetailsAdapter.ItemData groupData = new BaseBlogDetailsAdapter.ItemData(floor).setGroup(group, j == 0);
                        switch (first.getShowType()) {
                            case ELEMENT_EMOJI_TEXT:
                            case ELEMENT_TEXT:
                                mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(7).setData(groupData));
                                break;
                            case ELEMENT_TAG: {
                                ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) first;
                                if (tagGroup.isQuote()) {
                                    mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(10).setData(groupData));
                                } else if (tagGroup.isClientHide()) {
                                    mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(11).setData(groupData));
                                    hasClientHide = true;
                                } else if (tagGroup.isImage()) {
                                    int viewType = 8;
                                    if (floor.isHostPost()) {
                                        viewType = 40 + postImageCount % 1;
                                    }
                                    if (floor.isHostPost()
                                            && StringUtils.isEmpty(imageTag)) {
                                        imageTag = tagGroup.getImageUrl();
                                    }
                                    postImageCount = floor.isHostPost() ? (postImageCount + 1) : postImageCount;
                                    // unusedIndex is the index this picture will have in
                                    // browserPics, counted across all floors. Link images add no
                                    // BrowserPic, so they share the index of the next picture:
                                    // images plain, link, plain get 0, 1, 1 while browserPics
                                    // holds two entries.
                                    groupData.unusedIndex = imagIndex;
                                    if (!tagGroup.isLink()) {
                                        BrowserPic browserPic = BrowserPic.createBrowserPic(tagGroup.getImageUrl(),
                                                imagIndex);
                                        IForumElement.AttachInfo atinfo = tagGroup.getAttachInfo();

                                        // 附件存在情况
                                        if (atinfo != null) {
                                            // Exif is copied whenever attach info exists, but the
                                            // original URL and file size only when the original
                                            // URL is non-empty.
                                            browserPic.setExif(atinfo.getExif());
                                            if (!StringUtils.isEmpty(atinfo.getOriginalurl())) {
                                                browserPic.setOriginalUrl(atinfo.getOriginalurl());
                                                browserPic.setImageFileSize(atinfo.getFilesize());
                                            }
                                        }

                                        // 获取图片数据
                                        borserpicList.add(browserPic);
                                        imagIndex++;
                                    }

                                    mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(viewType)
                                            .setData(groupData));
                                } else {
                                    mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(7).setData(groupData));
                                }
                            }
                            break;
                            case ELEMENT_EMOJI:
                                mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(9).setData(groupData));
                                break;
                            // Other show types add no item for the group.
                            default:
                                break;
                        }
                    }
                }
                // The footer item closes every floor that was not skipped, hidden ones included.
                mDatas.add(new ListItem<BaseBlogDetailsAdapter.ItemData>(2)
                        .setData(new BaseBlogDetailsAdapter.ItemData(floor)));

            }
        }

        setTag(imageTag);

        imageCount = postImageCount; // 保存帖子中图片数量.
        // browserPics is replaced wholesale, so its positions match the unusedIndex values set
        // above.
        browserPics.clear();
        browserPics.addAll(borserpicList);

        if (mCallback != null) {
            // Reported only when a callback exists; true if any floor contained a client-hide
            // group.
            mCallback.setHasClientHide(hasClientHide);
        }
    }
}
