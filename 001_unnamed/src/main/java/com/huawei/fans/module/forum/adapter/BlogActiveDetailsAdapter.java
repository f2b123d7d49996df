/*
 * Turns an activity post's detail data, read through mCallback, into the ListItem rows of mDatas
 * that the base adapter shows, and refreshes the share tag, imageCount and browserPics as side
 * results. buildItems works on the host floor only, adding a title row, activity and debate
 * headers, the parsed content groups (only in WeChat jump mode) and then one row per activity
 * sign-up field. Image groups are numbered as they are met, so each row's unusedIndex matches the
 * position of its BrowserPic. At the end the callback is told whether any client-hide group was
 * seen.
 */
package com.huawei.fans.module.forum.adapter;

import com.huawei.fans.bean.forum.BlogActivityData;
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
 * 活动帖，包括报名信息
 */
public class BlogActiveDetailsAdapter extends BaseBlogDetailsAdapter {
    @Override
    public void buildItems() {
        // Resets the selected position before rebuilding; this adapter never moves it again, so it
        // stays 0.
        setSelectedIndex(0);
        List<BrowserPic> browserPicsList = new ArrayList<>();
        //解析数据构造条目
        if (mCallback == null) {
            return;
        }
        BlogDetailInfo dtlInfo = mCallback.getBlogDetailInfo();
        if (dtlInfo == null) {
            return;
        }
        //判断是否是微信模式物料模板详情
        boolean weixinJumpModel = mCallback.isWeixinJumpModel();
        //构造回复帖子楼层信息表格时
        List<BlogFloorInfo> dataList = new ArrayList<>();
        if (!ArrayUtils2.isEmpty(dtlInfo.getPostlist())) {
            dataList.addAll(dtlInfo.getPostlist());
        }
        //帖子内容
        BlogFloorInfo tzInfo = dtlInfo.getHostFloorInfo();
        // The floor is used with no null check, so getHostFloorInfo must return a floor here.
        boolean isHostPost = tzInfo.isHostPost();
        // browserImgIndex counts host-floor images, links included, and becomes imageCount;
        // placeHolderIndex counts only non-link images and is the gallery position the next
        // BrowserPic takes.
        int browserImgIndex = 0;
        int placeHolderIndex = 0;
        String postFirstImg = null;
        // Set once any client-hide tag group is met, then handed to the callback at the end.
        boolean contentHasLinkUrl = false;
        //1.楼主帖标题
        if (isHostPost) {
            BaseBlogDetailsAdapter.ItemData tzItemInfo = new BaseBlogDetailsAdapter.ItemData(tzInfo);
            mDatas.add(new ListItem(0).setData(tzItemInfo));
            if (dtlInfo.getActivity_data() != null) {
                //活动帖标签布局
                mDatas.add(new ListItem(34).setData(tzItemInfo));
                // Outside jump mode the message rows are added here and only when activity data
                // exists; in jump mode they are added after the content groups instead.
                if (!weixinJumpModel) {
                    //内容显示
                    if (StringUtils.isEmpty(tzInfo.getMessage()) || StringUtils.isBlank(tzInfo.getMessage())) {
                        mDatas.add(new ListItem(3));
                    } else {
                        //微信模式不需要显示文章头
                        mDatas.add(new ListItem(33).setData(tzItemInfo));
                        mDatas.add(new ListItem(17));
                    }
                }
            }
            //辩论帖标题
            if (dtlInfo.getDebate() != null) {
                mDatas.add(new ListItem(32).setData(tzItemInfo));
            }
        } else {
            // A non-host floor gets only this type 1 header, with no activity or debate rows.
            BaseBlogDetailsAdapter.ItemData tzItemInfo = new BaseBlogDetailsAdapter.ItemData(tzInfo);
            mDatas.add(new ListItem(1).setData(tzItemInfo));
        }
        //2.楼主帖内容or帖子内容
        if (weixinJumpModel) {
            // Content groups become rows only in WeChat jump mode; otherwise this method adds no
            // per-group rows for the body.
            List<List<ForumBaseElement>> showGroups = tzInfo.getShowGroups();
            // A non-zero needhiddenreply replaces the whole body with one type 6 row that has no
            // group, so none of its images are counted.
            if (ViewUtils.isNonZero(tzInfo.getNeedhiddenreply())) {
                BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(tzInfo).setGroup(null, false);
                mDatas.add(new ListItem(6).setData(score));
            } else if (showGroups != null && !showGroups.isEmpty()) {
                final int groupSize = showGroups.size();
                for (int index1 = 0; index1 < groupSize; index1++) {
                    List<ForumBaseElement> elements = showGroups.get(index1);
                    // Empty groups are skipped, and each remaining group is classified by its
                    // first element alone.
                    if (ArrayUtils2.isEmpty(elements)) {
                        continue;
                    }
                    ForumBaseElement mainElement = elements.get(0);
                    // The setGroup flag is always false here, while the other detail adapters pass
                    // true for the group at index 0.
                    BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(tzInfo).setGroup(elements, false);
                    switch (mainElement.getShowType()) {
                        case ELEMENT_TEXT:
                        case ELEMENT_EMOJI_TEXT: {
                            mDatas.add(new ListItem(7).setData(score));
                            break;
                        }
                        case ELEMENT_TAG: {
                            // The cast depends on every ELEMENT_TAG element being a
                            // ForumBaseElementTagGroup.
                            ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) mainElement;
                            // The checks run in order, so a group that is both a quote and an
                            // image becomes a type 10 row.
                            if (tagGroup.isQuote()) {
                                mDatas.add(new ListItem(10).setData(score));
                            } else if (tagGroup.isClientHide()) {
                                mDatas.add(new ListItem(11).setData(score));
                                contentHasLinkUrl = true;
                            } else if (tagGroup.isImage()) {
                                int imgType = 8;
                                // Only the first host-floor image URL is kept, and setTag later
                                // uses it as the share image.
                                if ((tzInfo.isHostPost()) && StringUtils.isEmpty(postFirstImg)) {
                                    postFirstImg = tagGroup.getImageUrl();
                                }
                                if (tzInfo.isHostPost()) {
                                    // Any int modulo 1 is 0, so host images always get type 40 and
                                    // other images keep type 8; for example, browserImgIndex 3
                                    // gives 3 % 1 + 40 = 40.
                                    imgType = browserImgIndex % 1 + 40;
                                    browserImgIndex += 1;
                                }
                                // Link images record the current placeHolderIndex without
                                // advancing it, so a link image followed by a normal one both
                                // carry the same index, for example 2 and 2.
                                score.unusedIndex = placeHolderIndex;
                                if (!tagGroup.isLink()) {
                                    BrowserPic browserPic = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), placeHolderIndex);
                                    IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                    if (attachInfo != null) {
                                        browserPic.setExif(attachInfo.getExif());
                                        // Exif is copied whenever attach info exists, but the
                                        // original URL and file size only when an original URL is
                                        // present.
                                        if (!StringUtils.isEmpty(attachInfo.getOriginalurl())) {//原图
                                            browserPic.setOriginalUrl(attachInfo.getOriginalurl());
                                            browserPic.setImageFileSize(attachInfo.getFilesize());
                                        }
                                    }
                                    browserPicsList.add(browserPic);
                                    placeHolderIndex += 1;
                                }
                                mDatas.add(new ListItem(imgType).setData(score));
                            } else {
                                mDatas.add(new ListItem(7).setData(score));
                            }
                            break;
                        }
                        case ELEMENT_EMOJI: {
                            mDatas.add(new ListItem(9).setData(score));
                            break;
                        }
                        // Any other show type adds no row.
                        default:
                            break;
                    }
                }
            }
            // The link and edit rows follow the content only in jump mode and only for a host
            // floor.
            if (isHostPost && dtlInfo.getLinkItem() != null) {
                mDatas.add(new ListItem(27).setData(new BaseBlogDetailsAdapter.ItemData(tzInfo)));
            }
            //编辑记录
            if (isHostPost && !StringUtils.isEmpty(tzInfo.getEditmsg())) {
                mDatas.add(new ListItem(23).setData(new BaseBlogDetailsAdapter.ItemData(tzInfo)));
            }
            //微信模式显示物料原文
            if (StringUtils.isEmpty(tzInfo.getMessage()) || StringUtils.isBlank(tzInfo.getMessage())) {
                mDatas.add(new ListItem(3));
            } else {
                BaseBlogDetailsAdapter.ItemData tzItemInfo = new BaseBlogDetailsAdapter.ItemData(tzInfo);
                mDatas.add(new ListItem(33).setData(tzItemInfo));
                mDatas.add(new ListItem(17));
            }
        }
        //活动帖报名信息
        BlogActivityData activityData = dtlInfo.getActivity_data();
        // The sign-up block is added in either mode, after all content rows.
        if (activityData != null) {
            mDatas.add(new ListItem(35).setData(new BaseBlogDetailsAdapter.ItemData(tzInfo)));
            //活动帖发帖字段
            List<BlogActivityData.JoinField> postfields = activityData.getUfield();
            if (!ArrayUtils2.isEmpty(postfields)) {
                final int size = ArrayUtils2.size(postfields);
                for (int i = 0; i < size; i++) {
                    BlogActivityData.JoinField field = postfields.get(i);
                    BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(tzInfo);
                    score.field = field;
                    // Each field row stores its index in flag, and only the last one is marked
                    // selected; with three fields the flags are 0, 1 and 2, and selected is true
                    // only for 2.
                    score.selected = i == size - 1;
                    score.flag = i;
                    // A field that is not text, radio or checkbox adds no row but still uses up
                    // its index, so the flags of the rows can skip a number.
                    if (field.isText()) {
                        mDatas.add(new ListItem(36).setData(score));
                    } else if (field.isRadio()) {
                        mDatas.add(new ListItem(37).setData(score));
                    } else if (field.isCheckbox()) {
                        mDatas.add(new ListItem(38).setData(score));
                    }
                }
            }
        }
        //分享图片url
        setTag(postFirstImg);
        // imageCount includes link images, so it can differ from the size of browserPics.
        imageCount = browserImgIndex;
        //图片列表
        browserPics.clear();
        browserPics.addAll(browserPicsList);
        if (mCallback != null) {
            mCallback.setContentHasLinkUrl(contentHasLinkUrl);
        }
    }
}
