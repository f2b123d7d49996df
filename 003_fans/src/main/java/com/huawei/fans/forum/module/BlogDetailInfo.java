/*
 * Holds one forum thread's detail page: counters and flags, the ordered list of floors (posts), an
 * optional poll, shop guide, related threads and a media item. parse builds an instance from one
 * JSON response. It sorts the floors by position and, when the first one is the host post, takes
 * the host id from it and appends the poll and grade to that floor's message elements. updateFrom
 * folds a later response into an existing instance according to a load flag: paging loads merge
 * floors without duplicates, refreshes replace them, and a special-floor refresh swaps one entry
 * in place. applyHostFloor keeps a separately loaded host floor, which getLeadFloor can return
 * when the list does not start with the host post.
 */
package com.huawei.fans.forum.module;

import android.util.SparseArray;

import com.huawei.fans.forum.ui.BaseForumBlogDetailFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogDetailInfo implements java.lang.Cloneable {
    private int blogTid;

    private int replyNum;

    private int viewNum;

    private int isRecommend;

    private int isSnapShot;

    private int recommendNums;

    /**
     * Floors in display order; getFloorInfoList re-sorts it in place, updateFrom merges into or
     * replaces it, and applyHostFloor may overwrite its first entry.
     */
    private List<PostInfo> floorInfoList;

    private List<BlogInfo> guessInterests;


    /**
     * Author id of the host floor; parse leaves it at -1 when the first sorted floor is not a host
     * post, and applyHostFloor overwrites it from the supplied floor's user info.
     */
    private int hostId;

    private String blogUrl;

    private int totalFloorNum;

    private int topicTypeId;

    private int fid;

    private String fname;

    private boolean isFavorite = false;

    /**
     * Boxed so it can be null when set through setIsModerator; the constructor autoboxes its int
     * argument into it.
     */
    private Integer isModerator;

    private ModeMenu modeMenus;

    private int favoriteId = 0;

    /**
     * Host floor kept apart from floorInfoList so getLeadFloor can still return it when the list's
     * first entry is not the host post, for example after a page that starts further down the
     * thread.
     */
    private PostInfo hostFloorInfo;

    // Orders floors by ascending position; a host floor on the right side compares as equal.
    public  static final Comparator<PostInfo> floorComparator =
            new Comparator<PostInfo>() {
                public int compare(PostInfo arg0, PostInfo arg1) {
                    // Collections.sort is stable, so floors that compare as equal keep their
                    // existing relative order.
                    if (arg1.isHostPost()) {
                        return 0;
                    }
                    int event_1 = arg0.getPosition();
                    int event_2 = arg1.getPosition();

                    // Smaller positions sort first: positions 3 and 5 give -2, which becomes -1, so
                    // floor 3 precedes floor 5. The host floor is not special-cased when it is on
                    // the left side.
                    int result = event_1 - event_2;
                    if (result > 0) {
                        return 1;
                    } else if (result < 0) {
                        return -1;
                    } else
                        return 0;
                }
            };

    private int special;

    private Poll poll;

    private GuideInfo shopGuide;

    private int commentPostSelf;

    private int dupKarmaRate;

    private int isScore;

    private int raterange;

    private MediaItem heyShowList;

    private int heyshow;



    public int getHeyshow() {
        return heyshow;
    }

    public void setHeyshow(int isheyshow) {
        this.heyshow = isheyshow;
    }

    public MediaItem getHeyShowList() {
        return heyShowList;
    }

    public void setHeyShowList(MediaItem heyshowlist) {
        this.heyShowList = heyshowlist;
    }

    public GuideInfo getShopGuide() {
        return shopGuide;
    }

    public void setShopGuide(GuideInfo shopguide) {
        this.shopGuide = shopguide;
    }

    public List<BlogInfo> getGuessInterests() {
        return guessInterests;
    }

    public void setGuessInterests(List<BlogInfo> guessInterests) {
        this.guessInterests = guessInterests;
    }

    public int getBlogTid() {
        return blogTid;
    }

    public void setBlogTid(int mBlogTid) {
        this.blogTid = mBlogTid;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int mReplyNum) {
        this.replyNum = mReplyNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int mViewNum) {
        this.viewNum = mViewNum;
    }

    public int getRecommendNums() {
        return recommendNums;
    }

    public void setRecommendNums(int recommendnums) {
        this.recommendNums = recommendnums;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isrecommend) {
        this.isRecommend = isrecommend;
    }

    public int getIsSnapShot() {
        return isSnapShot;
    }

    public void setIsSnapShot(int isSnapShot) {
        this.isSnapShot = isSnapShot;
    }

    /**
     * Sorts the stored list in place before returning it, so callers receive the live list, not a
     * copy, and the stored order changes too; a null or empty list is returned untouched.
     */
    public List<PostInfo> getFloorInfoList() {
        if (floorInfoList != null && !floorInfoList.isEmpty()) {
            Collections.sort(floorInfoList, floorComparator);
        }
        return floorInfoList;
    }

    public void setFloorInfoList(List<PostInfo> mFloorInfoList) {
        this.floorInfoList = mFloorInfoList;
    }

    public int getHostId() {
        return hostId;
    }

    public int getRaterange() {
        return raterange;
    }

    public void setRaterange(int raterange) {
        this.raterange = raterange;
    }

    public int getCommentPostSelf() {
        return commentPostSelf;
    }

    public void setCommentPostSelf(int commentpostself) {
        this.commentPostSelf = commentpostself;
    }

    public int getDupKarmaRate() {
        return dupKarmaRate;
    }

    public void setDupKarmaRate(int dupkarmarate) {
        this.dupKarmaRate = dupkarmarate;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isscore) {
        this.isScore = isscore;
    }

    public void setHostId(int mHostId) {
        this.hostId = mHostId;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public void setBlogUrl(String mBlogUrl) {
        this.blogUrl = mBlogUrl;
    }

    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTotalFloorNum() {
        return totalFloorNum;
    }

    public void setTotalFloorNum(int mTotalFloorNum) {
        this.totalFloorNum = mTotalFloorNum;
    }

    public int getTopicTypeId() {
        return topicTypeId;
    }

    public void setTopicTypeId(int mTopicTypeId) {
        this.topicTypeId = mTopicTypeId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int mFid) {
        this.fid = mFid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String mFName) {
        this.fname = mFName;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public Integer getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(Integer ismoderator) {
        this.isModerator = ismoderator;
    }


    public ModeMenu getModeMenus() {
        return modeMenus;
    }

    public void setModeMenus(ModeMenu modemenus) {
        this.modeMenus = modemenus;
    }

    public void setIsFavorite(boolean isAlreadyFavorite) {
        isFavorite = isAlreadyFavorite;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public BlogDetailInfo() {
    }

    /**
     * Sets only the values passed in; fid, fname, poll, favorite state and the other fields filled
     * by parse keep their defaults until their setters are called.
     */
    public BlogDetailInfo(int mBlogTid, int mReplyNum, int viewNum, int isrecommend,
                 int ismoderator, int isSnapShot, int recommendnums,
                 List<PostInfo> floorInfoList, int mHostId, String blogUrl,
                 int totalFloorNum, int topicTypeId) {
        this.blogTid = mBlogTid;
        this.replyNum = mReplyNum;
        this.viewNum = viewNum;

        this.hostId = mHostId;
        this.floorInfoList = floorInfoList;
        this.blogUrl = blogUrl;
        this.totalFloorNum = totalFloorNum;
        this.topicTypeId = topicTypeId;

        this.isRecommend = isrecommend;
        this.isModerator = ismoderator;
        this.isSnapShot = isSnapShot;
        this.recommendNums = recommendnums;
    }

    /**
     * Overwrites the scalar fields with newInfo's values, then decides per updateFlag how the
     * poll, floors and media item change. On paging flags newInfo's own floor list is modified,
     * because floors already held here are removed from it before the rest are added.
     */
    public void updateFrom(BlogDetailInfo newInfo, BaseForumBlogDetailFragment.LoadFlag updateFlag) {

        this.commentPostSelf = newInfo.commentPostSelf;
        this.dupKarmaRate = newInfo.dupKarmaRate;
        this.blogTid = newInfo.blogTid;
        this.replyNum = newInfo.replyNum;
        this.viewNum = newInfo.viewNum;
        this.recommendNums = newInfo.recommendNums;
        this.isRecommend = newInfo.isRecommend;
        this.isSnapShot = newInfo.isSnapShot;
        this.isModerator = newInfo.isModerator;
        this.modeMenus = newInfo.modeMenus;
        this.special = newInfo.special;
        // On LOAD_FLAG_NEXT a poll already held is kept, so loading later pages does not replace
        // it; every other flag takes newInfo's poll, even when that is null.
        switch (updateFlag) {
            case LOAD_FLAG_NEXT:
                if (poll == null)
                    this.poll = newInfo.poll;
                break;
            default:
                this.poll = newInfo.poll;
                break;
        }
        this.hostId = newInfo.hostId;
        this.blogUrl = newInfo.blogUrl;
        this.totalFloorNum = newInfo.totalFloorNum;
        this.topicTypeId = newInfo.topicTypeId;
        this.isFavorite = newInfo.isFavorite;
        this.isScore = newInfo.isScore;
        this.raterange = newInfo.raterange;

        // Paging loads merge new floors without duplicates; refreshes replace the list.
        switch (updateFlag) {
            case LOAD_FLAG_NEXT:
            case LOAD_FLAG_APPEND_TAIL_AFTER_REPLY:
            case LOAD_FLAG_PREV:
                // With no current list, the new list is adopted as is, so both instances share the
                // same list object.
                if (floorInfoList == null) {
                    floorInfoList = newInfo.floorInfoList;
                } else if (newInfo.floorInfoList != null) {
                    // Duplicates are dropped from newInfo's list through its iterator; contains
                    // depends on PostInfo's equals, so floors that are equal under it are never
                    // added twice.
                    Iterator<PostInfo> iterator = newInfo.floorInfoList
                            .iterator();
                    while (iterator.hasNext()) {
                        PostInfo floor = iterator.next();
                        if (floorInfoList.contains(floor)) {
                            iterator.remove();
                        }
                    }
                    // Earlier pages go in front and later ones at the end: holding floors 21 to 40
                    // and loading 1 to 20 with LOAD_FLAG_PREV gives 1 to 40 in order.
                    if (updateFlag == BaseForumBlogDetailFragment.LoadFlag.LOAD_FLAG_PREV) {
                        floorInfoList
                        .addAll(0, newInfo.floorInfoList);
                    } else {
                        floorInfoList.addAll(newInfo.floorInfoList);
                    }
                }
                break;
            case LOAD_FLAG_DIRECT:
            case LOAD_FLAG_LOCATION:
                floorInfoList = newInfo.floorInfoList;
                break;
            case LOAD_FLAG_REFRESH:
            case LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR:
                floorInfoList = newInfo.floorInfoList;
                break;
            case LOAD_FLAG_REFRESH_SPECIAL_FLOOR:
                // Only the first floor of newInfo is used: it replaces the equal floor at the same
                // index in the current list, and when no equal floor is found the list stays
                // unchanged.
                if (newInfo.floorInfoList != null && newInfo.floorInfoList.size() >= 1) {
                    int indexof = floorInfoList.indexOf(newInfo.floorInfoList.get(0));
                    if (indexof != -1)
                        floorInfoList.set(indexof, newInfo.floorInfoList.get(0));
                }
                break;
            default:
                floorInfoList = newInfo.floorInfoList;
                break;
        }

        // The media item changes only on a full refresh; paging and other flags keep the current
        // one.
        switch (updateFlag) {
            case LOAD_FLAG_REFRESH:
                heyShowList = newInfo.heyShowList;
                break;
            default:
                break;
        }
    }

    /**
     * A null argument changes nothing. Otherwise the floor is stored, hostId is taken from its
     * user info when present, and it replaces the list's first entry only when that entry is
     * already a host post.
     */
    public void applyHostFloor(PostInfo hostFloorInfo) {

        if (hostFloorInfo != null) {
            this.hostFloorInfo = hostFloorInfo;
            if (hostFloorInfo.getUserInfo() != null) {
                this.hostId = hostFloorInfo.getUserInfo().getId();
            }
            if (floorInfoList != null && floorInfoList.size() > 0) {
                PostInfo floor = floorInfoList.get(0);
                if (floor.isHostPost()) {
                    floorInfoList.set(0, hostFloorInfo);
                }
            }
        }
    }

    /**
     * Checks the list's first entry as it is currently stored, without sorting, then falls back to
     * the stored host floor, and returns null when neither is available.
     */
    public PostInfo getLeadFloor() {
        if (floorInfoList != null && floorInfoList.size() > 0) {
            PostInfo floorInfo = floorInfoList.get(0);
            if (floorInfo.isHostPost()) {
                return floorInfo;
            }
        }
        if (hostFloorInfo != null) {
            return hostFloorInfo;
        }

        return null;
    }


    /**
     * Reads the list in its current stored order without sorting; a null or empty list gives null.
     */
    public PostInfo getLastFloor() {
        if (floorInfoList != null && floorInfoList.size() > 0) {
            return floorInfoList.get(floorInfoList.size() - 1);
        }
        return null;
    }

    /**
     * Same rules as getLastFloor but for the first position; the result is not required to be the
     * host post.
     */
    public PostInfo getFirstFloor() {
        if (floorInfoList != null && floorInfoList.size() > 0) {
            return floorInfoList.get(0);
        }
        return null;
    }

    /**
     * Builds an instance from one thread-detail JSON object; blogTid comes from the caller, and
     * missing keys fall back to the opt defaults of 0, false or an empty string.
     */
    public static BlogDetailInfo parse(int blogTid, JSONObject jsonObject) {
        // Stays -1 unless the first floor after sorting is the host post.
        int hostId = -1;
        boolean isFavorite;
        Poll vote = null;
        List<BlogInfo> guessInterests = null;
        GuideInfo guide = null;

        List<PostInfo> floorInfoList = new ArrayList<PostInfo>();
        ModeMenu modemenus = null;

        final int replyNum = jsonObject.optInt("replies");
        final int viewNum = jsonObject.optInt("views");
        final int isrecommend = jsonObject.optInt("isrecommend");
        final int ismoderator = jsonObject.optInt("ismoderator");
        final int isSnapShot = jsonObject.optInt("isSnapShot");

        final int special = jsonObject.optInt("special");
        final int recommendnums = jsonObject.optInt("recommendnums");
        final int favId = jsonObject.optInt("favid", 0);

        final int isscore = jsonObject.optInt("isscore", 0);
        final int dupkarmarate = jsonObject.optInt("dupkarmarate", 0);
        final int commentpostself = jsonObject.optInt("commentpostself", 0);
        final int raterange = jsonObject.optInt("raterange", 0);

        // Moderator menus are parsed only when ismoderator is non-zero; otherwise modemenus stays
        // null.
        if (ismoderator != 0) {
            JSONObject jsonModemenus = jsonObject.optJSONObject("modemenus");
            modemenus = ModeMenu.parse(jsonModemenus);
        }
        // A poll is read only when special equals 1, and Poll reads it from the whole response
        // object, not from a nested key.
        if (special == 1) {
            vote = Poll.fromJson(jsonObject);
        }

        // guessInterests stays null when the key is absent and becomes an empty list when the
        // array is empty.
        final JSONArray guessJsonArray = jsonObject.optJSONArray("guesslike");
        if (guessJsonArray != null) {
            guessInterests = new ArrayList<BlogInfo>();
            for (int i = 0; i < guessJsonArray.length(); i++) {
                JSONObject object = guessJsonArray.optJSONObject(i);
                BlogInfo info = BlogInfo.fromJson(object);
                guessInterests.add(info);
            }
        }

        final JSONObject guideJson = jsonObject.optJSONObject("shopguide");
        if (guideJson != null) {
            String guideUrl = guideJson.optString("url");
            String guideImgurl = guideJson.optString("imgurl");
            guide = GuideInfo.create(guideUrl, guideImgurl);
        }

        // The floor list is never null; entries that are not JSON objects are skipped, so the list
        // can be shorter than postlist.
        final JSONArray postList = jsonObject.optJSONArray("postlist");
        if (postList != null && postList.length() > 0) {
            final int size = postList.length();
            for (int i = 0; i < size; ++i) {
                final JSONObject o = postList.optJSONObject(i);
                PostInfo f = null;
                if (o != null) {
                    f = PostInfo.fromJson(o);
                    floorInfoList.add(f);
                }
            }
        }

        final String blogUrl = jsonObject.optString("threadurl");
        final int totalFloorNum = jsonObject.optInt("total");
        final int topicTypeId = jsonObject.optInt("typeid");
        final int fid = jsonObject.optInt("fid");
        final String fname = jsonObject.optString("fname");

        // After sorting, when the first floor is the host post, the poll and then the grade are
        // put at key extra.size(): with existing keys 0 to 2, the poll goes to key 3 and the grade
        // to key 4, after the host's own elements.
        if (floorInfoList.size() > 0) {
            if (floorInfoList.size() > 1) {
                Collections.sort(floorInfoList, floorComparator);
            }
            PostInfo hostfloor = floorInfoList.get(0);
            if (floorInfoList.get(0).isHostPost()) {
                hostId = hostfloor.getUserInfo().getId();

                SparseArray<Object> extra = floorInfoList.get(0).getHostMessageElements();
                if(vote != null) {
                    extra.put(extra.size(), vote);
                }
                if(floorInfoList.get(0).getGrade() != null) {
                    extra.put(extra.size(), floorInfoList.get(0).getGrade());
                }
            }
        }

        MediaItem heyShowList = null;
        final int isheyshow = jsonObject.optInt("isheyshow");
        // The media item is parsed only when isheyshow equals 1; otherwise it stays null, while
        // the flag itself is still stored.
        if (isheyshow == 1) {
            final JSONObject heyShowListJson = jsonObject.optJSONObject("heyshowlist");
            heyShowList = MediaItem.parse(heyShowListJson);
        }

        BlogDetailInfo info = new BlogDetailInfo(blogTid, replyNum,
                viewNum, isrecommend, ismoderator, isSnapShot, recommendnums,
                floorInfoList, hostId, blogUrl,
                totalFloorNum, topicTypeId);
        info.setFid(fid);
        info.setFname(fname);
        info.setHeyshow(isheyshow);

        isFavorite = jsonObject.optBoolean("isfavorite");
        info.setIsFavorite(isFavorite);
        info.setModeMenus(modemenus);
        info.setSpecial(special);
        info.setPoll(vote);
        info.setFavoriteId(favId);
        info.setIsScore(isscore);
        info.setDupKarmaRate(dupkarmarate);
        info.setCommentPostSelf(commentpostself);
        info.setRaterange(raterange);
        info.setGuessInterests(guessInterests);
        info.setShopGuide(guide);
        info.setHeyShowList(heyShowList);
        return info;
    }

    /**
     * The copy gets its own floor list holding the same PostInfo objects. Adding, removing or
     * reordering floors in the copy leaves the original list alone, but changes to a shared
     * PostInfo show in both, and the poll, guessInterests and other references stay shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        BlogDetailInfo info = (BlogDetailInfo)super.clone();
        info.floorInfoList = new ArrayList<PostInfo>();
        info.floorInfoList.addAll(floorInfoList);
        return info;
    }

}
