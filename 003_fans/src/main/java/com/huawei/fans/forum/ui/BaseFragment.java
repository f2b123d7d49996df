/*
 * Base class for the forum's fragment screens, giving them shared request building, URL assembly,
 * toasts, a loading dialog, favorite add and delete flows, plate-list storage, and a login,
 * network and real-name gate before opening screens. onAttach fills the context, preferences and
 * server config that most methods read, so those methods must not run before it. Loading-dialog
 * show and dismiss runnables go to the static main-thread handler tagged with the instance, and
 * toasts go to a static background looper. The "getforumall" response goes through parsePlateList
 * into GroupPlateInfo objects, which saveAllPlatesToDb writes across four tables before a
 * timestamp is stored.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.input.picture.ImageManager;
import com.huawei.fans.forum.a.GroupPlateDao;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends PluginFragment {
    private static final String TAG = "BaseFragment";
    private static final String ID_KEY = "id";
    /**
     * Static caches shared by every instance; getImageLoader sets imageLoader again from MyVolley
     * on each call.
     */
    private static ImageLoader imageLoader;
    private static RequestQueue requestQueue;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    /**
     * Server result codes for adding a favorite; addFavorite tests the literal 3203, which equals
     * RESULT_FAVORITE_EXISTS.
     */
    public static final int RESULT_ADD_FAVORITE_PENDING = 3202;
    public static final int RESULT_FAVORITE_EXISTS = 3203;
    public static final int CODE_3310 = 3310;
    public static final int CODE_3311 = 3311;
    public static final int CODE_3312 = 3312;
    public static final int CODE_3213 = 3213;
    public static final int CODE_3214 = 3214;
    public static final int CODE_3215 = 3215;
    public static final int CODE_3216 = 3216;
    public static final int CODE_3217 = 3217;
    public static final int CODE_3218 = 3218;
    public static final int CODE_5 = 5;
    public static final int CODE_3220 = 3220;
    public static final int CODE_3219 = 3219;
    public static final int CODE_3222 = 3222;
    public static final int CODE_3323 = 3323;
    public static final int CODE_3223 = 3223;
    public static final int CODE_3224 = 3224;
    public static final int CODE_3225 = 3225;
    public static final int CODE_3226 = 3226;
    public static final int CODE_3227 = 3227;
    public static final int CODE_3232 = 3232;
    public static final int REQUEST_CODE_10000 = 10000;
    public static final int VALUE_ZERO_A = 0;
    public static final int VALUE_ZERO_B = 0;
    /**
     * Preference key in forum_sp where saveAllPlateUpdateTime stores the wall-clock millis of the
     * last successful plate-list save.
     */
    private static final String ALL_PLATE_UPDATE_TIME_KEY =
            "all_plate_data_last_update_time";
    private static final String TYPE_KEY = "type";
    protected static final String FORUM_TYPE = "forum";
    protected static final String THREAD_TYPE = "thread";
    public static final int CODE_3103 = 3103;
    /**
     * Has the same value as CODE_3312, so a switch cannot have case labels for both constants.
     */
    public static final int CODE_3312_ALT = 3312;
    public static final int CODE_3319 = 3319;
    public static final int CODE_3325 = 3325;
    public static final int CODE_3326 = 3326;
    public static final int CODE_3402 = 3402;
    public static final int CODE_3404 = 3404;
    public static final int CODE_3328 = 3328;
    public static final String ACCOUNT_NAME_KEY = "account_name";
    public static final String SERVICE_TOKEN_KEY = "serviceToken";
    public static final String FORUM_SP_NAME = "forum_sp";
    public static final String LAST_SUCCESS_PUBLIC_TIME_KEY =
            "LAST_SUCCESS_PUBLIC_TIME";
    /**
     * Thirty seconds, in milliseconds.
     */
    public static final long TIMEOUT_MS = 30000;
    public static final String INTERFACE_KEY = "interface";
    public static final String GET_FORUM_ALL_INTERFACE = "getforumall";
    public static final int CODE_SEVEN= 7;
    private static final String FAVORITE_INTERFACE = "favorite";
    private static final String DELETE_FAVORITE_INTERFACE = "delfavorite";
    public static final String MY_NAME_SP_NAME = "my_name";
    public static final String UID_KEY = "uid";
    /**
     * One looper thread for the whole process, started in the static block below;
     * backgroundHandler posts toasts to it.
     */
    private static final HandlerThread handlerThread = new HandlerThread(TAG);
    public static Handler backgroundHandler;
    public static final Handler mainHandler;
    /**
     * The toast now on screen, shared by all instances and changed only while holding the
     * BaseFragment.class lock.
     */
    private static Toast currentToast;

    static {
        // getLooper blocks until the started thread has made its looper; it returns null only if
        // the thread is not alive, and then the handler falls back to the main looper.
        handlerThread.start();
        if (handlerThread.getLooper() != null) {
            backgroundHandler = new Handler(handlerThread.getLooper());
        } else {
            backgroundHandler = new Handler(Looper.getMainLooper());
        }
        // Every loading-dialog runnable is posted here, so progressDialog is read and written on
        // the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        currentToast = null;
    }

    /**
     * A single worker shared by all instances, so tasks given to it run one at a time in the order
     * they were submitted.
     */
    protected static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * This and the fields below it are filled in onAttach and stay null or false until then.
     */
    protected ServerConfig forumSettings = null;
    protected boolean isEmui4;
    protected SharedPreferences sharedPreferences;
    /**
     * Set only by requestForumAll and cancelled in onDetach, so a plate-list response does not
     * reach a detached fragment.
     */
    private JsonObjectRequest pendingRequest;
    /**
     * Set true by RealNameCallback.preGetRealName and false by completeGetRealName;
     * startActivityWithRealNameCheck reads it to drop repeat calls.
     */
    private boolean isRequestingRealName;
    /**
     * Created and cleared by the posted runnables in showProgressDialogWithCancel and
     * dismissLoadingDialog.
     */
    protected Dialog progressDialog;
    protected ImageManager pictureManager;

    /** {@inheritDoc} */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fills the context and resources from the activity only when the plugin base left them
        // unset, so a context it already holds is kept.
        if (mContext == null) {
            mContext = getActivity();
            mResources = mContext.getResources();
        }
        pictureManager = ImageManager.getInstance(mContext);
        isEmui4 = PluginBaseApplication.judgeEmui4(mContext);
        // Shared preferences file forum_sp, opened in private mode.
        sharedPreferences = mContext.getSharedPreferences(FORUM_SP_NAME,
                Context.MODE_PRIVATE);
        forumSettings = ServerConfig.getInstance(mContext);
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both handlers are static, so only posts tagged with this instance are dropped. Other
        // instances keep their queued toasts and dialog show/dismiss runnables.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(this);
        }
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    public void onDetach() {
        // Cancelling stops Volley from delivering the plate-list response after the fragment has
        // lost its activity.
        if (pendingRequest != null && !pendingRequest.isCanceled()) {
            pendingRequest.cancel();
        }
        // The dialog is dismissed before super.onDetach, while its window's activity is still
        // attached; any exception from dismiss is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDetach();
    }

    /**
     * Builds a request with no body parameters and a bind flag of true, using the container's
     * default retry policy.
     */
    protected MyJsonRequest newJsonRequest(String url,
                                        Response.Listener<JSONObject> successListener,
                                        Response.ErrorListener errorListener) {
        return mRequestContainer.constructMyJsonRequest(mContext, url,
                null, successListener, errorListener, true);
    }

    public MyJsonRequest newJsonRequestWithParams(String url, Map<String, Object> params,
                                          Response.Listener<JSONObject> listener,
                                          Response.ErrorListener errorListener) {
        MyJsonRequest request = mRequestContainer.constructMyJsonRequest(mContext, url,
                params, listener, errorListener, true);
        // An 8000 ms timeout, zero retries and a backoff multiplier of 1, so a failed or slow call
        // goes to the error listener after one try.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1.0f));
        return request;
    }

    /**
     * The passed context is not used; the request is built with mContext, as in newJsonRequest.
     */
    public MyJsonRequest newJsonRequestWithContext(String url,
                                                final Context context,
                                                Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener) {
        return mRequestContainer.constructMyJsonRequest(mContext, url, null, listener, errorListener, true);
    }

    /**
     * Same as newJsonRequest, except the caller chooses the bind flag passed to the request
     * container.
     */
    protected MyJsonRequest newJsonRequestBound(String url, Response.Listener<JSONObject> successListener,
                           Response.ErrorListener errorListener, boolean bindToFragment) {
        return mRequestContainer.constructMyJsonRequest(mContext, url, null, successListener, errorListener, bindToFragment);
    }

    public MyJsonRequest newJsonRequestWithParamsBound(String url, Map<String, Object> params,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener,
                                 boolean bindToFragment) {
        MyJsonRequest request = mRequestContainer.constructMyJsonRequest(mContext, url, params, listener, errorListener, bindToFragment);
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1.0f));
        return request;
    }

    /**
     * Gives the container a policy with a 10000 ms timeout and no retries; the passed context is
     * not used here either.
     */
    public MyJsonRequest newJsonRequestWithRetry(String url,
                                                   final Context context,
                                                   Response.Listener<JSONObject> listener,
                                                   Response.ErrorListener errorListener,
                                                   boolean bindToFragment) {
        return mRequestContainer.constructMyJsonRequest(mContext, url, null, listener, errorListener, new DefaultRetryPolicy(10000, 0, 1.0f), bindToFragment);
    }

    /**
     * Appends "&interface=<name>" to the base JSON URL, so the base must already hold a query
     * string; with base B and "favorite" the result is "B&interface=favorite".
     */
    public static String buildUrl(Context context, String interfaceName) {
        StringBuilder sb = new StringBuilder();
        String baseUrl = FansCommon.getBaseJsonUrl();
        sb.append(baseUrl);
        sb.append("&").append(INTERFACE_KEY).append("=").append(interfaceName);
        return sb.toString();
    }

    /**
     * Same as buildUrl, but the base URL is chosen by interfaceVersion.
     */
    public static String buildUrlWithVersion(Context context, String interfaceName, int interfaceVersion) {
        StringBuilder sb = new StringBuilder();
        String baseUrl = FansCommon.getBaseJsonUrl(interfaceVersion);
        sb.append(baseUrl);
        sb.append("&").append(INTERFACE_KEY).append("=").append(interfaceName);
        return sb.toString();
    }

    /**
     * Always uses the HTTPS base for interface version 7.
     */
    public static String buildHttpsUrl(Context context, String interfaceName) {
        StringBuilder sb = new StringBuilder();
        String baseUrl = FansCommon.getBaseJsonHttpsUrl(CODE_SEVEN);
        sb.append(baseUrl);
        sb.append("&").append(INTERFACE_KEY).append("=").append(interfaceName);
        return sb.toString();
    }

    /**
     * Caches MyVolley's queue the first time it is called and returns that same object on every
     * later call; the method is synchronized so concurrent first calls do not race.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = MyVolley.getRequestQueue();
        }
        return requestQueue;
    }

    /**
     * Calls getRequestQueue first so the queue cache is filled before the loader is fetched.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        getRequestQueue(context);
        imageLoader = MyVolley.getImageLoader();
        return imageLoader;
    }

    protected void showLoadingDialog() {
        showProgressDialogWithCancel((DialogInterface.OnCancelListener) null);
    }

    /**
     * postAtTime with the fragment as token and the current uptime runs the runnable as soon as
     * possible, while onDestroy can still remove it by that token. A new dialog is built only when
     * none is showing, so repeated calls do not stack dialogs. The back key cancels the dialog and
     * calls the listener if one was given, but a touch outside it does not.
     */
    protected void showProgressDialogWithCancel(final DialogInterface.OnCancelListener listener) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = ProgressDialog.show(getActivity(), null,
                                mContext.getString(R.string.loading_progress_tip));
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        if (listener != null) {
                            progressDialog.setOnCancelListener(listener);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, this, SystemClock.uptimeMillis());

    }

    /**
     * Clearing the field after dismiss makes the next show build a fresh dialog; a dismiss posted
     * when nothing is showing does nothing.
     */
    protected void dismissLoadingDialog() {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                }
            }
        }, this, SystemClock.uptimeMillis());
    }

    /**
     * Holding the class lock here only covers the hand-off to the background handler; the toast
     * itself is shown later on that thread.
     */
    public synchronized static void showToast(String text, Context context) {
        showToastWithDuration(text, context, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(final String text, final Context context,
                                             final int duration) {
        if (BaseFragment.backgroundHandler != null) {
            // Toast needs a looper thread, which the background HandlerThread provides. Cancelling
            // the previous toast first makes fast successive messages replace each other instead
            // of queueing.
            BaseFragment.backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (BaseFragment.class) {
                        if (currentToast != null) {
                            currentToast.cancel();
                        }
                        currentToast = Toast.makeText(context, text, duration);
                        currentToast.show();
                    }
                }
            });
        }
    }

    protected void showMessage(String text) {
        showToast(text, mContext);
    }

    /**
     * Request code 0 is the value that onActivityResult checks for a finished login.
     */
    protected void startLoginActivity() {
        Intent intent = PluginUtils.getPluginIntent("mylogin");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login refreshes the server config and notifies login listeners; every
        // other result, including a cancelled login, goes to the superclass.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ServerConfig.forceRefresh(mContext);
            com.huawei.fans.forum.utils.LoginStateNotifier.notifyChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    protected void showRewardsMessage(CreditList rewards, String msgPrefix) {
        showRewardsMessageWithContext(rewards, msgPrefix, mContext);
    }

    /**
     * A null reward list or one with no credits shows nothing. The message is built on the main
     * thread: prefix "Posted" with credits {coins=2, exp=5} gives "Posted   coins+2   exp+5", with
     * entries in the map's iteration order.
     */
    protected void showRewardsMessageWithContext(final CreditList rewards, final String msgPrefix,
                                                 final Context context) {
        if (rewards == null || rewards.getCredits().isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder msgBuilder = new StringBuilder(msgPrefix);
                for (Map.Entry<String, Integer> entry : rewards.getCredits().entrySet()) {
                    msgBuilder.append("   ");
                    msgBuilder.append(entry.getKey()).append("+").append(entry.getValue());
                }
                BaseFragment.showToast(msgBuilder.toString(), context);
            }
        });
    }

    /**
     * Returns the uid int stored in the "my_name" preferences, or -1 when it is absent.
     */
    public int getPageCount() {
        SharedPreferences sp = mContext.getSharedPreferences(MY_NAME_SP_NAME, Context.MODE_PRIVATE);
        int userId = -1;
        if (sp != null) {
            userId = sp.getInt(UID_KEY, -1);
        }
        return userId;
    }

    /**
     * Keeps the request in pendingRequest so onDetach can cancel it.
     */
    protected void requestForumAll(Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        pendingRequest = newJsonRequest(
                buildUrl(mContext, GET_FORUM_ALL_INTERFACE), successListener, errorListener);
    }

    /**
     * Returns the server "result", or -1 when it is missing. Only result 0 with a non-empty
     * "group" array replaces the stored plates and the timestamp, so an empty array leaves the old
     * data in place. handphotofid is saved only when positive, and null array entries are skipped.
     */
    protected int parsePlateList(JSONObject jsonObj) {
        int result = jsonObj.optInt("result", -1);
        if (result == 0) {
            int handPhotoFid = jsonObj.optInt("handphotofid");
            if (handPhotoFid > 0) {
                ForumUtils.setPhotoFid(mContext, handPhotoFid);
            }
            List<GroupPlateInfo> groupPlateInfoList = new ArrayList<>();
            JSONArray jsonArray = jsonObj.optJSONArray("group");
            if (jsonArray != null && jsonArray.length() > 0) {
                final int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    final JSONObject groupJsonInfo = jsonArray.optJSONObject(i);
                    if (groupJsonInfo != null) {
                        final GroupPlateInfo groupPlateInfo =
                                GroupPlateInfo.fromJson(mContext, groupJsonInfo);
                        groupPlateInfoList.add(groupPlateInfo);
                    }
                }
                saveAllPlatesToDb(mContext, groupPlateInfoList);
                saveAllPlateUpdateTime();
            }
        }
        return result;
    }

    /**
     * commit writes synchronously on the calling thread, so the timestamp is on disk when this
     * returns.
     */
    private void saveAllPlateUpdateTime() {
        mContext.getSharedPreferences(FORUM_SP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(ALL_PLATE_UPDATE_TIME_KEY, System.currentTimeMillis()).commit();
    }

    /**
     * Copies each map entry into a JSONObject, returning null if put throws JSONException, for
     * example on a NaN or infinite double. A null map throws outside the try.
     */
    public static JSONObject encodeJsonRequestParameters(Map<String, Object> params) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    /**
     * Starts the blog detail screen with the same fid and tid extras that createBlogDetailIntent
     * puts.
     */
    protected void openBlogDetail(int tid, int fid) {
        final Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra("fid", fid);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    protected Intent createBlogDetailIntent(int tid, int fid) {
        final Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra("fid", fid);
        intent.putExtra("tid", tid);
        return intent;
    }

    /**
     * For id 42 the result is the delfavorite interface URL followed by "&favid=42".
     */
    protected String buildDeleteFavoriteUrl(int favoriteId) {
        String url = buildUrl(mContext, DELETE_FAVORITE_INTERFACE);
        StringBuilder sb = new StringBuilder(url);
        final String favIdKey = "favid";
        sb.append("&").append(favIdKey).append("=").append(favoriteId);
        return sb.toString();
    }

    /**
     * Returns silently for an id of 0 or below or when logged out, without asking the user to log
     * in as addFavorite does.
     */
    protected void deleteFavorite(int favoriteId, final FavoriteDeleteListener listener) {
        if (favoriteId <= 0 || !CommonUtils.isLoggedIn(mContext)) {
            return;
        }
        showLoadingDialog();
        newJsonRequest(
                buildDeleteFavoriteUrl(favoriteId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissLoadingDialog();
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", -1);
                        }
                        // Both 0 and 4902 count as success and notify the listener; any other
                        // result, including -1 for a null response, shows the failure toast.
                        if (result == 0 || result == 4902) {
                            if (listener != null) {
                                listener.onFavoriteDeleted();
                            }
                            showMessage(mResources.getString(R.string.delete_favorite_success));
                        } else {
                            showMessage(mResources.getString(R.string.OPERATION_fail));
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network error only closes the dialog and shows no message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * For type "thread" and id 7 the URL ends "&type=thread&id=7".
     */
    protected String buildFavoriteUrl(String favoriteType, int id) {
        String url = buildUrl(mContext, FAVORITE_INTERFACE);
        StringBuilder sb = new StringBuilder(url);
        sb.append('&').append(TYPE_KEY).append('=').append(favoriteType);
        sb.append('&').append(ID_KEY).append('=').append(id);
        return sb.toString();
    }

    /**
     * Network is checked first, with a toast, and login second, opening the login screen; the
     * loading dialog is shown only once both pass.
     */
    protected void addFavorite(String favoriteType, int id, final FavoriteListener listener) {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
            return;
        }
        boolean isLoggedIn = CommonUtils.isLoggedIn(mContext);
        if (!isLoggedIn) {
            startLoginActivity();
            return;
        }
        showLoadingDialog();
        newJsonRequest(
                buildFavoriteUrl(favoriteType, id),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        int result = -1;
                        if (jsonObj != null) {
                            result = jsonObj.optInt("result", -1);
                        }
                        // jsonObj is not null in cases 0 and 3203, since a null response leaves
                        // result at -1 and falls to the default.
                        switch (result) {
                            case 0:
                                dismissLoadingDialog();
                                final int favId = jsonObj.optInt("favid");
                                if (listener != null) {
                                    listener.onFavoriteIdReady(favId);
                                }
                                break;
                            // The favorite already exists; a positive favid in the reply is passed
                            // on at once.
                            case 3203:
                                dismissLoadingDialog();
                                final int favId2 = jsonObj.optInt("favid");
                                if (favId2 > 0) {
                                    if (listener != null) {
                                        listener.onFavoriteIdReady(favId2);
                                    } 
                                } else {
                                    // no id in the response: let the listener supply it later
                                    if (listener != null) {
                                        // The listener receives a receiver that later forwards
                                        // only positive ids to onFavoriteIdReady; zero or negative
                                        // ids are dropped.
                                        listener.setFavoriteIdReceiver(new FavoriteListener.FavoriteIdReceiver() {
                                            @Override
                                            public void onFavoriteIdReceived(int favoriteId) {
                                                if (favoriteId > 0) {
                                                    listener.onFavoriteIdReady(favoriteId);
                                                }
                                            }
                                        });
                                    }
                                }
                                break;
                            // Result 2 closes the dialog without any message.
                            case 2:
                                dismissLoadingDialog();
                                break;
                            default:
                                dismissLoadingDialog();
                                showMessage(mResources.getString(R.string.add_to_favorite_fail));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showMessage(mResources.getString(R.string.add_to_favorite_fail));
                    }
                });
    }

    /**
     * Removes in place each plate whose view flag is false, then recurses into the forum plates of
     * a kept group or the sub plates of a kept forum. A removed plate's children are not visited,
     * and the list must support ListIterator.remove.
     */
    public static void removeInvalidPlates(List<? extends BasePlateInfo> list) {
        if (list != null) {
            for (ListIterator<? extends BasePlateInfo> it = list.listIterator();
                 it.hasNext(); ) {
                final BasePlateInfo plateInfo = it.next();
                if (!plateInfo.isViewFlag()) {
                    it.remove();
                    continue;
                }
                if (plateInfo instanceof GroupPlateInfo) {
                    removeInvalidPlates(((GroupPlateInfo) plateInfo).getForumPlates());
                } else if (plateInfo instanceof ForumPlateInfo) {
                    removeInvalidPlates(((ForumPlateInfo) plateInfo).getSubPlates());
                }
            }
        }
    }

    /**
     * Removes groups whose forum list is null or empty; running it after removeInvalidPlates also
     * drops groups that this filtering emptied.
     */
    public static void removeEmptyGroups(List<GroupPlateInfo> list) {
        if (list != null) {
            for (ListIterator<GroupPlateInfo> it = list.listIterator();
                 it.hasNext(); ) {
                final GroupPlateInfo plateInfo = it.next();
                final List<ForumPlateInfo> forumList = plateInfo.getForumPlates();
                if (forumList == null || forumList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Clears the group, forum, sub-plate and topic tables, then writes the tree top-down, putting
     * topic types from both forum plates and sub plates into the one topic table. Any exception
     * stops the inserts at that point and is dropped; the finally block closes all four adapters
     * in reverse order of opening.
     */
    public static void saveAllPlatesToDb(Context context, List<GroupPlateInfo> groupPlateInfoList) {
        GroupPlateDao groupPlateDBAdapter = new GroupPlateDao(context);
        ForumPlateDBAdapter forumPlateDBAdapter =
                new ForumPlateDBAdapter(context);
        SubPlateDbAdapter subPlateDBAdapter = new SubPlateDbAdapter(context);
        ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(context);
        try {
            groupPlateDBAdapter.open();
            groupPlateDBAdapter.deleteAll();
            forumPlateDBAdapter.open();
            forumPlateDBAdapter.deleteAll();
            subPlateDBAdapter.open();
            subPlateDBAdapter.deleteAll();
            topicListDBAdapter.open();
            topicListDBAdapter.deleteAll();
            groupPlateDBAdapter.insertAll(groupPlateInfoList);
            for (GroupPlateInfo groupInfo : groupPlateInfoList) {
                final List<ForumPlateInfo> forumPlateInfoList = groupInfo.getForumPlates();
                if (forumPlateInfoList != null) {
                    forumPlateDBAdapter.insertAll(groupInfo.getForumPlates());
                    for (ForumPlateInfo forumPlateInfo : forumPlateInfoList) {
                        subPlateDBAdapter.insertAll(forumPlateInfo.getSubPlates());
                        topicListDBAdapter.insertAll(forumPlateInfo.getTopicTypeInfoList());
                        final List<SubPlateInfo> subPlateInfoList = forumPlateInfo.getSubPlates();
                        if(null != subPlateInfoList && subPlateInfoList.size() > 0) {
                            for (SubPlateInfo subPlateInfo : subPlateInfoList) {
                                topicListDBAdapter.insertAll(subPlateInfo.getTopicTypeInfoList());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            topicListDBAdapter.close();
            subPlateDBAdapter.close();
            forumPlateDBAdapter.close();
            groupPlateDBAdapter.close();
        }
    }

    /**
     * Returns true only when the network is up and the user is logged in. With no network it shows
     * a toast, and when logged out it opens the login screen.
     */
    public final static boolean checkLoginAndNetwork(BaseFragment fragment) {
        boolean result = false;
        boolean networkAvailable = NetworkStateHelper.isNetworkAvailable(fragment.getContext());
        if(!networkAvailable) {
            fragment.showMessage(fragment.getAppContext().getString(R.string.no_network));
        } else {
            boolean loggedIn = CommonUtils.isLoggedIn(fragment.getAppContext());
            if(!loggedIn) {
                fragment.startLoginActivity();
            } else {
                result = true;
            }
        }
        return result;
    }

    protected boolean isRequestingRealNameFlag() {
		return isRequestingRealName;
	}

    /**
     * Plain start: result code -1, and not for a result.
     */
    public static void startActivityWithCheck(Intent intent, View target, BaseFragment fragment, boolean needfinish) {
        startActivityWithRealNameCheck(intent, target, fragment, needfinish, -1, false);
    }

    public static void startActivityForResultWithCheck(Intent intent, View target, BaseFragment fragment, boolean needfinish, int result) {
        startActivityWithRealNameCheck(intent, target, fragment, needfinish, result, true);
    }

    private static void startActivityWithRealNameCheck(final Intent intent, final View target, final BaseFragment fragment, final boolean needFinish,
            final int result, final boolean forResult) {

        // The check runs only after the login and network gate passes, and only when a target view
        // is given or no real-name check is in flight, so a call without a view is dropped while
        // another is pending.
        if (checkLoginAndNetwork(fragment) && (target != null || !fragment.isRequestingRealNameFlag())) {
            // FansCommon.isRealName reports back through Reallname, which calls onRealNameVerified
            // only for a successful lookup of a verified account.
            FansCommon.isRealName(new RealNameCallback(fragment) {

                @Override
                public void Reallname(boolean isRealName, boolean success, String accounturl) {
                    super.Reallname(isRealName, success, accounturl);
                }
                
                @Override
                protected void onRealNameVerified() {
                    if(forResult) {
                        // Launched from the host fragment, so the result comes back to that
                        // fragment's onActivityResult.
                        hostFragment.startActivityForResult(intent, result);
                    } else {
                        hostFragment.startActivity(intent);
                    }
                    // Finishes the host activity after starting the new one when the caller asked
                    // for it.
                    if(needFinish) {
                        hostFragment.getActivity().finish();
                    }
                }

            }, target);
        }
    }

    public Context getAppContext() {
        return mContext;
    }

    /**
     * Callbacks addFavorite uses to hand the new or existing favorite id to the caller.
     */
    protected interface FavoriteListener {
        void onFavoriteIdReady(int favoriteId);
        
        /**
         * Called only when the server says the favorite exists but sends no positive id; the
         * implementer passes an id to the receiver later.
         */
        void setFavoriteIdReceiver(FavoriteIdReceiver receiver);

        public interface FavoriteIdReceiver {
            void onFavoriteIdReceived(int favoriteId);
        }
    }

    protected interface FavoriteDeleteListener {
        void onFavoriteDeleted();
    }

    /**
     * Base for callbacks given to FansCommon.isRealName; preGetRealName and completeGetRealName
     * set the host's in-flight flag and, if showDialog is set, show or dismiss its loading dialog.
     */
    public static abstract class RealNameCallback
            implements FansCommon.IsReallname {
        protected final BaseFragment hostFragment;
        protected boolean showDialog;

        public RealNameCallback(BaseFragment fragment) {
            // Defaults to no loading dialog while the check runs.
            this(fragment, false);
        }

        public RealNameCallback(BaseFragment fragment, boolean showDialog) {
            hostFragment = fragment;
            this.showDialog = showDialog;
        }

        public void completeGetRealName() {
            hostFragment.isRequestingRealName = false;
            if (showDialog) {
                hostFragment.dismissLoadingDialog();
            }
        }

        /**
         * Three outcomes: a verified account runs onRealNameVerified, an unverified one opens the
         * real-name dialog with accounturl, and a failed lookup shows the operation-failed toast.
         */
        public void Reallname(boolean isRealName, boolean success,
                String accounturl) {
            if (success) {
                if (isRealName) {
                    onRealNameVerified();
                } else {
                    showRealNameDialog(accounturl);
                }
            } else {
                showRealNameFailed();
            }
        }

        public void preGetRealName() {
            hostFragment.isRequestingRealName = true;
            if (showDialog) {
                hostFragment.showLoadingDialog();
            }
        }

        private void showRealNameDialog(String accounturl) {
            FansCommon.DialogRealName(
                    hostFragment.getActivity(), accounturl);
        }

        private void showRealNameFailed() {
            hostFragment.showMessage(hostFragment.getAppContext().getString(R.string.OPERATION_fail));
        }

        /**
         * The action to run once the account is confirmed verified; startActivityWithRealNameCheck
         * starts the held intent here.
         */
        protected abstract void onRealNameVerified();
    }
    /** The older screens' name for showMessage. */
    protected void showToast(String text) {
        showMessage(text);
    }

    /** The older screens' name for newJsonRequest: sends a request for url. */
    protected MyJsonRequest requestJson(String url, Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        return newJsonRequest(url, listener, errorListener);
    }

    /** The assets of mContext, for screens that read files shipped with the plugin. */
    protected android.content.res.AssetManager mAssets;

    /** Screens that keep their layout's own background set this; the others paint the forum's. */
    protected boolean mKeepDefaultBackground;
}
