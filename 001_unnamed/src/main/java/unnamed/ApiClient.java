/*
 * An abstract client for a service connection. The static factory builds an ApiClientImpl from the
 * application context and a callbacks object, which is told about connect, suspend and disconnect
 * events.
 */
package unnamed;

import android.content.Context;

public abstract class ApiClient implements ServiceConnector {
	public interface ConnectionCallbacks {

		public static final int CAUSE_SERVICE_DISCONNECTED = 1;

        public void onConnected();

        public void onConnectionSuspended(int cause);

        public void onServiceDisconnected(int cause);
	}
	
    /**
     * The client keeps the application-wide context, not the one the caller passed in.
     */
    public static ApiClient create(Context context, ConnectionCallbacks p) {
        return new ApiClientImpl(context.getApplicationContext(), p);
    }
    
    @Override
    public abstract void connect();

    @Override
    public abstract void disconnect();

    @Override
    public abstract Context getContext();

    @Override
    public abstract boolean isConnected();

    @Override
    public abstract boolean isConnecting();

}
