/*
 * Builds the flat list of typed rows for a snapshot post's detail page from the host floor that
 * the callback's detail info provides. buildItems walks the floor's display groups in order. Each
 * non-empty group becomes one row, whose view type comes from the show type of the group's first
 * element, and non-link images are collected into a browser list with consecutive indexes. After
 * the content, and only for a host post, it appends rows for the link item, the edit notice, a
 * reward or plain footer, the shop guide and the guess-you-like entries. Finally it stores the
 * first image URL as the tag, the host image count and the browser pictures in inherited state.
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

/**
 * 帖子详情 - 快照贴
 */
public class BlogSnapDetailsAdapter extends BaseBlogDetailsAdapter {

    @Override
    public void buildItems() {
        // This method only appends to mDatas and never clears it.
        setSelectedIndex(0);
        List<BrowserPic> pics = new ArrayList<>();
        // Both lookups fall back to null, so with no callback or no detail info no row is added,
        // and the tag, image count and browser list end as null, zero and empty.
        BlogDetailInfo info = mCallback == null ? null : mCallback.getBlogDetailInfo();
        BlogFloorInfo floorInfo = info == null ? null : info.getHostFloorInfo();
        int currentImage = 0;
        String firstUrl = null;
        if (floorInfo != null) {
            boolean hostPost = floorInfo.isHostPost();
            if (hostPost) {
                mDatas.add(new ListItem<ItemData>(0)
                        .setData(new ItemData(floorInfo)));
            }
            List<List<ForumBaseElement>> list = floorInfo.getShowGroups();
            if (hostPost) {
                // A non-zero reply-to-view flag replaces every content group with one placeholder
                // row built from a null group, so no image is collected and the browser list ends
                // empty.
                if (ViewUtils.isNonZero(floorInfo.getNeedhiddenreply())) {
                    //需要回帖才能查看的文本
                    ItemData data = new ItemData(floorInfo).setGroup(null, true);
                    mDatas.add(new ListItem<ItemData>(6)
                            .setData(data));
                } else if (list != null && !list.isEmpty()) {
                    int size = list.size();
                    // index of the next picture shown in the browser
                    int picIndex = 0;
                    // picIndex counts only non-link images, while currentImage counts every host
                    // image, links included.
                    for (int i = 0; i < size; i++) {
                        List<ForumBaseElement> content = list.get(i);
                        // Empty groups are skipped because element 0 decides the row type.
                        if (ArrayUtils2.isEmpty(content)) {
                            continue;
                        }
                        ForumBaseElement element = content.get(0);
                        // The first-group flag is true only for index 0, so if group 0 is empty,
                        // no row carries the flag.
                        ItemData data = new ItemData(floorInfo).setGroup(content, i == 0);
                        switch (element.getShowType()) {
                            case ELEMENT_TEXT:
                            case ELEMENT_EMOJI_TEXT:
                                //文本 和 文本 + Emoji
                                mDatas.add(new ListItem<ItemData>(7)
                                        .setData(data));
                                break;
                            case ELEMENT_EMOJI:
                                //纯Emoji
                                mDatas.add(new ListItem<ItemData>(9)
                                        .setData(data));
                                break;
                            case ELEMENT_TAG:
                                // The cast relies on a tag show type coming from a tag group.
                                // Quote is checked before client-hide, and client-hide before
                                // image; a tag group matching none of them adds no row.
                                ForumBaseElementTagGroup group = (ForumBaseElementTagGroup) element;
                                if (group.isQuote()) {
                                    mDatas.add(new ListItem<ItemData>(10)
                                            .setData(data));
                                } else if (group.isClientHide()) {
                                    mDatas.add(new ListItem<ItemData>(11)
                                            .setData(data));
                                } else if (group.isImage()) {
                                    //图片组
                                    int imageType = 8;
                                    if (floorInfo.isHostPost()) {
                                        // Any int modulo 1 is 0, so a host image row gets type 40.
                                        // The default 8 can't survive here, because this code runs
                                        // inside the host-post check.
                                        imageType = currentImage % 1
                                                + 40;
                                    }
                                    // first image url of the host post
                                    if (floorInfo.isHostPost()
                                            && StringUtils.isEmpty(firstUrl)) {
                                        // firstUrl is taken before the link check, so it may be
                                        // the URL of a link image.
                                        firstUrl = group.getImageUrl();
                                    }
                                    currentImage += floorInfo.isHostPost() ? 1 : 0;
                                    // Stores the index the next collected picture will take. A
                                    // link image doesn't advance it, so it shares that index with
                                    // the next real picture: for images A, link L, B the values
                                    // are A=0, L=1, B=1.
                                    data.unusedIndex = picIndex;
                                    if (!group.isLink()) {
                                        BrowserPic pic = BrowserPic.createBrowserPic(
                                                group.getImageUrl(), picIndex);
                                        IForumElement.AttachInfo attach = group.getAttachInfo();
                                        if (null != attach) {
                                            pic.setExif(attach.getExif());
                                            // The original URL and file size are set together, and
                                            // only when an original URL exists; EXIF is set
                                            // whenever attach info exists.
                                            if (!StringUtils.isEmpty(attach.getOriginalurl())) {
                                                pic.setOriginalUrl(attach.getOriginalurl());
                                                pic.setImageFileSize(attach.getFilesize());
                                            }
                                        }
                                        pics.add(pic);
                                        picIndex++;
                                    }
                                    mDatas.add(new ListItem<ItemData>(imageType)
                                            .setData(data));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // info can't be null here, because floorInfo was read from it.
            if (hostPost && info.getLinkItem() != null) {
                mDatas.add(new ListItem<ItemData>(27)
                        .setData(new ItemData(floorInfo)));
            }

            //内容后附属的提示信息
            if (hostPost && !StringUtils.isEmpty(floorInfo.getEditmsg())) {
                //已编辑
                mDatas.add(new ListItem<ItemData>(23)
                        .setData(new ItemData(floorInfo)));
            }

            if (hostPost) {
                // Exactly one footer follows a host post: the reward row 20 or the plain row 24,
                // neither carrying data.
                if (ViewUtils.isEqualOne(info.getIsreward())) {
                    mDatas.add(new ListItem<ItemData>(20));
                } else {
                    mDatas.add(new ListItem<ItemData>(24));
                }
            }

            //店铺导购
            if (hostPost && info.getShopguide() != null) {
                mDatas.add(new ListItem<ItemData>(14)
                        .setData(new ItemData(floorInfo)
                                .setShopGuide(info.getShopguide())));
            }

            //猜你喜欢
            List<BlogItemInfo> guesses = info.getGuesslike();
            if (hostPost && !(guesses == null || guesses.isEmpty())) {
                // A header row 15 comes before one row 16 per guessed item, in list order.
                mDatas.add(new ListItem<ItemData>(15));
                int size = guesses.size();
                for (int i = 0; i < size; i++) {
                    mDatas.add(new ListItem<ItemData>(16)
                            .setData(new ItemData(floorInfo).setItemInfo(guesses.get(i))));
                }
            }
        }

        setTag(firstUrl);
        // imageCount counts link images too, so it can exceed the number of browser pictures.
        imageCount = currentImage;
        //整理Browser
        browserPics.clear();
        // The existing browserPics list object is kept and refilled rather than replaced.
        browserPics.addAll(pics);
    }
}
