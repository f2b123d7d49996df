package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A library that a plugin or library needs: a <depend id="..."/> element.
 */
@Root(name = "depend")
public class DependInfo implements Parcelable {
    @Attribute(name = "id")
    private String mId;

    public DependInfo() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
    }

    public static final Parcelable.Creator<DependInfo> CREATOR = new Parcelable.Creator<DependInfo>() {
        public final DependInfo createFromParcel(Parcel in) {
            DependInfo info = new DependInfo();
            info.mId = in.readString();
            return info;
        }

        public final DependInfo[] newArray(int size) {
            return new DependInfo[size];
        }
    };
}
