/*
 * Binder interface with one one-way call, installResult(packageName, result). Stub is the
 * receiving side: it registers the descriptor, unpacks transaction 1 and calls the subclass's
 * installResult. asInterface returns the local object when one is attached in this process;
 * otherwise it wraps the binder in a Proxy, which packs the arguments and sends them. Both sides
 * must write and read the token, string and int in the same order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PackageInstallCallback extends IInterface {
    abstract class Stub extends Binder implements PackageInstallCallback {
        /**
         * Must match the remote side exactly, because enforceInterface and queryLocalInterface
         * both compare against this string.
         */
        public static final String DESCRIPTOR = "com.huawei.hsf.pm.service.IPackageInstalledCallback";
        /**
         * Equal to the literal 1 used in onTransact and in Proxy.transact.
         */
        public static final int TRANSACTION_INSTALL_RESULT = 1;

        public Stub() {
            // Lets queryLocalInterface hand back this object directly to callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        public static PackageInstallCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A missing or foreign local interface leads to a Proxy that sends calls across the
            // binder.
            if (iin == null || !(iin instanceof PackageInstallCallback)) {
                return new Proxy(obj);
            }
            return (PackageInstallCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface transaction code
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Throws SecurityException if the caller's interface token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Reads the string and then the int, the same order in which Proxy.installResult
            // writes them.
            installResult(data.readString(), data.readInt());
            return true;
        }

        private static class Proxy implements PackageInstallCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void installResult(String packageName, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(result);
                    // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting, so no reply
                    // parcel is needed.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    // Recycled in finally, so the parcel is returned to the pool even when
                    // transact throws.
                    _data.recycle();
                }
            }
        }
    }
    void installResult(String packageName, int result) throws RemoteException;
}
