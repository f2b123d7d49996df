/*
 * Bound service whose binder implements IFansService and answers getType with the constant 5.
 * Bind, unbind and rebind are only logged before Service's default behavior runs.
 */
package com.huawei.fans.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.fans.fanscommon.FansLog;

public class FansService extends Service {

    private IFansService.Stub mBinder = new IFansService.Stub() {

        @Override
        public int getType() throws RemoteException {
            return 5;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * intent为空时返回Service#START_NOT_STICKY
         */
        if (null == intent) {
            // START_NOT_STICKY tells the system not to recreate the service if its process is
            // later killed; a non-null intent gets the default result from Service.
            return Service.START_NOT_STICKY;
        }
        
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        FansLog.v("service on bind");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FansLog.v("service on unbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        FansLog.v("service on rebind");
        super.onRebind(intent);
    }

}
