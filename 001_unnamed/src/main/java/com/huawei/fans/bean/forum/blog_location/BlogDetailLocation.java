package com.huawei.fans.bean.forum.blog_location;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;

import java.util.List;

/**
 * Where a thread is read: the pages of floors loaded (begin..end), the page a request asks for,
 * and the reading options (only the author's floors, order). Each request gets a new location made
 * from the current one; update() takes in what the server answered.
 */
public class BlogDetailLocation {
    public static final int PER_PAGE_COUNT = 20;

    private int perPageCount = PER_PAGE_COUNT;
    private int requestPage = 1;
    private int currentBeginPage;
    private int currentEndPage;
    private int totalPage;
    private int jumpPage;
    private int desPosition;
    private int lastFloorPosition;
    private boolean justHost;
    private int orderby = OrderbyItem.ORDERBY_POSITIVE;
    private boolean currentOnly;
    private boolean retryLastPage;
    private boolean toPerpage;

    private static BlogDetailLocation copyOptions(BlogDetailLocation from) {
        BlogDetailLocation location = new BlogDetailLocation();
        if (from != null) {
            location.justHost = from.justHost;
            location.orderby = from.orderby;
            location.currentBeginPage = from.currentBeginPage;
            location.currentEndPage = from.currentEndPage;
            location.totalPage = from.totalPage;
            location.lastFloorPosition = from.lastFloorPosition;
        }
        return location;
    }

    /**
     * Reads from page 1 again, dropping what was loaded; the reading options stay.
     */
    public static BlogDetailLocation createLocationResetData(BlogDetailLocation from) {
        BlogDetailLocation location = copyOptions(from);
        location.requestPage = 1;
        location.currentBeginPage = 0;
        location.currentEndPage = 0;
        location.currentOnly = true;
        return location;
    }

    /**
     * Jumps to a page (only that page is kept) and then to the floor at desPosition on it.
     */
    public static BlogDetailLocation createLocationJumpPage(BlogDetailLocation from, int page, int desPosition) {
        BlogDetailLocation location = copyOptions(from);
        location.requestPage = Math.max(1, page);
        location.jumpPage = location.requestPage;
        location.desPosition = desPosition;
        location.currentOnly = true;
        return location;
    }

    /**
     * The page before the loaded ones (toPerpage), or the one after them. After the last page the
     * last page is asked again, to see new replies. Null when there is no page before.
     */
    public static BlogDetailLocation createLocationPerpageOrNextpage(BlogDetailLocation from, boolean toPerpage) {
        BlogDetailLocation location = copyOptions(from);
        location.toPerpage = toPerpage;
        if (toPerpage) {
            if (location.currentBeginPage <= 1) {
                return null;
            }
            location.requestPage = location.currentBeginPage - 1;
            location.currentBeginPage = location.requestPage;
        } else if (location.currentEndPage <= 0) {
            location.requestPage = 1;
            location.currentOnly = true;
        } else if (location.currentEndPage < location.totalPage) {
            location.requestPage = location.currentEndPage + 1;
            location.currentEndPage = location.requestPage;
        } else {
            location.requestPage = location.currentEndPage;
            location.retryLastPage = true;
        }
        return location;
    }

    /**
     * Takes in an answer: the pages now loaded, the page count and the last floor.
     */
    public void update(BlogDetailInfo detail) {
        if (detail == null) {
            return;
        }
        int floors = detail.getTotal() > 0 ? detail.getTotal() : detail.getReplies() + 1;
        totalPage = Math.max(1, (floors + perPageCount - 1) / perPageCount);
        if (currentOnly || currentBeginPage <= 0) {
            currentBeginPage = requestPage;
            currentEndPage = requestPage;
        } else {
            currentBeginPage = Math.min(currentBeginPage, requestPage);
            currentEndPage = Math.max(currentEndPage, requestPage);
        }
        List<BlogFloorInfo> floorList = detail.getPostlist();
        if (floorList != null && !floorList.isEmpty()) {
            lastFloorPosition = floorList.get(floorList.size() - 1).getPosition();
        }
    }

    /** No page has been loaded yet. */
    public boolean firstRequest() {
        return currentBeginPage <= 0;
    }

    public boolean hasNextPage() {
        return currentEndPage < totalPage;
    }

    public void setCurrentPages(int begin, int end) {
        this.currentBeginPage = begin;
        this.currentEndPage = end;
    }

    /** The first floor of the requested page (1 based, as the server's start counts floors). */
    public int getRequestStartPosition() {
        return (requestPage - 1) * perPageCount + 1;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public int getRequestPage() {
        return requestPage;
    }

    public int getCurrentBeginPage() {
        return currentBeginPage;
    }

    public int getCurrentEndPage() {
        return currentEndPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public int getDesPosition() {
        return desPosition;
    }

    public int getLastFloorPosition() {
        return lastFloorPosition;
    }

    public boolean isJustHost() {
        return justHost;
    }

    public void setJustHost(boolean justHost) {
        this.justHost = justHost;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    /** Newest replies first. */
    public boolean isRevert() {
        return orderby == OrderbyItem.ORDERBY_REVERT;
    }

    public boolean isCurrentOnly() {
        return currentOnly;
    }

    public boolean isRetryLastPage() {
        return retryLastPage;
    }

    public boolean isToPerpage() {
        return toPerpage;
    }

    public BlogDetailLocation setDesPosition(int desPosition) {
        this.desPosition = desPosition;
        return this;
    }
}
