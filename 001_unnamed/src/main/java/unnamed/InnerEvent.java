/*
 * Base state for a request/response event: an endpoint, a per-instance random UUID, an HTTP status
 * code, enabled, local, finished and cacheable flags, a priority, a domain and a lazily created
 * map of extra query values. Several getters read typed values out of that map with fallbacks, so
 * a missing or wrongly typed entry yields a default rather than an error. Many accessors and
 * fields carry FieldOption(serialize = false), while members such as code, enabled, uuid, extras
 * and domain are left unannotated.
 */
package unnamed;

import java.util.HashMap;
import java.util.UUID;

public abstract class InnerEvent implements Event {
    // 优先级-1不处理
    public static final int PRIORITY_NONE = -1;

    // 优先级0非紧急
    public static final int PRIORITY_LOW = 0;

    // 优先级1正常
    public static final int PRIORITY_NORMAL = 1;

    // 优先级2紧急
    public static final int PRIORITY_HIGH = 2;
    public static final String TAG = "InnerEvent";

    // 请求、响应HTTP的状态码
    public int code;

    // 是否被取消
    public boolean enabled;

    // 响应event是否为缓存过来的
    @FieldOption(serialize = false)
    public boolean local;

    // 过程是否已经结束
    @FieldOption(serialize = false)
    public boolean finished;

    // HTTP response
    @FieldOption(serialize = false)
    public HttpConfig response;

    // 本方event的唯一标志UUID
    public final String uuid;

    // 是否可缓存
    public boolean cacheable;

    // 是否为https事件
    public final boolean https;

    // 自定义的接口名字
    public String interfaceName;

    // 接口名字
    public final ServiceEndpoint interfaceEnum;

    // 请求event的lastModify
    @FieldOption(serialize = false)
    public String lastModify;

    // 处理event的优先级
    public int priority;

    // 请求的查询条件
    public HashMap<String, Object> extras;

    // event请求的域名
    public String domain;

    /**
     * Constructor.
     */
    public InnerEvent() {
        // Chains with a null endpoint, so getInterfaceName can only return interfaceName or the
        // empty string.
        this(null);
    }

    /**
     * Constructor.
     */
    public InnerEvent(ServiceEndpoint interfaceEnum) {
        // Defaults https to false.
        this(interfaceEnum, false);
    }

    /**
     * 构造函数 HTTPS
     *
     * @param service event名字
     * @param https   是否为https事件
     */
    public InnerEvent(ServiceEndpoint service, boolean https) {
        // New events start with code 1002 and priority -1, which equals PRIORITY_NONE, and with
        // enabled true.
        this.code = 1002;
        this.priority = -1;
        this.enabled = true;
        this.local = false;
        this.interfaceEnum = service;
        // A fresh random UUID per instance gives each event a distinct id even when all other
        // fields match.
        this.uuid = UUID.randomUUID().toString();
        this.https = https;
    }

    /**
     * 获取接口名字.
     *
     * @return 接口名字
     */
    @FieldOption(serialize = false)
    public ServiceEndpoint getInterfaceEnum() {
        return this.interfaceEnum;
    }

    @FieldOption(serialize = false)
    public int getPriority() {
        return this.priority;
    }

    /**
     * 获取状态码
     *
     * @return http状态码
     */
    @FieldOption(serialize = false)
    public int getCode() {
        return this.code;
    }

    /**
     * 设置http状态码.
     *
     * @param code http状态码
     */
    public void setCode(int code) {
        this.code = code;
    }

    @FieldOption(serialize = false)
    public int getServerType() {
        // Server type defaults to 1 and is replaced only by an Integer stored under the ServerType
        // extra; for example, putExtra("ServerType", "2") still yields 1, because a String is not
        // an Integer.
        int ret = 1;
        Object obj = getExtra("ServerType");
        if (obj instanceof Integer) {
            ret = (Integer) obj;
        }
        return ret;
    }

    @FieldOption(serialize = false)
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @FieldOption(serialize = false)
    public boolean isLocal() {
        return this.local;
    }

    @FieldOption(serialize = false)
    public boolean isCacheable() {
        return cacheable;
    }


    @FieldOption(serialize = false)
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * 返回是否被取消.
     *
     * @return Event执行的取消标记
     */
    @FieldOption(serialize = false)
    public boolean isEnabled() {
        return this.enabled;
    }

    @FieldOption(serialize = false)
    public void setLocal(boolean value) {
        this.local = value;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    @FieldOption(serialize = false)
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @FieldOption(serialize = false)
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 刷新event对象.
     *
     * @param event 事件对象
     */
    public void refresh(MigrationMismatchException event) {
        AppLogger.logInfo(TAG, "refresh");
        // Logs, then delegates entirely to the argument; this event's own fields are not touched.
        event.reportMismatch();
    }

    /**
     * 查询条件
     *
     * @param key 条件的key
     * @return 条件的value
     */
    @FieldOption(serialize = false)
    @Internal
    public Object getExtra(String key) {
        // Returns null both when no extra was ever put and when the key is absent.
        return (extras == null) ? null : extras.get(key);
    }

    @FieldOption(serialize = false)
    public String getDomain() {
        return this.domain;
    }

    @FieldOption(serialize = false)
    public String getDomainName() {
        // Reads the Domain extra written by setDomainName, not the domain field; anything other
        // than a String yields the empty string.
        String value = "";
        Object obj = getExtra("Domain");
        if (obj instanceof String) {
            value = (String) obj;
        }
        return value;
    }

    /**
     * 获取接口
     * 当自己定义了接口的名字，就取用自己定义的。
     *
     * @return event名字
     */
    @FieldOption(serialize = false)
    public String getInterfaceName() {
        // A custom name wins if CipherNames.hasContent accepts it; otherwise the endpoint URI is
        // used, or the empty string when there is no endpoint.
        if (CipherNames.hasContent(this.interfaceName)) {
            return this.interfaceName;
        }
        return (getInterfaceEnum() == null) ? "" : getInterfaceEnum().getUri();
    }

    public String getLastModify() {
        return lastModify;
    }

    /**
     * 设置请求查询条件
     *
     * @param key   参数名称
     * @param value 参数值
     */
    public void putExtra(String key, Object value) {
        // The map is created on first put, so events without extras keep extras null.
        if (null == extras) {
            extras = new HashMap<String, Object>();
        }

        this.extras.put(key, value);
    }

    /**
     * 是否为https事件
     *
     * @return 是否为https事件
     */
    @FieldOption(serialize = false)
    public boolean isHttps() {
        return https;
    }

    /**
     * 设置event请求的域名.
     */
    public void setDomain(String domain) {
        // Sets only the domain field; getDomainName reads a separate extra.
        this.domain = domain;
    }

    /**
     * 设置验证过的域名.
     */
    @FieldOption(serialize = false)
    public void setDomainName(String domain) {
        // A domain that CipherNames.isDomainValid rejects is dropped silently, leaving any earlier
        // Domain extra in place.
        if (CipherNames.isDomainValid(domain)) {
            putExtra("Domain", domain);
        }
    }

    /**
     * 设置接口的名字.
     *
     * @param interfaceName 接口的名字
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * 设置最后修改时间
     */
    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    @Override
    public String toString() {
        return "[InnerEvent]interfaceEnum: " + interfaceEnum;
    }

    /**
     * 返回event的唯一标注UUID.
     *
     * @return event的唯一标注UUID
     */
    @FieldOption(serialize = false)
    public String getUuid() {
        return this.uuid;
    }

    /**
     * 获取HTTP的响应
     *
     * @return HTTP的响应
     */
    @FieldOption(serialize = false)
    public HttpConfig getResponse() {
        return this.response;
    }

    public void setResponse(HttpConfig response) {
        this.response = response;
    }

}
