/*
 * Describes one row of the blog detail list: a view type plus the content that row shows, such as
 * a floor, a run of rich-text elements, a single element, plain text or the shared list of picture
 * URLs. Rows are built through create and then decorated with chained setters, so
 * BlogDetailAdapter can add a fully configured row in one expression.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.GradeDetail;
import com.huawei.fans.forum.module.PostInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import java.util.ArrayList;
import java.util.List;

public class DetailItem {
    public static final int TYPE_BASE_100 = 100;
    public static final int TYPE_CLIENT_HIDE = 11;
    public static final int TYPE_COUNT = 213;
    public static final int TYPE_DIVIDER = 17;
    public static final int TYPE_EMOJI_GROUP = 9;
    public static final int TYPE_FLOOR = 1;
    public static final int TYPE_FLOOR_END = 3;
    public static final int TYPE_FLOOR_HEADER = 2;
    public static final int TYPE_GRADE = 5;
    public static final int TYPE_GUESS_HEADER = 15;
    public static final int TYPE_GUESS_ITEM = 16;
    public static final int TYPE_GUIDE = 14;
    public static final int TYPE_HOST_FLOOR = 0;
    /**
     * First of the rotating host picture types; BlogDetailAdapter adds its picture counter modulo
     * 100 to this base.
     */
    public static final int TYPE_HOST_PICTURE = 18;
    public static final int TYPE_INNER_FIRST_TEXT = 6;
    public static final int TYPE_MAX_118 = 118;
    public static final int TYPE_OFFSET_100 = 100;
    public static final int TYPE_PICTURE = 8;
    public static final int TYPE_QUOTE = 10;
    public static final int TYPE_RESERVED_12 = 12;
    public static final int TYPE_RESERVED_13 = 13;
    public static final int TYPE_TEXT_GROUP = 7;
    public static final int TYPE_POLL = 4;
    public BlogInfo blogInfo;
    public final FansDiscuzRFTElement element;
    /**
     * Picture rows all receive the same URL list instance; other rows get null.
     */
    public final ArrayList<String> pics;
    public final String text;
    private GuideInfo guide;
    public boolean hideDivider;
    public final int viewType;
    /**
     * True only on the first content row built for a floor; later rows of that floor get false.
     */
    public boolean innerFirst;
    /**
     * Running index over every picture row in build order, host and reply pictures alike.
     */
    public int hostImagePosition;
    public int extraCount;
    public final boolean isHostFloor;
    public final PostInfo floorInfo;
    public final List<FansDiscuzRFTElement> elements;
    public GradeDetail gradeDetail;
    private DetailItem(int viewType, PostInfo floorInfo, List<FansDiscuzRFTElement> elements, FansDiscuzRFTElement element, String text, ArrayList<String> pics) {
        this.viewType = viewType;
        this.floorInfo = floorInfo;
        this.elements = elements;
        this.element = element;
        this.text = text;
        this.pics = pics;
        // Rows built without a floor, such as dividers, guide and guess rows, count as non-host.
        this.isHostFloor = floorInfo != null && floorInfo.isHostPost();
    }

    /**
     * Plain factory over the private constructor; any field not passed here keeps its default of
     * false, 0 or null until a setter changes it.
     */
    public static DetailItem create(int viewType, PostInfo floorInfo, List<FansDiscuzRFTElement> elements, FansDiscuzRFTElement element, String text, ArrayList<String> pics) {
        return new DetailItem(viewType, floorInfo, elements, element, text, pics);
    }

    /**
     * Each setter returns this, so calls chain directly after create.
     */
    public DetailItem setInnerFirst(boolean innerFirst) {
        this.innerFirst = innerFirst;
        return this;
    }

    public DetailItem setHostImagePosition(int hostImagePosition) {
        this.hostImagePosition = hostImagePosition;
        return this;
    }

    public DetailItem setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
        return this;
    }

    public DetailItem setBlogInfo(BlogInfo blogInfo) {
        this.blogInfo = blogInfo;
        return this;
    }

    public DetailItem setGuide(GuideInfo guide) {
        this.guide = guide;
        return this;
    }

    public DetailItem setGradeDetail(GradeDetail detail) {
        this.gradeDetail = detail;
        return this;
    }
}
