/*
 * Carries a service name, its binder and a result code across a Binder boundary as an immutable
 * Parcelable. writeToParcel writes the string, the strong binder and the int in that order, and
 * the creator reads them back in the same order, so the two must always change together.
 */
package com.huawei.hvi.ability.component.hsf;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a service name, its binder and a result code
 */
public class HsfService implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<HsfService> CREATOR = new HsfServiceCreator();

    public final String mName;

    public final IBinder mBinder;

    public final int mResultCode;

    /**
     * constructor
     *
     * @param name   service name
     * @param binder service binder
     * @param code   result code
     */
    public HsfService(String name, IBinder binder, int code) {
        this.mName = name;
        this.mBinder = binder;
        this.mResultCode = code;
    }

    public IBinder getBinder() {
        return this.mBinder;
    }

    public String getName() {
        return this.mName;
    }

    public int getResultCode() {
        return this.mResultCode;
    }

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are flagged in the parcel
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.mName);
        dest.writeStrongBinder(this.mBinder);
        dest.writeInt(this.mResultCode);

    }

    private static class HsfServiceCreator implements Parcelable.Creator<HsfService> {
        public HsfServiceCreator() {
        }

        @Override
        public HsfService createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads happen as string, binder, int,
            // matching writeToParcel.
            return new HsfService(parcel.readString(), parcel.readStrongBinder(), parcel.readInt());
        }

        @Override
        public HsfService[] newArray(int size) {
            return new HsfService[size];
        }
    }
}
