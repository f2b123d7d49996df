package com.huawei.tep.framework.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Plugin information, read from the "plugin" element, with its file,
 * dependency libraries and fragments.
 */
@Root(name = "plugin")
public class PluginInfo implements Parcelable,IApk {
    @Attribute(name = "type")
    private int mType = 1;
    @Attribute(name = "pressicon")
    private String mPressicon = "";
    @Attribute(name = "position")
    private int mPosition = -1;
    @Attribute(name = "forceposition")
    private int mForcePosition = -1;
    @Attribute(name = "emuiversion")
    private String mEmuiVersion = "emui_*";

    /**
     * If the element has no depend entries, the list stays the empty one made here, so callers can
     * iterate it without a null check.
     */
    @ElementList(inline = true,required = false)
    protected List<DependInfo> mDependList = new ArrayList<DependInfo>();

    /**
     * Not annotated, so XML parsing here never fills it; it is set through setFragments or by the
     * parcel constructor.
     */
    protected List<FragmentInfo> mFragmentList = new ArrayList<FragmentInfo>();

    public String getmApkPath() {
        return mApkPath;
    }

    public void setmApkPath(final String apkPath) {
        this.mApkPath = apkPath;
    }

    
    /**
     * Not read from XML and not written to the parcel, so both fall back to these values after
     * unparcelling.
     */
    private int mInstalled = 0;
    private String mApkPath = "";
    
    public int getPosition() {
		return mPosition;
	}

	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	
	public int getForcePosition() {
		return mForcePosition;
	}

	public void setForcePosition(int mForcePosition) {
		this.mForcePosition = mForcePosition;
	}

	public String getEmuiVersion() {
		return mEmuiVersion;
	}

	public void setEmuiVersion(String mEmuiVersion) {
		this.mEmuiVersion = mEmuiVersion;
	}
	
	
	@Attribute(name = "id")
    private String mId;
    
    @Attribute(name = "name")
    private String mName;
    
    @Attribute(name = "icon")
    private String mIcon;

    @Element(name = "file")
    private FileInfo mFile;
    /**
     * Setter name
     *
     * @param name name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return mType;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.mType = type;
    }

    
    
    /**
     * @return the installed
     */
    public int getInstalled() {
		return mInstalled;
	}

    /**
     * @param installed
     *        the installed to set
     */
	public void setInstalled(int installed) {
		this.mInstalled = installed;
	}

    /**
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return mIcon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.mIcon = icon;
    }
    
    
    /**
     * @return the Pressicon
     */
    public String getPressicon() {
		return mPressicon;
	}

    /**
     * @param mPressicon the Pressicon to set
     */
	public void setPressicon(String mPressicon) {
		this.mPressicon = mPressicon;
	}

	/**
     * @return the file
     */
    public FileInfo getFile() {
        return mFile;
    }

    /**
     * @param file the file to set
     */
    public void setFile(FileInfo file) {
        this.mFile = file;
    }

    /* (non-Javadoc)
     * @see com.huawei.tep.framework.plugin.model.IApk#getDependList()
     */
    @Override
    public List<DependInfo> getDependList() {
        return mDependList;
    }

    /**
     * @param dependList the depend list to set
     */
    public void setDependList(List<DependInfo> dependList) {
        this.mDependList = dependList;
    }

    /**
     * @return the fragments
     */
    public List<FragmentInfo> getFragmentList() {
        return mFragmentList;
    }

    /**
     * @param fragments the fragments to set
     */
    public void setFragments(List<FragmentInfo> fragments) {
        this.mFragmentList = fragments;
    }

    /**
     * get fragment info by id, ignoring case
     * 
     * @param id id
     * @return fragment info, or null if none matches
     */
    public FragmentInfo getFragment(String id) {
        // First match wins. A null id throws NullPointerException, and fragments whose id is null
        // never match.
        for (FragmentInfo fragment : mFragmentList) {
            if (id.equalsIgnoreCase(fragment.getId())) {
                return fragment;
            }
        }

        return null;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
		return "PluginInfo [mId=" + mId + ", mName=" + mName + ", mType=" + mType
				+ ", mIcon=" + mIcon + ", mPressicon=" + mPressicon
				+ ", mFile=" + mFile + ", mPosition=" + mPosition
				+ ", mForcePosition=" + mForcePosition + ", mEmuiVersion="
				+ mEmuiVersion + ", mDependList=" + mDependList
				+ ", mFragmentList=" + mFragmentList + ", mInstalled="
				+ mInstalled + ", mApkPath=" + mApkPath + "]";
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Type, icons other than mIcon, positions,
	 * version, installed state and path are not carried across, so they keep their initial values.
	 */
	private PluginInfo(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mIcon = in.readString();
        // Read without a null marker, so the writer must always provide a file.
        this.mFile = FileInfo.CREATOR.createFromParcel(in);
        // Yields null rather than an empty list if a null list was written.
        this.mDependList = in.createTypedArrayList(DependInfo.CREATOR);
        this.mFragmentList = in.createTypedArrayList(FragmentInfo.CREATOR);
    }

    public PluginInfo() {
    }

    /**
     * Always builds a plain PluginInfo, so subclass instances come back without their own fields.
     */
    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel source) {
            return new PluginInfo(source);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };

    /**
     * Order must stay in step with the Parcel constructor; changing one side alone shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mIcon);
        // Called directly, so a null mFile throws NullPointerException here.
        this.mFile.writeToParcel(dest,0);
        dest.writeTypedList(mDependList);
        dest.writeTypedList(mFragmentList);
    }
}
