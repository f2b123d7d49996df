package com.huawei.fans.module.petalshop.bean;

import com.huawei.fans.module.forum.parser.ForumBaseElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTypeEntity;

/**
 * One row of a goods description: a run of text (type 0; its links as urls with their start and
 * end in the text) or an image (type 1, index among the description's images).
 */
public class PetalShopGoodsContentBean implements ItemTypeEntity {
    public int mType;
    public String contentText;
    public String[] urls;
    public int[] starts;
    public int[] ends;
    public String imgUrl;
    public int index;

    /** A text row made of the elements' shown text; the list may be reused afterwards. */
    public PetalShopGoodsContentBean(int type, List<ForumBaseElement> elements) {
        this.mType = type;
        StringBuilder text = new StringBuilder();
        List<String> linkUrls = new ArrayList<>();
        List<int[]> ranges = new ArrayList<>();
        for (ForumBaseElement element : elements) {
            String shown = element.getShowContent();
            int start = text.length();
            text.append(shown == null ? "" : shown);
            if (element.isLink()) {
                linkUrls.add(element.getUrl());
                ranges.add(new int[]{start, text.length()});
            }
        }
        this.contentText = text.toString();
        this.urls = linkUrls.toArray(new String[0]);
        this.starts = new int[ranges.size()];
        this.ends = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            starts[i] = ranges.get(i)[0];
            ends[i] = ranges.get(i)[1];
        }
    }

    /** An image row. */
    public PetalShopGoodsContentBean(int type, String imgUrl, int index) {
        this.mType = type;
        this.imgUrl = imgUrl;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public int getmType() {
        return mType;
    }

    public String getContentText() {
        return contentText;
    }

    public boolean isUrl() {
        return urls != null && urls.length > 0;
    }

    public String[] getUrls() {
        return urls;
    }

    public int[] getStarts() {
        return starts;
    }

    public int[] getEnds() {
        return ends;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }
}
