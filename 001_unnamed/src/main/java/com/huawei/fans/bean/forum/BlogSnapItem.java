/*
 * Carries one recommended snapshot entry: subject, author, image address and size, and state
 * flags. Identity rests on tid alone, so hash-based collections, contains and remove treat two
 * items with the same tid as one.
 */
package com.huawei.fans.bean.forum;

public class BlogSnapItem {
	public String subject;
	public long uid;
	public String username;
	public String imgurl;
	public int perfect;
	public int multigraph;
	public long tid;
	public int height;
	public int width;
	public boolean praised;
	public int poststatus;
	public boolean isvideoshow;
	public String avatar;
	public boolean isVGroup;

	public boolean isVGroup() {
		return isVGroup;
	}

	public void setVGroup(boolean isVGroup) {
		this.isVGroup = isVGroup;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getPerfect() {
		return perfect;
	}

	public void setPerfect(int perfect) {
		this.perfect = perfect;
	}

	public int getMultigraph() {
		return multigraph;
	}

	public void setMultigraph(int multigraph) {
		this.multigraph = multigraph;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public int getPoststatus() {
		return poststatus;
	}

	public void setPoststatus(int poststatus) {
		this.poststatus = poststatus;
	}

	public boolean isIsvideoshow() {
		return isvideoshow;
	}

	public void setIsvideoshow(boolean isvideoshow) {
		this.isvideoshow = isvideoshow;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public boolean equals(Object o) {
		// Null or any other type gives false. Otherwise two items are equal whenever their tid
		// matches, even if every other field differs.
		if (o == null) {
			return false;
		}
		if (!(o instanceof BlogSnapItem)) {
			return false;
		}
		BlogSnapItem tem = (BlogSnapItem) o;
		return tem.tid == tid;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit tid into 32 bits by XOR of its high and low halves, the same result as
		// Long.hashCode. Tid 5 gives 5 and tid 2^32 gives 1. Equal tids always hash alike, which
		// keeps equal items in one bucket.
		return (int) (tid ^ (tid >>> 32));
	}

}
