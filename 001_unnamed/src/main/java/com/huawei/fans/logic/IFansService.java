package com.huawei.fans.logic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of FansService: a bound client asks for the service type.
 */
public interface IFansService extends IInterface {

    int getType() throws RemoteException;

    abstract class Stub extends Binder implements IFansService {
        static final String DESCRIPTOR = "com.huawei.fans.logic.IFansService";
        static final int TRANSACTION_getType = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getType) {
                data.enforceInterface(DESCRIPTOR);
                int result = getType();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
