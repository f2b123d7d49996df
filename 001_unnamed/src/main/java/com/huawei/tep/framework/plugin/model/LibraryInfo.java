/*
 * Describes a plugin library, with its id, name, file and dependency list, bound from XML by
 * Simple XML. It also travels as a Parcelable and implements IApk. mInstalled is kept only in
 * memory and is neither parsed nor parcelled.
 */
package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pluginlibrary")
public class LibraryInfo implements Parcelable, IApk {
    /**
     * Defaults to 2 until the type attribute is bound.
     */
    @Attribute(name = "type")
    private int mType = 0x02;
    @Attribute(name = "id")
    private String mId;
    @Attribute(name = "name")
    private String mName;
    @Element(name = "file")
    private FileInfo mFile;
    /**
     * Optional in the XML; the public constructor starts it as an empty list.
     */
    @ElementList(inline = true, required=false)
    private List<DependInfo> mDependList;
    private int mInstalled = 0;

    public LibraryInfo(){
        mDependList = new ArrayList<DependInfo>();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getInstalled() {
        return mInstalled;
    }

    public void setInstalled(int installed) {
        this.mInstalled = installed;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public FileInfo getFile() {
        return mFile;
    }

    public void setFile(FileInfo file) {
        mFile = file;
    }

    public List<DependInfo> getDependList() {
        return mDependList;
    }

    public void setDependList(List<DependInfo> dependsList) {
        mDependList = dependsList;
    }

    /**
     * Example: id "lib1" with file version "3" gives "Library: lib1 v 3". A file must be set
     * before this is called.
     */
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("Library: ");
        builder.append(mId);
        builder.append(" v ").append(mFile.getVersion());
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * FileInfo's fields are written inline with no class name, followed by the typed list. Type
     * and installed are not written, so an unparcelled copy gets the field defaults of 2 and 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        mFile.writeToParcel(out, 0);
        out.writeTypedList(mDependList);
    }

    public static final Parcelable.Creator<LibraryInfo> CREATOR = new Parcelable.Creator<LibraryInfo>() {
        public final LibraryInfo createFromParcel(Parcel in) {
            return new LibraryInfo(in);
        }

        public final LibraryInfo[] newArray(int size) {
            return new LibraryInfo[size];
        }
    };

    private LibraryInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mFile = FileInfo.CREATOR.createFromParcel(in);
        // createTypedArrayList matches writeTypedList and builds a new list from
        // DependInfo.CREATOR.
        mDependList = in.createTypedArrayList(DependInfo.CREATOR);
    }
}
