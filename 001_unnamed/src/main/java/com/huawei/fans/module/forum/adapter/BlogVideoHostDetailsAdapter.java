/*
 * Builds the rows for a video post's detail page and binds its video head row. With host floor
 * data, the head row 25 always comes first. The text, emoji, quote, hidden and image groups, the
 * edit notice and the public-beta row follow only when videoManager reports show-all. The setters
 * pass the player listener, callback and position on to videoManager. onBindViewHolder keeps the
 * bound head holder, so refreshHostHead can rebind it to mPosition. After a build, the first host
 * image URL, the host image count and the non-link browser pictures are stored, and whether a
 * client-hidden group was seen is reported back through the callback.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.holder.BlogVideoGatherupHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogVideoHostHeadHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BlogVideoPagerInfo;
import unnamed.ListItem;
import unnamed.PlayerListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 视频详情数据
 */
public class BlogVideoHostDetailsAdapter extends BaseBlogDetailsAdapter {
    public BlogVideoHostHeadHolder headHolder;
    public int mPosition;

    public PlayerListener videoInfo;

    public BlogVideoPagerInfo videoManager = new BlogVideoPagerInfo();

    /**
     * Keeps the listener for setting up the head holder and also hands it to videoManager.
     */
    public void setVideoInfo(PlayerListener videoInfo) {
        this.videoInfo = videoInfo;
        videoManager.setPlayerListener(videoInfo);
    }

    @Override
    public void setCallback(BlogFloorListener callback) {
        // Stores the callback through the superclass and attaches videoManager to the same
        // callback.
        super.setCallback(callback);
        videoManager.attach(callback);
    }

    /**
     * Kept here for rebinding the head holder, and also passed on to videoManager.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        videoManager.setPosition(mPosition);
    }

    @Override
    public void buildItems() {
        setSelectedIndex(0);
        List<BrowserPic> pics = new ArrayList<>();
        // mCallback must be set before this runs, because it is dereferenced directly here.
        BlogDetailInfo info = mCallback.getBlogDetailInfo();
        // The show-all state decides whether only the head row or the full content is built.
        boolean gatherup = videoManager.isShowAll();
        boolean hasHidden = false;
        int currentImage = 0;
        String firstUrl = null;
        if (info != null) {
            BlogFloorInfo floorInfo = info.getHostFloorInfo();
            if (floorInfo == null) {
                // Returning here skips the tag, image count, browser list and hidden-content
                // updates, so they keep their values from the previous build.
                return;
            }
            // Both branches add the same head row; only the show-all branch goes on to the content
            // rows.
            if (!gatherup) {
                mDatas.add(new ListItem<ItemData>(25).setData(new ItemData(floorInfo)));
            } else {
                mDatas.add(new ListItem<ItemData>(25).setData(new ItemData(floorInfo)));
                List<List<ForumBaseElement>> list = floorInfo.getShowGroups();
                // A non-zero reply-to-view flag replaces all content groups with one placeholder
                // row, so no image or hidden group is recorded.
                if (ViewUtils.isNonZero(floorInfo.getNeedhiddenreply())) {
                    //需要回帖才能查看的文本
                    ItemData data = new ItemData(floorInfo).setGroup(null, true);
                    mDatas.add(new ListItem<ItemData>(6)
                            .setData(data));
                } else if (list != null && !list.isEmpty()) {
                    int size = list.size();
                    // index of the next picture shown in the browser
                    int picIndex = 0;
                    for (int i = 0; i < size; i++) {
                        List<ForumBaseElement> content = list.get(i);
                        // Empty groups are skipped because element 0 decides the row type; the
                        // first-group flag is true only for index 0.
                        if (ArrayUtils2.isEmpty(content)) {
                            continue;
                        }
                        ForumBaseElement element = content.get(0);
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
                                ForumBaseElementTagGroup group = (ForumBaseElementTagGroup) element;
                                if (group.isQuote()) {
                                    mDatas.add(new ListItem<ItemData>(10)
                                            .setData(data));
                                } else if (group.isClientHide()) {
                                    // This flag is the only thing that later reports hidden
                                    // content to the callback.
                                    hasHidden = true;
                                    mDatas.add(new ListItem<ItemData>(11)
                                            .setData(data));
                                } else if (group.isImage()) {
                                    //图片组
                                    int imageType = 8;
                                    if (floorInfo.isHostPost()) {
                                        // Any int modulo 1 is 0, so host images get type 40.
                                        // Non-host floors keep type 8, since no host-post check
                                        // surrounds this content.
                                        imageType = currentImage % 1
                                                + 40;
                                    }
                                    // first image url of the host post
                                    if (floorInfo.isHostPost()
                                            && StringUtils.isEmpty(firstUrl)) {
                                        firstUrl = group.getImageUrl();
                                    }
                                    // Only host images are counted, so a non-host floor leaves
                                    // imageCount at 0 even when pictures are collected.
                                    currentImage += floorInfo.isHostPost() ? 1 : 0;
                                    // Stores the index the next collected picture will take; for a
                                    // link image it equals the index of the following real
                                    // picture, because picIndex doesn't advance.
                                    data.unusedIndex = picIndex;
                                    if (!group.isLink()) {
                                        BrowserPic pic = BrowserPic.createBrowserPic(
                                                group.getImageUrl(), picIndex);
                                        IForumElement.AttachInfo attach = group.getAttachInfo();
                                        if (null != attach) {
                                            pic.setExif(attach.getExif());
                                            // The original URL and file size are set only
                                            // together, and only when an original URL exists.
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
                                } else {
                                    // Tag groups that are not a quote, hidden or image fall back
                                    // to a text row.
                                    mDatas.add(new ListItem<ItemData>(7)
                                            .setData(data));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                //内容后附属的提示信息
                if (!StringUtils.isEmpty(floorInfo.getEditmsg())) {
                    //已编辑
                    mDatas.add(new ListItem<ItemData>(23)
                            .setData(new ItemData(floorInfo)));
                }
                // The public-beta row 19 comes after the edit notice whenever the flag is
                // non-zero.
                if (ViewUtils.isNonZero(info.getIs_publicbeta())) {
                    mDatas.add(new ListItem<ItemData>(19)
                            .setData(new ItemData(floorInfo)));
                }
            }
        } else {
            // With no detail info, a head row with null floor data is still added when
            // videoManager has a slide.
            if (videoManager != null && videoManager.getVideoslide() != null) {
                mDatas.add(new ListItem<ItemData>(25).setData(new ItemData(null)));
            }
        }
        setTag(firstUrl);
        imageCount = currentImage;
        //整理Browser
        browserPics.clear();
        browserPics.addAll(pics);
        // hasHidden stays false unless show-all was on and a client-hidden group was found.
        if (mCallback != null) {
            mCallback.setHasHiddenContent(hasHidden);
        }
    }

    @Override
    public void refreshHostHead() {
        // Does nothing until a head row has been bound, because headHolder is set only in
        // onBindViewHolder.
        if (headHolder != null && mCallback != null) {
            headHolder.bindPosition(mPosition);
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head type 25 and gather-up type 26 get video-specific holders; every other type uses
        // the base adapter's holders.
        switch (viewType) {
            case 25:
                return new BlogVideoHostHeadHolder(parent);
            case 26:
                return new BlogVideoGatherupHolder(parent, mCallback);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ItemData data = getListItem(position).getData();
        switch (getItemViewType(position)) {
            case 25:
                // Keeps the latest bound head holder for refreshHostHead. setup runs on every
                // bind, then the holder is bound to mPosition rather than to the adapter position.
                headHolder = (BlogVideoHostHeadHolder) holder;
                headHolder.setup(mCallback, videoInfo);
                headHolder.bindPosition(mPosition);
                break;
            case 26:
                // Gather-up rows get no binding here; their holder received the callback when it
                // was created.
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }
}
