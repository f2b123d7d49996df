/*
 * Keeps one shared set of posting limits: content and title length bounds, a flood interval in
 * seconds and an allowat value. These come from the server's getconfig interface and are cached as
 * JSON in the server_config SharedPreferences file. load builds the single instance once, from the
 * cached JSON if it parses or from built-in defaults otherwise. It then starts a background fetch
 * when forced, when no cache was found, when the last save is an hour or more old or lies in the
 * future, or when the stored uid differs from the one recorded at the last save. A response with
 * result 0 is copied into the existing instance in place, then written to disk together with the
 * save time and uid.
 */
package com.huawei.fans.forum.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.MyRequestContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存从服务器获取到的各种配置值，如：发帖的基本规则等
 *
 */
public final class ServerConfig {
	// 发帖内容大小的上限
	private int maxPostContentSize;
	// 发帖内容大小的下限
	private int minPostContentSize;
	// 发帖标题大小的上限
	private int maxPostTitleSize;
	// 发帖标题大小的下限
	private int minPostTitleSize;

	// 两次发帖的最小间隔时间
	private int floodCtrl;
	
	private int allowAt;
	
	/**
	 * Private, so instances come only from parse and createDefault.
	 */
	private ServerConfig(int maxPostContentSize, int minPostContentSize, int maxPostTitleSize, int minPostTitleSize,
			int floodCtrl, int allowAt) {
		super();
		this.maxPostContentSize = maxPostContentSize;
		this.minPostContentSize = minPostContentSize;
		this.maxPostTitleSize = maxPostTitleSize;
		this.minPostTitleSize = minPostTitleSize;
		this.floodCtrl = floodCtrl;
		this.allowAt = allowAt;
	}

	/**
	 * Overwrites every field while keeping this object's identity, so the singleton already handed
	 * out by load sees the new values.
	 */
	public void copyFrom(ServerConfig newConfig){
		this.maxPostContentSize = newConfig.maxPostContentSize;
		this.minPostContentSize = newConfig.minPostContentSize;
		this.maxPostTitleSize = newConfig.maxPostTitleSize;
		this.minPostTitleSize = newConfig.minPostTitleSize;
		this.floodCtrl = newConfig.floodCtrl;
		this.allowAt = newConfig.allowAt;
	}
	
	public int getMaxPostContentSize() {
		return maxPostContentSize;
	}



	public void setMaxPostContentSize(int maxPostContentSize) {
		this.maxPostContentSize = maxPostContentSize;
	}



	public int getMinPostContentSize() {
		return minPostContentSize;
	}



	public void setMinPostContentSize(int minPostContentSize) {
		this.minPostContentSize = minPostContentSize;
	}



	public int getMaxPostTitleSize() {
		return maxPostTitleSize;
	}



	public void setMaxPostTitleSize(int maxPostTitleSize) {
		this.maxPostTitleSize = maxPostTitleSize;
	}



	public int getMinPostTitleSize() {
		return minPostTitleSize;
	}



	public void setMinPostTitleSize(int minPostTitleSize) {
		this.minPostTitleSize = minPostTitleSize;
	}



	public int getFloodCtrl() {
		return floodCtrl;
	}
	
	/**
	 * Converts seconds to milliseconds; the default 30 gives 30000.
	 */
	public int getFloodCtrlMs() {
		return floodCtrl * 1000;
	}



	public void setFloodCtrl(int floodCtrl) {
		this.floodCtrl = floodCtrl;
	}



	public int getAllowAt() {
		return allowAt;
	}



	public void setAllowAt(int allowAt) {
		this.allowAt = allowAt;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FansServerConfig[");
		sb.append("maxPostContentSize:").append(maxPostContentSize).append(",");
		sb.append("minPostContentSize:").append(minPostContentSize).append(",");
		sb.append("maxPostTitleSize:").append(maxPostTitleSize).append(",");
		sb.append("minPostTitleSize:").append(minPostTitleSize).append(",");
		sb.append("floodCtrl:").append(floodCtrl).append(",");
		sb.append("allowAt:").append(allowAt);
		sb.append("]");
		return sb.toString();
	}
	
	private static ServerConfig parse(JSONObject json){
		int maxPostContentSize = json.optInt("maxpostsize", 58000);
		int minPostContentSize = json.optInt("minpostsize", 10);
		int maxPostTitleSize = json.optInt("maxtitlesize", 80);
		// Never read from JSON; both parse and createDefault set it to 0.
		int minPostTitleSize = 0;
		
		int floodCtrl = json.optInt("floodctrl", 30);
		
		// A JSON without allowat gives 15 here, while createDefault sets 0. Every other default
		// matches between the two paths.
		int allowAt = json.optInt("allowat", 15);
		
		return new ServerConfig(maxPostContentSize, minPostContentSize,
				maxPostTitleSize, minPostTitleSize, floodCtrl, allowAt);
	}
	
	private static ServerConfig createDefault(){
		int maxPostContentSize = 58000;
		int minPostContentSize = 10;
		int maxPostTitleSize = 80;
		int minPostTitleSize = 0;
		
		int floodCtrl = 30;
		int allowAt = 0;
		return new ServerConfig(maxPostContentSize, minPostContentSize,
				maxPostTitleSize, minPostTitleSize, floodCtrl, allowAt);
	}
	
	/**
	 * Returns null, not defaults, when the key is absent, the stored string is empty or the text
	 * is not valid JSON. This lets load tell a missing cache from a usable one.
	 */
	private static ServerConfig loadFromPrefs(Context context){
		ServerConfig config = null;
		
		SharedPreferences sp = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
		
		if (sp != null && sp.contains("config_json")) {
			String configJsonStr = sp.getString("config_json", "");
			if (!TextUtils.isEmpty(configJsonStr)) {
				try {
					JSONObject json = new JSONObject(configJsonStr);
					config = parse(json);
				} catch (JSONException e) {}
			}
		}
		return config;
	}

	/**
	 * Records the time and current uid before writing, so the next isUpdateDue and isUserChanged
	 * checks compare against this save. The whole response is stored as text and re-parsed later
	 * by loadFromPrefs.
	 */
	public static void saveConfig(JSONObject json, Context context) {
		markUpdateTime(context);
		saveUpdateToken(context);
		
		SharedPreferences sp = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putString("config_json", json.toString()).commit();
		}
	}

	private static void markUpdateTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putLong("config_last_update_time", System.currentTimeMillis()).commit();
		}
	}
	
	/**
	 * Gives 0 when nothing was saved, which makes isUpdateDue true on the first check.
	 */
	public static long getLastUpdateTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
		if (sp != null) {
			return sp.getLong("config_last_update_time", 0L);
		}
		return 0L;
	}
	
	public static void saveUpdateToken(Context context){
		SharedPreferences sp = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
		// The uid from the my_name preferences, or 0 when absent, ties the saved config to a user.
		int currentToken = context.getSharedPreferences("my_name", Context.MODE_PRIVATE).getInt("uid", 0);
		sp.edit().putInt("config_last_update_token", currentToken).commit();
	}

	/**
	 * When neither file holds a value, both sides read 0 and this returns false.
	 */
	public static boolean isUserChanged(Context context){
		int lastToken = context.getSharedPreferences("server_config", Context.MODE_PRIVATE).getInt("config_last_update_token", 0);
		int currentToken = context.getSharedPreferences("my_name", Context.MODE_PRIVATE).getInt("uid", 0);
		return lastToken != currentToken;
	}
	
	/**
	 * A last-update time later than now also counts as due, so a skewed stored timestamp cannot
	 * block refreshes.
	 */
	private static boolean isUpdateDue(Context context){
		long currentTime = System.currentTimeMillis();
		long lastUpdateTime = getLastUpdateTime(context);
		
		// 超过1小时就认为需要更新
		return (currentTime < lastUpdateTime)
				|| ((currentTime - lastUpdateTime) >= 1 * 60 * 60 * 1000L);
	}
	
	/**
	 * Set before a fetch starts and cleared in both listeners, so load calls made while a request
	 * is pending skip fetching.
	 */
	private static boolean updating = false;
	
	/**
	 * Returns at once; the response is handled later in the listeners, so load hands back the
	 * current values before any new ones arrive.
	 */
	private static void fetchFromServer(final ServerConfig old, final Context context){
		if (!updating) {
			updating = true;
			
		    MyRequestContainer requestContainer = new MyRequestContainer();
		    
		    String configUrl = buildConfigUrl(context);
		    
		    requestContainer.constructMyJsonRequest(context,configUrl, null,
	                new Response.Listener<JSONObject>() {
	                    @Override
	                    public void onResponse(final JSONObject arg0) {	
	                        if(arg0 != null){
	                            try {
	                            		// getInt throws when result is missing or not numeric. The
	                            		// catch then skips both the update and the save, but
	                            		// updating is still cleared below.
	                            		int result = arg0.getInt("result");
	                            		if (result == 0) {
	                            			// 先更新内存中的配置
	                            			if (old != null) {
												// parse falls back for absent keys, so a result-0
												// response that lacks some limits resets them to the
												// parse defaults.
												ServerConfig newConfig = parse(arg0);
												if (newConfig != null) {
													old.copyFrom(newConfig);
												}
											}

											// 再保存到磁盘
											saveConfig(arg0, context);
	                            		}
	                            } catch (JSONException e) {
	                            }
	                        }
	                        
	                        // Cleared whatever the body held, including null or a non-zero result,
	                        // so the next due load can try again.
	                        updating = false;
	                    }
	                },
	                new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError arg0) {
	                        // Nothing is saved on error, so the hour-based check stays due.
	                        updating = false;
	                    }
	                },
	                false);
		}
		
	}

	/**
	 * Created lazily by load under the class lock and never replaced afterwards; later changes go
	 * through copyFrom.
	 */
	private static ServerConfig instance;

	// 获取配置项的单例对象
	public synchronized static ServerConfig load(Context context, boolean forceUpdate) {
		// Stays true unless this call fell back to defaults. A later call with defaults already in
		// place relies on isUpdateDue, which stays true until a save happens.
		boolean configSpExist = true;
		if (instance == null) {
			// 第一次加载
			ServerConfig config = loadFromPrefs(context);
			if (config == null) {
				// 第一次加载，也没有保存过配置值，就用默认值
				config = createDefault();
				configSpExist = false;
			}

			instance = config;
		}

		// For example, on first launch nothing is cached, so defaults are returned at once and a
		// fetch starts. After a successful save, calls within the next hour by the same uid return
		// the instance without fetching.
		if (forceUpdate || !configSpExist || isUpdateDue(context) || isUserChanged(context)) {
			// 需要更新，就去获取
			fetchFromServer(instance, context);
		}

		return instance;
	}
	
	// 获取配置项的单例对象
	public synchronized static ServerConfig getInstance(Context context) {
		return load(context, false);
	}
	
	/**
	 * Fetches regardless of age, but is still skipped while another fetch is pending.
	 */
	public static void forceRefresh(Context context){
		load(context, true);
	}

    /**
     * Joins with '&', relying on the base URL from FansCommon already holding a query part.
     */
    private static String buildConfigUrl(Context context){
        StringBuilder sb = new StringBuilder();
        String basePortalUrl = FansCommon.getBaseJsonUrl(7);
        sb.append(basePortalUrl);
        sb.append("&").append("interface").append("=").append("getconfig");
    	
        return sb.toString();
    }
}
