/*
 * Holds the data for one tile of the picture waterfall: image URL and pixel size, author name,
 * avatar and uid, thread tid, praise count and flag, and layout geometry. fromInfo fills one from
 * a PhotoThread. The adapter stores its bound ViewHolder in holder and reads rect and id. Equality
 * and hashing use tid alone, so list lookups treat items with the same tid as the same item.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import com.huawei.fans.forum.module.PhotoThread;
import android.graphics.Rect;

public class ImageItem {
    public String url;// 图片库图片的url
    public String username;
    /**
     * Set by the adapter to the ViewHolder showing this item. The holder's own item field is
     * compared with this item before its views are touched, because a recycled row may already
     * show another item.
     */
    public Object holder;
    public int layoutHeight;
    public int imageWidth;
    public int imageHeight;
    public String avatarUrl;
    /**
     * A value of -1 marks uid, tid and id as not yet set.
     */
    public int uid = -1;
    
    public int tid = -1;
    
    /**
     * Filled by fromInfo from the thread's getMultigraph value.
     */
    public int images = 0;
    public int zan = 0;
    public int color=0;
	/**
	 * When handPhoto is 0, the adapter hides the praise count, the icon and the main author label,
	 * and shows the alternate author label. The field defaults to 1.
	 */
	public int getHandPhoto() {
		return handPhoto;
	}

	public void setHandPhoto(int ifhandphoto) {
		this.handPhoto = ifhandphoto;
	}
    public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String name) {
		username = name;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	public void setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
	}
    String title;// 图片库图片的title
    /**
     * The adapter overwrites this with the list position on every bind.
     */
    public int id = -1; 
    /**
     * Allocated in the constructor, so rect.top can be read for getItemTop even before any layout
     * sets it.
     */
    public Rect rect = null;
	private boolean praised = false;
	private int handPhoto=1;
    
    public ImageItem(){
    	rect = new Rect();
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public void setImageWidth(int mImageWidth) {
        this.imageWidth = mImageWidth;
    }

    public void setImageHeight(int mImageHeight) {
        this.imageHeight = mImageHeight;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }
    
    public void setUid(int id){
    	uid = id;
    }
    
    public int getUid(){
    	return uid;
    }
    
    public void setImages(int images){
    	this.images = images;
    }

    public int getImages(){
    	return this.images;
    }
    
    public void setZan(int zan){
    	
    	this.zan = zan;
    }
    
    public int getZan(){
    	return zan;
    }
    
    public void setTid(int id){
    	tid = id;
    }
    
    public int getTid(){
    	return tid;
    }
    
    public boolean isPraised() {
        return praised;
    }
    
    public void setPraised(boolean praised) {
        this.praised = praised;
    }
    
    @Override
	public boolean equals(Object o){
		if (!(o instanceof ImageItem)) {
			return false;
		}
		ImageItem item = (ImageItem) o;
		if(item.tid == tid){
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		// Hashes tid alone, which matches equals.
		return (Integer.valueOf(tid)).hashCode();
	}
    public Object getTag() {
    	return null;
	}
    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		// Lists geometry and uid only; tid, url and the names are left out.
		String str = "ImageItem [ mRect=" + rect.toShortString() + ", mLayoutHeight="
				+ layoutHeight + ", uid=" + uid + ", mImageWidth="
				+ imageWidth + ", mImageHeight=" + imageHeight + "]";
		return str;
	}
	/**
	 * Maps perfect to the praise count, a praised value other than 0 to true, multigraph to images
	 * and imgurl to url. title and id keep their defaults.
	 */
	public static final ImageItem fromInfo( final PhotoThread info ) {
		ImageItem item = new	 ImageItem();
		item.setUsername(info.getUsername());
		item.setAvatarUrl(info.getAvatar());
		item.setColor(info.getColor());
		item.setImageHeight(info.getHeight());
		item.setImageWidth(info.getWidth());
		item.setZan(info.getPerfect());
		item.setPraised(info.getPraised()==0?false:true);
		item.setTid(info.getTid());
		item.setUid(info.getUid());
		item.setImages(info.getMultigraph());
		item.setUrl(info.getImgurl());
		item.setHandPhoto(1);
		
		return item;
	}
    
    
}
