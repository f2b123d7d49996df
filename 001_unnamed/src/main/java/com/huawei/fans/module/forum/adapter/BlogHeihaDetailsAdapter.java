/*
 * Builds the mDatas rows for a detail page from every floor in the post list read through
 * mCallback, and refreshes the share tag, imageCount, browserPics and the selected index. Outside
 * WeChat jump mode the host floor appears as a single type 21 row. Reply floors, and the host
 * floor in jump mode, are split into one row per content group. After the host floor come its shop
 * guide and recommendation list and, when there are several floors, a paging row whose position
 * becomes the selected index. The callback is never told whether link content was found.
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

public class BlogHeihaDetailsAdapter extends BaseBlogDetailsAdapter {
    @Override
    public void buildItems() {
        // Reset before rebuilding; only the paging block below moves it.
        setSelectedIndex(0);
        List<BrowserPic> browserPicsList = new ArrayList<>();
        //解析数据构造条目
        BlogDetailInfo dtlInfo = mCallback != null ? mCallback.getBlogDetailInfo() : null;
        //判断是否是微信模式物料模板详情
        boolean weixinJumpModel = mCallback != null && mCallback.isWeixinJumpModel();
        // browserImgIndex counts host-floor images, links included, and becomes imageCount;
        // placeHolderIndex counts only non-link images and gives each BrowserPic its gallery
        // position.
        int browserImgIndex = 0;
        int placeHolderIndex = 0;
        String postFirstImg = null;
        if (dtlInfo != null) {
            //构造回复帖子楼层信息表格时
            List<BlogFloorInfo> dataList = new ArrayList<>();
            if (!ArrayUtils2.isEmpty(dtlInfo.getPostlist())) {
                dataList.addAll(dtlInfo.getPostlist());
            }
            // postSize counts host and reply floors together, and is used again below to decide
            // whether to add the paging rows.
            final int postSize = dataList.size();
            boolean isHostPost;
            for (int indexPost = 0; indexPost < postSize; indexPost++) {
                BlogFloorInfo postInfo = dataList.get(indexPost);
                isHostPost = postInfo.isHostPost();
                //头分割线
                if (!isHostPost) {
                    mDatas.add(new ListItem(1).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                //楼层内容
                List<List<ForumBaseElement>> showGroups = postInfo.getShowGroups();
                // In normal mode the host floor's groups are never walked, so its images add
                // nothing to the gallery, the share tag or imageCount, and a host floor with no
                // groups gets no content row at all.
                if (isHostPost && !weixinJumpModel) {
                    if (!ArrayUtils2.isEmpty(showGroups)) {
                        BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(postInfo);
                        //显示基本楼层信息
                        mDatas.add(new ListItem(21).setData(score));
                    }
                } else {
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
                            // The flag is true only for the group at index 0; if that group is
                            // empty it is skipped, and then no row gets true.
                            BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(postInfo).setGroup(elements, index1 == 0);
                            switch (mainElement.getShowType()) {
                                case ELEMENT_TEXT:
                                case ELEMENT_EMOJI_TEXT: {
                                    mDatas.add(new ListItem(7).setData(score));
                                    break;
                                }
                                case ELEMENT_TAG: {
                                    ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) mainElement;
                                    if (tagGroup.isQuote()) {
                                        mDatas.add(new ListItem(10).setData(score));
                                    } else if (tagGroup.isClientHide()) {
                                        mDatas.add(new ListItem(11).setData(score));
                                    } else if (tagGroup.isImage()) {
                                        int imgType = 8;
                                        if ((postInfo.isHostPost()) && StringUtils.isEmpty(postFirstImg)) {
                                            postFirstImg = tagGroup.getImageUrl();
                                        }
                                        if (postInfo.isHostPost()) {
                                            // Any int modulo 1 is 0, so every host image gets type
                                            // 40 while reply images keep type 8.
                                            imgType = browserImgIndex % 1 + 40;
                                            browserImgIndex += 1;
                                        }
                                        // A link image takes the current placeHolderIndex without
                                        // advancing it, so it shares that index with the next
                                        // non-link image.
                                        score.unusedIndex = placeHolderIndex;
                                        // Non-link images from every walked floor, replies
                                        // included, enter the gallery, while imageCount counts
                                        // only host images including links, so the two totals can
                                        // differ either way.
                                        if (!tagGroup.isLink()) {
                                            BrowserPic browserPic = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), placeHolderIndex);
                                            IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                            if (attachInfo != null) {
                                                browserPic.setExif(attachInfo.getExif());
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
                }
                //评论分割线
                if (!isHostPost) {
                    mDatas.add(new ListItem(2).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                }
                // In jump mode the host floor gets link, edit and a trailing type 21 row after its
                // split groups, so it shows both forms of its content.
                if (isHostPost && weixinJumpModel) {
                    if (isHostPost && dtlInfo.getLinkItem() != null) {
                        mDatas.add(new ListItem(27).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                    }
                    if (isHostPost && !StringUtils.isEmpty(postInfo.getEditmsg())) {
                        mDatas.add(new ListItem(23).setData(new BaseBlogDetailsAdapter.ItemData(postInfo)));
                    }
                    BaseBlogDetailsAdapter.ItemData score = new BaseBlogDetailsAdapter.ItemData(postInfo);
                    mDatas.add(new ListItem(21).setData(score));
                }
                //店铺信息
                if (isHostPost && dtlInfo.getShopguide() != null) {
                    mDatas.add(new ListItem(14).setData(new BaseBlogDetailsAdapter.ItemData(postInfo).setShopGuide(dtlInfo.getShopguide())));
                }
                //为您推荐
                if (isHostPost) {
                    List<BlogItemInfo> relateList = dtlInfo.getGuesslike();
                    // Each recommended item gets its own type 16 row after a type 17 and type 15
                    // pair, so three items add five rows.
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
        // These also run with no detail info, which clears the results of any earlier build.
        setTag(postFirstImg);
        imageCount = browserImgIndex;
        browserPics.clear();
        browserPics.addAll(browserPicsList);
    }
}
