/*
 * Describes one downloadable file, with its version, url, md5 and releases read from XML
 * attributes by Simple XML. It is passed between components as a Parcelable. equals and hashCode
 * use only the md5, so version and url play no part in identity.
 */
package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "file")
public class FileInfo implements Parcelable {
    @Attribute(name = "version")
    private String mVersion;
    @Attribute(name = "url")
    private String mUrl;
    @Attribute(name = "md5")
    private String mMd5;

    @Attribute(name = "releases")
    private String mReleases;

    /**
     * Not bound to XML and has no setter, so it is 0 unless it was read back from a parcel.
     */
    private int mLength;

    public FileInfo(){
    }

    public String getVersion() {
        return mVersion;
    }

    public void setReleases(String releases){
        mReleases = releases;
    }

    public String getReleases(){
        return mReleases;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public int getLength() {
        return mLength;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FileInfo)) {
            return false;
        }

        // Example: two entries with md5 "a1" but different urls are equal, and they also land in
        // the same hash bucket through hashCode.
        return mMd5.equals(((FileInfo)o).mMd5);
    }

    @Override
    public int hashCode() {
        return mMd5 == null ? 0 : mMd5.hashCode();
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("v: ").append(mVersion);
        builder.append("md5: ").append(mMd5);
        builder.append("url: ").append(mUrl);
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order of version, url, md5 and length must match the Parcel constructor. Releases
     * is not written, so an unparcelled copy has null releases.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mVersion);
        out.writeString(mUrl);
        out.writeString(mMd5);
        out.writeInt(mLength);
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        public final FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        public final FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * LibraryInfo calls CREATOR directly in the middle of its own parcel, so this field layout is
     * also part of LibraryInfo's parcel format.
     */
    protected FileInfo(Parcel in){
        mVersion = in.readString();
        mUrl = in.readString();
        mMd5 = in.readString();
        mLength = in.readInt();
    }
}
