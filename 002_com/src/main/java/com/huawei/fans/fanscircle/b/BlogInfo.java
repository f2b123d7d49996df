/*
 * Holds one forum post's fields, builds it from a server JSON object, and defines post identity
 * and ordering. Identity rests on tid alone: equals and hashCode both use it, so posts with the
 * same tid collapse in sets and maps. compareBlogs gives the natural order. CreateTimeComparator
 * gives a separate ascending order by creation time. parse reads pictures from "attachimglist" and
 * falls back to "attachimg" when the first yields none.
 */
package com.huawei.fans.fanscircle.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogInfo implements Comparable {

	/**
	 * Set only through setFromCircle; parse fills it from the JSON "name" key.
	 */
	private String fromCircle;
	private int tid;
	private String title;// 帖子的标题：subject
	private int topicTypeId;// 类型ID
	private String abstractText; // 一般简述文字么，text：message
	private UserInfo hostInfo;
	private long createTime;
	private int replyNum;// 回复数据：replies
	private int viewNum;// 查看的数目：views
	private long lastReplyTime;
	private List<PicAttachment> picList;
	private int displayOrder;// 显示顺序：displayorder
	private int hotLevel;// 热度：heats
	/**
	 * Only the first constructor sets this, so posts built by parse keep it null.
	 */
	private CircleInfo belongedCircle;

	@Override
	public int compareTo(Object another) {
		// Casts without checking, so comparing against a non-BlogInfo throws ClassCastException.
		return compareBlogs((BlogInfo) another);
	}

	public BlogInfo(int tid, String title, int topicTypeId,
			String abstractText, UserInfo hostInfo, long blogCreateTime,
			int replyNum, int viewNum, long lastReplyTime,
			CircleInfo belongedCircle, int displayOrder,
			List<PicAttachment> picAttachmentList, int hotLevel) {

		this.tid = tid;
		this.title = title;
		this.topicTypeId = topicTypeId;
		this.abstractText = abstractText;
		this.hostInfo = hostInfo;
		this.createTime = blogCreateTime;
		this.replyNum = replyNum;
		this.viewNum = viewNum;
		this.lastReplyTime = lastReplyTime;
		this.displayOrder = displayOrder;
		this.picList = picAttachmentList;
		this.hotLevel = hotLevel;
		this.belongedCircle=belongedCircle;
	}

	/**
	 * Leaves belongedCircle and fromCircle unset; parse uses this constructor.
	 */
	public BlogInfo(int tid, String title, int topicTypeId,
			String abstractText, UserInfo hostInfo, long blogCreateTime,
			int replyNum, int viewNum, long lastReplyTime, int displayOrder,
			List<PicAttachment> picAttachmentList, int hotLevel) {

		this.tid = tid;
		this.title = title;
		this.topicTypeId = topicTypeId;
		this.abstractText = abstractText;
		this.hostInfo = hostInfo;
		this.createTime = blogCreateTime;
		this.replyNum = replyNum;
		this.viewNum = viewNum;
		this.lastReplyTime = lastReplyTime;
		this.displayOrder = displayOrder;
		this.picList = picAttachmentList;
		this.hotLevel = hotLevel;
	}

	public BlogInfo() {
		// A placeholder author with id 10 and an empty picture url; every other field keeps its
		// Java default.
		hostInfo = new UserInfo("huafen", 10, "", false);
	}

	public String getFromCircle() {
		return fromCircle;
	}

	public void setFromCircle(String mFromCircle) {
		this.fromCircle = mFromCircle;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int mTid) {
		this.tid = mTid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String mTitle) {
		this.title = mTitle;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String mAbstractText) {
		this.abstractText = mAbstractText;
	}

	public UserInfo getHostInfo() {
		return hostInfo;
	}

	public void setHostInfo(UserInfo mHostInfo) {
		this.hostInfo = mHostInfo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long mBlogCreateTime) {
		this.createTime = mBlogCreateTime;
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

	public long getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(long mLastReplyTime) {
		this.lastReplyTime = mLastReplyTime;
	}

	public int getTopicTypeId() {
		return topicTypeId;
	}

	public void setTopicTypeId(int mTopicTypeId) {
		this.topicTypeId = mTopicTypeId;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int mDisplayOrder) {
		this.displayOrder = mDisplayOrder;
	}

	public List<PicAttachment> getPicList() {
		return picList;
	}

	public void setPicList(List<PicAttachment> mPicAttachmentList) {
		this.picList = mPicAttachmentList;
	}

	public int getHotLevel() {
		return hotLevel;
	}

	public void setHotLevel(int mHotLevel) {
		this.hotLevel = mHotLevel;
	}

	public CircleInfo getBelongedCircle() {
		return belongedCircle;
	}

	public void setBelongedCircle(CircleInfo mBelongedCircle) {
		this.belongedCircle = mBelongedCircle;
	}

	/**
	 * Every read uses opt* methods, so missing keys yield 0, "" or false instead of throwing; a
	 * post without "tid" gets tid 0 and then equals any other such post.
	 */
	public static BlogInfo parse(JSONObject jsonObject) {
		List<PicAttachment> picAttachmentList = new ArrayList<PicAttachment>();
		int tid = jsonObject.optInt("tid");
		String title = jsonObject.optString("subject");
		String abstractText = jsonObject.optString("message");
		JSONArray jsonArray = jsonObject.optJSONArray("attachimglist");
		JSONObject picJsonObj = null;
		if(jsonArray!=null){
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				picJsonObj = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped.
				if (picJsonObj != null) {
					PicAttachment picInfo = PicAttachment.fromJson(picJsonObj);
					picAttachmentList.add(picInfo);
				}
			}
		}
		// 没有 attachimglist 时退回到 attachimg
		if (picAttachmentList.isEmpty()) {
			// Runs when the first array is missing, empty, or holds no object entries, so the two
			// sources are never merged.
			jsonArray = jsonObject.optJSONArray("attachimg");
			if(jsonArray!=null){
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					picJsonObj = jsonArray.optJSONObject(i);
					if (picJsonObj != null) {
						PicAttachment picInfo = PicAttachment.fromJson(picJsonObj);
						picAttachmentList.add(picInfo);
					}
				}
			}
		}

		String userName = jsonObject.optString("author");
		int userId = jsonObject.optInt("authorid");
		String userHeadImageUrl = jsonObject.optString("userpic");
		boolean userIsVip = jsonObject.optBoolean("isvip");

		// The four-argument constructor leaves the author's friend flag false.
		UserInfo hostInfo = new UserInfo(userName, userId, userHeadImageUrl,
				userIsVip);
		long lastReplyTime = jsonObject.optLong("lastpost");
		long blogCreateTime = jsonObject.optLong("dateline");
		int replyNum = jsonObject.optInt("replies");
		int viewNum = jsonObject.optInt("views");
		int topicTypeId = jsonObject.optInt("typeid");

		int displayOrder = jsonObject.optInt("displayorder");
		int hotLevel = jsonObject.optInt("heats");
		String fromCircle=jsonObject.optString("name");
		

		BlogInfo blogInfo = new BlogInfo(tid, title, topicTypeId, abstractText,
				hostInfo, blogCreateTime, replyNum, viewNum, lastReplyTime,
				displayOrder, picAttachmentList, hotLevel);
		blogInfo.setFromCircle(fromCircle);
		return blogInfo;
	}

	/*
	 * 先按显示顺序降序，再按创建时间降序；不相等的帖子永远不返回 0
	 */
	public int compareBlogs(BlogInfo another) {
		int ret = 0;

		if (this.equals(another)) {
			return ret;
		}

		// Subtraction gives descending order: this order 1 and another order 3 yield 2, so this
		// sorts after.
		ret = another.displayOrder - this.displayOrder;
		if (ret == 0) {
			// Compared as Long objects so the long times are not narrowed to int; a newer another
			// yields a positive result, putting this after it.
			ret = Long.valueOf(another.createTime).compareTo(
					Long.valueOf(this.createTime));
			if (ret == 0) {
				// Equal tids already returned 0 above, so here tids differ and the smaller tid
				// sorts first.
				ret = this.tid < another.tid ? -1 : 1;
			}
		}
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = true;
		if (o == null || !(o instanceof BlogInfo)) {
			ret = false;
		} else {
			// True for the same instance or any BlogInfo with the same tid, even if every other
			// field differs.
			if (this != o && this.tid != ((BlogInfo) o).tid) {
				ret = false;
			}
		}

		return ret;
	}

	@Override
	public int hashCode() {
		// Matches equals, which compares only tid.
		return this.tid;
	}
	
	/**
	 * Orders oldest first, the reverse of the time step in compareBlogs.
	 */
	public static class CreateTimeComparator implements Serializable, Comparator { 

		private static final long serialVersionUID = 330903078120015836L;

		@Override 
	    public int compare(Object object1, Object object2) {// 实现接口中的方法 

			return compareByCreateTime((BlogInfo) object1, (BlogInfo) object2); 
	    } 
		
	    public int compareByCreateTime(BlogInfo b1,
                BlogInfo b2) {
	    	// Uses the sign of the long difference instead of casting it: times 100 and 40 give
	    	// diff 60 and return 1.
	    	long diff = b1.createTime - b2.createTime;
	    	if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
			
		}
	}

}
