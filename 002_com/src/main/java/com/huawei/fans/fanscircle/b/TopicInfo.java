/*
 * Holds one blog topic as a list shows it: title, excerpt, author, counts, timestamps, picture
 * attachments, ordering data and, for banner entries, an ImageItem. fromJson is the main way in,
 * reading a JSON topic and passing the values to the twenty-argument constructor, while parseBrief
 * builds a bare type entry with only a type id and name. compareByOrder puts higher display order
 * first, then newer creation time, then higher tid, while equals and hashCode use the tid alone.
 * BlogTimeComparator gives a separate ascending order by creation time.
 */
package com.huawei.fans.fanscircle.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicInfo implements Comparable{
	/**
	 * fromJson fills this from the topic's name key through setFromCircle after construction; no
	 * constructor sets it.
	 */
	private String fromCircle;
    private int tid;//博客id
    private String title;//标题
    private String hostType;//博客类型
    /**
     * Read from typeid in fromJson; typeId below holds the same key when the topic is built by
     * parseBrief or the two-argument constructor.
     */
    private int topicTypeId;//主题类型id
    private String abstractText;//文本信息
    private boolean islike;
    private List<PicAttachment> picAttachmentList;//图片信息列表          
    private UserProfile hostInfo;
    private long blogCreateTime;
    private int replyNum;//回复个数
    private int viewNum;//查看用户个数
    private int priseNum;
    private long lastReplyTime;
    /**
     * Only the twenty-one-argument constructor and setBelongedCircle assign it; fromJson leaves it
     * null.
     */
    private CircleInfo belongedCircle;//所属讨论组
    private int displayOrder;
    private int digest;
    private int typeId;
    private String mName;
    private String special;
    private int hotLevel;
    private String type;//bannerdata:"banner"
    /**
     * Non-null only for entries whose idtype is "banner" when fromJson builds them.
     */
    private ImageItem banner;
    private String isrecommend;
    
	@Override
	public int compareTo(Object another) {
		return compareByOrder((TopicInfo)another);
	}    
    
    /**
     * Used by parseBrief; every other field keeps its default, and hostInfo and the picture list
     * stay null.
     */
    public TopicInfo(int typeid, String name){
    	this.typeId = typeid;
    	this.mName = name;
    }
    
    
    public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int mtypeid) {
		this.typeId = mtypeid;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getHostType() {
		return hostType;
	}

	public void setHostType(String mHostType) {
		this.hostType = mHostType;
	}

	public boolean isLike() {
		return islike;
	}

	public void setLike(boolean isLike) {
		this.islike = isLike;
	}

	public int getPriseNum() {
		return priseNum;
	}

	public void setPriseNum(int mPriseNum) {
		this.priseNum = mPriseNum;
	}
	
	public int getDigest() {
		return digest;
	}
	public void setDigest(int mDigest) {
		this.digest = mDigest;
	}
	public String getSpecial() {
		return special;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public ImageItem getBanner() {
		return banner;
	}
	public void setBanner(ImageItem banner) {
		this.banner = banner;
	}
	
	/**
	 * The only constructor that sets belongedCircle. Its parameter order differs from the
	 * twenty-argument form, with replyNum and viewNum before priseNum and hostType near the end,
	 * so callers moving between the two must reorder their arguments.
	 */
	public TopicInfo(
    						int tid, 
    						String title, 
    						int topicTypeId, 
    						String abstractText,
    						UserProfile hostInfo,
    						long blogCreateTime,
    						int replyNum,
    						int viewNum,
    						int priseNum,
    						boolean islike,
    						long lastReplyTime,
    						CircleInfo belongedCircle,
							int displayOrder,
							int digest,
							String special,
							String hostType,
							List<PicAttachment> picAttachmentList,
							int hotLevel,
							String type,
							String isrecommend,
							ImageItem bannerinfo){
        this.tid = tid;
        this.title = title;
        this.hostType = hostType;
        this.topicTypeId = topicTypeId;
        this.abstractText = abstractText;
        this.hostInfo = hostInfo;
        this.blogCreateTime = blogCreateTime;
        this.replyNum = replyNum;
        this.viewNum = viewNum;
        this.priseNum = priseNum;
        this.islike = islike;
        this.lastReplyTime = lastReplyTime;
        this.displayOrder = displayOrder;
        this.digest = digest;
        this.special = special;
        this.picAttachmentList = picAttachmentList;
        this.hotLevel = hotLevel;
        this.type = type;
        this.isrecommend = isrecommend;
        this.banner = bannerinfo;
        this.belongedCircle = belongedCircle;
    }
	/**
	 * Used by fromJson; leaves belongedCircle and fromCircle null for the caller to set.
	 */
	public TopicInfo(
			int tid, 
			String title, 
			int topicTypeId, 
			String abstractText,
			UserProfile hostInfo,
			long blogCreateTime,
			String hostType,
			int priseNum,
			boolean islike,
			int replyNum,
			int viewNum,
			long lastReplyTime,
			int displayOrder,
			int digest,
			String special,
			List<PicAttachment> picAttachmentList,
			int hotLevel,
			String type,
			String isrecommend,
			ImageItem bannerinfo){
		this.tid = tid;
		this.title = title;
		this.topicTypeId = topicTypeId;
		this.abstractText = abstractText;
		this.hostInfo = hostInfo;
		this.hostType = hostType;
		this.blogCreateTime = blogCreateTime;
		this.replyNum = replyNum;
		this.viewNum = viewNum;
		this.priseNum = priseNum;
		this.islike = islike;
		this.lastReplyTime = lastReplyTime;
		this.displayOrder = displayOrder;
		this.digest = digest;
		this.special = special;
		this.picAttachmentList = picAttachmentList;
		this.hotLevel = hotLevel;
		this.type = type;
		this.isrecommend = isrecommend;
		this.banner = bannerinfo;
	}

    /**
     * Gives a placeholder author so getHostInfo is non-null; every other field keeps its default.
     */
    public TopicInfo(){
    	hostInfo = new UserProfile("defaultuser", 10, "", false);
    }

    public String getFromCircle() {
		return fromCircle;
	}
	public void setFromCircle(String fromCircle) {
		this.fromCircle = fromCircle;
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

    public UserProfile getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(UserProfile mHostInfo) {
        this.hostInfo = mHostInfo;
    }

    public long getBlogCreateTime() {
        return blogCreateTime;
    }

    public void setBlogCreateTime(long mBlogCreateTime) {
        this.blogCreateTime = mBlogCreateTime;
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

    public List<PicAttachment> getPicAttachments() {
        return picAttachmentList;
    }

    public void setPicAttachments(List<PicAttachment> mPicAttachmentList) {
        this.picAttachmentList = mPicAttachmentList;
    }
    
    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int mHotLevel) {
        this.hotLevel = mHotLevel;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String mType) {
        this.type = mType;
    }

    public String getIsRecommend() {
		return isrecommend;
	}

	public void setIsRecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public CircleInfo getBelongedCircle() {
        return belongedCircle;
    }

    public void setBelongedCircle(CircleInfo mBelongedCircle) {
        this.belongedCircle = mBelongedCircle;
    }
    
    /**
     * Reads only typeid and name, into typeId and mName, for entries that describe a topic type
     * rather than a blog; a missing key gives 0 or an empty string.
     */
    public static TopicInfo parseBrief(JSONObject jsonObject){
    	int typeid = jsonObject.optInt("typeid");
		String name = jsonObject.optString("name");
		
		TopicInfo bloginfo = new TopicInfo(typeid,name);
		return bloginfo;
    }

    public static TopicInfo fromJson(JSONObject jsonObject) {
    	// An empty list rather than null when no pictures are found, so getPicAttachments on a
    	// parsed topic needs no null check.
    	List<PicAttachment> picAttachmentList = new ArrayList<PicAttachment>();
    	int tid = jsonObject.optInt("tid");
    	String title = jsonObject.optString("subject");
    	String hosttype = jsonObject.optString("mtype");
    	String abstractText = jsonObject.optString("message");
    	JSONArray jsonArray = jsonObject.optJSONArray("attachimglist");
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject picJsonObj = jsonArray.optJSONObject(i);
                if (picJsonObj != null) {
                	// Added without a null check; PicAttachment.fromJson always returns a new
                	// instance, with empty URLs and aid 0 for missing keys.
                	PicAttachment picInfo = PicAttachment.fromJson(picJsonObj);                	
                    picAttachmentList.add(picInfo);
                }
            }
        }
        // attachimg is read only when attachimglist gave no picture objects; when both hold
        // pictures, attachimglist wins and attachimg is ignored.
        if(picAttachmentList.isEmpty()){
        	jsonArray = jsonObject.optJSONArray("attachimg");
        	if(jsonArray != null){
        		int size = jsonArray.length();
        		for(int i = 0; i<size; i++){
        			JSONObject picJsonObj = jsonArray.optJSONObject(i);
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
        // optBoolean gives false for a missing isvip and true only for a boolean true or the text
        // "true".
        boolean userIsVip = jsonObject.optBoolean("isvip");
        // The four-argument UserProfile constructor leaves isMyFriend false.
        UserProfile hostInfo = new UserProfile(userName, userId, userHeadImageUrl, userIsVip);
        long lastReplyTime = jsonObject.optLong("lastpost");
        long blogCreateTime = jsonObject.optLong("dateline");
        int replyNum = jsonObject.optInt("replies");
        int viewNum = jsonObject.optInt("views");
        int priseNum = jsonObject.optInt("prisenum");
        boolean islike = jsonObject.optBoolean("islike");
        int topicTypeId = jsonObject.optInt("typeid");
        int displayOrder = jsonObject.optInt("displayorder");
        int digest = jsonObject.optInt("digest");
        String special = jsonObject.optString("special");
        int hotLevel = jsonObject.optInt("heats");
        String type = jsonObject.optString("idtype");
        String isrecommend = jsonObject.optString("isrecommend");
        ImageItem bannerinfo = null;
        // type comes from optString, so it is never null here; only an exact "banner" builds the
        // ImageItem, and otherwise bannerinfo stays null.
        if(type.equals("banner")){
        	String banner_img = jsonObject.optString("banner_image");
        	String banner_type = jsonObject.optString("banner_type");
        	String banner_value = jsonObject.optString("banner_value");
        	bannerinfo = new ImageItem(banner_img,banner_type,banner_value);
        }
        // The same name key that parseBrief reads as a type name is stored here as the source
        // circle name.
        String fromCircle = jsonObject.optString("name");
        
        TopicInfo blogInfo = new TopicInfo(tid, 
        									title, 
        									topicTypeId,
        									abstractText,
        									hostInfo,
        									blogCreateTime,
        									hosttype,
        									priseNum,
        									islike,
        									replyNum,
        									viewNum,
        									lastReplyTime,
        									displayOrder,
											digest,
											special,
											picAttachmentList,
											hotLevel,
											type,
											isrecommend,
											bannerinfo);
        blogInfo.setFromCircle(fromCircle);        
        return blogInfo;
    }

	/**
	 * Descending on display order: this at 1 against another at 3 gives 3 - 1 = 2, so this topic
	 * sorts after the other. On a tie, newer creation times sort first because the comparison
	 * takes another before this.
	 */
	public int compareByOrder(TopicInfo another){
		// Topics with the same tid compare as 0 at once, matching equals, even when their order or
		// time differ.
		if (this.equals(another)) {
			return 0;
		}
		int ret = another.displayOrder - this.displayOrder;
		if (ret == 0) {
			ret = Long.valueOf(another.blogCreateTime).compareTo(Long.valueOf(this.blogCreateTime));
			if(ret == 0){
				// Distinct tids with equal order and time are ordered by tid, never 0, so a
				// TreeSet or TreeMap keeps both topics.
				ret = Integer.valueOf(another.tid).compareTo(Integer.valueOf(this.tid));
			}
		}
		return ret; 
	}

	@Override
	public boolean equals(Object o) {
		if (null != o && o instanceof TopicInfo) {
			// Two topics are equal when their tids match, whatever their other fields hold.
			return (this == o) || (this.tid == ((TopicInfo)o).tid);
		} else {
			return false; 
		}
	}

	@Override
	public int hashCode() {
		// Agrees with equals, which also uses only tid.
		return tid;
	}
	
	/**
	 * Ascending by creation time, older first; display order and tid are ignored, so topics
	 * created at the same moment compare as 0.
	 */
	public static class BlogTimeComparator implements Serializable, Comparator {
		
		private static final long serialVersionUID = 330903078120015836L;
		
		@Override
	    public int compare(Object lhs, Object rhs) {
	        return compareTime((TopicInfo)lhs, (TopicInfo)rhs);
	    }
		
		public int compareTime(TopicInfo lhs, TopicInfo rhs){
			// The long difference is reduced to -1, 0 or 1 instead of cast to int, since a cast
			// could drop high bits and flip the sign for timestamps far apart.
			long sub = lhs.blogCreateTime - rhs.blogCreateTime;
			return sub > 0 ? 1 : (sub < 0 ? -1 : 0);
		}
	}
}
