/*
 * Holds one friend mentioned with "@" in an input field: the friend's nickname, numeric user id
 * and avatar URL, plus the "@name " text shown for the mention and a separate mention message.
 * Every constructor builds the display text from the nickname. Three constructors then copy that
 * text into the mention message, while the four-argument string form keeps the message it is
 * given. toJson and fromJson carry the fields to and from JSON, and items rebuilt from JSON are
 * marked as not to be displayed; toFriendBean turns the item back into a friend-list bean.
 */
package com.huawei.fans.input.friend;

import com.huawei.fans.forum.ui.friend.MyFriendBean;
import com.huawei.fans.input.InputItem;
import org.json.JSONException;
import org.json.JSONObject;

public class AtFriendInfo extends InputItem {
    private String mNickName;
    private int mUserId;
    private String mHeadImageUrl;
    private String mDisplayText;
    /**
     * Defaults to true; only the boolean constructor and setShouldDisplay change it, and fromJson
     * sets it to false.
     */
    private boolean mShouldDisplay = true;
    /**
     * Text of the mention message; it equals mDisplayText unless it is passed to the constructor
     * or set later.
     */
    private String atMessage;

    public AtFriendInfo(final MyFriendBean friend) {
        this.mNickName = friend.getNickName();
        this.mUserId = friend.getUserId();
        this.mHeadImageUrl = friend.getAvatarUrl();
        this.buildDisplayText();
        this.atMessage = this.mDisplayText;
    }

    public AtFriendInfo(final String mNickName, final int mUserId, final String mHeadImageUrl) {
        this.mNickName = mNickName;
        this.mUserId = mUserId;
        this.mHeadImageUrl = mHeadImageUrl;
        this.buildDisplayText();
        this.atMessage = this.mDisplayText;
    }

    public AtFriendInfo(final String mNickName, final int mUserId, final String mHeadImageUrl, final String atFriendMsgString) {
        this.mNickName = mNickName;
        this.mUserId = mUserId;
        this.mHeadImageUrl = mHeadImageUrl;
        // The message is stored before the display text is built, so unlike the other constructors
        // this one keeps the caller's value instead of a copy of mDisplayText.
        this.atMessage = atFriendMsgString;
        this.buildDisplayText();
    }

    public AtFriendInfo(final String mNickName, final int mUserId, final String mHeadImageUrl, final boolean shouldDisplay) {
        this.mNickName = mNickName;
        this.mUserId = mUserId;
        this.mHeadImageUrl = mHeadImageUrl;
        this.mShouldDisplay = shouldDisplay;
        this.buildDisplayText();
        this.atMessage = this.mDisplayText;
    }
    
    private void buildDisplayText() {
        if (this.mNickName != null) {
            this.mDisplayText = new StringBuilder(this.mNickName.length() + 2).append("@").append(this.mNickName).append(" ").toString();
        }
        else {
            this.mDisplayText = "";
        }
    }
    
    public MyFriendBean toFriendBean() {
        return new MyFriendBean(this.mNickName, this.mUserId, this.mHeadImageUrl);
    }
    
    public String getNickName() {
        return this.mNickName;
    }
    
    public void setNickName(final String mNickName) {
        this.mNickName = mNickName;
    }
    
    public int getUserId() {
        return this.mUserId;
    }
    
    public void setUserId(final int mUserId) {
        this.mUserId = mUserId;
    }
    
    public String getHeadImageUrl() {
        return this.mHeadImageUrl;
    }
    
    public void setHeadImageUrl(final String mHeadImageUrl) {
        this.mHeadImageUrl = mHeadImageUrl;
    }
    
    public String getDisplayText() {
        return this.mDisplayText;
    }
    
    public void setDisplayText(final String mDisplayText) {
        this.mDisplayText = mDisplayText;
    }
    
    public boolean isShouldDisplay() {
        return this.mShouldDisplay;
    }
    
    public void setShouldDisplay(final boolean mShouldDisplay) {
        this.mShouldDisplay = mShouldDisplay;
    }

	public String getAtMessage() {
		return atMessage;
	}

	public void setAtMessage(String atFriendMsgString) {
		this.atMessage = atFriendMsgString;
	}
    
    /**
     * Writes four keys named after the fields; mShouldDisplay and atMessage are not written. A
     * JSONException is caught and ignored, and the object is returned with whatever keys were put
     * before it.
     */
    public JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mNickName", (Object)this.mNickName);
            jsonObj.put("mUserId", this.mUserId);
            jsonObj.put("mHeadImageUrl", (Object)this.mHeadImageUrl);
            jsonObj.put("mDisplayText", (Object)this.mDisplayText);
        }
        catch (JSONException ex) {}
        return jsonObj;
    }
    
    /**
     * Returns null for a null object. Missing keys read as an empty string or user id 0 through
     * optString and optInt. The stored display text is passed in as the mention message, while the
     * display text itself is rebuilt from the nickname; the result is then hidden with
     * setShouldDisplay(false).
     */
    public static AtFriendInfo fromJson(final JSONObject jsonObj) {
        AtFriendInfo item = null;
        if (jsonObj != null) {
            item = new AtFriendInfo(jsonObj.optString("mNickName"), jsonObj.optInt("mUserId"), jsonObj.optString("mHeadImageUrl"), jsonObj.optString("mDisplayText"));
            item.setShouldDisplay(false);
        }
        return item;
    }
}
