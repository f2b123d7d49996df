/*
 * Describes one topic type inside a board: its name, type id, owning board id, display order,
 * icon, filter flag and moderator data. The static parse method builds one from server JSON.
 * Filtering is kept as an int flag limited to the two constants below.
 */
package com.huawei.fans.fanscircle.b;

import org.json.JSONObject;

/**
 * 主题类型
 */
public class TopicTypeInfo {
	
	public static final int FLAG_ON  = 1;
	public static final int FLAG_OFF = 0;
	
	private String mName = null;
	private int typeId = 0;
	private int belongPlateId = 0;
	private int order;
	private String iconUrl = null;
	/**
	 * Neither parse nor the seven-argument constructor sets this, so it stays FLAG_OFF unless
	 * changed through the eight-argument constructor or setFilterFlag.
	 */
	private int filterFlag = FLAG_OFF;
	/**
	 * Stored exactly as the server string, without splitting into names.
	 */
	private String moderators = null;
	private boolean isModerator = false;//是否是版主
	
	public TopicTypeInfo(String name,int typeId,int belongPlateId,int order,String iconUrl,int filterFlag,String moderators,boolean isModerator){
		this.mName = name;
		this.typeId = typeId;
		this.belongPlateId = belongPlateId;
		this.order = order;
		this.iconUrl = iconUrl;
		this.filterFlag = filterFlag;
		this.moderators = moderators;
		this.isModerator = isModerator;
	}
	/**
	 * Differs from the constructor above only in leaving filterFlag at FLAG_OFF.
	 */
	public TopicTypeInfo(String name,int typeId,int belongPlateId,int order,String iconUrl,String moderators,boolean isModerator){
		this.mName = name;
		this.typeId = typeId;
		this.belongPlateId = belongPlateId;
		this.order = order;
		this.iconUrl = iconUrl;
		this.moderators = moderators;
		this.isModerator = isModerator;
	}
	
			public  String getName() {
				return mName;
			}
			public  void setName(String mName) {
				this.mName = mName;
			}
			public  int getTypeId() {
				return typeId;
			}
			public  void setTypeId(int mTypeId) {
				this.typeId =mTypeId;
			}
			public  int getBelongPlateId() {
				return belongPlateId;
			}
			public  void setBelongPlateId(int mBelongPlateId) {
				this.belongPlateId = mBelongPlateId;
			}
			public  int getOrder() {
				return order;
			}
			public void setOrder(int mOrder) {
				this.order = mOrder;
			}
			public String getIconUrl() {
				return iconUrl;
			}
			public void setIconUrl(String mIconUrl) {
				this.iconUrl = mIconUrl;
			}
			public int getFilterFlag() {
				return filterFlag;
			}
			public void setFilterFlag(int mFilterFlag) {
				this.filterFlag = mFilterFlag;
			}
			public String getModerators() {
				return moderators;
			}
			public void setModerators(String mModerators) {
				this.moderators = mModerators;
			}
			public boolean isModerator() {
				return isModerator;
			}
			public void setModerator(boolean isModerator) {
				this.isModerator = isModerator;
			}
			
			/**
			 * Missing keys give "" for strings and 0 for numbers, so a sparse object still yields
			 * a TopicTypeInfo.
			 */
			public static TopicTypeInfo parse(JSONObject topicJsonInfo) {
				
				String mName = topicJsonInfo.optString("name");
				int typeId = topicJsonInfo.optInt("typeid");
				int belongPlateId = topicJsonInfo.optInt("fid");
				int order = topicJsonInfo.optInt("displayorder");
				String iconUrl = topicJsonInfo.optString("icon");
				String moderators = topicJsonInfo.optString("moderators");
				boolean isModerator=false;
				// Only the value 1 marks the current user as moderator; 0, a missing key or any
				// other number such as 2 gives false.
				int ismoderator = topicJsonInfo.optInt("ismoderator");
				if (ismoderator == 1) {
					isModerator = true;
				}
				
				TopicTypeInfo topicTypeInfo = new TopicTypeInfo(mName, typeId, belongPlateId, order, iconUrl, moderators,isModerator);
				return topicTypeInfo;
			}

}
