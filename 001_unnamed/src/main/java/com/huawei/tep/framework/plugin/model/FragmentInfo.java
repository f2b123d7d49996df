/*
 * Describes one fragment by id and name, with an optional menu block, as read from XML by Simple
 * XML. mMd5 is set in code and carried through the Parcelable form; toString shows it as the apk
 * the fragment lives in.
 */
package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "fragment")
public class FragmentInfo implements Parcelable {

    @Attribute(name = "id")
    private String mId;
    @Attribute(name = "name")
    private String mName;
    /**
     * Optional in the XML, so it stays null when the menu element is absent.
     */
    @Element(name = "menu", required = false)
    private FragmentMenuInfo mMenuInfo;
    private String mMd5;

    public FragmentInfo() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public FragmentMenuInfo getMenuInfo() {return mMenuInfo;}

    public void setMenuInfo(FragmentMenuInfo menuInfo) {
        this.mMenuInfo = menuInfo;
    }

    /**
     * Example: id "f1", name "Home", md5 "abc" gives "Fragment [f1, Home ] in abc.apk"; the suffix
     * is left out when md5 is null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Fragment [").append(mId).append(", ");
        builder.append(mName);
        builder.append(" ]");
        if (mMd5 != null) {
            builder.append(" in ").append(mMd5).append(".apk");
        }
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, name, md5, then menu. writeParcelable handles a null menu, which reads back
     * as null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mMd5);
        out.writeParcelable(mMenuInfo, flags);
    }

    public static final Parcelable.Creator<FragmentInfo> CREATOR = new Parcelable.Creator<FragmentInfo>() {
        public final FragmentInfo createFromParcel(Parcel in) {
            return new FragmentInfo(in);
        }

        public final FragmentInfo[] newArray(int size) {
            return new FragmentInfo[size];
        }
    };

    private FragmentInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mMd5 = in.readString();
        // FragmentMenuInfo's class loader lets readParcelable find the menu class named in the
        // parcel.
        mMenuInfo = in.readParcelable(FragmentMenuInfo.class.getClassLoader());
    }
}
