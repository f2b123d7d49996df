/*
 * Builds the mDatas rows for an ordinary post detail page by walking every floor in the post list
 * read through mCallback. Each floor gets a header row, then one row per content group, and reply
 * floors also get a closing type 2 row. The host floor is followed by feedback, link, edit, public
 * beta, poll, reward, shop guide, recommendation and paging rows, as far as the detail info
 * provides them. Image groups feed the share tag, imageCount and browserPics during the walk, and
 * the callback is told at the end whether any client-hide content was met.
 */
package com.huawei.fans.module.forum.adapter;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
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

public class BlogNormalDetailsAdapter extends BaseBlogDetailsAdapter {
    @Override
    public void buildItems() {
        // Reset before rebuilding; only the paging block below moves it.
        setSelectedIndex(0);
        List<BrowserPic> browserPicsList = new ArrayList<>();
        //解析数据构造条目
        BlogDetailInfo dtlInfo = mCallback != null ? mCallback.getBlogDetailInfo() : null;
        //构造回复帖子楼层信息表格时
        List<BlogFloorInfo> dataList = new ArrayList<>();
        // browserImgIndex counts host-floor images, links included, and becomes imageCount;
        // placeHolderIndex counts only non-link images and gives each BrowserPic its gallery
        // position.
        int browserImgIndex = 0;
        int placeHolderIndex = 0;
        String postFirstImg = null;
        boolean contentHasLinkUrl = false;
        if (dtlInfo != null) {
            if (!ArrayUtils2.isEmpty(dtlInfo.getPostlist())) {
                dataList.addAll(dtlInfo.getPostlist());
            }
            final int postSize = dataList.size();
            boolean isHostPost;
            for (int indexPost = 0; indexPost < postSize; indexPost++) {
                BlogFloorInfo postInfo = dataList.get(indexPost);
                isHostPost = postInfo.isHostPost();
                //头分割线
                if (isHostPost) {
                    mDatas.add(new ListItem(0).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                    //辩论帖标题
                    if (dtlInfo.getDebate() != null) {
                        mDatas.add(new ListItem(32).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                    }
                } else {
                    mDatas.add(new ListItem(1).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                //楼层内容
                List<List<ForumBaseElement>> showGroups = postInfo.getShowGroups();
                // A hidden floor gets one type 6 row with the group flag true, and none of its
                // images are counted.
                if (ViewUtils.isNonZero(postInfo.getNeedhiddenreply())) {
                    BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(postInfo).setGroup(null, true);
                    mDatas.add(new ListItem(6).setData(score));
                } else if (showGroups != null && !showGroups.isEmpty()) {
                    //编辑记录
                    if (!isHostPost && !StringUtils.isEmpty(postInfo.getEditmsg())) {
                        mDatas.add(new ListItem(23).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                    }
                    final int groupSize = showGroups.size();
                    int index1;
                    List<ForumBaseElement> elements;
                    ForumBaseElement mainElement;
                    for (index1 = 0; index1 < groupSize; index1++) {
                        elements = showGroups.get(index1);
                        if (ArrayUtils2.isEmpty(elements)) {
                            continue;
                        }
                        mainElement = elements.get(0);
                        // The flag is true only for the group at index 0; if that group is empty
                        // it is skipped, and then no row of this floor gets true.
                        BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(postInfo).setGroup(elements, index1 == 0);
                        switch (mainElement.getShowType()) {
                            case ELEMENT_TEXT:
                            case ELEMENT_EMOJI_TEXT: {
                                mDatas.add(new ListItem(7).setData(score));
                                break;
                            }
                            case ELEMENT_TAG: {
                                // The cast depends on every ELEMENT_TAG element being a
                                // ForumBaseElementTagGroup, and the checks below run in order, so
                                // a quote that is also an image becomes type 10.
                                ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) mainElement;
                                if (tagGroup.isQuote()) {
                                    mDatas.add(new ListItem(10).setData(score));
                                } else if (tagGroup.isClientHide()) {
                                    mDatas.add(new ListItem(11).setData(score));
                                    // A single client-hide group in any floor is enough for the
                                    // report at the end to be true.
                                    contentHasLinkUrl = true;
                                } else if (tagGroup.isImage()) {
                                    int imgType = 8;
                                    // Only the first host-floor image URL is kept, and setTag
                                    // later uses it as the share image.
                                    if ((postInfo.isHostPost()) && StringUtils.isEmpty(postFirstImg)) {
                                        postFirstImg = tagGroup.getImageUrl();
                                    }
                                    if (postInfo.isHostPost()) {
                                        // Any int modulo 1 is 0, so every host image gets type 40
                                        // while reply images keep type 8; for example, index 5
                                        // gives 5 % 1 + 40 = 40.
                                        imgType = browserImgIndex % 1 + 40;
                                        browserImgIndex += 1;
                                    }
                                    // A link image takes the current placeHolderIndex without
                                    // advancing it, so it shares that index with the next non-link
                                    // image.
                                    score.unusedIndex = placeHolderIndex;
                                    if (!tagGroup.isLink()) {
                                        BrowserPic browserPic = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), placeHolderIndex);
                                        IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                        if (attachInfo != null) {
                                            browserPic.setExif(attachInfo.getExif());
                                            // Exif is copied whenever attach info exists, but the
                                            // original URL and file size only when an original URL
                                            // is present.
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
                            default:
                                break;
                        }
                    }
                }
                //评论分割线
                if (!isHostPost) {
                    mDatas.add(new ListItem(2).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                //建议反馈
                if (isHostPost && ViewUtils.isNonZero(dtlInfo.getIsfeedback())) {
                    mDatas.add(new ListItem(18));
                }
                if (isHostPost && dtlInfo.getLinkItem() != null) {
                    mDatas.add(new ListItem(27).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                if (isHostPost && !StringUtils.isEmpty(postInfo.getEditmsg())) {
                    mDatas.add(new ListItem(23).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                //公测报告
                if (isHostPost && ViewUtils.isNonZero(dtlInfo.getIs_publicbeta())) {
                    mDatas.add(new ListItem(19).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                // A poll adds three rows, types 3, 17 and 4, and only the type 4 row carries the
                // floor data.
                if (isHostPost && dtlInfo.getPoll() != null) {
                    mDatas.add(new ListItem(3));
                    mDatas.add(new ListItem(17));
                    mDatas.add(new ListItem(4).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                //展示打赏:已打赏、未打赏
                if (isHostPost) {
                    // Every host floor gets exactly one reward row: type 20 when isEqualOne holds
                    // for isreward, otherwise type 24.
                    if (ViewUtils.isEqualOne(dtlInfo.getIsreward())) {
                        mDatas.add(new ListItem(20));
                    } else {
                        mDatas.add(new ListItem(24));
                    }
                }
                //店铺信息
                if (isHostPost && dtlInfo.getShopguide() != null) {
                    mDatas.add(new ListItem(14).setData(new BaseBlogDetailsAdapter.ItemData(postInfo).setShopGuide(dtlInfo.getShopguide())));
                }
                //为您推荐
                if (isHostPost) {
                    List<BlogItemInfo> relateList = dtlInfo.getGuesslike();
                    // Each recommended item gets its own type 16 row after a type 17 and type 15
                    // pair, so two items add four rows.
                    if (isHostPost && relateList != null && !relateList.isEmpty()) {
                        mDatas.add(new ListItem(17));
                        mDatas.add(new ListItem(15));
                        int relateCount = relateList.size();
                        for (int relateIndex = 0; relateIndex < relateCount; relateIndex++) {
                            mDatas.add(new ListItem(16).setData(new BaseBlogDetailsAdapter.ItemData(postInfo).setItemInfo(relateList.get(relateIndex))));
                        }
                    }
                }
                //分页标识
                if (isHostPost && postSize > 1) {
                    mDatas.add(new ListItem(17));
                    mDatas.add(new ListItem(22));
                    setSelectedIndex(mDatas.size() - 1);
                }
            }
        }
        setTag(postFirstImg);
        // imageCount includes link images and excludes reply images, while browserPics holds
        // non-link images from all floors, so the two totals can differ.
        imageCount = browserImgIndex;
        browserPics.clear();
        browserPics.addAll(browserPicsList);
        // Reported after the rows are built, so the callback learns whether any floor held
        // client-hide content.
        if (mCallback != null) {
            mCallback.setContentHasLinkUrl(contentHasLinkUrl);
        }
    }
}
