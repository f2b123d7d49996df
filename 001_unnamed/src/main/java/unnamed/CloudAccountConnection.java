/*
 * Connects Android service binding to a CloudAccountClient. On connect it converts the IBinder
 * into the ICloudAccount interface, stores it on the client and then tells the client the service
 * is ready. On disconnect it clears the stored interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class CloudAccountConnection implements ServiceConnection {

    public final CloudAccountClient client;

    public CloudAccountConnection(CloudAccountClient client) {
        this.client = client;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName className, IBinder service) {
        AccountLog.log("CloudAccountServiceClient2", "onServiceConnected---", true);
        // Retry binding the remote interface up to 20 times, 200 ms apart
        for (int i = 0; i < 20; i++) {
            CloudAccountClient.setCloudAccount(this.client, ICloudAccount.Stub.asInterface(service));
            try {
                if (CloudAccountClient.getCloudAccount(this.client) != null) {
                    break;
                }
                // The sleep runs only while the stored interface is still null, so at most 20 ×
                // 200 = 4000 ms pass before the loop ends.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                AccountLog.log("CloudAccountServiceClient2", "service cannot connected", true);
            }
        }
        AccountLog.log("CloudAccountServiceClient2", "onServiceConnected---mICloudAccount=" + (CloudAccountClient.getCloudAccount(this.client) != null), true);
        // This runs even when every attempt left the interface null, so the client must cope with
        // a missing interface.
        CloudAccountClient.onServiceReady(this.client);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName className) {
        AccountLog.log("CloudAccountServiceClient2", "onServiceDisconnected", true);
        CloudAccountClient.setCloudAccount(this.client, null);
    }
}
