/*
 * Abstract base for plugin fragments that bundles shared plumbing: a process-wide background
 * thread with per-fragment handlers, Volley JSON request and image helpers, a main-thread loading
 * dialog, single toasts, JSON file caching and intent launches gated by network, login and
 * real-name checks. onAttach must run before showProgress or hideProgress, because they post
 * through mainHandler. Launches go through checkLoginAndNetwork, then FansCommon.isRealName with a
 * Four callback. Four sets and clears the fragment's isLoading flag, which blocks repeat launches
 * that have no target view.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.c.JsonFileUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment extends PluginFragment{

	private static final String TAG = "BaseFragment";
	protected Dialog loadingDialog;
	/**
	 * Static, so one queue, loader, thread and toast are shared by every BaseFragment in the
	 * process.
	 */
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static HandlerThread handlerThread = null;
	public Handler backgroundHandler = null;
	public Handler mainHandler = null;
	public static final int MODE_DEFAULT = 0;
	public static final int TYPE_DEFAULT = 0;
	public static final String INTERFACE_PARAM = "interface";
	private static Toast toast = null;
	
	public static final String PREFS_NAME = "my_name";
	public static final String USER_ID_KEY = "uid";

	/**
	 * Set on each attach from the attaching context, so they reflect the current device rather
	 * than a fixed default.
	 */
	protected boolean isEmui3;
	protected boolean isEmui4;

	/**
	 * Written only by Four's callbacks, which reach this private field because Four is nested
	 * here.
	 */
	private boolean isLoading;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Handlers are created before anything else, so later posts from showProgress or
		// hideProgress have a target.
		initHandlers();
		isEmui3 = PluginBaseApplication.judgeEmui3(mContext);
		isEmui4 = PluginBaseApplication.judgeEmui4(mContext);
	}
	
    /**
     * The thread is started once per process and shared by every BaseFragment; each fragment gets
     * its own handlers, so onDestroy drops only this fragment's posts. getLooper() waits until the
     * thread's looper is ready and returns null only if the thread is not alive, in which case
     * background work falls back to the main thread.
     */
    private void initHandlers() {
        synchronized (BaseFragment.class) {
            if (null == handlerThread) {
                handlerThread = new HandlerThread(TAG);
                handlerThread.start();
            }
        }
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());            
            if (null != handlerThread.getLooper()) {
                backgroundHandler = new Handler(handlerThread.getLooper());
            } else {
                backgroundHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

	@Override
	public void onDetach() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch(Exception e) {
			}
		}
		super.onDetach();
	}
	
	/**
	 * Uses the fragment's own mContext, so callers only pass the URL and listeners.
	 */
	protected MyJsonRequest buildJsonRequest(String url,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
		return buildJsonRequest(url, mContext, listener, errorListener);
	}

	/**
	 * Appends with '&', so the base URL must already carry a query string; for base "B" and interf
	 * "list" the result is "B&interface=list".
	 */
	public static String buildInterfaceUrl(Context context, String interf){
		StringBuilder url = new StringBuilder();
		String baseUrl = FansCommon.getBaseJsonUrl();
		url.append(baseUrl).append("&")
				.append(INTERFACE_PARAM).append("=").append(interf);
		return url.toString();
	}

	public MyJsonRequest buildJsonRequest(String url,Context context,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
		return mRequestContainer.constructMyJsonRequest(context, url,null, listener,
				errorListener, true);
	}

	/**
	 * Same as the three-argument form, but forwards a parameter map where that one passes null.
	 */
	public MyJsonRequest buildJsonRequest(String url,Map<String, Object> params,Context context,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
		return mRequestContainer.constructMyJsonRequest(context, url,params, listener,
				errorListener, true);
	}

	/**
	 * Lazily caches the queue held by MyVolley; class-level synchronization keeps two threads from
	 * both filling the field.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = MyVolley.getRequestQueue();
		}

		return requestQueue;
	}

	public static synchronized ImageLoader getImageLoader(Context context) {
		// Ensures the shared queue is set before the loader is fetched; the loader is fetched
		// again from MyVolley on every call.
		getRequestQueue(context);
		imageLoader = MyVolley.getImageLoader();
		return imageLoader;
	}

	public static void loadImage(String url, ImageView view, Context ctx){
		getRequestQueue(ctx);
		ImageLoader loader = getImageLoader(ctx);
		// The first drawable shows while loading and the second if the request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(view,
				android.R.drawable.ic_menu_zoom, android.R.drawable.ic_delete);
		loader.get(url, listener);
	}

	protected void showProgress() {
		// Posted to the main thread so background code can call it; a dialog already showing is
		// reused rather than stacked.
		mainHandler.post(new Runnable(){
			public void run(){
				try {
					if (loadingDialog == null || !loadingDialog.isShowing()) {
						loadingDialog = ProgressDialog.show(getActivity(), null, mContext.getString(R.string.loading_progress_tip));
						// Back can cancel it, but a touch outside cannot.
						loadingDialog.setCancelable(true);
						loadingDialog.setCanceledOnTouchOutside(false);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	protected void hideProgress(){
		mainHandler.post(new Runnable(){
			public void run(){
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						// Cleared so the next showProgress builds a fresh dialog.
						loadingDialog = null;
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public static synchronized void showToast(String tip, Context context) {
		showToast(tip, context, Toast.LENGTH_SHORT);
	}

	// Cancels any toast still on screen before showing the new one
	public static synchronized void showToast(String tip, Context context, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, tip, duration);
		toast.show();
	}

	protected void showMessage(String tip) {
		showToast(tip, mContext);
	}

	protected void startLogin() {
		// Uses request code 0; the override below only defers to super, so subclasses handle the
		// login result.
		Intent intent = PluginUtils.getPluginIntent("mylogin");
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public int getUserId() {
		// Stays -1 when no id is stored under the "uid" key in the "my_name" preferences.
		int result = -1;
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (settings != null) {
			result = settings.getInt(USER_ID_KEY, -1);
		}
		return result;
	}

	public String getResString(int id) {
		return mContext.getString(id);
	}

	public int getResColor(int id) {
		return mContext.getResources().getColor(id);
	}

	/**
	 * Public and non-final, so subclasses can override this default of true.
	 */
	public boolean isShowNoNetWorkView() {
		return true;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Both handlers belong to this fragment, so only its own pending posts are dropped,
        // including its progress show or hide runnables.
        if (null != backgroundHandler) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
	 
	// 读缓存
	JSONObject readCache(String key){
		File cacheDir = new File(getActivity().getCacheDir(), "fanscircle");
		// For key "3" this reads "<cache dir>/fanscircle/fanscircle_tab03.json"; unlike writeCache
		// it does not create the folder.
		String cachePath = cacheDir.getAbsolutePath() + File.separator + "fanscircle_tab0" + key + ".json";
		JSONObject json = JsonFileUtils.loadJson(cachePath);
		return json;
	}
	
	// 写缓存
	void writeCache(JSONObject json, String key){
		File cacheDir = new File(getActivity().getCacheDir(), "fanscircle");
		if (!cacheDir.exists()) {
			// mkdir makes one level only, under the app cache dir; a failure is caught by the
			// directory check below, which then skips the write.
			if (!cacheDir.mkdir()) {
			}
		}
		if (cacheDir.isDirectory() && cacheDir.exists()) {
			String cachePath = cacheDir.getAbsolutePath() + File.separator + "fanscircle_tab0" + key + ".json";
			JsonFileUtils.saveJson(json, cachePath);
		}
	}
	
	public void clearCache(){
		File cacheDir = new File(getActivity().getCacheDir(), "fanscircle");
		deleteCacheFiles(cacheDir);
	}
	
	/**
	 * Deletes only plain files directly inside dir; subfolders, their contents and dir itself
	 * stay.
	 */
	public void deleteCacheFiles(File dir){
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				file.delete(); // 删除所有文件
			} 
		}
	}
	
	public static final boolean checkLoginAndNetwork(BaseFragment context) {
		boolean result = true;
		// Network is checked first: without it the user gets a toast and login is never started;
		// login is started only when the network is up but the fans cookie is missing.
		if(!NetworkUtil.isNetworkAvailable(context.getContext())) {
			result = false;
			context.showMessage(context.getAppContext().getString(R.string.net_no_available));
		} else if(!FansCommon.hasFansCookie(context.getAppContext())) {
			result = false;
			context.startLogin();
		}
		return result;
	}
	
	protected boolean isLoading() {
		return this.isLoading;
	}
	
	public static void startWithRealNameCheck(final Intent intent, final View targe, final BaseFragment fragment, final boolean needfinish) {
		// -1 and false make the launch use startActivity instead of startActivityForResult.
		launchWithRealNameCheck(intent, targe, fragment, needfinish, -1, false);
	}
	
	public static void startWithRealNameCheck(final Intent intent, final View targe, final BaseFragment fragment, final boolean needfinish, final int result) {
		launchWithRealNameCheck(intent, targe, fragment, needfinish, result, true);
	}
	
	private static void launchWithRealNameCheck(final Intent intent, final View targe, final BaseFragment fragment, final boolean needFinish, final int result, final boolean forResult) {
		// On failure, checkLoginAndNetwork has already shown a toast or started login, so this
		// only returns.
		if(!checkLoginAndNetwork(fragment)) {
			return;
		}
		// Without a target view, skip while a real-name check is already running
		if(targe == null && fragment.isLoading()) {
			return;
		}
		// The anonymous Four decides what happens after the check; needFinish closes the host
		// activity after the launch.
		FansCommon.isRealName(new Four(fragment) {
			@Override
			protected void onRealNameVerified() {
				if(forResult) {
					fragment.startActivityForResult(intent, result);
				} else {
					fragment.startActivity(intent);					
				}

				if(needFinish) {
					fragment.getActivity().finish();
				}
			}
			
			public void completeGetRealName() {
				super.completeGetRealName();
				if(showProgress) fragment.hideProgress();
			}
		}, targe);
	}
	
	/**
	 * Routes the query's answer: success with real name calls onRealNameVerified, success without
	 * it shows the real-name dialog with the account URL, and failure shows an operation-failed
	 * toast.
	 */
	public abstract static class Four implements FansCommon.IsReallname {
		/**
		 * False by default; a subclass sets it to true to show the loading dialog for the duration
		 * of the query.
		 */
		protected boolean showProgress = false;
		protected final BaseFragment fragment;
		
		public Four(BaseFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void Reallname(boolean isRealName, boolean success, String accounturl) {
			if(success) {
				if(isRealName) {
					this.onRealNameVerified();
				} else {
					this.showRealNameDialog(accounturl);
				}
			} else {
				this.showOperationFailed();
			}
		}

		@Override
		public void preGetRealName() {
			// While true, launches without a target view are skipped by launchWithRealNameCheck.
			fragment.isLoading = true;
			if(showProgress) fragment.showProgress();
		}

		@Override
		public void completeGetRealName() {
			fragment.isLoading = false;
			if(showProgress) fragment.hideProgress();
		}
		
	    private void showRealNameDialog(final String accounturl) {
	    	FansCommon.DialogRealName(fragment.getActivity(), accounturl);
	    }
	    
	    private void showOperationFailed() {
	    	fragment.showMessage(fragment.getAppContext().getString(R.string.OPERATION_fail));
	    }

	    protected abstract void onRealNameVerified();
	}

	/**
	 * Returns the same mContext that the helpers above use for strings, preferences and requests.
	 */
	public Context getAppContext() {
		return mContext;
	}
	
}
