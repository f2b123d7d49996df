/*
 * Builds one REST client from an HttpConfig in the constructor and hands it out through
 * getRestClient. The client uses the config's connect and read timeouts and one retry on
 * connection failure. It registers a string converter and a Gson converter.
 */
package unnamed;

import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hms.framework.network.restclient.ToStringConverterFactory;
import com.huawei.hms.framework.network.restclient.converter.gson.GsonConverterFactory;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;

/**
 * 客户端管理类
 */
public class RestClientManager {
    public static final String TAG = "ClientManager";
    public RestClient restClient;
    public HttpConfig config;

    public RestClientManager(HttpConfig config) {
        this.config = config;
        init();
    }

    /**
     * Called from the constructor, so config must already be assigned; a null config throws
     * NullPointerException here.
     */
    private void init() {
        AppLogger.logInfo(TAG, "init() ");
        RestClient.Builder builder = new RestClient.Builder(ContextHolder.getContext());
        HttpClient httpClient = new HttpClient.Builder()
                .connectTimeout(config.getConnectTimeout())
                .readTimeout(config.getReadTimeout())
                .retryTimeOnConnectionFailure(1)
                .build();

        // The string converter factory is registered before the Gson one.
        restClient = builder.addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .httpClient(httpClient)
                .build();
    }


    public RestClient getRestClient() {
        return restClient;
    }
}
