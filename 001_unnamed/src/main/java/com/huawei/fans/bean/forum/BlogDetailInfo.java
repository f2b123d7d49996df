/*
 * Holds a blog thread's detail response and merges successive page loads into one floor list.
 * update folds a newly fetched page into the earlier result as directed by a BlogDetailLocation:
 * it stamps each floor with its page, then puts the new floors before or after the old ones.
 * updateFloor splices a single refreshed floor into the existing list. Both copy a fixed set of
 * thread-level fields from the old object onto the new one and reuse the old object's postlist as
 * the merged list, so that list is changed in place. getStateResId and getLinkItem derive display
 * values from the merged fields.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.ViewUtils;

// Blog 详情信息类
public class BlogDetailInfo extends BaseStateInfo {

	public static final int FLAG_PUBLIC_BETA_ON = 1;
	public static final int FLAG_PUBLIC_BETA_UNABLE = 2;
	public static final int FLAG_PUBLIC_BETA_ENDED = 3;

	public int isself;
	public int isfeedback;
	public int dupkarmarate;
	public long fid;
	public int sharetimes;
	public int replies;
	public long favid;
	public Config config;
	public long authorid;
	public int recommendnums;
	public VideoShow video;
	public String fname;
	public Debate debate;
	public int views;
	public int is_publicbeta;
	public int is_publicbeta_validity;
	public int total;
	public String threadurl;
	public int isvotefeedback;
	public int mypostisstick;
	public int special;
	public PollDetail poll;
	public String forumstatus;
	public boolean isfavorite;
	public int typeid;
	public long topic_id;
	public String topic_name;
	public List<NameContent> thread_feedback;

	public List<BlogItemInfo> guesslike;
	public List<BlogFloorInfo> postlist;

	public Map<String, List<ModeItemMenu>> modemenus;
	public int commentpostself;
	public int handphoto_activity;
	public List<String> modreasons;
	public ShopGuide shopguide;
	public int ismoderator;
	public int isfollow;
	public int isdrafts;
	public int isexamine;
	public BlogHeihaInfo heyshowlist;
	public int isheyshow;
	public int isreward;
	public int isrecommend;
	public int notsame_num;
	public int same_num;
	public boolean shareuseimg;
	public int isscore;
	public int raterange;
	//截屏
	public int isSnapShot;
	public List<KeyValuePair<List<String>>> activity_userinfo;
	public int activity_userstatus;
	public int activity_isverified;
	public int isprivate;
	public BlogActivityData activity_data;
	/**
	 * Floor for which isHostPost returned true. Inside this class it is assigned only by update
	 * and updateFloor, through the private setter, and it is carried over from the old object when
	 * a new load holds no host floor.
	 */
	public BlogFloorInfo cs_HostFloorInfo;

	/**
	 * @param oldInfo
	 *            原先数据
	 * @param newInfo
	 *            新获取的数据
	 * @param cs_Location
	 *            位置信息数据
	 * @return BlogDetailInfo
	 */
	public static BlogDetailInfo update(BlogDetailInfo oldInfo, BlogDetailInfo newInfo, BlogDetailLocation cs_Location) {
		// Without a location, every new floor is stamped as page 1.
		int cs_RequestPage = cs_Location != null ? cs_Location.getRequestPage() : 1;
		if (newInfo != null) {
			List<BlogFloorInfo> cs_nFloorList = newInfo.getPostlist();
			int cs_FloorCount = ArrayUtils2.size(cs_nFloorList);
			// Every new floor records the page it came from. If several floors report isHostPost,
			// the last one becomes the host floor.
			for (int i = 0; i < cs_FloorCount; i++) {
				BlogFloorInfo cs_Floor = cs_nFloorList.get(i);
				cs_Floor.setAtPageIndex(cs_RequestPage);
				if (cs_Floor.isHostPost()) {
					newInfo.setHostFloorInfo(cs_Floor);
				}
			}
		}
		// With no old object or no location there is nothing to merge, so newInfo is returned as
		// is, and it may itself be null.
		if (oldInfo != null && cs_Location != null) {
			if (newInfo == null) {
				// An empty load keeps the previous result unchanged.
				return oldInfo;
			}
			// Keeps the host floor found by an earlier load when this page holds none, e.g. when
			// page 3 is loaded after page 1.
			if (newInfo.getHostFloorInfo() == null) {
				newInfo.setHostFloorInfo(oldInfo.getHostFloorInfo());
			}

			// For any page but 1, or when retrying the last page, the fields below are taken from
			// oldInfo rather than from the new response. A first-page load that is not a retry
			// keeps the new response's values.
			if (cs_Location.getRequestPage() != 1 || cs_Location.isRetryLastPage()) {
				newInfo.isreward = oldInfo.isreward;
				newInfo.isheyshow = oldInfo.isheyshow;
				newInfo.heyshowlist = oldInfo.heyshowlist;
				newInfo.guesslike = oldInfo.guesslike;
				newInfo.shopguide = oldInfo.shopguide;
				newInfo.poll = oldInfo.poll;
				newInfo.is_publicbeta = oldInfo.is_publicbeta;
				newInfo.is_publicbeta_validity = oldInfo.is_publicbeta_validity;
				newInfo.topic_id = oldInfo.topic_id;
				newInfo.topic_name = oldInfo.topic_name;
				newInfo.debate = oldInfo.debate;
				newInfo.thread_feedback = oldInfo.thread_feedback;
				newInfo.isfeedback = oldInfo.isfeedback;
				newInfo.isvotefeedback = oldInfo.isvotefeedback;

				newInfo.same_num = oldInfo.same_num;
				newInfo.notsame_num = oldInfo.notsame_num;

				newInfo.activity_data = oldInfo.activity_data;
				newInfo.activity_isverified = oldInfo.activity_isverified;
				newInfo.activity_userinfo = oldInfo.activity_userinfo;
				newInfo.activity_userstatus = oldInfo.activity_userstatus;
			}

			// The old object's list is the one that gets edited and handed to newInfo, so oldInfo
			// sees the same changes.
			List<BlogFloorInfo> cs_Floors = oldInfo.getPostlist();
			// A current-only request that is not a retry gives a list holding only the new page's
			// floors.
			if (cs_Location.isCurrentOnly() && !cs_Location.isRetryLastPage()) {
				return newInfo;
			}
			if (ArrayUtils2.isEmpty(cs_Floors)) {
				return newInfo;
			}
			List<BlogFloorInfo> cs_nFloors = newInfo.getPostlist();
			// If the new page has no floors, the old list becomes the result unchanged.
			if (!ArrayUtils2.isEmpty(cs_nFloors)) {
				// Loading the first page of the current range: floors that already exist, as
				// judged by BlogFloorInfo.equals, are removed from the old list, and then the
				// whole new page is inserted at the front. Example: old [A, B, C] and new [X, A]
				// give [X, A, B, C], holding the new A.
				if (cs_Location.getRequestPage() == cs_Location.getCurrentBeginPage()
						&& !cs_Location.isRetryLastPage()) {
					for (BlogFloorInfo cs_Floor : cs_nFloors) {
						if (cs_Floors.contains(cs_Floor)) {
							cs_Floors.remove(cs_Floor);
						}
					}
					cs_Floors.addAll(0, cs_nFloors);
				} else if (cs_Location.getRequestPage() == cs_Location.getCurrentEndPage()) {
					Iterator<BlogFloorInfo> cs_Iterator = cs_nFloors.iterator();
					List<BlogFloorInfo> cs_MixList = new ArrayList<BlogFloorInfo>();
					while (cs_Iterator.hasNext()) {
						BlogFloorInfo cs_Floor = cs_Iterator.next();
						if (!cs_Floors.contains(cs_Floor)) {
							cs_MixList.add(cs_Floor);
						} else {
							int index = cs_Floors.indexOf(cs_Floor);
							if (index >= 0 && cs_Floors.get(index).isSd_added()) {
								cs_Floors.remove(index);
								cs_MixList.add(cs_Floor);
							}
						}
					}
					cs_Floors.addAll(cs_MixList);
				}
			}
			// When the requested page matches neither end of the range, the old list is passed on
			// unchanged.
			newInfo.setPostlist(cs_Floors);
		}
		return newInfo;
	}

	/**
	 * 
	 * @param oldBlogDetailInfo
	 *            原Blog详情数据
	 * @param newBlogDetailInfo
	 *            新Blog详情数据
	 * @return BlogDetailInfo 处理后的数据
	 */
	public static BlogDetailInfo updateFloor(BlogDetailInfo oldBlogDetailInfo, BlogDetailInfo newBlogDetailInfo) {
		// Without a new response the old one is returned. Without an old one the new response is
		// returned untouched, with no page stamping or host lookup.
		if (newBlogDetailInfo == null) {
			return oldBlogDetailInfo;
		}
		if (oldBlogDetailInfo == null) {
			return newBlogDetailInfo;
		}

		// Unlike in update, these thread-level fields are always copied from the old object,
		// whatever the page.
		newBlogDetailInfo.isreward = oldBlogDetailInfo.isreward;
		newBlogDetailInfo.isheyshow = oldBlogDetailInfo.isheyshow;
		newBlogDetailInfo.heyshowlist = oldBlogDetailInfo.heyshowlist;
		newBlogDetailInfo.guesslike = oldBlogDetailInfo.guesslike;
		newBlogDetailInfo.shopguide = oldBlogDetailInfo.shopguide;
		newBlogDetailInfo.poll = oldBlogDetailInfo.poll;
		newBlogDetailInfo.is_publicbeta = oldBlogDetailInfo.is_publicbeta;
		newBlogDetailInfo.is_publicbeta_validity = oldBlogDetailInfo.is_publicbeta_validity;
		newBlogDetailInfo.topic_id = oldBlogDetailInfo.topic_id;
		newBlogDetailInfo.topic_name = oldBlogDetailInfo.topic_name;
		newBlogDetailInfo.debate = oldBlogDetailInfo.debate;
		newBlogDetailInfo.thread_feedback = oldBlogDetailInfo.thread_feedback;
		newBlogDetailInfo.isfeedback = oldBlogDetailInfo.isfeedback;
		newBlogDetailInfo.isvotefeedback = oldBlogDetailInfo.isvotefeedback;

		newBlogDetailInfo.same_num = oldBlogDetailInfo.same_num;
		newBlogDetailInfo.notsame_num = oldBlogDetailInfo.notsame_num;

		newBlogDetailInfo.activity_data = oldBlogDetailInfo.activity_data;
		newBlogDetailInfo.activity_isverified = oldBlogDetailInfo.activity_isverified;
		newBlogDetailInfo.activity_userinfo = oldBlogDetailInfo.activity_userinfo;
		newBlogDetailInfo.activity_userstatus = oldBlogDetailInfo.activity_userstatus;

		// Only the first floor of the new response is merged, and any further floors are dropped.
		BlogFloorInfo cs_NewFloor = null;
		if (!ArrayUtils2.isEmpty(newBlogDetailInfo.getPostlist())) {
			cs_NewFloor = newBlogDetailInfo.getPostlist().get(0);
		}

		List<BlogFloorInfo> cs_OldFloors = oldBlogDetailInfo.getPostlist();
		// When ArrayUtils2.isEmpty reports the old list as empty, a fresh list is used so the new
		// floor has somewhere to go.
		if (ArrayUtils2.isEmpty(cs_OldFloors)) {
			cs_OldFloors = new ArrayList<BlogFloorInfo>();
		}
		if (cs_NewFloor != null) {
			if (cs_NewFloor.isHostPost()) {
				newBlogDetailInfo.setHostFloorInfo(cs_NewFloor);
			}
			// The floor's position in the old list, found by BlogFloorInfo.equals, decides between
			// adding and replacing.
			int index = cs_OldFloors.indexOf(cs_NewFloor);
			if (index < 0) {
				// The page index is the floor position divided by 20 and rounded up: position 20
				// gives (20+19)/20 = 1, and position 21 gives 40/20 = 2.
				cs_NewFloor.setAtPageIndex((cs_NewFloor.getPosition() + 20 - 1) / 20);
				// Flags the floor, which lets a later update on the last page replace it with the
				// copy from that page.
				cs_NewFloor.setSd_added(true);
				// A host floor that is not already in the list is kept only as the host floor and
				// is never appended.
				if (!cs_NewFloor.isHostPost()) {
					cs_OldFloors.add(cs_NewFloor);
				}
			} else {
				// A known floor is swapped in place and inherits the stored floor's page index and
				// isSd_added flag, so list order and later merges are unaffected.
				BlogFloorInfo cs_Floor = cs_OldFloors.get(index);
				cs_NewFloor.setAtPageIndex(cs_Floor.getAtPageIndex());
				cs_NewFloor.setSd_added(cs_Floor.isSd_added());
				cs_OldFloors.set(index, cs_NewFloor);
			}
		}
		if (newBlogDetailInfo.getHostFloorInfo() == null) {
			newBlogDetailInfo.setHostFloorInfo(oldBlogDetailInfo.getHostFloorInfo());
		}
		// The old list, edited in place or freshly built, becomes the new object's list.
		newBlogDetailInfo.setPostlist(cs_OldFloors);

		return newBlogDetailInfo;
	}

	public BlogHeihaInfo getHeyshowlist() {
		return heyshowlist;
	}

	public BlogDetailInfo() {
		super();
	}

	public ShopGuide getShopguide() {
		return shopguide;
	}

	public PollDetail getPoll() {
		return poll;
	}

	public int getIs_publicbeta() {
		return is_publicbeta;
	}

	public void setIs_publicbeta(int is_publicbeta) {
		this.is_publicbeta = is_publicbeta;
	}

	public int getIs_publicbeta_validity() {
		return is_publicbeta_validity;
	}

	public void setIs_publicbeta_validity(int is_publicbeta_validity) {
		this.is_publicbeta_validity = is_publicbeta_validity;
	}

	public int getIsfeedback() {
		return isfeedback;
	}

	public void setIsfeedback(int isfeedback) {
		this.isfeedback = isfeedback;
	}

	public List<NameContent> getThread_feedback() {
		return thread_feedback;
	}

	public void setThread_feedback(List<NameContent> thread_feedback) {
		this.thread_feedback = thread_feedback;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public List<BlogItemInfo> getGuesslike() {
		return guesslike;
	}

	public int getIsheyshow() {
		return isheyshow;
	}

	public void setIsheyshow(int isheyshow) {
		this.isheyshow = isheyshow;
	}

	public int getIsreward() {
		return isreward;
	}

	public void setIsreward(int isreward) {
		this.isreward = isreward;
	}

	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	public int getIsscore() {
		return isscore;
	}

	public void setIsscore(int isscore) {
		this.isscore = isscore;
	}

	public int getRaterange() {
		return raterange;
	}

	public void setRaterange(int raterange) {
		this.raterange = raterange;
	}

	public int getIsSnapShot() {
		return isSnapShot;
	}

	public void setIsSnapShot(int isSnapShot) {
		this.isSnapShot = isSnapShot;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public int getActivity_userstatus() {
		return activity_userstatus;
	}

	public void setActivity_userstatus(int activity_userstatus) {
		this.activity_userstatus = activity_userstatus;
	}

	public int getActivity_isverified() {
		return activity_isverified;
	}

	public void setActivity_isverified(int activity_isverified) {
		this.activity_isverified = activity_isverified;
	}

	public int getIsprivate() {
		return isprivate;
	}

	public void setIsprivate(int isprivate) {
		this.isprivate = isprivate;
	}

	public List<KeyValuePair<List<String>>> getActivity_userinfo() {
		return activity_userinfo;
	}

	public void setActivity_userinfo(List<KeyValuePair<List<String>>> activity_userinfo) {
		this.activity_userinfo = activity_userinfo;
	}

	public int getSame_num() {
		return same_num;
	}

	public void setSame_num(int same_num) {
		this.same_num = same_num;
	}

	public int getNotsame_num() {
		return notsame_num;
	}

	public void setNotsame_num(int notsame_num) {
		this.notsame_num = notsame_num;
	}

	public long getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(long topic_id) {
		this.topic_id = topic_id;
	}

	public int getMypostisstick() {
		return mypostisstick;
	}

	public void setMypostisstick(int mypostisstick) {
		this.mypostisstick = mypostisstick;
	}

	/**
	 * Plain holder of name, content, key and editcontent strings, used as the elements of
	 * thread_feedback.
	 */
	public static class NameContent {

		public String name;
		public String content;
		public String key;
		public String editcontent;

		public NameContent() {
			super();
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getEditcontent() {
			return editcontent;
		}

		public void setEditcontent(String editcontent) {
			this.editcontent = editcontent;
		}

	}

	public Debate getDebate() {
		return debate;
	}

	public String getForumstatus() {
		return forumstatus;
	}

	public void setForumstatus(String forumstatus) {
		this.forumstatus = forumstatus;
	}

	public boolean isIsfavorite() {
		return isfavorite;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public void setPoll(PollDetail poll) {
		this.poll = poll;
	}

	public void setDebate(Debate debate) {
		this.debate = debate;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public void setGuesslike(List<BlogItemInfo> guesslike) {
		this.guesslike = guesslike;
	}

	public void setHeyshowlist(BlogHeihaInfo heyshowlist) {
		this.heyshowlist = heyshowlist;
	}

	public void setShopguide(ShopGuide shopguide) {
		this.shopguide = shopguide;
	}

	public int getDupkarmarate() {
		return dupkarmarate;
	}

	public int getSpecial() {
		return special;
	}

	public void setSpecial(int special) {
		this.special = special;
	}

	public void setDupkarmarate(int dupkarmarate) {
		this.dupkarmarate = dupkarmarate;
	}

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getSharetimes() {
		return sharetimes;
	}

	public void setSharetimes(int sharetimes) {
		this.sharetimes = sharetimes;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public long getFavid() {
		return favid;
	}

	public void setFavid(long favid) {
		this.favid = favid;
	}

	public long getAuthorid() {
		return authorid;
	}

	public void setAuthorid(long authorid) {
		this.authorid = authorid;
	}

	public int getRecommendnums() {
		return recommendnums;
	}

	public void setRecommendnums(int recommendnums) {
		this.recommendnums = recommendnums;
	}

	public int getCommentpostself() {
		return commentpostself;
	}

	public void setCommentpostself(int commentpostself) {
		this.commentpostself = commentpostself;
	}

	public int getHandphoto_activity() {
		return handphoto_activity;
	}

	public void setHandphoto_activity(int handphoto_activity) {
		this.handphoto_activity = handphoto_activity;
	}

	public List<String> getModreasons() {
		return modreasons;
	}

	public void setModreasons(List<String> modreasons) {
		this.modreasons = modreasons;
	}

	public int getIsmoderator() {
		return ismoderator;
	}

	public void setIsmoderator(int ismoderator) {
		this.ismoderator = ismoderator;
	}

	public int getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public int getIsself() {
		return isself;
	}

	public void setIsself(int isself) {
		this.isself = isself;
	}

	public boolean isShareuseimg() {
		return shareuseimg;
	}

	public void setShareuseimg(boolean shareuseimg) {
		this.shareuseimg = shareuseimg;
	}

	public VideoShow getVideo() {
		return video;
	}

	public void setVideo(VideoShow video) {
		this.video = video;
	}

	public Map<String, List<ModeItemMenu>> getModemenus() {
		return modemenus;
	}

	public int getIsdrafts() {
		return isdrafts;
	}

	public void setModemenus(Map<String, List<ModeItemMenu>> modemenus) {
		this.modemenus = modemenus;
	}

	public void setIsdrafts(int isdrafts) {
		this.isdrafts = isdrafts;
	}

	public int getIsexamine() {
		return isexamine;
	}

	public void setIsexamine(int isexamine) {
		this.isexamine = isexamine;
	}

	public void setIsfavorite(boolean isfavorite) {
		this.isfavorite = isfavorite;
	}

	public String getThreadurl() {
		return threadurl;
	}

	public void setThreadurl(String threadurl) {
		this.threadurl = threadurl;
	}

	public int getIsvotefeedback() {
		return isvotefeedback;
	}

	public void setIsvotefeedback(int isvotefeedback) {
		this.isvotefeedback = isvotefeedback;
	}

	public List<BlogFloorInfo> getPostlist() {
		return postlist;
	}

	public void setPostlist(List<BlogFloorInfo> postlist) {
		this.postlist = postlist;
	}

	public BlogActivityData getActivity_data() {
		return activity_data;
	}

	public void setActivity_data(BlogActivityData activity_data) {
		this.activity_data = activity_data;
	}

	public BlogFloorInfo getHostFloorInfo() {
		return cs_HostFloorInfo;
	}

	/**
	 * Private, so code outside this class can only read the host floor through the getter.
	 */
	private void setHostFloorInfo(BlogFloorInfo cs_HostFloorInfo) {
		this.cs_HostFloorInfo = cs_HostFloorInfo;
	}

	/**
	 * Returns a LinkItem only when topic_id is positive. Zero or a negative value yields null.
	 */
	public LinkItem getLinkItem() {
		if (getTopic_id() > 0) {
			LinkItem cs_Item = new LinkItem();
			cs_Item.setTopic_id(getTopic_id());
			cs_Item.setTopic_name(getTopic_name());
			return cs_Item;
		}
		return null;
	}

	/**
	 * Chooses one state icon in priority order: drafts, then examine, then private, then activity.
	 * A private draft, for example, shows only the drafts icon. Returns 0 when none applies.
	 */
	public int getStateResId() {
		if (ViewUtils.isNonZero(isdrafts)) {
			return R.mipmap.icon_drafts;
		}
		if (ViewUtils.isNonZero(isexamine)) {
			return R.mipmap.icon_checking;
		}
		if (ViewUtils.isNonZero(isprivate)) {
			return R.mipmap.icon_private;
		}
		if (activity_data != null) {
			// Expiration is compared with System.currentTimeMillis, so it is read as epoch
			// milliseconds. At the exact expiration instant the ended icon is shown.
			if (System.currentTimeMillis() < activity_data.getExpiration()) {
				return R.mipmap.icon_active_alive;
			} else {
				return R.mipmap.icon_active_ended;
			}
		}
		return 0;
	}
}
