/*
 * Describes one tab entry, made of a title, two type strings and a uid, which can be passed
 * between Android components as a Parcelable. Writing and reading go through writeToParcel and the
 * private Parcel constructor, which must keep the same field order.
 */
package com.huawei.fans.module.mine.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的页面的tab类
 *
 */
@SuppressLint("ParcelCreator")
public class MineSubTabBean implements Parcelable{

	//type代表右箭头跳转的路径
	public String type;
	//ftype代表是否跳转到子页面
	public String ftype;
	//子tab的标题
	public String title;
	public int uid;
	public String getFtype() {
		return ftype;
	}



	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
	
	public int getUid() {
		return uid;
	}
	
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	

	
	/**
	 * 
	 * @param ftype 是否跳转到子页面
	 * @param type 点击之后页面的跳转路径
	 * @param title 显示的标题
	 */
	public MineSubTabBean(String ftype, String type, String title){
		this.title = title;
		this.ftype = ftype;
		this.type = type;
	}
	
	/**
	 * 
	 * @param ftype 是否跳转到子页面
	 * @param type 点击之后页面的跳转路径
	 * @param title 显示的标题
	 */
	public MineSubTabBean(String ftype, String type, String title, int uid){
		this.title = title;
		this.ftype = ftype;
		this.type = type;
		this.uid = uid;
	}
	
	/**
	 * Looks up the title from a string resource id through the context's resources. uid is left at
	 * 0, as with the three-argument constructor.
	 */
	public MineSubTabBean(String ftype, String type, int title, Context context){
		this.title = context.getResources().getString(title);
		this.ftype = ftype;
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Writes type, ftype, title and uid in that order. The Parcel constructor reads them back in
	 * the same order, so reordering one side without the other mixes up fields.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(type);
		out.writeString(ftype);
		out.writeString(title);
		out.writeInt(uid);
	}
	public static final Parcelable.Creator<MineSubTabBean> CREATOR = new Creator<MineSubTabBean>() {  
		  
        public MineSubTabBean[] newArray(int size) {  
            return new MineSubTabBean[size];  
        }  
  
        // Android calls this to rebuild a bean from a Parcel. It hands the work to the private
        // constructor.
        public MineSubTabBean createFromParcel(Parcel in) {  
            return new MineSubTabBean(in);  
        }  
    };  
    
    private MineSubTabBean(Parcel in){  
        type =in.readString();
        ftype =in.readString();
        title =in.readString();
        uid =in.readInt();
    } 
	
}
