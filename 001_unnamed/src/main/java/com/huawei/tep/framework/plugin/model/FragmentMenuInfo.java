/*
 * Holds a fragment's menu entry: its display name, position and show type, read from XML
 * attributes by Simple XML and passed as a Parcelable. Identity depends on the name alone, since
 * equals and hashCode use only mMenuShowName.
 */
package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "menu")
public class FragmentMenuInfo implements android.os.Parcelable{

    /**
     * Show-type values; BOTH (3) equals MY | HIS (1 | 2).
     */
    public final static int MENU_SHOW_TYPE_DEFAULT = -1;
    public final static int MENU_SHOW_TYPE_MY = 1;
    public final static int MENU_SHOW_TYPE_HIS = 2;
    public final static int MENU_SHOW_TYPE_BOTH = 3;

    @Attribute(name = "name")
    private String mMenuShowName;

    /**
     * These -1 defaults hold only until parsing. Simple XML attributes are required by default, so
     * a parsed entry carries the XML values.
     */
    @Attribute(name = "pos")
    private int mMenuShowPosition = -1;

    @Attribute(name = "type")
    private int mMenuShowType = MENU_SHOW_TYPE_DEFAULT;

    public FragmentMenuInfo(){

    }

    /**
     * Reads in the order writeToParcel writes: name, position, type.
     */
    protected FragmentMenuInfo(final Parcel in) {
        mMenuShowName = in.readString();
        mMenuShowPosition = in.readInt();
        mMenuShowType = in.readInt();
    }

    public String getMenuShowName() {
        return mMenuShowName;
    }

    public void setMenuShowName(final String menuShowName) {
        mMenuShowName = menuShowName;
    }

    public int getMenuShowPosition() {
        return mMenuShowPosition;
    }

    public void setMenuShowPosition(final int menuShowPostion) {
        mMenuShowPosition = menuShowPostion;
    }

    public int getMenuShowType() {
        return mMenuShowType;
    }

    public void setMenuShowType(final int menuShowType) {
        mMenuShowType = menuShowType;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FragmentMenuInfo)) {
            return false;
        }

        // Example: two entries named "Me" with positions 1 and 4 are equal.
        return mMenuShowName.equals(((FragmentMenuInfo)o).mMenuShowName);
    }

    @Override
    public int hashCode() {
        return mMenuShowName == null ? 0 : mMenuShowName.hashCode();
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("name: ").append(mMenuShowName);
        builder.append("position: ").append(mMenuShowPosition);
        builder.append("type: ").append(mMenuShowType);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mMenuShowName);
        dest.writeInt(mMenuShowPosition);
        dest.writeInt(mMenuShowType);
    }

    public static final Parcelable.Creator<FragmentMenuInfo> CREATOR = new Parcelable.Creator<FragmentMenuInfo>() {
        @Override
        public FragmentMenuInfo createFromParcel(final Parcel in) {
            return new FragmentMenuInfo(in);
        }

        @Override
        public FragmentMenuInfo[] newArray(final int size) {
            return new FragmentMenuInfo[size];
        }
    };
}
