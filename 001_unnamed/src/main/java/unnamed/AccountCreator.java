/*
 * Parcelable creator that rebuilds an HwAccount from a Parcel by reading sixteen strings and one
 * int, in a fixed order, through HwAccount's static setters; createFromParcel and newArray only
 * delegate to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.core.datatype.HwAccount;

public final class AccountCreator implements Parcelable.Creator {
    public HwAccount[] newAccountArray(int i) {
        return new HwAccount[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readAccount(parcel);
    }

    /**
     * The read order must match the order the account was written to the Parcel: four strings,
     * then the int, then twelve more strings. Any shift misassigns every later field.
     */
    public HwAccount readAccount(Parcel parcel) {
        HwAccount account = new HwAccount();
        HwAccount.a(account, parcel.readString());
        HwAccount.b(account, parcel.readString());
        HwAccount.c(account, parcel.readString());
        HwAccount.d(account, parcel.readString());
        HwAccount.a(account, parcel.readInt());
        HwAccount.e(account, parcel.readString());
        HwAccount.f(account, parcel.readString());
        HwAccount.g(account, parcel.readString());
        HwAccount.h(account, parcel.readString());
        HwAccount.i(account, parcel.readString());
        HwAccount.j(account, parcel.readString());
        HwAccount.k(account, parcel.readString());
        HwAccount.l(account, parcel.readString());
        HwAccount.m(account, parcel.readString());
        HwAccount.n(account, parcel.readString());
        HwAccount.o(account, parcel.readString());
        HwAccount.p(account, parcel.readString());
        return account;
    }

    @Override
    public Object[] newArray(int i) {
        return newAccountArray(i);
    }
}
