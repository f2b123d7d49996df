/*
 * Runs the app's main tabbed screen, whose pages are plugin fragments, and keeps the plugin list,
 * plugin xml and festival icons in step with a server. onCreate sends launches that did not come
 * through the splash flow on to GuideActivity or SplashActivity. It then chooses a theme, builds
 * the tabs through TabManager and one of two pager adapters (picked by mIsEmui3), and registers
 * receivers and observers that onDestroy later removes. onResume starts LoadPluginsAsyncTask,
 * which fills the static sFastPluginList off the UI thread and posts message 74565 to mHandler;
 * that branch attaches plugin class loaders, refreshes the tabs, requests a push token and
 * forwards a pending share intent. Shared state lives in static plugin lists and task references
 * and in the preference keys "update", "ud", "needinstallplugin" and "needupdateplugin".
 */
package com.huawei.fans.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.adapter.TabEmui3PagerAdapter;
import com.huawei.fans.adapter.TabGeneralPagerAdapter;
import com.huawei.fans.common.Constants;
import com.huawei.fans.db.FansDB;
import com.huawei.fans.db.PluginsContentObserver;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.ProtocolSignatureManager;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.logic.FilesUtil;
import com.huawei.fans.logic.TabManager;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.push.HuaweiPushRevicer;
import com.huawei.fans.ui.widget.CommonTabLayout;
import com.huawei.fans.util.ApplicationUtils;
import com.huawei.fans.util.NetworkUtil;
import com.huawei.fans.utils.PadUtil;
import com.huawei.fans.utils.SPHelper;
import com.huawei.tep.framework.plugin.FragmentPluginContainerActivity;
import com.huawei.tep.framework.plugin.PluginClassLoader;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.TabItem;
import com.vellarex.pageindicator.SubTabIndicator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * main Activity, Main UI activity.
 * 
 */
@TargetApi(21) public class MainActivity extends
		FragmentPluginContainerActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		HuaweiPushRevicer.IPushCallback, PluginFragment.Callbacks {

	/**
	 * Action string that netSetttings uses below SDK 26 to open the general system settings
	 * screen.
	 */
	public static final String SETTINGS_ACTION = "android.settings.SETTINGS";
	/**
	 * Connectivity receiver created in registerReceiver and unregistered in onDestroy; it drives
	 * the offline tip and push token refresh.
	 */
	private ConnectivityChangeReceiver mNetworkReceiver;
	/**
	 * App-wide preferences; initTab, dealWithActivityRestory and dealWithPluginClassLoader all
	 * reassign it, and LoadPluginsAsyncTask and mHandler read "needupdateplugin" from it.
	 */
	SharedPreferences mSharedPrefs;;
	private CommonTabLayout mTabLayout;
	SubTabIndicator mSubIndicator;
	TabGeneralPagerAdapter mTabGeneralPagerAdapter;
	TabEmui3PagerAdapter mTabEmui3PagerAdapter;
	private TabManager mTabManager;
	boolean mIsSubTab = false;
	ViewPager mViewPager;// general tab ,equal mPager
	/**
	 * After initTab this points to the same list object as mMainTabList, so both names share one
	 * list.
	 */
	ArrayList<TabItem> mTabList = new ArrayList<TabItem>();// subtab or
														   // emui3tab all
														   // one
														   // list
	ArrayList<TabItem> mMainTabList = new ArrayList<TabItem>(); // maintablist,include
																// subtab
	List<TabItem> mSubTabList = new ArrayList<TabItem>(); // subtab
	List<TabItem> mDefaultTabList = null;// defaulttablist,include de or emui3,
										 // not include general
	private static List<PluginInfo> sFastPluginList = null;
	private static List<PluginInfo> sAllPluginList = null;
	/**
	 * Static task references let a later instance, or onDestroy, cancel a task started earlier
	 * before a new one is created.
	 */
	private static LoadPluginsAsyncTask mLoadPluginsTask = null;
	private static LoadPluginsAsyncTask updatePluginsTask = null;
	private AppPluginManager mPluginManager;
	private ProtocolSignatureManager mProtocolSignatureManager;
	PluginsContentObserver pluginsObserver = null;
	/**
	 * Mirrors the "needinstallplugin" preference, default true; while it is true
	 * dealWithPluginClassLoader adds no class loaders.
	 */
	boolean mIsInstallPlugins = true;
	private Toast mToast;
	int mCurrentViewPosition = -1;
	final int SUBTAB_DEFAULT_POSITION = 0;
	/**
	 * Back presses since the last reset: 0 shows the exit toast, 1 finishes; a delayed runnable
	 * puts it back to 0 after 2000 ms.
	 */
	private int keyBackClickCount = 0;
	/**
	 * Preferences named "my_name" holding the unread counters newpm, newprompt and newfriends and
	 * the upgrade flag; this activity listens to them to show or hide the message dot.
	 */
	SharedPreferences tabSP = null;
	public HwFansApplication mApp;
	boolean mIsEmui3 = false;
	/**
	 * Read from "IsFirstIn", default true; when true onCreate clears both update preference files
	 * and routes to GuideActivity, and onResume and onPause skip analytics, tab-dot polling and
	 * request cancelling.
	 */
	private boolean mIsFirstIn;
	private UpdateUIBroadcastReceiver mPushReceiver;
	LocalBroadcastManager localBroadcastManager;
	/**
	 * Set from "needupdateplugin" in the 268431361 handler branch; when it is true, the 74565 and
	 * 74569 branches write that preference back to false.
	 */
	boolean mNeedUpdatePluginXml = false;
	/**
	 * downPath is the files directory with a trailing separator, where downloads land first;
	 * desDir is the private "plugin" directory with a trailing separator, where copies are placed.
	 */
	private String downPath, desDir;
	boolean mOncreat = false;
	boolean mIsShareIntent = false;
	/**
	 * spUpdate key "update" holds the last server status; spUd key "ud" holds it only when a newer
	 * xml was written. Statuses 1 and 3 make the plugin loader use loadInitPlugins.
	 */
	private SharedPreferences spUpdate, spUd;
	private ViewStub mViewStubTabLayout;
	private ViewStub mViewStubNetTipLayout;
	private TextView mNetworkTipsText;
	private RelativeLayout mNetTipView;
	/**
	 * Version string from the plugins data; requestMoreExciting runs only when it is non-empty and
	 * sends it as the version parameter.
	 */
	private String pluginsVersion;
	/**
	 * Both are created lazily in updateTabDotData and cancelled in onPause.
	 */
	private MyRequestContainer mMyRequestContainer = null;
	private MyAsyncTaskWrapper mMyAsyncTaskWrapper;
	/**
	 * True when the launching intent has the "startfromsplash" extra; only then does onCreate
	 * report the version, request permissions and check protocol signatures.
	 */
	private boolean startFromSplash = false;
	/**
	 * Same file name is used under downPath for the downloaded copy and under desDir for the
	 * installed copy.
	 */
	String xmlName = "plugins.xml";
	protected Dialog updateApkDialog;
	private boolean isfirst;
	/**
	 * Request container for the moreexciting call, kept so onDestroy can cancel it.
	 */
	private MyRequestContainer requestContainer;
	/**
	 * Set after the first successful 74565 handling; the connectivity receiver requests a push
	 * token only after this is true.
	 */
	private boolean isMainNormal = false;
	/**
	 * Intent examined for share actions; when started from splash it is replaced by the launcher
	 * intent carried in the "LaucherIntent" extra.
	 */
	private Intent intent;

	/**
	 * Returning false leaves immersion theme handling to onCreate, which calls
	 * processImmersionThemeReal itself after the window theme has been chosen.
	 */
	@Override
	protected boolean isNeedProcessImmersionThemeInBaseActvity() {
		return false;
	}

	/**
	 * Order matters here: window features and themes are set before initActivityNormal calls
	 * setContentView, and plugin class loaders are restored before super.onCreate runs.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		boolean isPad = PadUtil.isPad(this);
		if (isPad) {
			// use SCREEN_ORIENTATION_UNSPECIFIED both portrait and landscape
			// is available.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			// use SCREEN_ORIENTATION_PORTRAIT, the screen is only used in
			// portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		intent = getIntent();
		// super.onCreate still runs before finish, because Android requires every onCreate
		// override to call it, even one that finishes at once.
		if (intent == null) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		} else {
			try {
				startFromSplash = intent.getBooleanExtra("startfromsplash", false);
				if (startFromSplash) {
					// From here on the original launcher intent, not the splash intent, is the one
					// checked for share actions.
					intent = (Intent) getIntent().getParcelableExtra("LaucherIntent");
				}
			} catch (Exception e) {
				FansLog.e("error intent.get");
			}
		}

		downPath = getFilesDir().getPath() + File.separator;
		desDir = getDir("plugin", 0).getAbsolutePath() + File.separator;

		spUpdate = getSharedPreferences("update", Context.MODE_PRIVATE);
		spUd = getSharedPreferences("ud", Context.MODE_PRIVATE);
		// On first launch both update files are cleared, so onResume and LoadPluginsAsyncTask see
		// no stored status of 1 or 3.
		mIsFirstIn = getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
				Context.MODE_PRIVATE).getBoolean(
								"IsFirstIn", true);
		if (mIsFirstIn) {
			spUpdate.edit().clear().commit();
			spUd.edit().clear().commit();
		}
		// Launches not coming from splash are passed on: a first launch goes to GuideActivity and
		// others go to SplashActivity, each carrying the intent in "LaucherIntent". finish does
		// not return, so the rest of onCreate still runs for this instance.
		if (!startFromSplash) {
			if (mIsFirstIn) {
				Intent intentGuide = new Intent(MainActivity.this, GuideActivity.class);
				intentGuide.putExtra("LaucherIntent", intent);
				startActivity(intentGuide);
				finish();
			} else {
				Intent intentSpalsh = new Intent(MainActivity.this, SplashActivity.class);
				intentSpalsh.putExtra("LaucherIntent", intent);
				if (isShareIntent(intent)) {
					// The share marker is passed as the string "true", not as a boolean extra.
					intentSpalsh.putExtra("mIsShareIntent", "true");
				}
				startActivity(intentSpalsh);
				finish();
			}
		} else {
			reportVersionName();
			requestPermissions();
		}
		if (intent == null) {
			try {
				startFromSplash = intent.getBooleanExtra("startfromsplash", false);
				if (startFromSplash) {
					intent = (Intent) getIntent().getParcelableExtra("LaucherIntent");
				} else {
					intent = getIntent();
				}
			} catch (Exception e) {
				FansLog.e("error intent.get");
			}
		}
		if (intent != null) {
			String action = intent.getAction();
			String type = intent.getType();

			if (Intent.ACTION_SEND.equals(action) && type != null) {
				if (type.startsWith("text/") || type.startsWith("image/")) {
					mIsShareIntent = true;
				}
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
				if (type.startsWith("image/") || type.startsWith("*/*")) {
					mIsShareIntent = true;
				}
			} else if ("com.huawei.fans.handphoto.share".equals(action)) {
				mIsShareIntent = true;
			}

			// When an earlier instance already loaded the plugins, the share is forwarded now;
			// otherwise it stays pending in mIsShareIntent until the 74565 handler branch forwards
			// it after loading.
			if (((HwFansApplication) getApplication()).ismIsPluginsLoaded() &&
				mIsShareIntent && startFromSplash) {
				Intent mIntent;
				// The handphoto share passes only its inner "share_intent" parcelable to the
				// snapshot.editor plugin; every other share passes the whole intent to
				// forum.share.list.
				if ("com.huawei.fans.handphoto.share".equals(action)) {
					mIntent = PluginUtils.getPluginIntent("snapshot.editor");
					try {
						Parcelable par = intent.getParcelableExtra("share_intent");
						mIntent.putExtra("share_intent", par);
					} catch (Exception e) {
						FansLog.e(" get share_intent  error");
					}

					startActivity(mIntent);
				} else {
					mIntent = PluginUtils.getPluginIntent("forum.share.list");
					mIntent.putExtra("share_intent", intent);
					startActivity(mIntent);
				}

				mIsShareIntent = false;
				finish();
			}
		}
		// Each registration from here down (receivers, tab preference listener, push callback) is
		// undone in onDestroy.
		registerReceiver();
		mApp = HwFansApplication.getInstance();
		tabSP = getSharedPreferences("my_name", Context.MODE_PRIVATE);
		registerTabInfoObservers();
		mIsEmui3 = mApp.isEmui3();
		// Outside mIsEmui3 the title is removed and a theme is set before any content exists. A
		// system theme is looked up by resource name, and getIdentifier returning 0 (not found)
		// falls back to Holo Light.
		if (!mIsEmui3) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setTheme(R.style.Theme_PageIndicatorDefaults);
			int themeId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null,
					null);
			if (themeId != 0) {
				setTheme(themeId);
			} else {
				setTheme(android.R.style.Theme_Holo_Light);
			}
		}

		processImmersionThemeReal();
		initActivityNormal();
		// Class loaders for tab plugins are restored before super.onCreate, which may recreate
		// plugin fragments from the saved state.
		dealWithActivityRestory(savedInstanceState);
		super.onCreate(savedInstanceState);
		mOncreat = true;
		if (startFromSplash) {
			checkProtocolSignInfo();
		}
		// Registers this activity so push intents arrive in onReceive(Intent); unregistered first
		// thing in onDestroy.
		HuaweiPushRevicer.registerPushCallback(this);

	}

	private void checkProtocolSignInfo() {
		mProtocolSignatureManager = new ProtocolSignatureManager(this);
		mProtocolSignatureManager.checkSignInfoOnAppStart();
	}

	private static boolean isShareIntent(Intent in) {
		if (in == null) {
			return false;
		}
		String action = in.getAction();
		String type = in.getType();
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			return type.startsWith("text/") || type.startsWith("image/");
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			return type.startsWith("image/") || type.startsWith("*/*");
		}
		return "com.huawei.fans.handphoto.share".equals(action);
	}

	@Override public void finish() {
		super.finish();
	}

	private void finishDelayed() {
		finish();
	}

	/**
	 * Sends a versionName event and flushes the analytics queue at once.
	 */
	private void reportVersionName() {
		BIReport.onEvent(this, "versionName", Constants
				.getVersionName(this));
		BIReport.onReport(this);
		FansLog.v("begin report---->versionName");
	}

	/**
	 * The action bar uses tab navigation only for mIsEmui3; title and home are hidden in both
	 * modes. The content view is set before initTab looks up the pager and stubs. The plugins
	 * content observer is built with mHandler and registered last.
	 */
	public void initActivityNormal() {
		ActionBar mActionBar = getActionBar();
		if (mIsEmui3) {
			if (mActionBar != null) {
				mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
				mActionBar.setDisplayShowTitleEnabled(false);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
		} else {

			if (mActionBar != null) {
				mActionBar.setDisplayShowTitleEnabled(false);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
		}
		setContentView(R.layout.fans_activity_main);

		mApp = HwFansApplication.getInstance();
		mPluginManager = new AppPluginManager(mApp);

		mTabManager = new TabManager(mApp);
		initTab();
		pluginsObserver = new PluginsContentObserver(mHandler);
		registerContentObservers(pluginsObserver);

	}

	@Override protected void onRestart() {
		FansLog.v("onRestart ");
		super.onRestart();
	}

	@Override protected void onStart() {
		FansLog.v("onStart ");
		super.onStart();
	}

	/**
	 * Two paths. If a previous load left sFastPluginList non-empty and this is the first resume
	 * after onCreate, message 74643 is posted after 500 ms. If the list is empty, a new
	 * LoadPluginsAsyncTask starts after 700 ms, and any earlier one is cancelled first.
	 */
	@Override protected void onResume() {
		super.onResume();
		FansLog.v("onResume mIsInstallPlugins " + mIsInstallPlugins);
		BIReport.onResume(this);

		if (sFastPluginList != null && sFastPluginList.size() > 0 && mOncreat) {
			mHandler.sendEmptyMessageDelayed(74643, 500);
			mOncreat = false;
		}
		if ((sFastPluginList == null || sFastPluginList.size() == 0)) {
			int update = SPHelper.getInt(spUpdate, "update");
			// Status 1 or 3 from the server deletes the downloaded xml in the files directory and
			// rebuilds sAllPluginList with loadInitPlugins.
			if (update == 1 || update == 3) {
				File file = new File(downPath + xmlName);
				if (file != null && file.exists()) {
					file.delete();
				}
					sAllPluginList = mPluginManager.loadInitPlugins();
				}
			mHandler.postDelayed(new Runnable() {
				@Override public void run() {
					FansLog.v(" new LoadPluginsAsyncTask ");
					if (mLoadPluginsTask != null && !mLoadPluginsTask.isCancelled()) {
						mLoadPluginsTask.cancel(true);
						mLoadPluginsTask = null;
					}
					mLoadPluginsTask = new LoadPluginsAsyncTask(mPluginManager, mHandler);
					mLoadPluginsTask.execute(true);
				}
			}, 700);

		}
		// Passing true only refreshes a tip view that already exists; nothing is inflated while
		// the device is online.
		updateNetworkTips(true);
		if (!mIsFirstIn) {
			BIReport.onResume(this);
			updateTabDotData();
		}

		// 12-hour throttle: a last request 13 h ago gives 46,800,000 ms, which is above
		// 43,200,000, so the request runs. The stored time defaults to 0, so the first resume
		// always requests. Math.abs also triggers when the stored time lies more than 12 h in the
		// future.
		pluginsVersion = PluginUtils.readPlugins(this, false).getPluginsVersion();
		long missingTime = System.currentTimeMillis() -
							SPHelper.getLong(getSharedPreferences("more_exciting_sava_data", Context.MODE_PRIVATE),
								"more_exciting", 0);
		if (Math.abs(missingTime) > 1000 * 60 * 60 * 12 && !"".equals(pluginsVersion) &&
			pluginsVersion != null)
					requestMoreExciting();
	}

	/**
	 * request more exciting
	 */
	private void requestMoreExciting() {
		// Version is read again, and an empty value returns without any network call.
		pluginsVersion = PluginUtils.readPlugins(this, false).getPluginsVersion();
		if (pluginsVersion == null || "".equals(pluginsVersion)) {
			return;
		}
		// Final URL is the moreexciting base URL with "&version=" and the local plugins version
		// appended.
		String url = Constants.getBaseUrl(this, "moreexciting") + "&version=" +
					 pluginsVersion;
		requestContainer = new MyRequestContainer();
		requestContainer.constructMyJsonRequest(this, url, null,
			new Response.Listener<JSONObject>() {
				private int localVersion = 0;

				// Only result "0000" counts as success, and only then is the timestamp saved, so
				// any other result is retried on a later resume.
				public void onResponse(JSONObject response) {

					if (response != null) {
						FansLog.i(response.toString());
						String result = response.optString("result", "-1");
						if ("0000".equals(result)) {

							SPHelper.putLong(getSharedPreferences("more_exciting_sava_data", Context.MODE_PRIVATE),
								"more_exciting", System.currentTimeMillis());
							int status;
							status = response.optInt("status");
							// If an earlier status-1 xml is still in the files directory and not
							// yet consumed by onResume, the response is dropped before its status
							// is stored.
							File f = new File(downPath + xmlName);
							if (f != null && f.exists() &&
								SPHelper.getInt(spUpdate, "update") == 1)
								return;
							int version = response.optInt("version", 0);
							SPHelper.putInt(spUpdate, "update", status);
							// Status values as handled here: 0 does nothing, 1 installs a newer
							// xml, 2 downloads festival icons, and 3 does both.
							switch (status) {

								case 0:
									break;
								case 1:
									try {
										// localVersion stays 0 if the version does not parse,
										// which skips the write. For example, local "12" with
										// server 13 writes the xml, while server 12 does not.
										localVersion = Integer.parseInt(pluginsVersion);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									if (pluginsVersion != null && !"".equals(pluginsVersion) &&
										localVersion != 0 && version > localVersion) {
										SPHelper.putInt(spUd, "ud", status);
										String xmlContent = response.optString("xml");
										// The xml is written to the files directory first and then
										// copied into the plugin directory.
										httpContentWrite(downPath + xmlName, xmlContent);
										Log.i("devlog", "xmlContent  1111");
										try {
											FilesUtil.copyFileFromSDCard(
												MainActivity.this, downPath + xmlName, desDir +
																					   xmlName);
											Log.i("devlog", "xmlContent  22222");
										} catch (IOException e) {
											e.printStackTrace();
										}
									}

									break;
								case 2:
									// Each entry gives an id plus icon and pressed-icon URLs; both
									// images are downloaded into downPath/id/ and then copied to
									// desDir/id/.
									JSONArray optJSONArray = response.optJSONArray("festivalimg");

									for (int i = 0; i < optJSONArray.length(); i++) {
										JSONObject optJSONObject = optJSONArray.optJSONObject(i);
										String id = optJSONObject.optString("id");

										final String imgurl = optJSONObject.optString("icon");
										String imgurlPress = optJSONObject.optString("pressicon");
										final String folderPath = downPath + id;
										// An id that resolves outside either base is skipped. For
										// example, "../x" canonicalises to a sibling of downPath.
										if (!isInsideDir(downPath, folderPath) ||
											!isInsideDir(desDir, desDir + id)) {
											continue;
										}
										File file = new File(folderPath);
										if (!file.exists() && !file.isDirectory()) {
											file.mkdirs();
										}
										// File name is the text after the last '/'. For example,
										// ".../a/b.png" gives "b.png"; with no slash, lastIndexOf
										// returns -1 and the whole string is kept.
										String imageName = imgurl.substring(imgurl
												.lastIndexOf("/") + 1);
										String imagePressName = imgurlPress.substring(imgurlPress
												.lastIndexOf("/") + 1);
										downFile(imgurl, folderPath + File.separator, imageName,
											id);
										downFile(imgurlPress, folderPath + File.separator,
											imagePressName, id);

									}
									break;
								case 3:

									try {
										localVersion = Integer.parseInt(pluginsVersion);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									if (pluginsVersion != null && !"".equals(pluginsVersion) &&
										localVersion != 0) {
										// For status 3 the xml is written only when the server
										// version is newer, but icons are processed whenever the
										// local version parses to a non-zero value.
										if (version > localVersion) {
											SPHelper.putInt(spUd, "ud", status);
											String xmlContent = response.optString("xml");
											httpContentWrite(downPath + xmlName, xmlContent);
											try {
												FilesUtil.copyFileFromSDCard(
													MainActivity.this, downPath + xmlName, desDir +
																						   xmlName);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										JSONArray optJA = response.optJSONArray("festivalimg");

										for (int i = 0; i < optJA.length(); i++) {
											JSONObject optJSONObject = optJA.optJSONObject(i);
											String id = optJSONObject.optString("id");

											final String imgurl = optJSONObject.optString("icon");
											String imgurlPress = optJSONObject
												.optString("pressicon");
											final String folderPath = downPath + id;
											if (!isInsideDir(downPath, folderPath) ||
												!isInsideDir(desDir, desDir + id)) {
												continue;
											}
											File file = new File(folderPath);
											if (!file.exists() && !file.isDirectory()) {
												file.mkdirs();
											}
											String imageName = imgurl.substring(imgurl
													.lastIndexOf("/") + 1);
											String imagePressName = imgurlPress.substring(imgurlPress
													.lastIndexOf("/") + 1);
											downFile(imgurl, folderPath + File.separator, imageName,
												id);
											downFile(imgurlPress, folderPath + File.separator,
												imagePressName, id);

										}
									}
									break;
								default:
									break;
							}
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
				}
			}, true);
	}

	/**
	 * put the content into file
	 * 
	 * @param path
	 * @param contentBefore
	 */
	public static void httpContentWrite(String path, String contentBefore) {

		File file = new File(path);
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			OutputStreamWriter out = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(out);
			bw.write(contentBefore);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			file.delete();
		}
	}

	/**
	 * Does nothing without an active network; otherwise copies from downPath to desDir and
	 * rebuilds sAllPluginList from loadInitPlugins.
	 */
	private void copyToData(String fileNamePath) {

		if (!NetworkUtil.hasActiveNetwork(this)) {
			return;
		} else {
			try {
				FilesUtil.copyFileFromSDCard(this, downPath, desDir);
			} catch (IOException e) {
				e.printStackTrace();
			}

			boolean isHasUpdate = true;
			if (isHasUpdate) {
				sAllPluginList = mPluginManager.loadInitPlugins();
			}
		}
	}

	@SuppressLint("InlinedApi")
	private void checkAndRequestPermissions() {
		// check permissions
		String[] REQUIRED_PERMISSIONS;
		if (Build.VERSION.SDK_INT >= 16) {
			REQUIRED_PERMISSIONS = new String[] {
													Manifest.permission.WRITE_EXTERNAL_STORAGE };
		} else {
			REQUIRED_PERMISSIONS = new String[] {
													Manifest.permission.WRITE_EXTERNAL_STORAGE,
													Manifest.permission.READ_EXTERNAL_STORAGE };
		}
		if (!RequestPermissionsActivityBase.hasPermissions(this, REQUIRED_PERMISSIONS)) {
			RequestPermissionsActivityBase.startPermissionActivityForeground(this,
				REQUIRED_PERMISSIONS);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. A match means the target
	 * is the base itself or lies under base plus a separator, so "/x/files2" does not count as
	 * inside "/x/files". An IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String target) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String child = new File(target).getCanonicalPath();
			return child.equals(base) || child.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Both destination paths are checked against their base directories before any network use.
	 * The request is queued asynchronously, and a failure is dropped without retry or callback.
	 */
	private void downFile(String url, final String path, final String imageName, final String id) {
		if (!isInsideDir(downPath, path + imageName) ||
			!isInsideDir(desDir, desDir + id + File.separator + imageName)) {
			return;
		}
		if (!NetworkUtil.hasActiveNetwork(this)) {
			return;
		} else {
			OkHttpClient mOkHttpClient = new OkHttpClient();
			final Request request = new Request.Builder().url(url).build();
			Call call = mOkHttpClient.newCall(request);
			call.enqueue(new okhttp3.Callback() {

				public void onFailure(Call call, IOException e) {
				}

				// OkHttp calls this on its own worker thread, not the UI thread. The body is
				// copied in 2048-byte chunks, then the file is copied into desDir/id/. The stream
				// and response are closed in finally.
				public void onResponse(Call call, okhttp3.Response response) {
					InputStream is = response.body().byteStream();
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(new File(path + imageName));
					} catch (IOException e) {
						response.close();
						return;
					}
					byte[] buffer;
					try {
						buffer = new byte[2048];
						int temp;
						while ((temp = is.read(buffer)) != -1) {
							fos.write(buffer, 0, temp);
						}
						fos.flush();

						// Flushed first, so the copy into the plugin directory sees the complete
						// image.
						String imagefolder = desDir + id;

						FilesUtil.copyFileFromSDCard(MainActivity.this,
							path + imageName, imagefolder + File.separator + imageName);
					} catch (IOException e) {
					} finally {
						try {
							fos.close();
						} catch (IOException e) {
						}
						response.close();
					}
				}

			});

		}
	}

	/**
	 * Pending tab-dot requests and tasks are cancelled only after the first launch, because only
	 * then are they started.
	 */
	@Override protected void onPause() {
		FansLog.v("onPause ");
		BIReport.onPause(this);
		super.onPause();
		if (!mIsFirstIn) {
			BIReport.onPause(this);
			BIReport.onReport(this);
			if (mMyRequestContainer != null) {
				mMyRequestContainer.cancelAllRequest();
			}
			if (mMyAsyncTaskWrapper != null) {
				mMyAsyncTaskWrapper.cancelAllTask();
			}
		}
	}

	/**
	 * Static tasks are cancelled so they cannot deliver messages through this instance's handler.
	 * removeCallbacksAndMessages(null) drops pending 74643 posts, the back-press reset and the
	 * dialog timeout.
	 */
	@Override protected void onDestroy() {
		FansLog.v(" onDestroy ");
		HuaweiPushRevicer.unRegisterPushCallback(this);

		getContentResolver().unregisterContentObserver(pluginsObserver);
		unregisterReceiver();

		if (updatePluginsTask != null && !updatePluginsTask.isCancelled()) {
			updatePluginsTask.cancel(true);
			updatePluginsTask = null;
		}
		if (mLoadPluginsTask != null && !mLoadPluginsTask.isCancelled()) {
			mLoadPluginsTask.cancel(true);
			mLoadPluginsTask = null;
		}
		if (updateApkDialog != null) {
			updateApkDialog.dismiss();
			updateApkDialog = null;
		}

		unRegisterTabInfoObservers();

		if (MyVolley.getImageCache() != null) {
			// release bitmap memory initiatively
			FansLog.v("we release bitmap memory initiatively");
			MyVolley.getImageCache().evictAll();
		}
		mHandler.removeCallbacksAndMessages(null);
		if (mProtocolSignatureManager != null) {
			mProtocolSignatureManager.destory();
		}
		if (requestContainer != null) {
			requestContainer.cancelAllRequest();
		}
		super.onDestroy();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		FansLog.v(" onSaveInstanceState ");
		super.onSaveInstanceState(outState);
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		FansLog.v(" onRestoreInstanceState ");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * notifyForDescendants is false, so only changes on these exact three URIs reach the observer.
	 */
	private void registerContentObservers(PluginsContentObserver pluginsObserver) {
		ContentResolver contentResolver = getContentResolver();
		contentResolver.registerContentObserver(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, false,
			pluginsObserver);
		contentResolver.registerContentObserver(FansDB.CONTENT_URI_APP_PLUGIN, false,
			pluginsObserver);
		contentResolver.registerContentObserver(FansDB.CONTENT_URI_WEB_PLUGIN, false,
			pluginsObserver);
	}

	/**
	 * Tab source: outside mIsEmui3, with "needinstallplugin" true, the default tabs from
	 * loadTabFirst are written to the DB (update if rows exist, insert otherwise); otherwise tabs
	 * come from the DB, where five are expected and a different count is only logged. mIsEmui3
	 * always uses the defaults.
	 */
	public void initTab() {

		FansLog.v(" initTab ");
		mSharedPrefs = getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
			Context.MODE_PRIVATE);
		mIsInstallPlugins = mSharedPrefs.getBoolean("needinstallplugin", true);
		if (!mIsEmui3) {
			// load tab data

			if (mIsInstallPlugins) {
				FansLog.v("get Tab Data first");
				mMainTabList = mTabManager.loadTabFirst();
				ArrayList<TabItem> tabList = mTabManager.loadTabFromDB();
				if (tabList.size() > 0) {
					mTabManager.updateTabsDB(mMainTabList);
				} else {
					mTabManager.insertTabToDB(mMainTabList);
				}
			} else {
				// get tab data from db
				FansLog.v("get Tab Data from db");
				mMainTabList = mTabManager.loadTabFromDB();
				if (mMainTabList == null || mMainTabList.size() != 5) {
					FansLog.e("get Tab Data from db error");
				}
			}
		} else {
			mMainTabList = mTabManager.loadTabFirst();
		}

		mTabList = mMainTabList;
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		mViewStubNetTipLayout = (ViewStub) findViewById(R.id.net_tip);

		// The general mode inflates the tab strip stub and binds it to the pager. mIsEmui3 builds
		// action bar tabs through the adapter, seeded with the current unread state.
		if (!mIsEmui3) {// general
			Log.i("devlog", "!mIsEmui3");
			mViewStubTabLayout = (ViewStub) findViewById(R.id.tab_indicator);
			mTabLayout = (CommonTabLayout) mViewStubTabLayout.inflate();
			mTabGeneralPagerAdapter = new TabGeneralPagerAdapter(
					getSupportFragmentManager(), mTabList, false, this);
			mViewPager.setAdapter(mTabGeneralPagerAdapter);
			mTabLayout.setViewPager(mViewPager);
		} else {// emui3
			Log.i("devlog", "mIsEmui3");
			mTabEmui3PagerAdapter = new TabEmui3PagerAdapter(
					getSupportFragmentManager(), mTabList, mViewPager, false);
			mTabEmui3PagerAdapter.setActivity(this);
			mTabEmui3PagerAdapter.initActionBar(hasMessageUpdate());
			mViewPager.setAdapter(mTabEmui3PagerAdapter);
			mViewPager.setCurrentItem(0);
		}
		// Offscreen limit 4 keeps up to four pages on each side alive, so with five tabs every
		// fragment stays created.
		mViewPager.setOffscreenPageLimit(4);
	}

	/**
	 * Dismissing the dialog exits the app, whether through OK or the 10-second timeout posted on
	 * mHandler. onDestroy's handler cleanup would drop that timeout.
	 */
	private void showSignaturesVerifyFailDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.signature_verify_fail_warning_title);
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		final Dialog dlg = builder.create();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				ApplicationUtils.exitApp();

			}
		});

		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		};
		mHandler.postDelayed(r, 10000);
		dlg.show();
	}

	/**
	 * Connectivity changes come from system broadcasts; push UI updates come only through the
	 * app-local LocalBroadcastManager.
	 */
	private void registerReceiver() {
		mNetworkReceiver = new ConnectivityChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkReceiver, filter);

		IntentFilter pushfilter = new IntentFilter();
		pushfilter.addAction(UpdateUIBroadcastReceiver.ACTION_UPDATEUI);
		mPushReceiver = new UpdateUIBroadcastReceiver();
		localBroadcastManager = LocalBroadcastManager
				.getInstance(getApplicationContext());
		localBroadcastManager.registerReceiver(mPushReceiver, pushfilter);
	}

	private void unregisterReceiver() {
		if (null != mNetworkReceiver) {
			unregisterReceiver(mNetworkReceiver);
		}
		if (null != mPushReceiver) {
			localBroadcastManager.unregisterReceiver(mPushReceiver);
		}
	}

	/**
	 * update Network Tips
	 * 
	 * @param netConnected
	 */
	private void updateNetworkTips(boolean netConnected) {
		if (netConnected && null == mNetTipView) {
			return;
		}

		if (null == mNetTipView) {
			if (null == mViewStubNetTipLayout) {
				FansLog.v(" mViewStubNetTipLayout is null ");
				return;
			}
			mNetTipView = (RelativeLayout) mViewStubNetTipLayout.inflate();
			if (null == mNetTipView) {
				FansLog.v(" mNetTipView is null ");
				return;
			}
			mNetworkTipsText = (TextView) mNetTipView.findViewById(R.id.failnet_tip);

			mNetworkTipsText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!mIsEmui3) {
						mTabGeneralPagerAdapter.refreshFragments();
					} else {
						mTabEmui3PagerAdapter.refreshFragments();
					}
				}
			});
			// set listener
			TextView big_set = (TextView) mNetTipView.findViewById(R.id.tv_network_setting);
			big_set.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					netSetttings();
				}
			});
			ImageView small_set = (ImageView) mNetTipView.findViewById(R.id.iv_network_setting);
			small_set.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					netSetttings();
				}
			});
		}

		// Visibility follows the real network state; the parameter only decides whether the view
		// may be inflated.
		if ((null != mNetTipView)) {
			if (NetworkUtil.hasActiveNetwork(mApp)) {
				// wifi or mobile data net is available. make net tip view
				// invisible.
				mNetTipView.setVisibility(View.GONE);
			} else {
				FansLog.v("no net");
				mNetworkTipsText.setText(getResources().getString(
						R.string.fans_network_try_again));
				mNetTipView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void netSetttings() {
		// From SDK 26 this opens wireless settings with the "use_emui_ui" extra; older versions
		// open the general settings action.
		if (Build.VERSION.SDK_INT >= 26) {
			Intent settingsIntent = new Intent();
			settingsIntent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
			settingsIntent.putExtra("use_emui_ui", true);
			startActivity(settingsIntent);
		} else {
			Intent settingsIntent = new Intent(SETTINGS_ACTION);
			startActivity(settingsIntent);
		}
	}

	// refresh main view tabs
	public void refreshMainView() {
		// Skipped while finishing; otherwise the active adapter, and the tab strip in general
		// mode, are told the data changed.
		FansLog.v("refreshMainView");
		if (isFinishing()) {
			return;
		}
		if (!mIsEmui3) {
			mTabGeneralPagerAdapter.notifyDataSetChanged();
			mTabLayout.notifyDataSetChanged();
		} else {
			mTabEmui3PagerAdapter.notifyDataSetChanged();
		}
	}

	public List<PluginInfo> getPluginList() {
		return sFastPluginList;
	}

	public HwFansApplication getFansApplication() {
		return mApp;
	}

	@Override public List<PluginInfo> getFastInPlugins() {
		return sFastPluginList;
	}

	/**
	 * Intercept user key press event.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			switch ((keyBackClickCount++)) {
			case 0:
				if (mToast == null) {
					mToast = Toast.makeText(MainActivity.this,
							R.string.press_again_exit, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(R.string.press_again_exit);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
				// The reset runs on the UI thread through mHandler.
				mHandler.postDelayed(new Runnable() {
					@Override public void run() {
						keyBackClickCount = 0;
					}
				}, 2000);
				break;
			case 1:
				finish();
				break;
			}
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on whatever thread calls it (the UI thread from mHandler): loads every plugin from the
	 * DB, keeps the fast subset in sFastPluginList, then empties sAllPluginList.
	 */
	private void getFastPlugins() {
		sAllPluginList = mPluginManager.loadPluginsFromDB();
		sFastPluginList = mPluginManager.loadFastPlugins(sAllPluginList);
		sAllPluginList.clear();
		if (sFastPluginList != null) {
			FansLog.v("sFastPluginList is not null");
		} else {
			FansLog.v("sFastPluginList is null");
		}
	}

	/**
	 * Inner task that reads the activity's preferences and writes the static plugin lists from a
	 * background thread; results are reported back through the handler given at construction.
	 */
	private class LoadPluginsAsyncTask extends AsyncTask<Boolean, Boolean, Boolean> {
		boolean isFirstStart;
		AppPluginManager appPluginManager;
		Handler mTaskHandler;

		public LoadPluginsAsyncTask(AppPluginManager pluginManager, Handler taskHandler) {
			appPluginManager = pluginManager;
			mTaskHandler = taskHandler;
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			boolean allDataLoaded = false;
			// Source order: first install uses firstInitPlugins; "needupdateplugin" uses
			// updatePluginsByXml and returns false at once, with no fast-list rebuild and no
			// 74565; update or ud status 1 or 3 uses loadInitPlugins and resets ud to 0; otherwise
			// the DB is used.
			isFirstStart = appPluginManager.isPluginNeedInstall();
			boolean mNeedUpdatePluginXml = mSharedPrefs.getBoolean("needupdateplugin", false);
			if (isFirstStart && !allDataLoaded) {
				sAllPluginList = appPluginManager.firstInitPlugins();// firstInit
																	 // from
																	 // xml
				allDataLoaded = true;
				FansLog.v("load data from xml ok");
			} else {
				if (mNeedUpdatePluginXml) {
					sAllPluginList = appPluginManager.updatePluginsByXml();
					FansLog.v("load data and update xml  ");
					return false;
				} else if (SPHelper.getInt(spUpdate, "update") == 1 ||
						   SPHelper.getInt(spUpdate, "update") == 3 ||
						   SPHelper.getInt(spUd, "ud") == 1 ||
						   SPHelper.getInt(spUd, "ud") == 3) {
					sAllPluginList = mPluginManager.loadInitPlugins();
					SPHelper.putInt(spUd, "ud", 0);
					allDataLoaded = true;
					FansLog.v("load data from db ok");
				} else {
					sAllPluginList = appPluginManager.loadPluginsFromDB();

					allDataLoaded = true;
					FansLog.v("load data from db ok");
				}
			}

			sFastPluginList = appPluginManager.loadFastPlugins(sAllPluginList);

			sAllPluginList.clear();

			if (null == sFastPluginList) {
				FansLog.e("sFastPluginList is null");
			}

			if (allDataLoaded) {
				FansLog.v(" sendEmptyMessage ");

				return true;
			} else {
				return false;
			}

		}

		@Override
		protected void onPreExecute() {
			FansLog.v("onPreExecute");
			super.onPreExecute();
		}

		/**
		 * Runs on the UI thread. Only a true result posts 74565, but mOncreat is always cleared so
		 * the next onResume posts no 74643, and pluginsVersion is refreshed from the application's
		 * plugins.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			FansLog.v("onPostExecute");
			if (result) {
				FansLog.v("plugins loaded ok");
				mTaskHandler.sendEmptyMessage(74565);
			} else {
				FansLog.e("plugins loaded fail");
			}
			mOncreat = false;
			processSaveNet();
			HwFansApplication hfa = (HwFansApplication) getApplication();
			pluginsVersion = hfa.getPlugins().getPluginsVersion();
			super.onPostExecute(result);
		}

	}

	/**
	 * UI-thread dispatcher. 74565 follows a finished load; 74569 reloads fast plugins from the DB;
	 * 74643 reloads and then sends 74565; 268431361 installs a downloaded xml and starts an update
	 * task; 268431362 only logs.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 74565: {
				// Read before setmIsPluginsLoaded(true) below, so a pending share is forwarded
				// only on the first load in the process; the already-loaded case was handled in
				// onCreate.
				boolean isPluginsLoadedInit = ((HwFansApplication) getApplication())
						.ismIsPluginsLoaded();
				dealWithPluginClassLoader(true);
				if (mMainTabList != null && sFastPluginList != null) {
					if (!mIsEmui3) {
						mTabGeneralPagerAdapter.setPluginLoaded(true);
					} else {
						mTabEmui3PagerAdapter.setPluginLoaded(true);
					}
					refreshMainView();
					isMainNormal = true;
					getToken(false);
					((HwFansApplication) getApplication()).setmIsPluginsLoaded(true);
				} else {
					FansLog.e("data list is null");
				}

				if (mNeedUpdatePluginXml) {
					SharedPreferences.Editor editor = mSharedPrefs.edit();
					editor.putBoolean("needupdateplugin", false);
					editor.commit();
				}

				// The plugin manager is given this handler along with the activity for its xml
				// request.
				mPluginManager.getPluginsXml(MainActivity.this, mHandler, false);
				if (!isPluginsLoadedInit && mIsShareIntent) {
					Intent mIntent;
					String action = intent.getAction();
					if ("com.huawei.fans.handphoto.share".equals(action)) {
						mIntent = PluginUtils.getPluginIntent("snapshot.editor");
						try {
							Parcelable par = intent.getParcelableExtra("share_intent");
							mIntent.putExtra("share_intent", par);
						} catch (Exception e) {
							FansLog.e(" get share_intent  error");
						}

						startActivity(mIntent);
						finishDelayed();
					} else {
						mIntent = PluginUtils.getPluginIntent("forum.share.list");
						mIntent.putExtra("share_intent", intent);
						startActivity(mIntent);
						finishDelayed();
					}

					mIsShareIntent = false;
				}
			}
				break;
			case 74569: {
				FansLog.v("msg load plugin from db");
				getFastPlugins();

				if (mNeedUpdatePluginXml) {
					SharedPreferences.Editor editor = mSharedPrefs.edit();
					editor.putBoolean("needupdateplugin", false);
					editor.commit();
				}
			}
				break;
			case 74643:
				getFastPlugins();
				mHandler.sendEmptyMessage(74565);
				break;
			case 268431361: {
				FansLog.v(" download xml ok! ");
				String downloadFile = msg.getData().getString("file");
				FansLog.v(" downloadFile " + downloadFile);
				File xmlfile = new File(downloadFile);
				// The plugin directory is resolved from the application, and the source file is
				// deleted only when copyFile reports success.
				if (null == xmlfile || !xmlfile.exists()) {
					FansLog.e("xml not exist ");
				}

				String srcFile = xmlfile.getAbsolutePath();
				String desPath = mApp.getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath();
				boolean result = FilesUtil.copyFile(srcFile, desPath, true);

				if (result) {
					FilesUtil.deleteFile(xmlfile);
				}

				// Setting "needupdateplugin" makes the new task take the updatePluginsByXml
				// branch, which returns false, so this path sends no 74565.
				mNeedUpdatePluginXml = mSharedPrefs.getBoolean("needupdateplugin", false);
				if (!mNeedUpdatePluginXml) {
					SharedPreferences.Editor editor = mSharedPrefs.edit();
					editor.putBoolean("needupdateplugin", true);
					editor.commit();
				}

				if (updatePluginsTask != null && !updatePluginsTask.isCancelled()) {
					updatePluginsTask.cancel(true);
					updatePluginsTask = null;
				}
				updatePluginsTask = new LoadPluginsAsyncTask(mPluginManager, mHandler);
				updatePluginsTask.execute(false);

			}
				break;
			case 268431362:
				FansLog.e(" download xml fail! ");
				break;
			default:
				FansLog.v("msg is null");
				break;
			}
		}
	};

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		FansLog.v("onSharedPreferenceChanged tab message");
		if (null == sharedPreferences) {
			FansLog.e(" tab SP is null");
		} else {
			FansLog.v("key" + ":" + key);
			if (key.equals("newfriends") || key.equals("newpm") || key.equals("newprompt") ||
				key.equals("upgrade")) {
				boolean hasUpdate = hasMessageUpdate();
				if (mIsEmui3) {
					mTabEmui3PagerAdapter.resetActionBar(hasUpdate);
				} else {
					showMsgDotForNoEmui(hasUpdate);
				}
			} else {
				FansLog.v(" tab SP is not chanaged");
			}
		}

	}

	/**
	 * Index 4 is the fifth tab; nothing happens before the tab strip has been inflated in initTab.
	 */
	private void showMsgDotForNoEmui(boolean show) {

		if (null == mTabLayout) {
			return;
		} else {
			if (show) {
				mTabLayout.showDot(4);
			} else {
				mTabLayout.hideDot(4);
			}
		}
	}

	public void registerTabInfoObservers() {
		tabSP.registerOnSharedPreferenceChangeListener(this);
	}

	public void unRegisterTabInfoObservers() {
		tabSP.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Any positive counter or the upgrade flag counts. Example: newpm 0, newprompt 2, newfriends 0
	 * gives true; all zero with upgrade false gives false, as does a null tabSP.
	 */
	public boolean hasMessageUpdate() {
		FansLog.v(" hasMessageUpdate ");
		boolean hasMessage = false;
		if (null != tabSP) {
			int messages = tabSP.getInt("newpm", 0);
			int prompt = tabSP.getInt("newprompt", 0);
			boolean update = tabSP.getBoolean("upgrade", false);
			int newFriends = tabSP.getInt("newfriends", 0);
			hasMessage = (messages + prompt + newFriends > 0) || update;
		}
		FansLog.v(" hasMessageUpdate " + hasMessage);
		return hasMessage;
	}

	@Override
	protected void processSaveNet() {
		FansLog.v("MainActivity processSaveNet activity ");
		if (!mPluginManager.isPluginNeedInstall() && sFastPluginList != null &&
			sFastPluginList.size() > 0)
			super.processSaveNet();
	}

	/**
	 * 
	 * get mResumed in activiy
	 */
	private boolean getResumedState() {
		// Reads the private Activity field mResumed by reflection; any lookup or access failure is
		// logged and yields false, which makes notifyNetWorkConnected skip the refresh.
		Field resumeField;
		boolean resumed = false;
		try {
			resumeField = Activity.class.getDeclaredField("mResumed");
			resumeField.setAccessible(true);
			resumed = resumeField.getBoolean(this);
		} catch (NoSuchFieldException e) {
			FansLog.e("MainActivity Exception " + e);
		} catch (IllegalAccessException e) {
			FansLog.e("MainActivity Exception " + e);
		} catch (IllegalArgumentException e) {
			FansLog.e("MainActivity Exception " + e);
		}

		FansLog.v("MainActivity getResumedState " + resumed);
		return resumed;
	}

	/**
	 * Only a recreated activity (saved state present) with plugins already installed restores
	 * class loaders before super.onCreate.
	 */
	private void dealWithActivityRestory(Bundle savedInstanceState) {
		FansLog.v("dealWithActivityRestory");
		mSharedPrefs = getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
			Context.MODE_PRIVATE);
		mIsInstallPlugins = mSharedPrefs.getBoolean("needinstallplugin",
			true);
		if (!mIsInstallPlugins && savedInstanceState != null) {
			dealWithPluginClassLoader(false);
		}
	}

	/**
	 * For each tab, finds the plugin by fragment id and registers its class loader with the
	 * container. The parameter only adds a DB reload first.
	 */
	private void dealWithPluginClassLoader(boolean isPluginsLoaded) {
		FansLog.v("dealWithActivityRestory");
		mSharedPrefs = getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
			Context.MODE_PRIVATE);
		mIsInstallPlugins = mSharedPrefs.getBoolean("needinstallplugin",
			true);
		if (!mIsInstallPlugins) {
			if (isPluginsLoaded) {
				mPluginManager.loadPluginsFromDB();
			}
			for (TabItem item : mTabList) {

				PluginInfo plugin = mApp.getPlugins().getPluginByFragmentId(
					item.getFragmentId());
				FansLog.v("onCreate plugin " + plugin);
				PluginClassLoader classLoader = PluginClassLoader.getPluginClassLoader(
					mApp.getApplicationContext(), mApp.getPlugins(), plugin);
				addPluginClassLoader(classLoader);
				FansLog.v("onCreate pluginClassLoader " + classLoader);
			}
		}
	}

	private void requestPermissions() {
		RequestPermissionsActivity.startPermissionActivity(this);
	}

	/**
	 * Runs only with a fans cookie and a network. A gethome response is accepted when it has no
	 * "result" or result 0. Example: newpm 3 shows the dot; this path never hides it.
	 */
	private void updateTabDotData() {
		if (FansCommon.hasFansCookie(this) &&
			NetworkUtil.isNetworkAvailable(this)) {
			if (mMyRequestContainer == null) {
				mMyRequestContainer = new MyRequestContainer();
			}
			if (mMyAsyncTaskWrapper == null) {
				mMyAsyncTaskWrapper = new MyAsyncTaskWrapper();
			}
			String url = FansCommon.getBaseJsonUrl() + "&interface=gethome";
			mMyRequestContainer.constructMyStringRequest(this, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							try {
								JSONObject json = new JSONObject(response);
								if (!json.has("result") || json.optInt("result", -1) == 0) {
									int messages = 0;
									int prompt = 0;
									int newFriends = 0;
									if (json.has("newpm")) {
										messages = json.optInt("newpm", 0);
									}
									if (json.has("newprompt")) {
										prompt = json.optInt("newprompt", 0);
									}
									if (json.has("newfriends")) {
										newFriends = json.optInt("newfriends", 0);
									}
									if (messages + prompt + newFriends > 0) {
										if (mIsEmui3) {
											mTabEmui3PagerAdapter.resetActionBar(true);
										} else {
											showMsgDotForNoEmui(true);
										}
									}
									FansLog.v("updateTabDotData commit");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, true);
		} else {
			FansLog.v(" error: main activity has no cookie  or network");
		}
	}

	/**
	 * Registered for CONNECTIVITY_ACTION. Losing the network shows the tip; regaining it hides the
	 * tip, refreshes fragments if resumed, and refreshes the push token once the tabs are loaded.
	 */
	public class ConnectivityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			FansLog.v("onReceive action " + action);
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				boolean noConnectivity;

				if (NetworkUtil.hasActiveNetwork(context)) {
					// wifi or mobile data net is available.
					noConnectivity = false;
				} else {
					noConnectivity = true;
				}

				FansLog.v("onReceive noConnectivity " + noConnectivity);
				if (noConnectivity) {
					notifyNetWorkDisconnected();
				} else {
					notifyNetWorkConnected();
					if (isMainNormal) {
						getToken(false);
					}
				}
			}
		}

		private void notifyNetWorkConnected() {
			FansLog.v(" notifyNetWork Connected ");
			updateNetworkTips(true);

			// A refresh is skipped while the activity is not resumed, for example when the
			// broadcast arrives in the background.
			boolean ratom = getResumedState();
			if (!ratom) {
				FansLog.v("notifyNetWorkConnected  Resumed false ");
				return;
			}

			if (!mIsEmui3) {
				mTabGeneralPagerAdapter.refreshFragments();
			} else {
				mTabEmui3PagerAdapter.refreshFragments();
			}

		}

		private void notifyNetWorkDisconnected() {
			FansLog.v(" notifyNetWork Disconnected ");
			updateNetworkTips(false);
		}
	}

	/**
	 * Push callback: "action.updateToken" with push disabled in settings deletes the received
	 * token. A null intent or missing extras are ignored.
	 */
	@Override public void onReceive(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			Bundle b = intent.getExtras();
			if (b == null) {
					return;
				}
			if ("action.updateToken".equals(action)) {
				String token = b.getString("action.updateToken");
				boolean pushstate = SPHelper.getBoolean(SPHelper.getSpMySettings(getApplicationContext()),
						"push_state_module", true);
					if (!pushstate) {
					deleteToken(token);
				}
			}
		}
	}

	/**
	 * On the local push action, a disabled push setting resets the token time to 0; getToken(true)
	 * then always requests a token.
	 */
	private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

		public static final String ACTION_UPDATEUI = "com.huawei.fanspush.action";

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean pushstate = SPHelper.getBoolean(SPHelper.getSpMySettings(getApplicationContext()),
					"push_state_module", true);
			if (!pushstate) {
				SPHelper.putLong(SPHelper.getSpMySettings(getApplicationContext()), "push_token_update_time", 0);
			}
			getToken(true);
		}
	}

	/**
	 * Throttled to once per 24 h unless forced. Example: a last update 25 h ago gives 90,000,000
	 * ms, above 86,400,000, so a request is sent. The time is saved only on return code 0, so
	 * failures retry on the next call.
	 */
	private void getToken(boolean isSwitchChange) {
		long lastUpdateToken = SPHelper.getLong(SPHelper.getSpMySettings(getApplicationContext()), "push_token_update_time", 0);
		boolean pushstate = SPHelper.getBoolean(SPHelper.getSpMySettings(getApplicationContext()), "push_state_module", true);

		long pre = System.currentTimeMillis() - lastUpdateToken;
		if (isSwitchChange || pre > 1000 * 60 * 60 * 24) {
			FansLog.i("getToken");
			HMSAgent.Push.getToken(new GetTokenHandler() {
				@Override public void onResult(int rtnCode) {
					if (rtnCode == 0) {
						SPHelper.putLong(SPHelper.getSpMySettings(getApplicationContext()), "push_token_update_time", System.currentTimeMillis());
					}
				}
			});
		}
	}

	/**
	 * On result 0 the stored update time goes back to 0, so the next getToken requests a token
	 * however little time has passed.
	 */
	private void deleteToken(String token) {
		HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
			@Override
			public void onResult(int rst) {
				if (rst == 0) {
					FansLog.i("rst：" + rst);
					SPHelper.putLong(SPHelper.getSpMySettings(getApplicationContext()), "push_token_update_time", 0);
				}
			}
		});
	}
}
