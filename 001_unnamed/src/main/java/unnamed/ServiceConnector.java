/*
 * Connects to a service host, reports connection state, and looks up services by name.
 */
package unnamed;

import android.content.Context;

import com.huawei.hvi.ability.component.hsf.HsfService;

public interface ServiceConnector {

    void disconnect();

    void connect();

    boolean isConnected();

    boolean isConnecting();

    HsfService getService(String name);

    Context getContext();

}
