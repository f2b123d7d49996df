/*
 * Shows the plugins that can be managed and drives their downloads. A worker thread reads plugin
 * and library records from the database and splits them into tab plugins (position -1) and grid
 * plugins, then posts a message so the handler can build the adapters on the main thread. Grid
 * clicks open a plugin or offer install or update dialogs, and the tab button updates every tab
 * plugin that needs it. Libraries a plugin depends on are enqueued before the plugin, and a per-id
 * download flag in the database (1 while downloading, 0 when refused or stopped) lets the reload
 * message (logged MSG_LOAD_PLUGINS) go on to the plugins later and restart the application once
 * nothing is pending. mHandler is shared by the worker threads and the UI; onDestroy sets it to
 * null, so background code copies it and checks for null before posting.
 */
package com.huawei.fans.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.adapter.DragAdapter;
import com.huawei.fans.adapter.TabManagerAdapter;
import com.huawei.fans.common.Constants;
import com.huawei.fans.db.FansDB;
import com.huawei.fans.db.PluginsContentObserver;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.SecurityCheckUtil;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.logic.FilesUtil;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.util.ApplicationUtils;
import com.huawei.fans.util.NetworkUtil;
import unnamed.DensityUtils;
import com.huawei.fans.utils.PadUtil;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.DependInfo;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.WebPluginInfo;
import com.vellarex.download.DownloadManager;
import com.vellarex.download.DownloadService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the navigation cancel and accept icons, which onClick
 * tells apart by view id.
 */
public class AppManagementActivity extends PluginBaseActivity implements
        View.OnClickListener {

    /**
     * Holds the alert most recently built by a show*Dialog method; each new dialog replaces the
     * reference, so onDestroy can dismiss only the last one.
     */
    private Dialog mDialog;

    private GridView mGridView;

    /**
     * Static application instance, set in onCreate and read through getmApp by the worker thread
     * and the click listeners.
     */
    private static HwFansApplication mApp;

    private AppPluginManager mPluginManager;

    /**
     * Stays null until loadPluginsThread or the reload message fills it; onBackPressed checks for
     * null because a back press can come before loading ends.
     */
    private List<PluginInfo> mAllPluginList = null;

    private List<LibraryInfo> mAllLibraryList = new  ArrayList<LibraryInfo>();

    /**
     * Libraries found for the single plugin passed to startDownloadPlugin; reset to null at the
     * start of each call.
     */
    private List<LibraryInfo> mUpdateLibraryList = new  ArrayList<LibraryInfo>();

    /**
     * Grid plugins plus a trailing edit entry; classfyPluginList clears and refills this same list
     * instance instead of assigning a new one.
     */
    private List<PluginInfo> sPluginManageList  = new ArrayList<PluginInfo>();

    /**
     * Plugins whose position is -1, which classfyPluginList routes out of the grid.
     */
    private List<PluginInfo> sTabManageList = new ArrayList<PluginInfo>();

    /**
     * Tab plugins whose installed state is 2; the tab update button downloads exactly this list.
     */
    private List<PluginInfo> sTabUpdateList = new ArrayList<PluginInfo>();

    DragAdapter mPluginAdapter = null;
    TabManagerAdapter mTabAdapter = null;
    
    Button mTabUpdateView = null;

    /**
     * Plugins waiting for their download to start, usually behind their libraries; it is set to
     * null once the plugin files are enqueued, and the reload message rebuilds it from the
     * database flags.
     */
    List<PluginInfo> mUpdatingPluginList = new ArrayList<PluginInfo>();

    /**
     * Libraries that must finish before the plugins in mUpdatingPluginList are enqueued.
     */
    List<LibraryInfo> mUpdatingLibraryList = new  ArrayList<LibraryInfo>();

    boolean mIsDownloading = false;

    boolean mIsTabPlugin = false;

    /**
     * Built lazily by showDownloadXmlProgressDialog and set to null by
     * cancelDownloadXmlProgressDialog, so the next show builds a fresh dialog.
     */
    private ProgressDialog checkProgressDialog;

    /**
     * Maps a plugin or library id to its download flag. It is static, so it outlives one activity
     * instance and is loaded only when empty.
     */
    private static Map<String, Integer> sPluginsDownload = new HashMap<String, Integer>();

    /**
     * Toggled by the options menu item; while true, grid item clicks are ignored.
     */
    private boolean isDragEnabled = false;
    private MenuItem mMenuItem = null;
    private ActionBar mActionBar = null;
    private ImageView cancelImage = null;
    private ImageView okImage = null;

    private ImageView pluginGridViewTop = null;
    private ImageView pluginGridViewBottom = null;

    TextView pluginTip;
    TextView tabTip;

    DownloadManager mDownloadManager;

    /**
     * Built with mHandler, so changes to the plugin tables can be reported back to this activity's
     * handler.
     */
    PluginsContentObserver mPluginsObserver;

    private ProgressBar mProgressbar;

    /**
     * Set in onResume and read in onPause to report how long the screen stayed open.
     */
    Date starttime;

    Date stoptime;

    /**
     * Its width is set to the screen height in landscape on pads, so the panel keeps its portrait
     * width.
     */
    LinearLayout pluginManagerLayout = null;

    /**
     * Created while the activity is constructed on the main thread, so every branch below runs on
     * the UI thread and may touch views. Each message code is named by the log line in its branch.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Arrives from loadPluginsThread after classfyPluginList has filled the lists, and
                // again from onClick when edits are cancelled; the adapters are created here, so
                // any message that uses mPluginAdapter depends on this one having run.
                case 74565:
                    FansLog.v("MSG_DATA_LOADED");
                    mProgressbar.setVisibility(View.GONE);
                    mPluginAdapter = new DragAdapter(AppManagementActivity.this,sPluginManageList,mHandler);
                    mTabAdapter = new TabManagerAdapter(AppManagementActivity.this,R.layout.fans_plugin_item, sTabManageList);
                    mPluginAdapter.setActivity(AppManagementActivity.this);
                    mGridView.setAdapter(mPluginAdapter);
                    mGridView.setVisibility(View.VISIBLE);
                    pluginTip.setVisibility(View.VISIBLE);
                    break;
                case 74569:
                    FansLog.v("MSG_LOAD_PLUGINS");
                    // Re-reads both tables so the counters and lists reflect download progress
                    // written by other components.
                    mAllPluginList = mPluginManager.loadPluginsFromDB();
                    mAllLibraryList = mPluginManager.loadLibraryFromDB();
                    int updateNum = mPluginManager.getUpdatePluginsNum(mAllPluginList);
                    mPluginManager.setUpdatePluginsNumSP(updateNum);
                    classfyPluginList(mAllPluginList);
                    // Builds the pending list from database flags: tab plugins flagged 1 first,
                    // then type-1 grid plugins flagged 1.
                    mUpdatingPluginList = getDownloadTabPlugins(mAllPluginList,mPluginManager);
                    mUpdatingPluginList.addAll(getDownloadNormalPlugins(mAllPluginList,mPluginManager));
                    // Returns null when no plugin is pending, which sends control to the else
                    // branch below.
                    mUpdatingLibraryList = getUpdateLibraryListByPluginList(mAllLibraryList, mUpdatingPluginList);
                    // Libraries still needing an update are downloaded before any plugin.
                    // startDownloadLibrary skips ids already flagged 1, so repeated reload
                    // messages do not enqueue a library twice.
                    if (mUpdatingLibraryList != null && mUpdatingLibraryList.size() > 0) {
                        if (mUpdatingPluginList != null && mUpdatingPluginList.size() > 0) {
                            startDownloadLibrary(mUpdatingLibraryList);
                        }
                    } else {
                        // Nothing pending on either side. The restart runs only when the
                        // fragment-download preference was set, so a reload with no download
                        // started in this session does not restart the application.
                        if (mUpdatingPluginList == null || mUpdatingPluginList.size() <= 0) {
                            FansLog.v("download  plugins completed,restartHwFansApplication");
                            boolean isFragmentPLuginsDownloaded = mPluginManager.isFragmentPLuginsDownloaded();
                            if (isFragmentPLuginsDownloaded
                                    && getDownloadNormalPlugins(mAllPluginList,mPluginManager).size() < 1
                                    && getDownloadTabPlugins(mAllPluginList,mPluginManager).size() < 1) {
                                // Preference and download records are cleared before the restart
                                // so the next launch does not see a download still in progress.
                                mPluginManager.setFragmentPLuginsDownloaded(false);
                                mPluginManager.deleteDownloadPluginFromDB();
                                ApplicationUtils.restartHwFansApplication(AppManagementActivity.this);
                            }
                        } else {
                            // Libraries are done but plugins remain; they are enqueued now (ids
                            // already flagged 1 are skipped) and the list is dropped, since the
                            // database flags will rebuild it.
                            startDownloadPluginList(mUpdatingPluginList);
                            mUpdatingPluginList = null;
                        }
                    }
                    mPluginAdapter.notifyDataSetChanged();
                    break;
                // Posted by getUpdateTabPlugins when at least one tab plugin has installed state
                // 2.
                case 74640:
                    FansLog.v("MSG_UPDATE_TAB_PLUGIN_SHOW");
                    mTabUpdateView.setVisibility(View.VISIBLE);
                    break;
                // Posted when no tab plugin needs an update. If the tab download preference was
                // set and no tab plugin is still flagged, the completion toast shows once and the
                // preference is cleared so it does not show again.
                case 74641:
                    FansLog.v("MSG_UPDATE_TAB_PLUGIN_GONE");
                    mTabUpdateView.setVisibility(View.GONE);
                    FansLog.v("download tab plugins completed,restartHwFansApplication");
                    boolean isTabFragPLuginsDownloaded = mPluginManager.isTabFragmentDownload();  
                    if (isTabFragPLuginsDownloaded
                            && getDownloadTabPlugins(mAllPluginList, mPluginManager).size() < 1) {
                        Toast.makeText(AppManagementActivity.this, 
                                getString(R.string.tab_fragment_downloaded_tip), Toast.LENGTH_SHORT).show();
                        mPluginManager.setTabFragmentDownload(false);
                    }
                    break;
                // Posted by the tab button when it starts a download, so the button label shows
                // progress.
                case 74642:
                    FansLog.v("MSG_UPDATE_FRAGMENT_DOWNLOADING");
                    mTabUpdateView.setText(R.string.tab_fragment_downloading_tip);
                    break;
                // A finished download carries its path under the "file" key. Only plugins.xml is
                // handled here: the progress dialog closes and the file is copied on a new thread,
                // so file work stays off the UI thread.
                case 268431361:
                    String filename = msg.getData().getString("file");
                    FansLog.v(" download file completed!" + filename);
                    if (filename.endsWith("plugins.xml")) {
                        cancelDownloadXmlProgressDialog();
                        final String downloadFile = msg.getData().getString("file");
                        FansLog.v(" downloadFile " + downloadFile);
                        new Thread() {
                            public void run() {
                                super.run();
                                File xmlfile = new File(downloadFile);
                                // A missing file is only logged; the copy is still attempted and
                                // its result decides the delete.
                                if(!xmlfile.exists()) {
                                    FansLog.e("xml not exist ");
                                }
                                String srcFile = xmlfile.getAbsolutePath();
                                String desPath = getmApp().getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath();
                                // The copy goes into the app's private "plugin" directory; the
                                // downloaded file is deleted only when the copy succeeded, so a
                                // failed copy keeps the source for another try.
                                boolean result = FilesUtil.copyFile(srcFile, desPath, true);
                                if (result) {
                                    FilesUtil.deleteFile(xmlfile);
                                }
                                mPluginManager.updatePluginsByXml();
                            }
                        }.start();    
                    }
                    mPluginAdapter.notifyDataSetChanged();
                    break;
                // A failed download only needs handling for plugins.xml, whose progress dialog
                // must close; other failures are logged.
                case 268431362:
                    filename = msg.getData().getString("file");
                    FansLog.e(" download file fail!" + filename);
                    if (filename.endsWith("plugins.xml")) {
                        cancelDownloadXmlProgressDialog();
                    }
                    break;
                // msg.obj is a map with the "xmlmd5" and "xmlurl" keys for a newer plugin list;
                // the user is asked before anything is downloaded.
                case 74644:
                    HashMap<String, String> xmlIntentInfo = (HashMap<String, String>)msg.obj;
                    String xmlMd5 =  xmlIntentInfo.get("xmlmd5");
                    String xmlUrl  = xmlIntentInfo.get("xmlurl");
                    showUpdateXmlDialog(xmlMd5, xmlUrl);   
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks before installing. Confirming downloads through startDownloadPlugin; the name taken
     * after the last '/' of the URL (".../p/news.apk" gives "news.apk") is only logged. Cancel
     * does nothing.
     */
    public void showInstallDialog(final PluginInfo plugin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.btn_star);
        builder.setTitle(R.string.install_plugins);
        builder.setMessage(R.string.want_install_plugins);
        builder.setPositiveButton(R.string.install,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pluginUrl = plugin.getFile().getUrl();
                        String pluginName = pluginUrl.substring(pluginUrl
                                .lastIndexOf("/") + 1);
                        FansLog.v(" pluginName " + pluginName);
                        startDownloadPlugin(plugin);
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Confirming downloads the new version. Declining opens the plugin's first fragment as it is
     * installed; an empty or missing fragment list ends in the catch and is only logged.
     */
    public void showUpdateDialog(final PluginInfo plugin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.btn_star);
        builder.setTitle(R.string.update_plugins);
        builder.setMessage(R.string.want_update_plugins);
        builder.setPositiveButton(R.string.plugin_update,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pluginUrl = plugin.getFile().getUrl();
                        String pluginName = pluginUrl.substring(pluginUrl
                                .lastIndexOf("/") + 1);
                        FansLog.v(" pluginName " + pluginName);
                        startDownloadPlugin(plugin);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        try {
                            FragmentInfo fragment = plugin.getFragmentList().get(0);
                            intent = PluginUtils.getPluginIntent(fragment.getId());   
                            startActivity(intent);
                        } catch (Exception e) {
                            FansLog.e("Failed to read fragments");
                        }
                    }
                });

        mDialog = builder.create();
        mDialog.show();
    }
    
    /**
     * Outside touches cannot dismiss this dialog. Confirming checks the network, shows the
     * progress dialog and starts the download; a non-zero return from startDownloadXmlFromServer
     * counts as failure and closes the progress dialog at once. Otherwise a complete or fail
     * message for plugins.xml closes it.
     */
    public void showUpdateXmlDialog(final String xmlMd5, final String xmlUrl) {
        
        final Context curContext = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(curContext);
        builder.setIcon(android.R.drawable.btn_star);
        builder.setTitle(R.string.fans_plugin_update);
        builder.setMessage(R.string.fans_plugin_update_tips);
        builder.setPositiveButton(R.string.plugin_update,
                new DialogInterface.OnClickListener() {      
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                            FansLog.v("xmlUrl:" + xmlUrl);
                            if(!NetworkUtil.isNetworkAvailable(AppManagementActivity.this)){
                                Toast.makeText(AppManagementActivity.this, R.string.fans_networking_tips, Toast.LENGTH_SHORT).show();
                            } else {
                                showDownloadXmlProgressDialog();
                                //do download task
                                if(mPluginManager.startDownloadXmlFromServer(xmlUrl,mHandler)!= 0) {
                                    cancelDownloadXmlProgressDialog();
                                }
                            }
                        }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
    
    
    /**
     * Lets adapters and other components post to this activity; returns null after onDestroy.
     */
    public Handler getHandler(){
        return mHandler;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent the activity finishes at once and skips all setup.
        if(getIntent() == null){
            this.finish();
        } else {
            // Pads may rotate freely; phones are locked to portrait.
            boolean isPad = PadUtil.isPad(this);
            if (isPad) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mActionBar = getActionBar();
            String title = this.getResources().getString(R.string.plugins_management);
            if (mActionBar != null) {
                // When the ActionBarEx methods exist, only the title and up arrow are set;
                // otherwise the title is shown explicitly and the home icon is hidden.
                if (hasActionBarEx(this)) {
                    mActionBar.setTitle(title);
                    mActionBar.setDisplayHomeAsUpEnabled(true);
                } else {
                    mActionBar.setTitle(title);
                    mActionBar.setDisplayShowTitleEnabled(true);
                    mActionBar.setDisplayHomeAsUpEnabled(true);
                    mActionBar.setDisplayShowHomeEnabled(false);
                }
            }
            // Only requests the permissions; onCreate goes on while the permission screen is
            // shown.
            checkAndRequestPermissions();
            setmApp(HwFansApplication.getInstance());
            mPluginManager = new AppPluginManager(getmApp());
            // Clears the application's stop-download flag so downloads can run again in this
            // session.
            ApplicationUtils.setStopDownload(getmApp(), false);
            // Fetches the plugin list description and passes mHandler so results can come back as
            // messages.
            mPluginManager.getPluginsXml(this, mHandler, true);

            // Views are bound before loadPluginsThread starts, because its MSG_DATA_LOADED message
            // uses mProgressbar, mGridView and pluginTip.
            setContentView(R.layout.fans_app_management_layout);
            pluginManagerLayout = (LinearLayout)findViewById(R.id.plugin_manage_layout);
            pluginGridViewTop = (ImageView) findViewById(R.id.plugin_grid_top);
            pluginGridViewBottom = (ImageView) findViewById(R.id.plugin_grid_bottom);
            mTabUpdateView = (Button) findViewById(R.id.tab_manage_update);
            mGridView = (GridView) findViewById(R.id.all_app_management);
            pluginTip = (TextView) findViewById(R.id.plugin_manage_tip);
            tabTip = (TextView) findViewById(R.id.tab_manage_tip);
            // The tip and the grid stay hidden until MSG_DATA_LOADED removes the progress bar and
            // shows them.
            pluginTip.setVisibility(View.GONE);

            mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
            mGridView.setVisibility(View.GONE);
            mGridView.setOnItemClickListener(new PluginItemClickListener());
            mTabUpdateView.setOnClickListener(new  TabPluginClickListener());
            // A Thread can be started only once; this works because each activity instance gets
            // its own loadPluginsThread field.
            loadPluginsThread.start();
            mDownloadManager = new DownloadManager(getContentResolver(),getPackageName());
            startDownloadService();
            mPluginsObserver = new PluginsContentObserver(mHandler);
            registerContentObservers(mPluginsObserver);

            // A pad opened in landscape limits the panel to the screen height, the same rule
            // onConfigurationChanged applies later.
            if(isPad 
                    && DensityUtils.getScreenWidth(AppManagementActivity.this) > DensityUtils.getScreenHeight(AppManagementActivity.this)){
                if(pluginManagerLayout != null){
                    ViewGroup.LayoutParams lp = pluginManagerLayout.getLayoutParams();
                    lp.width = DensityUtils.getScreenHeight(this);
                }
            }
            
            // An optional "pluginid" extra jumps straight to the install or update dialog for that
            // plugin.
            Intent in = this.getIntent();
            if(in != null){
                String pluginId = in.getStringExtra("pluginid");
                FansLog.v("get Intent pluginId " + pluginId);
                PluginInfo plugin = mPluginManager.getPluginInfoById(pluginId);
                if(plugin != null){
                    File desDir = this.getDir("plugin", Context.MODE_PRIVATE);
                    // The expected file is <private plugin dir>/<id>/<id>.apk; for id "news" that
                    // is plugin/news/news.apk.
                    String apkPath = desDir.getAbsolutePath() + File.separator + plugin.getId() + File.separator + plugin.getId() + ".apk" ;
                    File apkFile = new File(apkPath);        
                    // With the APK present, state 2 (update pending) is kept and any other state
                    // becomes 1 in memory only. Without it the state is forced to 0 and saved, so
                    // the install dialog opens.
                    if(apkFile != null && apkFile.exists()) {
                        if (plugin.getInstalled() != 2) {
                            plugin.setInstalled(1);
                        }
                    } else {
                        plugin.setInstalled(0);
                        mPluginManager.updateOnePluginToDB(plugin);
                    }
                    // State 0 opens the install dialog and 2 the update dialog; any other state is
                    // only logged.
                    int installedFlag = plugin.getInstalled();
                    switch (installedFlag) {
                        case 0:
                            showInstallDialog(plugin);
                            break;
                        case 2:
                            showUpdateDialog(plugin);
                            break;
                        default:
                            FansLog.e("plugin installed other " + installedFlag);
                            break;
                    }
                } else {
                    FansLog.e("get Intent plugin info null " + pluginId);
                }
            }
        }   
    }

    /**
     * Portrait gives the panel the full screen width. Landscape uses the screen height, so the
     * panel keeps its portrait width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(pluginManagerLayout != null){
                ViewGroup.LayoutParams lp = pluginManagerLayout.getLayoutParams();
                lp.width = DensityUtils.getScreenWidth(AppManagementActivity.this);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(pluginManagerLayout != null){
                ViewGroup.LayoutParams lp = pluginManagerLayout.getLayoutParams();
                lp.width = DensityUtils.getScreenHeight(AppManagementActivity.this);
            }
        }
    }

    /**
     * The observer is removed and the pending handler messages are dropped before the handler is
     * set to null; worker code that copies mHandler and checks for null then stops posting.
     */
    @Override
    protected void onDestroy() {
        FansLog.v(" onDestroy");
        getContentResolver().unregisterContentObserver(mPluginsObserver);
        cancelDownloadXmlProgressDialog();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (checkProgressDialog != null && checkProgressDialog.isShowing()) {
            checkProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reports the stay time measured from starttime and flushes the analytics report.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stoptime = Commons.GetNowtime();
        BIReport.onEvent(this, "更多精彩", "退出 停留时长" + Commons.TimeDifferent(stoptime, starttime));
        BIReport.onReport(getContext());
    }

    /**
     * Records the start time that onPause compares against and logs an open event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        starttime = Commons.GetNowtime();
        BIReport.onEvent(this, "更多精彩", "启动");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FansLog.v(" onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        FansLog.v(" onStart ");
        super.onStart();
    }

    @Override
    protected void onStop() {
        FansLog.v(" onStop ");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        FansLog.v(" onRestart ");
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        FansLog.v(" onRestoreInstanceState ");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Loads ActionBarEx by name through reflection. It returns true only when the class loads and
     * both setStartIcon and setEndIcon take (ActionBar, boolean, Drawable, OnClickListener);
     * getMethod throws instead of returning null, so a missing method ends in the catch and gives
     * false.
     */
    @SuppressLint("InflateParams")
    private boolean hasActionBarEx(Context context) {
        boolean hasActionBarExStartIcon = false;
        boolean hasActionBarExEndIcon = false;
        try {
            Class<?> mLoadClass = context.getClassLoader().loadClass("com.huawei.android.app.ActionBarEx");
            if (mLoadClass != null) {
                FansLog.v(" hasActionBarEx   mLoadClass " + mLoadClass.getName());
                Class<?>[] parameClass = new Class<?>[] { ActionBar.class, boolean.class, Drawable.class,
                        View.OnClickListener.class };
                Method setActionbarStartParawObject = mLoadClass.getMethod("setStartIcon", parameClass);
                if (setActionbarStartParawObject != null) {
                    hasActionBarExStartIcon = true;
                }
                Method setActionbarEndParawObject = mLoadClass.getMethod("setEndIcon", parameClass);
                if (setActionbarEndParawObject != null) {
                    hasActionBarExEndIcon = true;
                }
            }
        } catch (ClassNotFoundException e) {
            FansLog.e(" hasActionBarEx  Exception " + e);
        } catch (NoSuchMethodException e) {
            FansLog.e(" hasActionBarEx  Exception " + e);
        }
        boolean has = hasActionBarExStartIcon && hasActionBarExEndIcon;
        FansLog.v(" hasActionBarEx   " + has);
        return has;
    }

    /**
     * Reads the database off the UI thread, then posts MSG_DATA_LOADED so the adapters are built
     * on the main thread.
     */
    Thread loadPluginsThread = new Thread() {
        public void run() {
            super.run();
            mAllPluginList = mPluginManager.loadPluginsFromDB();
            mAllLibraryList = mPluginManager.loadLibraryFromDB();
            // judge if first start plugins,then initDownloadPlugins
            if (sPluginsDownload == null || sPluginsDownload.size() < 1) {
                sPluginsDownload = mPluginManager.getDownloadPluginsFromDB();
                if (sPluginsDownload.size() < 1) {
                    sPluginsDownload = initDownloadPlugins(mAllPluginList, mAllLibraryList);
                    mPluginManager.insertDownloadPluginsToDB(sPluginsDownload);
                }
            }
            classfyPluginList(mAllPluginList);
            // Copies mHandler into a local, so onDestroy setting the field to null between the
            // check and the send cannot cause a call on null.
            Handler handler = mHandler;
            if (handler != null) {
                handler.sendEmptyMessage(74565);
            }
        }
    };

    /**
     * Gives every plugin and library id the flag 0. A library sharing an id with a plugin writes
     * the same key, which holds 0 either way.
     */
    private Map<String, Integer> initDownloadPlugins(List<PluginInfo> allPluginList, List<LibraryInfo> allLibraryList) {
        Map<String, Integer> downloadPlugins = new HashMap<String, Integer>();
        Iterator<PluginInfo> iter = allPluginList.iterator();
        for (; iter.hasNext();) {
            PluginInfo plugin = iter.next();
            // default not download
            downloadPlugins.put(plugin.getId(), 0);
        }
        Iterator<LibraryInfo> iter2 = allLibraryList.iterator();
        for (; iter2.hasNext();) {
            LibraryInfo plugin = iter2.next();
            // default not download
            downloadPlugins.put(plugin.getId(), 0);
        }
        return downloadPlugins;
    }

    /**
     * Splits by position: -1 goes to the tab list and anything else to the grid. For positions
     * [-1, 0, 3] the tab list gets the first plugin and the grid gets the other two plus the edit
     * entry.
     */
    private void classfyPluginList(List<PluginInfo> pluginList) {
        int len = pluginList.size();
        sTabManageList.clear();
        sPluginManageList.clear();
        for (int i = 0; i < len; i++) {
            PluginInfo plugin = pluginList.get(i);
            if (plugin.getPosition() == -1) {
                sTabManageList.add(plugin);
            } else {
                sPluginManageList.add(plugin);
            }
        }
        // A synthetic entry named with the edit string and marked installed (1) is always appended
        // last, so the grid ends with an edit cell; it has no id set.
        PluginInfo pluginInfo = new PluginInfo();
        String editMode = this.getString(R.string.app_manager_menu_edit);
        pluginInfo.setName(editMode);
        pluginInfo.setInstalled(1);
        sPluginManageList.add(pluginInfo);
        // Computing the tab update list also posts the show or hide message for the tab update
        // button.
        sTabUpdateList = getUpdateTabPlugins(sTabManageList);
    }

    /**
     * Collects the entries with installed state 2. When the handler is still alive, it posts show
     * if any were found and hide otherwise; the list is returned either way.
     */
    public synchronized List<PluginInfo> getUpdateTabPlugins(List<PluginInfo> pluginList) {
        List<PluginInfo> tempPluginList = new ArrayList<PluginInfo>();
        int len = pluginList.size();
        for (int i = 0; i < len; i++) {
            if (pluginList.get(i).getInstalled() == 2) {
                tempPluginList.add(pluginList.get(i));
            }
        }
        Handler handler = mHandler;
        if (handler == null) {
            return tempPluginList;
        }
        if (tempPluginList.size() > 0) {
            handler.sendEmptyMessage(74640);
        } else {
            handler.sendEmptyMessage(74641);
        }

        return tempPluginList;
    }

    /**
     * Returns the libraries whose installed state is 2, keeping their order.
     */
    public synchronized List<LibraryInfo> getUpdateLibrary(List<LibraryInfo> libraryList) {
        List<LibraryInfo> tempPluginList = new ArrayList<LibraryInfo>();
        int len = libraryList.size();
        for (int i = 0; i < len; i++) {
            if (libraryList.get(i).getInstalled() == 2) {
                tempPluginList.add(libraryList.get(i));
            }
        }
        return tempPluginList;
    }

    /**
     * Starts the download service explicitly by class, so queued downloads can proceed.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this,DownloadService.class);
        startService(intent);
    }

    /**
     * A null plugin and a missing network both return before anything is flagged. After that the
     * plugin is flagged 1 and becomes the only pending plugin.
     */
    public void startDownloadPlugin(PluginInfo plugin) {
        if (plugin == null) {
            FansLog.v(" startDownloadPlugin error null plugin ");
            return;
        }
        if (!NetworkUtil.hasActiveNetwork(getmApp())) {
            Toast.makeText(this, getString(R.string.fans_networking_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 1);
        if (mUpdatingPluginList == null) {
            mUpdatingPluginList = new ArrayList<PluginInfo>();
        } else {
            mUpdatingPluginList.clear();
        }
        mUpdatingPluginList.add(plugin);
        // if plugin is Fragment start update library plugin
        mUpdateLibraryList = null;
        if (plugin.getType() == 1) {
            mIsDownloading = true;
            mUpdateLibraryList = getUpdateLibraryListByPluginList(mAllLibraryList, mUpdatingPluginList);
        }
        // No library to fetch: the plugin file is enqueued now and the pending list dropped.
        // Otherwise the plugin stays pending until the reload message sees its libraries are done.
        if (mUpdateLibraryList == null || mUpdateLibraryList.size() < 1) {
            startDownloadFile(plugin.getFile().getUrl(), plugin.getId());
            mUpdatingPluginList = null;  
        } else {
            // Each library is enqueued without checking its existing flag, unlike
            // startDownloadLibrary, then flagged 1.
            LibraryInfo library = null;
            int len = mUpdateLibraryList.size();
            for (int i = 0; i < len; i++) {
                library = mUpdateLibraryList.get(i);
                startDownloadFile(library.getFile().getUrl(), library.getId());
                mPluginManager.updateDownloadPluginFromDB(library.getId(), 1);
            }
        }
    }

    /**
     * Enqueues each plugin whose database flag is not yet 1 and then flags it, so the same plugin
     * is not enqueued twice across reloads.
     */
    private void startDownloadPluginList(List<PluginInfo> tabUpdateList) {
        if (tabUpdateList == null) {
            FansLog.v(" startDownloadPluginList error null ");
            return;
        }
        for (int i = 0; i < tabUpdateList.size(); i++) {

            PluginInfo plugin = tabUpdateList.get(i);
            if (mPluginManager.getDownloadPluginFromDB(plugin.getId()) != 1) {
                startDownloadFile(plugin.getFile().getUrl(), plugin.getId());
                mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 1);
            }
        }
    }

    /**
     * With no network it shows the toast and returns before any library is flagged, so a later
     * call can still start them.
     */
    private void startDownloadLibrary(List<LibraryInfo> libraryList) {
        if (libraryList == null) {
            FansLog.v(" startDownloadLibrary is null ");
            return;
        }
        if (!NetworkUtil.hasActiveNetwork(getmApp())) {
            Toast.makeText(this, getString(R.string.fans_networking_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < libraryList.size(); i++) {

            LibraryInfo library = libraryList.get(i);
            if (mPluginManager.getDownloadPluginFromDB(library.getId()) != 1) {
                startDownloadFile(library.getFile().getUrl(), library.getId());
                mPluginManager.updateDownloadPluginFromDB(library.getId(), 1);
            }
        }
    }

    /**
     * All three refusal checks run before returning: low space, an empty URL, or a scheme other
     * than http or https. A refusal resets the id's flag to 0, so the item does not stay marked as
     * downloading.
     */
    private void startDownloadFile(String pluginUrl, String id) {
        FansLog.v(" startDownloadFile start " + pluginUrl);
        boolean stopDownload = false;
        // judge if have enough space to download
        if (!FilesUtil.isEnoughSpaceToDown()) {
            Toast.makeText(this, getString(R.string.fans_update_no_space), Toast.LENGTH_SHORT).show();
            stopDownload = true;
        }
        if (!TextUtils.isEmpty(pluginUrl)) {
            // judge if url correct
            if (!pluginUrl.startsWith("http://") && !pluginUrl.startsWith("https://")) {
                FansLog.e(" url is error ");
                stopDownload = true;
            }
        } else {
            FansLog.e(" startDownload error ");
            stopDownload = true;
        }
        if (stopDownload) {
            mPluginManager.updateDownloadPluginFromDB(id, 0);
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pluginUrl));
        String fileName;
        if(pluginUrl.contains("=")) {
            fileName = pluginUrl.substring(pluginUrl.lastIndexOf("=")+1) ;
        } else {
            fileName = pluginUrl.substring(pluginUrl.lastIndexOf("/")+1) ;
        }

        // The disk cache directory is created when missing; a failed mkdir is only logged.
        File file = FilesUtil.getDiskCacheDir(this, "");
        String dir = FilesUtil.getDiskCacheDir(this, "").getAbsolutePath();
        if (!file.exists()) {
            if (!file.mkdir()) {
                FansLog.e("file.mkdir() false");
            }
        }

        File filePath = null;
        try {
            // The name is checked against the cache directory by SecurityCheckUtil; on IOException
            // filePath stays null and nothing is enqueued.
            String path = SecurityCheckUtil.sanitzeFileName(fileName, dir);
            filePath = new File(path);
        } catch (IOException e) {
            FansLog.e("IOException sanitzeFileName startDownloadFile");
        }
        if (filePath == null) {
            FansLog.e("IOException filePath NULL");
            return;
        }

        // When the file already exists, judgeInstallFile either installs it (type 3), which skips
        // the download, or deletes it so a fresh copy is downloaded.
        boolean alreadyInstalled = false;
        if (filePath != null && filePath.exists()) {
            alreadyInstalled = judgeInstallFile(dir, fileName);
        }

        if (!alreadyInstalled) {
            request.setDestinationInExternalPublicDir(dir, fileName);
            request.setDescription("");
            request.setTitle(fileName);
            mDownloadManager.enqueue(request);
        }
        FansLog.v(" startDownload end ");
    }

    /**
     * Observes the fragment, app, web and library plugin tables; passing false means changes to
     * descendant URIs are not reported.
     */
    private void registerContentObservers(PluginsContentObserver pluginObserver) {
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, false, pluginObserver);
        resolver.registerContentObserver(FansDB.CONTENT_URI_APP_PLUGIN, false, pluginObserver);
        resolver.registerContentObserver(FansDB.CONTENT_URI_WEB_PLUGIN, false, pluginObserver);
        resolver.registerContentObserver(FansDB.CONTENT_URI_LIBRARY_PLUGIN, false, pluginObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FansLog.v("onCreateOptionsMenu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        FansLog.v("onPrepareOptionsMenu");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Home finishes the activity. The edit item toggles drag mode and swaps the window background,
     * the title and the icon to match the new mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == mMenuItem.getItemId()) {
            isDragEnabled = !isDragEnabled;
            if (isDragEnabled) {
                getWindow()
                        .getDecorView()
                        .setBackgroundColor(getResources().
                                getColor(R.color.vpi__bright_foreground_disabled_holo_light));
            } else {
                getWindow()
                        .getDecorView()
                        .setBackgroundColor(
                                getResources().
                                getColor(R.color.vpi__background_holo_light));
            }
            if (isDragEnabled) {

                mMenuItem.setTitle(R.string.app_manager_menu_normal);
                mMenuItem.setIcon(R.drawable.toolbar_contacts_ic_edit_disable);
            } else {
                mMenuItem.setTitle(R.string.app_manager_menu_edit);
                mMenuItem.setIcon(R.drawable.toolbar_contacts_ic_edit);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks the file name up in mAllPluginList. A type-3 plugin has its flag reset and the APK
     * passed to installThirdPlugin, which returns true. Other types have the stale file deleted
     * and return false so the download proceeds, and unknown names leave the file alone.
     */
    public boolean judgeInstallFile(String dir, String filename) {
        FansLog.v(" judgeInstallFile " + filename);
        boolean installed = false;
        File file = null;
        try {
            String path = SecurityCheckUtil.sanitzeFileName(filename, dir);
            file = new File(path);
        } catch (IOException e) {
            FansLog.e("judgeInstallFile IOException");
        }
        if (file != null) {
            PluginInfo plugin = mPluginManager.getPluginInfoByUrl(filename, mAllPluginList);
            if (plugin != null) {
                if (plugin.getType() == 3) {
                    mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0);
                    mPluginManager.installThirdPlugin(this, file.getAbsolutePath());
                    installed = true;
                } else if (file.exists()) {
                    if(!file.delete()){
                        FansLog.e("file.delete() false");
                    }
                }
            } else {
                FansLog.v(" plugin is null " + filename);
            }
        }
        return installed;
    }

    /**
     * Returns null for a null plugin and an empty list when there are no dependencies. For each
     * dependency, libraries with the same id (ignoring case) are scanned; only one in state 2 is
     * added, and the break after adding stops at the first such match. Dependencies [A, B] with A
     * in state 2 and B in state 1 give [A].
     */
    public List<LibraryInfo> getUpdateLibraryListByPlugin(List<LibraryInfo> allLibraryList, PluginInfo plugin) {

        List<LibraryInfo> updateLibraryList = new ArrayList<LibraryInfo>();
        if (plugin == null) {
            FansLog.v(" plugin is null ");
            return null;
        }
        List<DependInfo> depentList = plugin.getDependList();
        if (depentList == null || depentList.size() < 1) {
            FansLog.v(" no  depentList ");
            return updateLibraryList;
        }
        int lenD = depentList.size();
        int lenA = allLibraryList.size();
        DependInfo depend = null;
        LibraryInfo library = null;
        for (int i = 0; i < lenD; i++) {
            depend = depentList.get(i);
            for (int j = 0; j < lenA; j++) {
                library = allLibraryList.get(j);
                if (depend.getId().equalsIgnoreCase(library.getId())) {
                    if (library.getInstalled() == 2) {
                        updateLibraryList.add(library);
                        break;
                    }
                }
            }
        }

        return updateLibraryList;
    }

    // get All plugins needed update Library
    public List<LibraryInfo> getUpdateLibraryListByPluginList(List<LibraryInfo> allLibraryList,
            List<PluginInfo> pluginList) {
        // Returns null for a null or empty plugin list, which callers test before downloading
        // libraries.
        List<LibraryInfo> updateLibraryList = new ArrayList<LibraryInfo>();
        if (pluginList == null || pluginList.size() == 0) {
            FansLog.v(" pluginList is null ");
            return null;
        }
        int len = pluginList.size();
        for (int i = 0; i < len; i++) {
            PluginInfo plugin = pluginList.get(i);

            updateLibraryList.addAll(getUpdateLibraryListByPlugin(allLibraryList, plugin));

        }
        // remove duplicate element
        List<LibraryInfo> updateLibraryListTemp = new ArrayList<LibraryInfo>();
        LibraryInfo library = null;
        len = updateLibraryList.size();
        for (int i = 0; i < len; i++) {
            library = updateLibraryList.get(i);
            if (!updateLibraryListTemp.contains(library)) {
                updateLibraryListTemp.add(library);
            }
        }
        return updateLibraryListTemp;
    }

    /**
     * Leaves only when nothing is loaded or no tab or type-1 grid plugin is flagged as
     * downloading; otherwise asks whether to stop.
     */
    @Override
    public void onBackPressed() {
        FansLog.v(" onBackPressed ");
        if (mAllPluginList == null
                || (getDownloadNormalPlugins(mAllPluginList,mPluginManager).size() < 1
                && getDownloadTabPlugins(mAllPluginList,mPluginManager).size() < 1)) {
            FansLog.v(" onBackPressed mUpdatingPluginList null ");
            super.onBackPressed();
        } else {
            showStopDownloadDialog(mUpdatingPluginList);
        }

    }

    /**
     * Continue only closes the dialog. Stop clears the download records and both download
     * preferences, then restarts the application so no half-finished state remains.
     */
    public void showStopDownloadDialog(List<PluginInfo> updatingPluginList) {
        FansLog.v(" showStopDownloadDialog ");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.btn_star);
        builder.setTitle(R.string.download_plugins);
        builder.setMessage(R.string.stop_download_plugins);
        builder.setPositiveButton(R.string.continue_download,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FansLog.v(" continue to download plugins ");
                    }
                });
        builder.setNegativeButton(R.string.stop_download,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FansLog.v(" stop to download plugins ,restartHwFansApplication");
                        mUpdatingPluginList = null;
                        mPluginManager.deleteDownloadPluginFromDB();
                        mPluginManager.setFragmentPLuginsDownloaded(false);
                        mPluginManager.setTabFragmentDownload(false);
                        ApplicationUtils.restartHwFansApplication(AppManagementActivity.this);
                    }
                });
        mDialog = builder.create();
        mDialog.show();

    }
    
    /**
     * Reuses the existing dialog and shows it only when it is not already visible. The back key
     * may cancel it, but outside touches do not.
     */
    private void showDownloadXmlProgressDialog() {
        if (checkProgressDialog == null) {
            checkProgressDialog = new ProgressDialog(this);
            checkProgressDialog.setProgress(0);
            checkProgressDialog.setMessage(getString(R.string.fans_plugin_update_progress));
            checkProgressDialog.setIndeterminate(false);
            checkProgressDialog.setCancelable(true);
            checkProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!checkProgressDialog.isShowing()) {
            checkProgressDialog.show();
        }
    }
    
    /**
     * Any exception from dismiss is logged and ignored. The reference is cleared so the next show
     * builds a new dialog.
     */
    public void cancelDownloadXmlProgressDialog() {
        try {
            if (checkProgressDialog != null) {
                checkProgressDialog.dismiss();
                checkProgressDialog = null;
            }
        } catch (Exception e) {
            FansLog.e("dismiss check dialog error");
        }
    }

    /**
     * Tab plugins (position -1) whose database flag is 1; this makes one database lookup per tab
     * plugin.
     */
    public List<PluginInfo> getDownloadTabPlugins (List<PluginInfo> allPluginList, AppPluginManager pluginManager) {
        FansLog.v(" getDownloadingTabPlugins ");
        List<PluginInfo> downloadPlugins = new ArrayList<PluginInfo>();
        int len = allPluginList.size();
        for (int i = 0;i < len;i++) {
            PluginInfo plugin = allPluginList.get(i);
            if (plugin.getPosition() == -1) {
                if (pluginManager.getDownloadPluginFromDB(plugin.getId()) == 1) {
                    downloadPlugins.add(plugin);
                }
            }
        }
        return downloadPlugins;
    }

    /**
     * Grid plugins of type 1 whose database flag is 1. Web and app plugins never count, so they do
     * not block leaving the screen.
     */
    public List<PluginInfo> getDownloadNormalPlugins (List<PluginInfo> allPluginList, AppPluginManager pluginManager) {
        FansLog.v(" getDownloadNormalPlugins ");
        List<PluginInfo> downloadPlugins = new ArrayList<PluginInfo>();
        int len = allPluginList.size();
        for (int i = 0;i < len;i++) {
            PluginInfo plugin = allPluginList.get(i);
            if (plugin.getPosition() != -1 && plugin.getType() == 1) {
                if (pluginManager.getDownloadPluginFromDB(plugin.getId()) == 1) {
                    downloadPlugins.add(plugin);
                }
            }
        }
        return downloadPlugins;
    }

    /**
     * commit writes synchronously, so the value is stored before this method returns.
     */
    public void setFirstStartEditMode(boolean isFirstStart) {
        FansLog.v("setFirstStartEditMode " + isFirstStart);
        SharedPreferences shared = getmApp().getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("firststartpluginedit", isFirstStart);
        editor.commit();
    }

    public boolean getFirstStartEditMode() {
        FansLog.v("getFirstStartEditMode ");
        SharedPreferences shared = getmApp().getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
                Context.MODE_PRIVATE);
        // Defaults to true when the flag has never been stored.
        return shared.getBoolean("firststartpluginedit", true);
    }

    /**
     * Checks run in order: a missing item, drag mode, then any download in progress. Only after
     * these do install state and plugin type choose the action.
     */
    public class PluginItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FansLog.v("onItemClick " + position);
            PluginInfo plugin = mPluginAdapter.getItem(position);
            if (plugin == null) {
                return;
            }
            if (isDragEnabled) {
                return;
            }
            int download = mPluginManager.getDownloadPluginFromDB(plugin.getId());
            FansLog.v(" download " + download);
            boolean isFragmentPLuginsDownloaded = mPluginManager.isFragmentPLuginsDownloaded();
            // Any click is refused while this plugin is flagged or while the fragment-download
            // preference is set for the whole set.
            if (download == 1 || isFragmentPLuginsDownloaded) {
                Toast.makeText(AppManagementActivity.this, 
                        getString(R.string.plugin_downloading), Toast.LENGTH_SHORT).show();
                return ;
            }

            int type = plugin.getType();
            int install = plugin.getInstalled();
            // The install dialog is offered only to type 1 in state 0. The update dialog opens for
            // state 2 unless the type is 2 or 4, which always open directly.
            if (install == 0 && type == 1) {
                showInstallDialog(plugin);
                return;
            } else if (install == 2 && (type != 2 && type != 4)) {
                showUpdateDialog(plugin);
                return;
            }
            switch (type) {
                case 1: {
                    FansLog.v("FragmentPlug position " + position);
                    Intent intent = null;
                    try {
                        // Opens the plugin through the intent built from its first fragment's id;
                        // any failure is swallowed.
                        FragmentInfo fragment = plugin.getFragmentList().get(0);
                        intent = PluginUtils.getPluginIntent(fragment.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        // a plugin without a usable fragment is ignored
                    }
                }
                    break;
                // Web types 2 and 4 open WebActivity with the plugin's URL and name. The first
                // open marks the plugin installed (1) and saves it.
                case 2:
                case 4:
                    String url2;
                    Intent in2 = new Intent();
                    in2.setClass(AppManagementActivity.this, WebActivity.class);
                    url2 = ((WebPluginInfo) plugin).getIntents();
                    FansLog.i("poll list:click url is" + url2);
                    in2.putExtra("url", url2);
                    in2.putExtra("title", plugin.getName());
                    startActivity(in2);
                    if (plugin.getInstalled() != 1) {
                        plugin.setInstalled(1);
                        mPluginManager.updateOnePluginToDB(plugin);
                    }
                    break;
                case 3:

                    // The id "moreexciting" (ignoring case) opens a new instance of this same
                    // activity.
                    if (plugin.getId().equalsIgnoreCase("moreexciting")) {
                        Intent in = new Intent();
                        in.setClass(AppManagementActivity.this, AppManagementActivity.class);
                        startActivity(in);
                        FansLog.v("more_exciting clicked");
                    } else {
                        // intents holds a JSON array; the "fun0" string of its first object is
                        // filtered and parsed into an Intent. A URI error leaves an empty Intent,
                        // and a JSON error skips the launch.
                        String url = ((AppPluginInfo) plugin).getIntents();
                        FansLog.v("AppPluginInfo" + url);
                        JSONObject jo;
                        try {
                            jo = (JSONObject)new JSONArray(url).get(0);
                            Intent in = new Intent();
                            try {
                                in = Intent.parseUri(Constants.filitUrlScheme(jo.getString("fun0")), 268435456);
                            } catch (URISyntaxException e) {
                                FansLog.e("URISyntaxException ");
                            }
                            // A resolvable intent is started and the plugin marked 1 in memory
                            // only. Otherwise state 0 is saved and the install dialog is offered.
                            if (isIntentAvailable(AppManagementActivity.this, in)) {
                                startActivity(in);
                                plugin.setInstalled(1);
                            } else {
                                plugin.setInstalled(0);
                                mPluginManager.updateOnePluginToDB(plugin);
                                showInstallDialog(plugin);
                            }

                        } catch (JSONException e) {
                            FansLog.e("JSONException ");
                        }
                    }
                    break;
                default:
                    FansLog.e("plugin is error");
            }
        }

    }

    /**
     * Refuses while any tab plugin is still flagged. Otherwise it sets the tab download
     * preference, changes the button label, and downloads libraries first or, when none are
     * needed, the plugins directly.
     */
    public class TabPluginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The pending list is set before the busy check, so it is replaced even when the click
            // is refused.
            mUpdatingPluginList = sTabUpdateList;
            List<PluginInfo> downloadingList = getDownloadTabPlugins(mAllPluginList, mPluginManager);
            if (downloadingList.size() >= 1) {
                FansLog.v(" tabUpdateList has downloaded ");
                Toast.makeText(AppManagementActivity.this, 
                        getString(R.string.plugin_downloading), Toast.LENGTH_SHORT).show();
                return;
            }

            mPluginManager.setTabFragmentDownload(true);
            mHandler.sendEmptyMessage(74642);
            //start dowload library
            mUpdatingLibraryList = getUpdateLibraryListByPluginList(mAllLibraryList, sTabUpdateList);
            mIsDownloading = true;
            if (mUpdatingLibraryList != null && mUpdatingLibraryList.size() > 0) {
                startDownloadLibrary(mUpdatingLibraryList);
            } else {
                startDownloadPluginList(mUpdatingPluginList);
                mUpdatingPluginList = null;
            }  
        }
    }

    /**
     * True when at least one activity matches the intent with the default category.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Cancel reloads positions from the database and rebuilds the adapters, dropping unsaved
     * reordering; accept has the adapter save its current order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.icon1:
            case R.id.iv_navigation_cancel:
                mAllPluginList = mPluginManager.loadPluginsFromDB();
                classfyPluginList(mAllPluginList);
                mHandler.sendEmptyMessage(74565);
                break;
            case android.R.id.icon2:
            case R.id.iv_navigation_accept:
                mPluginAdapter.updatePluginsPositionToDB();
                break;
        }
    }

    /**
     * Static accessor, so it is reachable from the worker thread and the inner listeners without
     * the activity reference.
     */
    private static HwFansApplication getmApp() {
        return mApp;
    }

    private static void setmApp(HwFansApplication mApp) {
        AppManagementActivity.mApp = mApp;
    }
    
    /**
     * On API level 16 and up only write storage is listed; below that both read and write are
     * listed. The permission activity starts only when a listed permission is missing.
     */
    @SuppressLint("InlinedApi")
    private void checkAndRequestPermissions() {
        final String REQUIRED_PERMISSIONS[] ;
        if (Build.VERSION.SDK_INT >= 16){
            REQUIRED_PERMISSIONS = new String[] {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        } else {
            REQUIRED_PERMISSIONS = new String[] {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        if (!RequestPermissionsActivityBase.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(this, REQUIRED_PERMISSIONS);
        }
    }
}
