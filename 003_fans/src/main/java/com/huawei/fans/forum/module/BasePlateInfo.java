/*
 * Holds one forum plate: its id, type, title, two icon URLs, parent plate id, display order and a
 * view flag. Instances pass between Android components through Parcelable, and writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order. Sorting uses
 * display order ascending. equals compares the identity and display fields, and hashCode uses only
 * the id.
 */
package com.huawei.fans.forum.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 板块基类，其他类型的富文本信息可继承此处的属性
 */
public class BasePlateInfo implements Parcelable,Comparable {

    /**
     * name is stored as the title; no argument is checked, so null strings are kept as given.
     */
    public BasePlateInfo(int id, String type, String name, String iconUrl, String EMUI5IconUrl, int parentId, int order, boolean viewFlag) {
        this.id = id;
        this.type = type;
        this.mTitle = name;
        this.iconUrl = iconUrl;
        this.emui5IconUrl = EMUI5IconUrl;
        this.parentId = parentId;
        this.order = order;
        this.viewFlag = viewFlag;
    }
    
    
    
    /**
     * A non-BasePlateInfo argument makes the cast throw ClassCastException, and null throws
     * NullPointerException inside compareByOrder.
     */
    @Override
    public int compareTo(Object another) {
        return compareByOrder((BasePlateInfo) another);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String name) {
        this.mTitle = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public String getEmui5IconUrl() {
        return emui5IconUrl;
    }

    public void setEmui5IconUrl(String EMUI5IconUrl) {
        this.emui5IconUrl = EMUI5IconUrl;
    }


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentPlateId) {
        this.parentId = parentPlateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public int getOrder() {
        return order;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }



    public boolean isViewFlag() {
        return viewFlag;
    }



    public void setViewFlag(boolean viewFlag) {
        this.viewFlag = viewFlag;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields, including emui5IconUrl and viewFlag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout: emui5IconUrl comes after order, not after
        // iconUrl. viewFlag is sent as the int 1 or 0.
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(mTitle);
        dest.writeString(iconUrl);
        dest.writeInt(parentId);
        dest.writeInt(order);
        dest.writeString(emui5IconUrl);
        dest.writeInt(viewFlag ? 1 : 0);
    }

    /**
     * Parcelable requires this; the framework finds it by the name CREATOR and uses it to rebuild
     * plates from a Parcel.
     */
    public static final Parcelable.Creator<BasePlateInfo> CREATOR =
            new Parcelable.Creator<BasePlateInfo>() {
                public BasePlateInfo createFromParcel(Parcel in) {
                    return new BasePlateInfo(in);
                }

                public BasePlateInfo[] newArray(int size) {
                    return new BasePlateInfo[size];
                }
            };

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a mismatch would shift
     * every later value. Any nonzero int read back counts as a true viewFlag.
     */
    private BasePlateInfo(Parcel in) {
        id = in.readInt();
        type = in.readString();
        mTitle = in.readString();
        iconUrl = in.readString();
        parentId = in.readInt();
        order = in.readInt();
        emui5IconUrl = in.readString();
        viewFlag = in.readInt() != 0;
    }



    /**
     * 根据板块显示的先后顺序进行比较
     */
    public int compareByOrder(BasePlateInfo another) {
        // The smaller order sorts first: order 3 against order 5 gives -2, so this plate comes
        // before the other.
        return this.order - another.order;
    }



    /**
     * Two plates are equal when id, type, title, iconUrl, parentId and order all match, and a null
     * string matches only null; emui5IconUrl and viewFlag are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BasePlateInfo)) {
            return false;
        }
        
        if (this == o) {
            return true;
        }
        
        boolean retVal = true;
        BasePlateInfo another = (BasePlateInfo)o;
        retVal = (this.id == another.id);
        if (type != null) {
            retVal = retVal && (type.equals(another.type));
        } else {
            retVal = retVal && (another.type == null);
        }
        
        if (mTitle != null) {
            retVal = retVal && (mTitle.equals(another.mTitle));
        } else {
            retVal = retVal && (another.mTitle == null);
        }
        
        if (iconUrl != null) {
            retVal = retVal && (iconUrl.equals(another.iconUrl));
        } else {
            retVal = retVal && (another.iconUrl == null);
        }
        
        retVal = retVal && (this.parentId == another.parentId);
        retVal = retVal && (this.order == another.order);
        
        return retVal;
    }

    /**
     * Uses only the id, which equals also requires to match, so equal plates always share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * 根据版块ID、名称生成对象文本信息
     */
    @Override
    public String toString() {
        // For example, id 12 with title News gives BasePlateInfo[id:12,name:News]; a null title
        // prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append("BasePlateInfo").append("[");
        builder.append("id").append(":");
        builder.append(this.id).append(",");
        builder.append("name").append(":");
        builder.append(this.mTitle).append("]");
        return builder.toString();
    }

    /** 板块ID */
    private int id;

    /** 板块类型 */
    private String type;

    /** 板块名称 */
    private String mTitle;

    /** 图标URL地址 */
    private String iconUrl;
    
    /** 5.0图标URL地址 */
    private String emui5IconUrl;
    
    /** 上级版块id */
    private int parentId;
    
    /** 版块显示顺序* */
    private int order;
    
    /**
     * ForumPlateInfo.fromJson sets this true only when the server's viewflag is true or absent and
     * status is 1.
     */
    private boolean viewFlag;

}
