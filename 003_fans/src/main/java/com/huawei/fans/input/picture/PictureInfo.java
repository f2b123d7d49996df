/*
 * Holds one picture's path, album name, selection state, pick order and original-size flag, and
 * carries them between components as a Parcelable. The constructors cover an album entry, a bare
 * path, and an item built from a PictureContentInfo, which is marked selected with its given
 * index. A copy constructor and copyFrom duplicate all five fields, and reset clears the
 * selection. Equality and hashing go by the image path, and ModifiedTimeComparator orders pictures
 * newest first by reading each file's modification time from disk.
 */
package com.huawei.fans.input.picture;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * 用于描述一张图片的信息
 */
public class PictureInfo implements Parcelable{

	/**相册名称*/
	private String bucketName;
	/**图片路径*/
	private String imagePath;
	/**是否被选中,取值为1和0*/
	private int selectedFlag;
	/**当被选中后，对应位置的index,-1表示默认值，没有意义*/
	private int index;

    /**图片是否是原图*/
    private boolean originalPhoto = false;

	public PictureInfo(String bucketName, String imagePath,boolean isSelected,int index){
		this.bucketName = bucketName;
		this.imagePath = imagePath;
		// Selection is stored as 1 or 0, and the index is kept only for a selected picture, so new
		// PictureInfo("a", "p", false, 3) ends up with index -1.
		this.selectedFlag = isSelected ? 1 : 0;
		if(isSelected == false){
			this.index = -1;
		}else{
			this.index = index; 
		}
	}
	
	public PictureInfo(String imagePath, boolean isSelected, int index){
		this.imagePath = imagePath;
		this.selectedFlag = isSelected ? 1 : 0;
		if(isSelected == false){
			this.index = -1;
		}else{
			this.index = index; 
		}
	}
	
	/**
	 * A picture built from PictureContentInfo always counts as selected, and it keeps the given
	 * index as passed.
	 */
	public PictureInfo(PictureContentInfo item, int index){
	    this.imagePath = item.getPath();
	    this.selectedFlag = 1;
	    this.index = index;
	    this.originalPhoto = item.isUseOrignalPhoto();
	}
	
	/**
	 * Clone对象
	 */
	public PictureInfo(PictureInfo another) {
		this.bucketName = another.bucketName;
		this.imagePath = another.imagePath;
		this.selectedFlag = another.selectedFlag;
		this.index = another.index;
		this.originalPhoto = another.originalPhoto;// 是否原图
	}

	public void copyFrom(PictureInfo another) {
		this.bucketName = another.bucketName;
		this.imagePath = another.imagePath;
		this.selectedFlag = another.selectedFlag;
		this.index = another.index;
		this.originalPhoto = another.originalPhoto;// 是否原图
	}

	/**
	 * 重置选中状态
	 */
	public void reset() {
		// Only the selection state and the original flag are cleared; the path and album name
		// stay.
		this.selectedFlag = 0;
		this.index = -1;
		this.originalPhoto = false;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String mImagePath) {
		this.imagePath = mImagePath;
	}

	public boolean isSelected() {
		return 1 == selectedFlag;
	}
	
	/**
	 * The index is left unchanged here; reset is the call that clears both the flag and the index.
	 */
	public void setSelected(boolean selected) {
		this.selectedFlag = selected ? 1 : 0;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * getter method
	 *
	 * @return the originalPhoto
	 */
	public boolean isOriginalPhoto() {
		return originalPhoto;
	}

	/**
	 * setter method
	 *
	 * @param isOrignalPhoto the isOrignalPhoto to set
	 */
	public void setOriginalPhoto(boolean isOrignalPhoto) {
		this.originalPhoto = isOrignalPhoto;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in this order and read back in the same order by the Parcel
		// constructor, so a change on one side without the other shifts every later field;
		// originalPhoto goes out as an int, 1 for true.
		dest.writeString(bucketName);
		dest.writeString(imagePath);
		dest.writeInt(selectedFlag);
		dest.writeInt(index);
		dest.writeInt(originalPhoto == true?1:0);
	}
	
    private PictureInfo(Parcel in){
    	bucketName = in.readString();
    	imagePath = in.readString();
    	selectedFlag = in.readInt();
    	index = in.readInt();
    	originalPhoto = in.readInt() == 1;
    }

	/**
	 * Android uses CREATOR to rebuild PictureInfo objects and arrays from a Parcel; it hands each
	 * object to the private Parcel constructor.
	 */
	public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator(){

		public Object createFromParcel(Parcel source) {
		    return readFromParcel(source);
		}

		@Override
		public Object[] newArray(int size) {
		    return newArrayOf(size);
		}

		public PictureInfo readFromParcel(Parcel source){
		    return new PictureInfo(source);
		    }

		public PictureInfo[] newArrayOf(int size){
		    return new PictureInfo[size];
		    }

		};

	/**
	 * 比较器，用于排序，按照修改时间的逆序，即最近修改的永远在最前面
	 *
	 */
	static class ModifiedTimeComparator implements Serializable, Comparator {

		private static final long serialVersionUID = -6233104295818951189L;

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByModifiedTime((PictureInfo)lhs, (PictureInfo)rhs);
		}
		
		/**
		 * 按照最后修改时间的逆序来排序，即最近修改的位于前面
		 */
		public int compareByModifiedTime(PictureInfo o1, PictureInfo o2) {
			// File.lastModified returns 0 for a missing or unreadable file, so such pictures sort
			// after the existing ones. Comparing the second time against the first gives
			// descending order: times 200 and 100 put the picture with 200 first.
			Long lastModifiedTime1 = new File(o1.imagePath).lastModified();
			Long lastModifiedTime2 = new File(o2.imagePath).lastModified();
			return lastModifiedTime2.compareTo(lastModifiedTime1);
		}
	}
	
	/**
	 * Two infos match when this path ends with the other's path, so "/sdcard/DCIM/a.jpg" equals an
	 * info whose path is "a.jpg" when called on the longer one; two null paths are equal.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if(obj != null && obj instanceof PictureInfo){
			if(this == obj){
				result = true;
			}else{
				PictureInfo another = (PictureInfo)obj;
				//暂时只根据imagePath来进行判断
				if(imagePath != null){
					result = imagePath.endsWith(another.imagePath);
				}else{
					if(another.imagePath != null){
						result = false;
					}else{
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	public int hashCode(){
		// A null or empty path falls back to identity hashing.
		if(!TextUtils.isEmpty(imagePath)){
			return imagePath.hashCode();
		}
		return super.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("PictureInfo[");
		result.append("mImagePath:");
		result.append(imagePath);
		result.append(",mSelected:");
		result.append(selectedFlag);
		result.append(",mIndex:");
		result.append(index);
		result.append(",isOrignalPhoto:");
		result.append(originalPhoto);
		result.append("]");
		return result.toString();
	}

}
