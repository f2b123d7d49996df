/*
 * Rebuilds ChildrenInfo objects from a Parcel for the platform's Parcelable machinery: the untyped
 * createFromParcel and newArray overrides delegate to the typed methods above them, which do the
 * work.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.core.datatype.ChildrenInfo;

/**
 * 
 * Creates ChildrenInfo instances from a Parcel.
 * 
 * 
 */
public final class ChildrenInfoCreator implements Parcelable.Creator {
    /**
     * create ChildrenInfo by parcel
     * 
     * @param paramParcel
     *            parcel data
     * @return ChildrenInfo
     */
    public ChildrenInfo readFromParcel(Parcel paramParcel) {
        // Seven strings are read in sequence and each is passed with the new object to a different
        // ChildrenInfo static method, so the parcel must hold them in exactly this order.
        ChildrenInfo info = new ChildrenInfo();
        ChildrenInfo.a(info, paramParcel.readString());
        ChildrenInfo.b(info, paramParcel.readString());
        ChildrenInfo.c(info, paramParcel.readString());
        ChildrenInfo.d(info, paramParcel.readString());
        ChildrenInfo.e(info, paramParcel.readString());
        ChildrenInfo.f(info, paramParcel.readString());
        ChildrenInfo.g(info, paramParcel.readString());
        return info;
}

/**
 * newChildrenArray
 * @param paramInt
 *            array size
 * @return ChildrenInfo[]
 */
public ChildrenInfo[] newChildrenArray(int paramInt) {
    // Returns an array of nulls of the requested size; a negative size throws
    // NegativeArraySizeException.
    return new ChildrenInfo[paramInt];
}

@Override
public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
}

@Override
public Object[] newArray(int size) {
    return newChildrenArray(size);
}
}
