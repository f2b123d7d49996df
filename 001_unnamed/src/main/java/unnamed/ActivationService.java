/*
 * Defines a binder interface with three calls (activate and deactivate, each taking a string, and
 * reset, taking none) and the two sides that carry them across processes. A client passes an
 * IBinder to Stub.asInterface. It gets back the in-process object when the binder has one
 * registered under the descriptor, or else a Proxy that writes the interface token and arguments
 * into a Parcel and sends them by transaction code. On the receiving side, Stub.onTransact checks
 * the token, reads the arguments in the same order and calls the concrete method. If the remote
 * side reports a code as unhandled, the Proxy hands the call to a process-wide default set through
 * setDefaultImpl.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ActivationService extends IInterface {

    void deactivate(String str) throws RemoteException;

    void activate(String str) throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Implementation whose methods all do nothing and whose asBinder returns null.
     */
    public static class DefaultImpl implements ActivationService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void deactivate(String str) throws RemoteException {
        }

        @Override
        public void activate(String str) throws RemoteException {
        }

        @Override
        public void reset() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements ActivationService {
        /**
         * Proxy sends these codes and onTransact switches on them, so a value changed on only one
         * side routes calls to the wrong method.
         */
        public static final int TRANSACTION_activate = 2;
        public static final int TRANSACTION_deactivate = 3;
        public static final int TRANSACTION_reset = 1;
        public static final String DESCRIPTOR = "com.huawei.himovie.IActivationService";

        /**
         * 初始化
         */
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on it returns
            // the Stub itself and asInterface skips the Proxy in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only the first non-null implementation is kept; returns false and changes nothing if one
         * is already set or the argument is null.
         */
        public static boolean setDefaultImpl(ActivationService activationService) {
            if (Stub.Proxy.sDefaultImpl != null || activationService == null) {
                return false;
            }
            Stub.Proxy.sDefaultImpl = activationService;
            return true;
        }

        /**
         * 生成aidl中的localInterface
         * 生成proxy对象
         */
        public static ActivationService asInterface(IBinder rockerService) {
            if (rockerService == null) {
                return null;
            }
            IInterface queryLocalInterface = rockerService.queryLocalInterface(DESCRIPTOR);
            // A remote binder returns null from queryLocalInterface, so the caller gets a new
            // Proxy wrapping that binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ActivationService)) ? new Stub.Proxy(rockerService) : (ActivationService) queryLocalInterface;
        }

        public static ActivationService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_reset /*1*/:
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // if it names another interface, so a mismatched caller never reaches reset.
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    // Marks the reply as successful; the Proxy's readException reads this header
                    // and rethrows any exception written in its place.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_activate /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    activate(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deactivate /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    deactivate(data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the standard descriptor query without a token check.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Binder handles the codes it knows and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ActivationService {
            /**
             * Static, so one fallback is shared by every Proxy.
             */
            public static ActivationService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder rockerService) {
                mRemote = rockerService;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void deactivate(String rockerGroup) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(rockerGroup);
                    // If transact returns true or no default is set, the reply is read and any
                    // exception the remote side wrote is rethrown; if it returns false and a
                    // default exists, the call goes to the default instead.
                    if (mRemote.transact(Stub.TRANSACTION_deactivate, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().deactivate(rockerGroup);
                } finally {
                    // Both parcels come from a pool and are returned here whichever branch or
                    // exception ends the call.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void activate(String rocker) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(rocker);
                    if (mRemote.transact(Stub.TRANSACTION_activate, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().activate(rocker);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Only the token is written, since reset takes no argument.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().reset();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
