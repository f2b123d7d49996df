/*
 * Binder interface for registering a package-install callback with a service, in the Stub/Proxy
 * form. Stub.asInterface returns the local object when the binder lives in this process and
 * otherwise wraps it in Proxy. Proxy writes the token, the two strings, the callback binder and
 * the int into a Parcel as transaction 1. Stub.onTransact reads them back in the same order, so
 * both sides must change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageRegistry extends IInterface {
   void registerCallback(String packageName, String tag, PackageInstallCallback callback, int updatePolicy) throws RemoteException;

   abstract class Stub extends Binder implements IPackageRegistry {
      public static final String DESCRIPTOR = "com.huawei.hsf.pm.service.IPackageManager";
      /**
       * Both onTransact and Proxy use the literal 1, which must stay equal to this.
       */
      public static final int TRANSACTION_REGISTER = 1;

      /**
       * Attaching under the descriptor lets queryLocalInterface in asInterface find this object
       * without going through a proxy.
       */
      public Stub() {
         this.attachInterface(this, "com.huawei.hsf.pm.service.IPackageManager");
      }

      public static IPackageRegistry asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.huawei.hsf.pm.service.IPackageManager");
            return iin != null && iin instanceof IPackageRegistry ? (IPackageRegistry)iin : new Proxy(obj);
         }
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            // Rejects data whose interface token was written for a different descriptor.
            data.enforceInterface("com.huawei.hsf.pm.service.IPackageManager");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            PackageInstallCallback _arg2 = PackageInstallCallback.Stub.asInterface(data.readStrongBinder());
            int _arg3 = data.readInt();
            this.registerCallback(_arg0, _arg1, _arg2, _arg3);
            // Writes the no-exception status that Proxy's readException expects in the reply.
            reply.writeNoException();
            return true;
         // Answers a query for the interface name with only the descriptor string, without
         // checking a token.
         case 1598968902:
            reply.writeString("com.huawei.hsf.pm.service.IPackageManager");
            return true;
         }
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
      }

      @Override
      public IBinder asBinder() {
			return this;
      }

      private static class Proxy implements IPackageRegistry {
         public IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.huawei.hsf.pm.service.IPackageManager";
			}

			@Override
			public void registerCallback(String packageName, String tag, PackageInstallCallback callback, int updatePolicy) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken("com.huawei.hsf.pm.service.IPackageManager");
					_data.writeString(packageName);
					_data.writeString(tag);
					// A null callback is sent as a null binder.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					_data.writeInt(updatePolicy);
					this.mRemote.transact(1, _data, _reply, 0); // 0 = 同步
					// Rethrows any exception the remote side wrote into the reply.
					_reply.readException();
				} finally {
					// Both parcels are recycled in finally, even when transact throws.
					_reply.recycle();
					_data.recycle();
				}
         }
      }
   }
}
