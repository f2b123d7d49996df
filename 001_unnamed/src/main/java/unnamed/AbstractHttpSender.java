/*
 * Sends an event as an HTTP request and converts the text reply back into a cacheable response.
 * The converter turns the event into a CacheRequest. send then picks a path by the event's code:
 * 1001 hands the request to the subclass's doRequest, and 1002 may return a built reply when the
 * stored expiry is still ahead of now. Every other case goes through HttpRequestClient with the
 * subclass's parser. Subclasses supply the parser, the direct request, and a hook that runs for
 * unsupported responses.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

public abstract class AbstractHttpSender<E extends HttpEvent, R extends CacheableResponse> extends BaseInteractor<E, R, CacheRequest, String> {
	public static final String RETCODE = "retCode";
	public static final String TAG = "HttpMessageSender";
	/**
	 * Thirty minutes in milliseconds (30 × 60 × 1000 = 1,800,000), subtracted from a stored expiry
	 * to get a response's cache time.
	 */
	public static final long CACHE_EXPIRE_MS = 30 * 60 * 1000;
	/**
	 * send passes this to setFollowRedirects on each HTTP client it builds, and setCacheEnabled
	 * changes it.
	 */
	public boolean cacheEnabled = true;

	public AbstractHttpSender(ResponseConverter3<E, R, CacheRequest, String> converter) {
		this(new BaseResourceImpl(), converter);
	}
	public AbstractHttpSender(BaseResourceImpl requestSpec, ResponseConverter3<E, R, CacheRequest, String> converter) {
		super(requestSpec, converter);
	}

	/**
	 * Parses the stored expiry for the key to milliseconds, moves it thirty minutes earlier and
	 * clamps at 0. A parse of 5,000,000 gives 3,200,000, while 1,000,000 gives 0 because 1,000,000
	 * − 1,800,000 is negative.
	 */
	private long getCacheExpireTime(String key) {
		HttpHeaderCacheManager hcManager = new HttpHeaderCacheManager();
		String oCacheTime = hcManager.getExpires(key);
		long expireTime = TimeUtils3.parseCompactTimeToMillis(oCacheTime) - CACHE_EXPIRE_MS;
		return expireTime <= 0 ? 0 : expireTime;
	}

	public void setCacheEnabled(boolean enabled) {
		this.cacheEnabled = enabled;
	}

	@Override
	public R send(E originRequest) throws IOException, EmptyListException {
		ResponseConverter3<E, R, CacheRequest, String> converter = getResponseHandler();
		if (converter == null) {
			throw new IOException("No message converter!");
		}

		CacheRequest request = converter.toRequest(originRequest);
		String cacheKey = request.getCacheKey();
		// Code 1001 skips the HTTP client: the subclass's doRequest answers, and the response gets
		// the expiry-based cache time read before the request.
		if (originRequest.getCode() == 1001) {
			long cacheTime = getCacheExpireTime(cacheKey);
			R response = doRequest(request, originRequest);
			response.setCacheTime(cacheTime);
			return response;
		} else if (originRequest.getCode() == 1002) {
			// The 1002 shortcut needs a non-null key that the registry reports as cached;
			// otherwise control falls through to the network path below.
			if (cacheKey != null && HttpCacheRegistry.getInstance().hasCache(cacheKey)) {
				String cacheExpires = new HttpHeaderCacheManager().getExpires(cacheKey);
				final long cacheTime = getCacheExpireTime(cacheKey);
				// Now is formatted as yyyyMMddHHmmss so it can be compared as text with the stored
				// expiry. That order matches time order only when both strings share this
				// fixed-width format, and a null on either side skips the shortcut.
				final String curTime = TimeUtils3.formatTimeByUS(System.currentTimeMillis(), "yyyyMMddHHmmss");
				AppLogger.logInfo("HttpClient", originRequest.getInterfaceName()+ " cacheExpires: " + cacheExpires + ", curTime: " + curTime);
				// Cached response is still valid: answer with a "not expired" code instead of requesting
				if (cacheExpires != null && curTime != null && cacheExpires.compareTo(curTime) > 0) {
					String errorCode = String.valueOf(900007);
					AppLogger.logWarn("HttpClient", originRequest.getInterfaceName() + " request is not expired, errorCode = " + errorCode);
					JsonMap obj = new JsonMap();
					obj.put(RETCODE, errorCode);
					CacheableResponse response = converter.toResponse(obj.toString());
					response.setCacheTime(cacheTime);
					return (R) response;
				}
			}
		}
		BaseResource requestSpec = getRequestSpec();
		// A missing request spec is replaced with an empty BaseResource, so the trace attribute
		// and the client always get one.
		if (requestSpec == null) { requestSpec = new BaseResource(); }
		String processName = ProcessUtils.getProcessName(android.os.Process.myPid());
		AppLogger.logDebugExternal(TAG, "processName: " + processName);
		// A trace id is added only when the current process's name equals the package name. The
		// same id goes into both the request header and the spec attribute.
		if (TextUtils.equals(PackageUtils.getPackageName(), processName)) {
			String xTraceId = PhoneInfoUtils.generateSerialNumber();
			AppLogger.logDebugExternal(TAG, "xTraceId:" + xTraceId);
			request.addHeader("x-traceId", xTraceId);
			requestSpec.setAttribute("x-traceId", xTraceId);
		}
		HttpRequestClient httpClient = new HttpRequestClient(request, requestSpec);
		httpClient.setFollowRedirects(cacheEnabled);
		R response;
		String result = httpClient.execute2(getParser());
		response = converter.toResponse(result);
		converter.onResponseConverted(originRequest, response);
		// Network responses are stamped with the current time, unlike the expiry-based times set
		// in the two code branches.
		response.setCacheTime(System.currentTimeMillis());
		// Responses that report themselves supported return here, so onResponse runs only for
		// unsupported ones.
		if (response.isSupported()) {
			return response;
		}
		onResponse(request, response, result);
		return response;
	}

	public abstract void onResponse(CacheRequest request, R response, String result);

	public abstract ResponseParser<String> getParser();

	public abstract R doRequest(CacheRequest request, E originRequest) throws IOException;
}
