/*
 * Installs, upgrades and registers player plugins, keeping a JSON register file on disk and a
 * native layer, reached through a client binder, in step. init stores the install root and mode,
 * loads the register file, announces each supported plugin to native and, outside unzip mode,
 * starts a task that copies or upgrades a full plugin package from assets. A handler message then
 * installs every plugin listed in that package's register file. installPlugin asks native first,
 * keeps refused requests in a pending list for native to trigger later, and runs InstallTask on a
 * single-thread executor; that task unpacks the plugin in unzip mode, checks the player version,
 * the install.json version, the ABI directory and the native library verification, then records or
 * announces the plugin. Every failure goes through reportInstallFailure, which notifies the
 * listeners and native and records the failed version.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.entity.PluginsDepend;
import com.huawei.playerinterface.entity.PluginsRegisterEntity;
import com.huawei.playerinterface.entity.PluginsRegisterListEntity;
import com.huawei.playerinterface.parameter.SupportPlugin;
import com.huawei.plugininstaller.PluginInstallerManager;
import com.huawei.util.FileUtils;
import com.huawei.util.StringUtils;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 媒体插件安装类
 */
public class PluginInstaller {

    public static final String TAG = "PluginInstaller";

    /**
     * Guards creation of the singleton in getInstance; it works together with the volatile
     * g_Instance in a double-checked lock.
     */
    public static final DmpLock INIT_LOCK = new DmpLock();

    /**
     * 首次安装文件名
     */
    private static final String FULL_PLUGIN_PACKAGE_NAME = "wiseplayer_plugins";

    /**
     * Sits inside the full package directory and maps each registered plugin name to its version;
     * loadRegisterFile and FullPackageTask read it, and saveRegisterEntry rewrites it after an
     * install in unzip mode.
     */
    private static final String REGISTER_FILE = "plugins_register.json";

    /**
     * 插件安装结果 - 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 插件安装结果 - 失败
     */
    public static final int FAILURE = -1;

    /**
     * 插件升级
     */
    public static final int UPGRADE = 1;

    /**
     * 非解压模式下的插件状态
     */
    public static final int CODE_NEG_ONE = -1;

    /**
     * 插件已注册
     */
    public static final int CODE_ZERO = 0;

    /**
     * These values go out as extraErrCode to native setErrorCode and to the listeners. Several
     * names share one value: the four CODE_ONE_* names are all 1 and both CODE_TWO_* names are 2,
     * so a receiver cannot tell from the number alone which name was used.
     */
    public static final int CODE_ONE_A = 1;
    public static final int CODE_ONE_B = 1;
    public static final int CODE_ONE_C = 1;
    public static final int CODE_ONE_D = 1;
    public static final int CODE_TWO_A = 2;
    public static final int CODE_TWO_B = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;
    public static final int CODE_TEN = 10;
    public static final int CODE_ELEVEN = 11;
    public static final int CODE_TWELVE = 12;
    public static final int CODE_THIRTEEN = 13;
    public static final int CODE_FOURTEEN = 14;
    public static final int CODE_FIFTEEN = 15;
    public static final int CODE_SIXTEEN = 16;
    public static final int CODE_SEVENTEEN = 17;
    public static final int CODE_EIGHTEEN = 18;

    /**
     * 单例模式
     */
    public static volatile PluginInstaller g_Instance = null;

    /**
     * 安装回调
     */
    public InstallListener installListener;

    /**
     * 插件升级回调接口
     * 通知插件升级失败信息
     */
    public PluginUpgradeListener pluginUpgradeListener;

    /**
     * 插件安装路径
     */
    public String pluginPath;

    /**
     * 是否开启解压模式
     */
    public boolean unzipMode;

    /**
     * 通过register配置文件更新当前已安装的插件和对应的版本号
     */
    public Map<String, String> pluginRegisterMap = new HashMap<>();

    /**
     * 记录插件安装失败信息
     */
    public Map<String, String> failureMap = new HashMap<>();

    /**
     * 已注册的插件列表
     */
    public PluginsRegisterListEntity registerList;

    /**
     * 支持安装的插件列表
     */
    public List<String> supportedPluginNames;

    /**
     * 初始化失败的插件列表
     */
    public List<String> unregisteredList = new ArrayList<>();

    /**
     * Used to obtain the binder and, in FullPackageTask and installAssetsPlugins, to read and copy
     * the bundled asset files.
     */
    public Context context;

    /**
     * abi文件路径
     */
    public String abiPath = "";

    /**
     * 待升级的插件列表
     * 记录请求升级失败的插件，同一插件只保存版本号更高的记录
     */
    public List<PluginsRegisterEntity> pendingUpgradeList = new ArrayList<>();

    /**
     * 当前正在安装的插件名称
     */
    public String currentPluginName = "";

    /**
     * 将每次初始化后的的插件状态保存起来，用于升级区分一个插件是安装还是升级
     * Integer -1:非解压模式，0：已注册，1：未注册
     */
    public Map<String, Integer> installStatusMap = new HashMap<>();

    /**
     * 执行安装任务的线程池
     */
    public ExecutorService executorService;

    /**
     * 插件消息处理
     */
    public PluginHandler pluginHandler;

    /**
     * 标志位，注册整包插件后会将此标识置为true，通知不需要安装插件任务
     */
    public boolean notNeedInstall = false;

    /**
     * Every install step reports to native through this object. registerPluginToNative treats a
     * negative return from its calls as failure.
     */
    public ClientBinder binder = null;

    /**
     * Only the context and binder are set here; pluginPath, unzipMode, the handler and the
     * supported list stay unset until init succeeds, and installPlugin refuses to work while
     * pluginPath is empty.
     */
    public PluginInstaller(Context context) {
        this.context = context;
        binder = ClientBinder.getInstance(context);
    }

    /**
     * Callbacks fire on whichever thread reached the outcome. Checks inside installPlugin report
     * on the caller's thread, while InstallTask reports from the executor thread, so an
     * implementation must not assume the main thread.
     */
    public interface InstallListener {

        /**
         * 插件安装失败回调通知
         *
         * @param pluginName   插件名称
         * @param version      插件版本号
         * @param code         主错误码
         * @param extraErrCode 从错误码
         * @param errorMsg     错误描述
         */
        void onInstallFailure(String pluginName, String version, int code, int extraErrCode, String errorMsg);

        /**
         * 插件安装成功回调通知
         *
         * @param pluginName 插件名称
         * @param version    插件版本号
         */
        void onInstallSuccess(String pluginName, String version);
    }

    /**
     * 工作线程，安装插件
     */
    private class InstallTask implements Runnable {
        /**
         * Name, version and archive path are fixed when the task is built; installPkgPath is read
         * only in the unzip branch of run.
         */
        public String pluginName;

        public String version;

        public String installPkgPath;

        public InstallTask(String pluginName, String version, String pkgPath) {
            this.pluginName = pluginName;
            this.version = version;
            installPkgPath = pkgPath;
        }

        @Override
        public void run() {
            DmpLog.dLogcat(TAG, "start install plugin");
            // installPlugin compares incoming names against this value to reject a second request
            // for the same plugin. It is set only when the task starts running, not when it is
            // queued, and both reportInstallFailure and onInstallSuccess reset it to empty, which
            // every exit path below reaches.
            currentPluginName = pluginName;
            // A null list means the supported names were never initialised, and the support check
            // is skipped in that case.
            if (supportedPluginNames != null) {
                if (!supportedPluginNames.contains(pluginName)) {
                    //当前插件不支持安装
                    reportInstallFailure(pluginName, version, 141, CODE_SIXTEEN,
                        "Unsupported plugin capabilities", false);
                    return;
                }
            }
            //安装插件前，如果有初始化失败的插件，需要重新注册
            registerPluginList(unregisteredList, false);

            // The versioned install directory. For example, pluginPath "/data/p", plugin "dec" and
            // version "2.0" give "/data/p/" + FULL_PLUGIN_PACKAGE_NAME + "/dec/2.0". The later
            // checks, the verification and deletePluginFiles all work on this same directory.
            String newPluginPath = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator +
                pluginName + File.separator + version;

            // In unzip mode the archive at installPkgPath is checked and extracted into the
            // versioned directory; otherwise that directory must already exist.
            if (unzipMode) {
                if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(version) || TextUtils.isEmpty(installPkgPath)) {
                    //当前插件名称、版本号，插件路径为空
                    reportInstallFailure(pluginName, version, 143, CODE_ONE_A,
                        "PluginName or version or pkgFile is empty", false);
                    return;
                }
                //判断插件安装文件路径是否存在
                if (!FileUtils.checkFileExist(installPkgPath)) {
                    //插件包路径不存在
                    reportInstallFailure(pluginName, version, 143, CODE_SEVEN,
                        "The plugin file does not exist", false);
                    return;
                }

                //检查当前插件是否满足版本降级安装
                if (!checkVersionUpgrade(pluginName, version)) {
                    // checkVersionUpgrade has already reported the reason for the refusal, so
                    // returning here without another report avoids a duplicate callback.
                    return;
                }
                // Only the package root is created here; the versioned subdirectory is expected to
                // be produced by the unzip call below.
                if (!ensureDirExists()) {
                    //插件目录创建失败
                    reportInstallFailure(pluginName, version, 143, CODE_SIX,
                        "Failed to create plugin directory", false);
                    return;
                }

                try {
                    // The third argument evaluates to 400 × 1024 × 1024 = 419,430,400; its meaning
                    // and that of the other arguments are defined by ZipUtils. A false return, as
                    // opposed to a thrown exception, leads to the diagnosis below.
                    if (!ZipUtils.unzip(installPkgPath, newPluginPath, 400 * 1024L * 1024L, 50_000, true)) {
                        // After a failed unzip the target directory is inspected. If it is
                        // missing, unreadable or unwritable, a permission failure is reported;
                        // otherwise a lack of free space is checked; anything else gets the
                        // generic code. All three pass clearFailure true, so partly extracted
                        // files are deleted.
                        File file = new File(newPluginPath);
                        // 排查没有插件解压没有权限还是磁盘容量不足
                        if (!file.exists() || !file.canRead() || !file.canWrite()) {
                            //无权限解压
                            reportInstallFailure(pluginName, version, 143, CODE_EIGHT,
                                "No permission to unzip the plugin file", true);
                        } else {
                            // hasEnoughMemory measures free space against the compressed archive
                            // length, not the extracted size.
                            if (!hasEnoughMemory(installPkgPath)) {
                                //没有足够的磁盘空间解压
                                reportInstallFailure(pluginName, version, 143, CODE_NINE,
                                    "has not free memory", true);
                            } else {
                                //其他解压失败
                                reportInstallFailure(pluginName, version, 143,
                                    CODE_EIGHTEEN, "Plugin unzip other failures", true);
                            }
                        }
                        // Reached after any of the three diagnostic reports, so the task never
                        // continues with a partial extraction.
                        return;
                    }
                } catch (UnzipException e) {
                    //解压异常
                    reportInstallFailure(pluginName, version, 143, CODE_TEN, e.getErrorMsg(), true);
                    return;
                } catch (Exception e) {
                    //其他解压失败
                    reportInstallFailure(pluginName, version, 143, CODE_EIGHTEEN,
                        "Plugin unzip other failures", true);
                    return;
                }
            } else {
                // Outside unzip mode nothing is extracted. The plugin must already be present in
                // the full package copied from assets, under the same versioned path.
                if (!new File(newPluginPath).exists()) {
                    //插件包路径不存在
                    reportInstallFailure(pluginName, version, 143, CODE_ONE_A,
                        "Full plugin package path is empty", true);
                    return;
                }
            }

            // 1、检查播放器版本是否满足插件要求的最小版本
            if (!checkMinPlayerVersion(newPluginPath)) {
                //插件指定要求的最小播放器版本无法满足
                reportInstallFailure(pluginName, version, 143, CODE_TWO_A,
                    "Plugin minimum required player version cannot be satisfied", true);
                return;
            }
            // 2、比较参数版本号和install.json中的版本号
            if (!isInstalledVersion(newPluginPath, version)) {
                //插件版本号不一致
                reportInstallFailure(pluginName, version, 143, CODE_ONE_C,
                    "The version is inconsistent with the version in the install.json", true);
                return;
            }
            // 3、判断lib中是否有相应的abi库
            if (!selectAbiDir(newPluginPath)) {
                //插件设备的ABI状态不匹配
                reportInstallFailure(pluginName, version, 143, CODE_ELEVEN,
                    "The abi file is Empty", true);
                return;
            }
            //插件校验
            if (!verifyPluginLibs(pluginName, version, abiPath, newPluginPath + File.separator + "assets" +
                File.separator, pluginName)) {
                return;
            }

            // Only unzip mode updates the register file and removes older version directories. The
            // full-package mode tells listeners and native about the success and leaves the
            // register file unchanged.
            if (unzipMode) {
                //验证成功后，注册插件信息
                onVerifySuccess(pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME, pluginName, version);
            } else {
                //插件绑定安装成功
                onInstallSuccess(pluginName, version);
                binder.installPluginNotifyNative(pluginName, SUCCESS);
            }
        }
    }

    /**
     * 安装整包
     */
    private class FullPackageTask implements Runnable {
        /**
         * The root directory under which the full package directory and its register file live.
         */
        public String installPath;

        public FullPackageTask(String installPath) {
            this.installPath = installPath;
        }

        @Override
        public void run() {
            // Example: installPath "/data/p" gives "/data/p/" + FULL_PLUGIN_PACKAGE_NAME + "/" +
            // REGISTER_FILE. Whether this file exists decides between a first copy and an upgrade
            // check.
            String registerPath = installPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator + REGISTER_FILE;
            final File file = new File(registerPath);
            // With no local register file the whole asset package is copied. On success, the
            // UPGRADE message makes the handler register and install every listed plugin.
            if (!file.exists()) {
                installAssetsPlugins(installPath);
            } else {
                DmpLog.dLogcat(TAG, "full plugin package is exists");
                String contentData = FileUtils.getFileContent(registerPath);
                // An empty local register file ends the task without a message, so
                // registerAllPlugins is not triggered from here.
                if (TextUtils.isEmpty(contentData)) {
                    return;
                }
                final PluginsRegisterListEntity localEntity = StringUtils.getPluginRegisterValue(contentData);
                // If the local file does not parse into a plugin list, nothing further happens and
                // no message is sent.
                if (localEntity != null && localEntity.getPlugins() != null) {
                    //升级整包
                    boolean needUpgrade = false;
                    // The register file bundled in assets is read for comparison; if it cannot be
                    // parsed, no message is sent either.
                    final PluginsRegisterListEntity assetsEntity = StringUtils.getPluginRegisterValue(
                        FileUtils.getAssetsFileContent(context, FULL_PLUGIN_PACKAGE_NAME
                            + File.separator + REGISTER_FILE));
                    if (assetsEntity != null && assetsEntity.getPlugins() != null) {
                        DmpLog.dLogcat(TAG, "start compare register json");
                        // For each bundled plugin, needUpgrade starts true and is cleared only if
                        // a local entry with the same name has a non-empty version not lower than
                        // the bundled one. The comparison uses String.compareTo character by
                        // character, not compareVersions; for example, local "2.1" against bundled
                        // "2.0" gives a positive result, so no upgrade is needed for that plugin.
                        for (PluginsRegisterEntity assetsRegister : assetsEntity.getPlugins()) {
                            // 本地没有不低于assets版本的同名插件时需要升级
                            needUpgrade = true;
                            for (PluginsRegisterEntity localRegister : localEntity.getPlugins()) {
                                if (TextUtils.equals(assetsRegister.getName(), localRegister.getName())) {
                                    String localVersion = localRegister.getVersion();
                                    String assetsVersion = assetsRegister.getVersion();
                                    //比较插件版本，本地插件版本不低于assets中的版本
                                    if (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(assetsVersion) &&
                                        localVersion.compareTo(assetsVersion) >= 0) {
                                        needUpgrade = false;
                                        break;
                                    }
                                }
                            }
                            // The first bundled plugin that needs an upgrade causes the whole
                            // asset package to be copied into a directory with the "_bak" suffix.
                            // The loop then stops, leaving needUpgrade true.
                            if (needUpgrade) {
                                FileUtils.copyAssetsFiles(context, FULL_PLUGIN_PACKAGE_NAME,
                                    installPath, FULL_PLUGIN_PACKAGE_NAME + "_bak");
                                break;
                            }
                        }
                        // The copy is considered present only if its register file exists; that
                        // file, together with needUpgrade, decides whether the swap happens.
                        String bakFullPackage = installPath + File.separator
                            + FULL_PLUGIN_PACKAGE_NAME + "_bak" + File.separator + REGISTER_FILE;
                        // The current package is deleted, then the copy is renamed using the
                        // argument order that FileUtils.renameFile expects. UPGRADE is sent only
                        // if the rename reports success, so a failed rename leaves the plugins
                        // unregistered for this run.
                        if (new File(bakFullPackage).exists() && needUpgrade) {
                            DmpLog.dLogcat(TAG, "upgrade full package start");
                            FileUtils.deleteFile(installPath + File.separator + FULL_PLUGIN_PACKAGE_NAME);
                            if (FileUtils.renameFile(installPath + File.separator + FULL_PLUGIN_PACKAGE_NAME,
                                installPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + "_bak")) {
                                DmpLog.iLogcat(TAG, "upgrade full package success");
                                pluginHandler.sendEmptyMessage(UPGRADE);
                            }
                        } else {
                            DmpLog.dLogcat(TAG, "not need upgrade full package");
                            // When no upgrade is needed, the existing package is still registered
                            // and installed through the same handler message.
                            pluginHandler.sendEmptyMessage(UPGRADE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 安装assets中的插件文件
     *
     * @param pluginPath 插件路径
     */
    private void installAssetsPlugins(String pluginPath) {
        // The handler message is sent only when the copy reports success; a failed copy leaves the
        // plugins unregistered until a later init.
        if (FileUtils.copyAssetsFiles(context, FULL_PLUGIN_PACKAGE_NAME, pluginPath,
            FULL_PLUGIN_PACKAGE_NAME)) {
            pluginHandler.sendEmptyMessage(UPGRADE);
        }
    }

    /**
     * 释放初始化
     */
    public void releasePlugin() {
        // shutdown lets already queued tasks finish. Setting the field to null makes
        // installPlugin, startInstallPlugin and init build a fresh executor the next time they
        // need one.
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * 获取插件PluginInstaller单实例
     *
     * @param context 上下文
     * @return 单实例对象
     */
    public static PluginInstaller getInstance(Context context) {
        // A null context never creates the instance and just returns the current one, which may
        // still be null. The second null check inside the lock stops two racing callers from each
        // building an instance.
        if (g_Instance == null && context != null) {
            synchronized (INIT_LOCK) {
                if (g_Instance == null) {
                    g_Instance = new PluginInstaller(context);
                }
            }
        }

        return g_Instance;
    }

    /**
     * 设置插件请求升级的消息处理
     *
     * @param pluginUpgradeListener 回调接口
     */
    public void setPluginUpgradeListener(PluginUpgradeListener pluginUpgradeListener) {
        this.pluginUpgradeListener = pluginUpgradeListener;
    }

    /**
     * 设置安装消息回调处理
     *
     * @param installListener 额外的回调参数
     */
    public void setInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that calls init, where
     * this handler is created. init must therefore run on a thread that has a Looper, and every
     * message below is handled on that thread.
     */
    private class PluginHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 0 comes from native through the binder, which received this handler in init,
            // and carries a plugin name. UPGRADE comes from FullPackageTask or
            // installAssetsPlugins once the full package is in place.
            switch (msg.what) {
                case 0: {
                    //由native层通知开始安装
                    Object object = msg.obj;
                    if (object instanceof String) {
                        startInstallPlugin((String) object);
                    }
                    break;
                }
                case UPGRADE: {
                    DmpLog.dLogcat(TAG, "installAssetsFile:");
                    // Runs on the handler's thread and calls installPlugin for each register
                    // entry. Those calls then queue InstallTasks on the executor.
                    registerAllPlugins(pluginPath);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 开始安装插件
     *
     * @param pluginName 待安装插件名称
     */
    public void startInstallPlugin(String pluginName) {
        // Native triggers this for a plugin it refused earlier. Unlike installPlugin, it checks
        // neither notNeedInstall nor currentPluginName.
        DmpLog.dLogcat(TAG, "start install plugin:" + pluginName);
        // Only the first pending entry with the given name is replayed, using the version and the
        // package path that recordUpgradeFailure stored in the desc field. The entry is removed
        // after the task is submitted, and the loop ends right away, so the list is not modified
        // during further iteration.
        if (pendingUpgradeList != null) {
            for (PluginsRegisterEntity entity : pendingUpgradeList) {
                if (TextUtils.equals(pluginName, entity.getName())) {
                    if (executorService == null) {
                        executorService = Executors.newSingleThreadExecutor();
                    }
                    InstallTask installTask = new InstallTask(pluginName, entity.getVersion(), entity.getDesc());
                    executorService.execute(installTask);
                    pendingUpgradeList.remove(entity);
                    break;
                }
            }
        }
    }

    /**
     * 判断当前插件名称是否支持安装
     *
     * @param pluginName 插件名称
     * @return true：支持
     */
    public boolean isSupportedPlugin(String pluginName) {
        // Returns false until initSupportedPlugins has run, even for names that would be
        // supported.
        if (supportedPluginNames != null) {
            return supportedPluginNames.contains(pluginName);
        } else {
            return false;
        }
    }

    /**
     * 初始化当前安装插件名称
     */
    private synchronized void initSupportedPlugins() {
        // Synchronized, and it fills the list only once, so repeated calls from init,
        // getSupportedPlugins and buildUnsupportedList all share one list holding the two names
        // taken from SupportPlugin.
        if (supportedPluginNames == null) {
            supportedPluginNames = new ArrayList<>();
            supportedPluginNames.add(SupportPlugin.RENDER_ARVR_HUAWEI.getPluginName());
            supportedPluginNames.add(SupportPlugin.DECODER_MHM1_FRAUNHOFER.getPluginName());
        }
    }

    /**
     * 安装插件
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @param pluginPath 插件包路径
     */
    public void installPlugin(String pluginName, String version, String pluginPath) {
        // Once registerAllPlugins has finished, every later call returns here with no callback at
        // all.
        if (notNeedInstall) {
            return;
        }
        // An empty install root means init has not succeeded yet; the failure is reported with
        // clearFailure false, so no files are touched.
        if (TextUtils.isEmpty(this.pluginPath)) {
            //插件路径为空
            reportInstallFailure(pluginName, version, 143, CODE_ONE_A,
                "Init path is empty", false);
            return;
        }
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // A plugin that is already running is refused with main code 142, which
        // reportInstallFailure treats as waiting and does not report to native as a failure. A
        // duplicate request queued before the first one starts is not caught here.
        if (TextUtils.equals(pluginName, currentPluginName)) {
            //当前插件正在安装
            reportInstallFailure(pluginName, version, 142, CODE_ZERO,
                "Current plugin is installing", false);
            return;
        }
        // Native is asked before anything is queued. On any negative result the request is saved
        // by recordUpgradeFailure, so a later native message can replay it through
        // startInstallPlugin.
        int result = binder.upgradePluginNotifyNative(pluginName);
        DmpLog.dLogcat(TAG, "upgrade plugin notify result: " + result);
        if (result < 0) {
            //请求插件升级遇到错误，记录安装失败的插件信息
            recordUpgradeFailure(pluginName, version, pluginPath);
            // Like the duplicate case above, -9 is reported with code 142, so native is not told
            // FAILURE and the saved request stays eligible for replay.
            if (result == -9) {
                //当前插件等待安装
                reportInstallFailure(pluginName, version, 142, CODE_ZERO,
                    "Current pluginName wait install", false);
                return;
            } else if (result == -1) {
                //插件不支持安装
                reportInstallFailure(pluginName, version, 143, CODE_SIXTEEN,
                    "Unsupported plugin capabilities", false);
                return;
            } else {
                // A status of 0 means the plugin was registered at init or installed since, so the
                // failure is reported as an upgrade failure (145). Any other status, or none at
                // all, counts as an install failure (143).
                if (installStatusMap.get(pluginName) != null && installStatusMap.get(pluginName) == 0) {
                    //插件升级失败
                    reportInstallFailure(pluginName, version, 145, CODE_FOURTEEN,
                        "PluginName upgrade fail", false);
                    return;
                } else {
                    //插件安装失败
                    reportInstallFailure(pluginName, version, 143, CODE_FOURTEEN,
                        "PluginName install fail", false);
                    return;
                }
            }
        }
        // Only requests that native accepted reach the executor, and it runs them one at a time in
        // the order they were submitted.
        InstallTask installTask = new InstallTask(pluginName, version, pluginPath);
        executorService.execute(installTask);
    }

    /**
     * 升级记录安装失败插件参数
     *
     * @param pluginName 插件名称
     * @param version    版本号
     * @param pluginPath 插件路径
     */
    public void recordUpgradeFailure(String pluginName, String version, String pluginPath) {
        // This is where the pending list keeps at most one record per name when both versions are
        // present.
        DmpLog.dLogcat(TAG, "update failure plugin:" + pluginName + ", version is :" + version);
        PluginsRegisterEntity entity;
        // Example: with "dec 1.2" pending, a request for "1.10" compares 10 to 2, so the result is
        // positive and the old record is replaced. A request for "1.2" or "1.1" returns without
        // adding anything. If either version is empty, nothing is compared and another record is
        // appended.
        for (PluginsRegisterEntity value : pendingUpgradeList) {
            entity = value;
            if (TextUtils.equals(entity.getName(), pluginName) && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(entity.getVersion())) {
                //判断版本号，版本降级或者重复安装不保存
                if (compareVersions(version, entity.getVersion()) <= 0) {
                    return;
                } else {
                    //版本更高直接覆盖之前的记录
                    pendingUpgradeList.remove(entity);
                    break;
                }
            }
        }
        entity = new PluginsRegisterEntity();
        entity.setName(pluginName);
        entity.setVersion(version);
        entity.setDesc(pluginPath);
        pendingUpgradeList.add(entity);
        DmpLog.d(TAG, "need upgrade plugin size:" + pendingUpgradeList.size());
    }

    /**
     * 校验插件的依赖文件
     * 0：校验通过
     * -3：插件动态库加载失败
     * -4：校验依赖函数符号异常
     * -5：插件依赖的assets或者lib文件不匹配
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @param libPath    libs中abi目录
     * @param assetsPath 依赖文件assets目录
     * @param libName    libs中函数文件名称
     * @return false：校验异常
     */
    private boolean verifyPluginLibs(String pluginName, String version, String libPath, String assetsPath,
        String libName) {
        // The native verification result maps to failure codes as follows: -4 and every other
        // non-zero value give CODE_FOUR, -5 gives CODE_THIRTEEN, and -3 gives CODE_THREE, or main
        // code 140 when the API level is exactly 24. Only 0 passes, and each failure deletes the
        // extracted files in unzip mode.
        int result = binder.verifyPluginNotify(libPath, assetsPath, libName);
        if (result == -4) {
            //插件依赖函数符号异常
            reportInstallFailure(pluginName, version, 143, CODE_FOUR,
                "Dependent function symbol check exception", true);
            return false;
        } else if (result == -5) {
            //插件依赖的assets或者lib文件不匹配
            reportInstallFailure(pluginName, version, 143, CODE_THIRTEEN,
                "Plugin dependent file mismatch(assets or lib)", true);
            return false;
        } else if (result == -3) {
            //动态库加载异常
            if (Build.VERSION.SDK_INT == 24) {
                //系统应用不支持插件安装
                reportInstallFailure(pluginName, version, 140, CODE_ZERO,
                    "The system application does not support plugin installation", true);
            } else {
                //插件链接不通过
                reportInstallFailure(pluginName, version, 143, CODE_THREE,
                    "Dynamic library loading of plugin failed", true);
            }
            return false;
        } else if (result == 0) {
            return true;
        } else {
            //插件依赖函数符号异常
            reportInstallFailure(pluginName, version, 143, CODE_FOUR,
                "Dependent function symbol check exception", true);
            return false;
        }
    }

    /**
     * 下载失败处理，目前插件管理器仅仅处理是否需要取消插件占用为可安装状态
     *
     * @param pluginName 插件名称
     * @param eventCode  插件下载错误码
     * @param message    错误信息描述
     */
    public void onDownloadFail(String pluginName, int eventCode, String message) {
        // After registerAllPlugins has finished, download failures are only logged.
        DmpLog.iLogcat(TAG, pluginName + " download fail, and eventCode is " + eventCode + ", reason is "
            + message + ", isNotNeedInstall:" + notNeedInstall);
        if (notNeedInstall) {
            return;
        }
        // Event code 2 is the only one that marks the plugin installed on the native side; every
        // other code tells native FAILURE.
        if (eventCode == 2) {
            //错误码为2时，仍然设置为安装成功状态
            binder.installPluginNotifyNative(pluginName, SUCCESS);
        } else {
            //其他情况取消设置相应插件的占用状态，置为可安装状态
            binder.installPluginNotifyNative(pluginName, FAILURE);
        }
    }

    /**
     * 获取已安装插件列表
     *
     * @return Vector<PluginEntry<String, String>>
     */
    public Vector<PluginEntry<String, String>> getInstalledPlugins() {
        // Builds a fresh vector from the in-memory register list, so it holds every entry loaded
        // from or written to the register file. It is empty when no register file has been loaded.
        Vector<PluginEntry<String, String>> pluginEntries = new Vector<>();
        if (registerList != null && registerList.getPlugins() != null) {
            for (PluginsRegisterEntity register : registerList.getPlugins()) {
                PluginEntry<String, String> pluginEntry = new PluginEntry<>(register.getName(),
                    register.getVersion());
                pluginEntries.add(pluginEntry);
            }
        }
        return pluginEntries;
    }

    /**
     * 获取指定插件的版本号
     *
     * @param pluginName 插件名称
     * @return 返回插件版本号，如果返回空值说明插件没有安装
     */
    public String getPluginVersion(String pluginName) {
        // Returns the first matching entry's version. The empty result for an unknown name is what
        // buildUnsupportedList treats as not installed.
        if (registerList != null && registerList.getPlugins() != null) {
            for (PluginsRegisterEntity register : registerList.getPlugins()) {
                if (TextUtils.equals(register.getName(), pluginName)) {
                    return register.getVersion();
                }
            }
        }
        return "";
    }

    /**
     * 获取播放器所有支持的插件
     *
     * @return Vector<String>
     */
    public Vector<String> getSupportedPlugins() {
        // The list is copied into a new Vector, so callers cannot change the internal list through
        // it.
        initSupportedPlugins();
        Vector<String> pluginNames = new Vector<>();
        pluginNames.addAll(supportedPluginNames);
        return pluginNames;
    }

    /**
     * 构建不支持的插件列表。
     *
     * @param notSupportedPlugins 已有的不支持插件列表
     * @return 新的不支持插件列表
     */
    public String buildUnsupportedList(String notSupportedPlugins) {
        // Example: for input "a", with supported names x (installed) and y (not installed), the
        // result is "a;y". With empty input the same case gives ";y". The skip test uses
        // String.contains, a substring match against the whole input string.
        initSupportedPlugins();
        StringBuffer unsupportedList = new StringBuffer();
        if (!TextUtils.isEmpty(notSupportedPlugins)) {
            unsupportedList.append(notSupportedPlugins);
        }
        for (String supportedPlugin : supportedPluginNames) {
            if ((TextUtils.isEmpty(notSupportedPlugins) || !notSupportedPlugins.contains(supportedPlugin))
                && TextUtils.isEmpty(getPluginVersion(supportedPlugin))) {
                unsupportedList.append(";" + supportedPlugin);
            }
        }
        return unsupportedList.toString();
    }

    /**
     * 初始化所有插件
     *
     * @param path      插件安装路径
     * @param unzipMode 是否对文件进行解压
     * @return 0:操作成功 -1：操作失败
     */
    public int init(String path, boolean unzipMode) {
        // An empty path fails before any state changes, so a later installPlugin also refuses
        // because pluginPath is still empty.
        if (TextUtils.isEmpty(path)) {
            DmpLog.wLogcat(TAG, "Plugin installation path is empty");
            return FAILURE;
        }

        this.pluginPath = path;
        this.unzipMode = unzipMode;

        // The supported list and the handler must exist before the binder calls below, because
        // both are handed to native.
        initSupportedPlugins();
        pluginHandler = new PluginHandler();
        if (supportedPluginNames == null) {
            return FAILURE;
        }
        binder.setPluginHandler(pluginHandler);
        binder.pluginInit();
        binder.setFullPluginName(supportedPluginNames);
        // The register file is loaded before registerPluginList, because containsPlugin and
        // registerPlugin read registerList to decide each plugin's status.
        loadRegisterFile();
        // With needRegisterEx true, every plugin already in the register list goes through
        // registerPluginToNative. The first one that fails makes init return FAILURE after
        // pluginPath, unzipMode and the handler have already been set.
        if (!registerPluginList(supportedPluginNames, true)) {
            return FAILURE;
        }
        // Only the full-package mode starts the asset copy task; in unzip mode, plugins arrive
        // through installPlugin calls.
        if (!unzipMode) {
            //非解压模式下，检查并安装assets中的整包
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            FullPackageTask task = new FullPackageTask(path);
            executorService.execute(task);
        }

        return SUCCESS;
    }

    /**
     * 检查当前player版本是否满足插件最小要求版本
     *
     * @param pluginPath 插件安装路径
     * @return true:满足指定最小要求版本
     */
    private boolean checkMinPlayerVersion(String pluginPath) {
        // A missing, empty or unparsable depends.json, or one without a minimum version, returns
        // false, so the install fails with CODE_TWO_A.
        final String path = pluginPath + File.separator + "depends.json";
        final String data = FileUtils.getFileContent(path);
        DmpLog.dLogcat(TAG, "support min version is " + data + ", BuildConfig.VERSION_NAME=1.2.10.301");
        if (!TextUtils.isEmpty(data)) {
            final PluginsDepend pluginsDepend = StringUtils.getPluginsDependValue(data);
            if (pluginsDepend != null && !TextUtils.isEmpty(pluginsDepend.getMinplayerversion())) {
                String minSupportVer = pluginsDepend.getMinplayerversion();
                // The version strings are compared segment by segment. A minimum equal to the
                // player version passes.
                return compareVersions(minSupportVer, "1.2.10.301") <= 0;
            }
        }
        return false;
    }

    /**
     * 判断插件版本号与install.json配置文件的版本号是否一致
     *
     * @param pluginPath 插件安装路径
     * @param version    插件配置版本号
     * @return true:版本检查通过
     */
    private boolean isInstalledVersion(String pluginPath, String version) {
        // The check uses exact string equality. "2.0" against "2.0.0" fails here, even though
        // compareVersions treats them as equal.
        String path = pluginPath + File.separator + "install.json";
        String config = FileUtils.getFileContent(path);
        if (!TextUtils.isEmpty(config)) {
            PluginsDepend entity = StringUtils.getPluginsDependValue(config);
            if (entity != null) {
                return TextUtils.equals(entity.getVersion(), version);
            }
        }
        return false;
    }

    /**
     * 判断是否满足当前插件的版本要求
     *
     * @param pluginName 当前插件名称
     * @param version    需要安装插件的版本号
     * @return false:如果当前插件版本降级安装，或者已经安装了相同版本号
     */
    private boolean checkVersionUpgrade(String pluginName, String version) {
        // With no register list, any version is accepted. An entry with an empty version is
        // skipped and the search continues.
        if (registerList == null || registerList.getPlugins() == null) {
            return true;
        }
        for (PluginsRegisterEntity entity : registerList.getPlugins()) {
            if (TextUtils.equals(entity.getName(), pluginName)) {
                if (!TextUtils.isEmpty(entity.getVersion())) {
                    // Example: with "1.5" registered, a request for "1.4" gives a negative result
                    // and is refused as a downgrade, "1.5" is refused as a repeat, and "1.6"
                    // passes.
                    int result = compareVersions(version, entity.getVersion());
                    if (result < 0) {
                        //插件版本降级安装
                        reportInstallFailure(pluginName, version, 143, CODE_FIFTEEN,
                            "The plugin version does not support degraded installation", false);
                        return false;
                    } else if (result == 0) {
                        //重复安装
                        reportInstallFailure(pluginName, version, 143, CODE_FOURTEEN,
                            "Repeat installation", false);
                        return false;
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 加载register.json配置文件
     */
    private void loadRegisterFile() {
        // A missing or empty file leaves any previously loaded registerList in place rather than
        // clearing it.
        String fileName = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator + REGISTER_FILE;
        if (!FileUtils.checkFileExist(fileName)) {
            return;
        }
        String contentData = FileUtils.getFileContent(fileName);
        if (TextUtils.isEmpty(contentData)) {
            return;
        }
        // The parse result may be null, in which case syncRegisterToBinder does nothing and native
        // keeps its last map.
        registerList = StringUtils.getPluginRegisterValue(contentData);
        syncRegisterToBinder();
    }

    /**
     * 注册更新插件列表
     *
     * @param pluginList     插件列表
     * @param needRegisterEx 是否需要将已注册的插件注册到native层
     * @return 注册成功或者异常错误
     */
    private boolean registerPluginList(List<String> pluginList, boolean needRegisterEx) {
        // Each plugin gets a status: always -1 outside unzip mode, and in unzip mode 0 if it is
        // registered or UPGRADE (1) if not. The status is stored in installStatusMap and sent to
        // native. Plugins for which native returns -1 are collected for another attempt when the
        // next InstallTask starts.
        List<String> errorList = new ArrayList<>();
        int codeNumber;
        for (String pluginName : pluginList) {
            if (!unzipMode) {
                codeNumber = CODE_NEG_ONE;
            } else {
                if (containsPlugin(pluginName)) {
                    codeNumber = CODE_ZERO;
                } else {
                    codeNumber = UPGRADE;
                }
            }
            installStatusMap.put(pluginName, codeNumber);
            //注册插件只需要通知native层pluginName即可
            int result = binder.initPluginInstall(pluginName, codeNumber);
            if (result == -1) {
                errorList.add(pluginName);
            }
            if (codeNumber == CODE_ZERO) {
                // An early false return leaves the remaining plugins unannounced and
                // unregisteredList unchanged.
                if (!registerPlugin(pluginName, needRegisterEx)) {
                    return false;
                }
            }
        }
        // When pluginList is unregisteredList itself, as when called from InstallTask, the errors
        // are gathered in a separate list first, so clearing it after the loop does not lose them.
        if (unregisteredList.size() > 0) {
            unregisteredList.clear();
        }
        unregisteredList.addAll(errorList);
        return true;
    }

    /**
     * 注册整个插件配置文件
     *
     * @param pluginPath assets安装路径
     * @return 成功为0
     */
    private int registerAllPlugins(String pluginPath) {
        // The register file is reread, so the list reflects the package that was just copied or
        // upgraded from assets.
        loadRegisterFile();
        if (registerList == null || registerList.getPlugins() == null) {
            return FAILURE;
        }
        for (PluginsRegisterEntity register : registerList.getPlugins()) {
            // Every plugin is installed from the same package root, and each request goes through
            // all of installPlugin's checks. Outside unzip mode, InstallTask ignores this path and
            // uses pluginPath instead.
            String finalPath = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME;
            // 逐个安装注册表中的插件
            installPlugin(register.getName(), register.getVersion(), finalPath);
        }
        // This is set only after all requests have been submitted; from then on, installPlugin and
        // onDownloadFail return immediately. The handler ignores the return value.
        notNeedInstall = true;
        return SUCCESS;
    }

    /**
     * 判断当前插件名称是否已注册
     *
     * @param pluginName 插件名称
     * @return true 插件已注册
     */
    private boolean containsPlugin(String pluginName) {
        // Only names are compared; the version of the register entry does not matter here.
        if (registerList != null && registerList.getPlugins() != null) {
            for (PluginsRegisterEntity register : registerList.getPlugins()) {
                if (TextUtils.equals(register.getName(), pluginName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 注册刚更新的插件信息到注册文件
     *
     * @param registerFile 注册文件
     * @param pluginName   插件名称
     * @param version      插件版本号
     * @return true:插件注册成功
     */
    private boolean saveRegisterEntry(String registerFile, String pluginName, String version) {
        // There are three cases: no list yet (a new list with one entry), an existing entry
        // (replaced), or a new name (appended). New entries get the current UTC time for both
        // install and last-upgrade time and the hard-coded player version.
        if (registerList == null || registerList.getPlugins() == null) {
            registerList = new PluginsRegisterListEntity();
            List<PluginsRegisterEntity> entityList = new ArrayList<>();
            PluginsRegisterEntity entity = new PluginsRegisterEntity();
            entity.setName(pluginName);
            entity.setInstalltime(TimeUtils3.getCurrentUtcTime());
            entity.setVersion(version);
            //兼容版本setPlayerversion
            entity.setPlayerversion("1.2.10.301");
            entity.setLastupgradetime(TimeUtils3.getCurrentUtcTime());
            entityList.add(entity);
            registerList.setPlugins(entityList);
        } else {
            boolean isExisted = false;
            // A replacement keeps the original install time and player version, changes the
            // version and last-upgrade time, and moves the entry to the end of the list.
            for (PluginsRegisterEntity entity : registerList.getPlugins()) {
                if (TextUtils.equals(entity.getName(), pluginName)) {
                    isExisted = true;
                    PluginsRegisterEntity newEntity = new PluginsRegisterEntity();
                    newEntity.setName(pluginName);
                    newEntity.setInstalltime(entity.getInstalltime());
                    newEntity.setVersion(version);
                    newEntity.setPlayerversion(entity.getPlayerversion());
                    newEntity.setLastupgradetime(TimeUtils3.getCurrentUtcTime());
                    //更新当前插件注册信息，版本号和最后更新时间
                    registerList.getPlugins().remove(entity);
                    registerList.getPlugins().add(newEntity);
                    break;
                }
            }
            if (!isExisted) {
                PluginsRegisterEntity entity = new PluginsRegisterEntity();
                entity.setName(pluginName);
                entity.setInstalltime(TimeUtils3.getCurrentUtcTime());
                entity.setVersion(version);
                //兼容版本setPlayerversion
                entity.setPlayerversion("1.2.10.301");
                entity.setLastupgradetime(TimeUtils3.getCurrentUtcTime());
                registerList.getPlugins().add(entity);
            }
        }
        // Native's map is updated before the file is written, so if serialization comes out empty
        // or the write fails, memory and native already hold the new version while the file does
        // not.
        syncRegisterToBinder();
        final String content = StringUtils.registerListToJson(registerList.getPlugins());
        if (!TextUtils.isEmpty(content)) {
            return FileUtils.writeFileJson(registerFile, content);
        }
        return false;
    }

    /**
     * 插件校验通过后，更新注册信息
     *
     * @param registerPath 注册信息
     * @param pluginName   插件名称
     * @param version      插件版本号
     */
    private void onVerifySuccess(String registerPath, String pluginName, String version) {
        // The path given is the package root, so the register file sits beside the per-plugin
        // directories.
        String registerFile = registerPath + File.separator + REGISTER_FILE;
        DmpLog.iLogcat(TAG, pluginName + " verify success");
        if (!saveRegisterEntry(registerFile, pluginName, version)) {
            //创建注册文件失败
            reportInstallFailure(pluginName, version, 143, CODE_SEVENTEEN,
                "Mkdir plugins_register.json fail", true);
        } else {
            // On success, listeners are told first, then sibling version directories are deleted,
            // then native is told. The status becomes 0, so a later failed request for this plugin
            // is reported as an upgrade failure.
            onInstallSuccess(pluginName, version);
            cleanOldVersions(pluginName, version);
            binder.installPluginNotifyNative(pluginName, SUCCESS);
            // 这里更新的是新安装的插件状态
            installStatusMap.put(pluginName, SUCCESS);
        }
    }

    /**
     * Returns false when the plugin has no register entry. With needRegEx false, a registered
     * plugin counts as registered without any native call.
     */
    private boolean registerPlugin(String pluginName, boolean needRegEx) {
        if (registerList != null && registerList.getPlugins() != null) {
            // 注册的插件版本号从插件文件里读取
            for (PluginsRegisterEntity entity : registerList.getPlugins()) {
                // With needRegEx false a registered plugin is accepted without native registration.
                if (entity != null && TextUtils.equals(entity.getName(), pluginName)) {
                    if (!needRegEx) {
                        return true;
                    }
                    DmpLog.dLogcat(TAG, "start register plugin to native");
                    return registerPluginToNative(pluginName, entity.getVersion());
                }
            }
        }
        return false;
    }

    /**
     * Follows the install sequence without unzipping: an upgrade request to native, ABI selection,
     * library verification, then an install notice. That notice passes 1 rather than the SUCCESS
     * value 0 used elsewhere. Any negative native result stops it with false.
     */
    private boolean registerPluginToNative(String pluginName, String registerVersion) {
        if (binder == null) {
            return false;
        }
        int result = binder.upgradePluginNotifyNative(pluginName);
        if (result < 0) {
            return false;
        }

        // The registered version from the register file chooses which version directory is
        // verified.
        String newPath = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator +
            pluginName + File.separator + registerVersion;
        // Without a matching ABI directory the registration fails.
        if (!selectAbiDir(newPath)) {
            return false;
        }
        result = binder.verifyPluginNotify(abiPath, newPath + File.separator + "assets" +
            File.separator, pluginName);
        if (result < 0) {
            return false;
        }
        result = binder.installPluginNotifyNative(pluginName, 1);
        if (result < 0) {
            return false;
        }
        return true;
    }

    /**
     * 插件安装成功后，清理其他版本的插件目录
     *
     * @param pluginName 插件名称
     * @param version    新安装插件的版本号
     */
    private void cleanOldVersions(String pluginName, String version) {
        // Every entry in the plugin's directory whose name differs from the new version is
        // deleted, including entries that are not version directories. Example: 1.0, 1.1 and 2.0
        // with version "2.0" delete 1.0 and 1.1.
        String installPath = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator + pluginName;
        // list returns null when the directory is missing or unreadable, and nothing is deleted
        // then.
        String[] files = new File(installPath).list();
        if (files != null) {
            for (String file : files) {
                if (!TextUtils.equals(file, version)) {
                    FileUtils.deleteFile(installPath + File.separator + file);
                }
            }
        }
    }

    /**
     * 选择与cpu架构匹配的abi目录
     *
     * @param pluginPath 插件目录
     * @return true：找到可用的abi目录
     */
    private boolean selectAbiDir(String pluginPath) {
        // arm64-v8a is tried only when native reports 1; otherwise, or if it is empty, armeabi is
        // tried and then armeabi-v7a. The result goes into the shared abiPath field, which callers
        // read right after a true return.
        int isArm64 = PluginInstallerManager.isArm64Native(); // 判断是否是arm64;
        String libPath = pluginPath + File.separator + "lib" + File.separator;
        if (isArm64 == 1 && FileUtils.isFileNotEmpty(libPath + "arm64-v8a")) {
            DmpLog.dLogcat(TAG, "select abi :arm64-v8a");
            abiPath = libPath + "arm64-v8a" + File.separator;
            return true;
        } else if (FileUtils.isFileNotEmpty(libPath + "armeabi")) {
            DmpLog.dLogcat(TAG, "select abi :armeabi");
            abiPath = libPath + "armeabi" + File.separator;
            return true;
        } else if (FileUtils.isFileNotEmpty(libPath + "armeabi-v7a")) {
            DmpLog.dLogcat(TAG, "select abi :armeabi-v7a");
            abiPath = libPath + "armeabi-v7a" + File.separator;
            return true;
        }
        return false;
    }

    /**
     * The map is rebuilt from scratch each time; if a name appears twice, the later entry's
     * version wins. A null list leaves both the map and native unchanged.
     */
    private void syncRegisterToBinder() {
        if (registerList != null && registerList.getPlugins() != null) {
            pluginRegisterMap.clear();
            for (PluginsRegisterEntity registerEntity : registerList.getPlugins()) {
                pluginRegisterMap.put(registerEntity.getName(), registerEntity.getVersion());
            }
            if (binder != null) {
                binder.setPluginRegister(pluginRegisterMap);
            }
        }
    }

    /**
     * 记录插件安装失败信息
     *
     * @param pluginName 安装失败的插件名称
     * @param version    安装失败的插件版本号
     */
    private void recordFailure(String pluginName, String version) {
        // Keeps one entry per name, with the latest failed version winning, and pushes the whole
        // map to native on every failure.
        failureMap.put(pluginName, version);
        if (binder != null) {
            binder.setPluginFailure(failureMap);
        }
    }

    /**
     * 通知安装失败回调和插件升级失败回调
     *
     * @param pluginName   插件名称
     * @param version      插件版本号
     * @param errCode      主错误码
     * @param extraErrCode 从错误码
     * @param errMsg       错误描述
     * @param clearFailure 是否需要清理缓存的无效插件目录
     */
    private void reportInstallFailure(String pluginName, String version, int errCode, int extraErrCode,
        String errMsg, boolean clearFailure) {
        // The failure is reported in a fixed order: error code to native, reset of the running
        // name, the listeners, optional deletion of files, a native FAILURE unless the code is
        // 142, and finally the failure map.
        DmpLog.iLogcat(TAG, "current plugin name(" + pluginName + "-" + version + ") " + "install fail, and errCode is " +
            errCode + ", extraErrCode is " + extraErrCode);
        if (binder != null) {
            binder.setErrorCode(pluginName, extraErrCode);
        }
        currentPluginName = "";
        if (installListener != null) {
            installListener.onInstallFailure(pluginName, version, errCode, extraErrCode, errMsg);
        }
        if (pluginUpgradeListener != null) {
            pluginUpgradeListener.pluginUpgradeFail(extraErrCode, errMsg, unzipMode);
        }
        // Files are deleted only in unzip mode; in the full-package mode, the versioned directory
        // belongs to the copied package.
        if (clearFailure && unzipMode) {
            //安装失败有指定清理项需要清理
            deletePluginFiles(pluginName, version);
        }
        if (errCode != 142) {
            //插件安装失败，不是等待安装的情况，则native需要设置插件
            binder.installPluginNotifyNative(pluginName, FAILURE);
        }
        recordFailure(pluginName, version);
    }

    /**
     * 插件安装成功处理
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     */
    private void onInstallSuccess(String pluginName, String version) {
        // Resetting the running name lets installPlugin accept a new request for this plugin.
        DmpLog.iLogcat(TAG, "plugin (" + pluginName + "-" + version + "） install success");
        currentPluginName = "";
        if (installListener != null) {
            installListener.onInstallSuccess(pluginName, version);
        }
    }

    /**
     * 删除安装的插件文件
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     */
    private void deletePluginFiles(String pluginName, String version) {
        // Removes only the given version's directory; other versions of the plugin stay on disk.
        FileUtils.deleteFile(pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME + File.separator + pluginName
            + File.separator + version);
    }

    /**
     * 创建插件安装目录
     *
     * @return true：目录创建成功
     */
    private boolean ensureDirExists() {
        // FileUtils.mkdirFile decides the result when the directory already exists.
        String path = pluginPath + File.separator + FULL_PLUGIN_PACKAGE_NAME;
        return FileUtils.mkdirFile(path);
    }

    /**
     * 判断空间容量是否足够
     *
     * @param pluginPath 插件路径
     * @return true:磁盘容量足够
     */
    private boolean hasEnoughMemory(String pluginPath) {
        // Compares free space against the archive's length; a missing archive returns true, so the
        // caller falls through to the generic unzip failure.
        DmpLog.dLogcat(TAG, "check free memory");
        File file = new File(pluginPath);
        if (file.exists()) {
            return MemoryUtils.hasFreeSpace(file.length());
        }
        return true;
    }

    /**
     * Compares two dot-separated versions segment by segment, treating a missing segment as "0";
     * only the sign of the result is meaningful. All-digit segments are compared as BigInteger, so
     * there is no overflow and "010" equals "10". Mixed segments fall back to String.compareTo.
     * Examples: "1.10" vs "1.9" is positive, "1.0" vs "1" is zero, and "1.2a" vs "1.10" is
     * positive because '2' sorts after '1'.
     */
    private static int compareVersions(String left, String right) {
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");
        int count = Math.max(leftParts.length, rightParts.length);
        for (int i = 0; i < count; i++) {
            String ls = i < leftParts.length ? leftParts[i] : "0";
            String rs = i < rightParts.length ? rightParts[i] : "0";
            int result;
            if (ls.matches("\\d+") && rs.matches("\\d+")) {
                result = new BigInteger(ls).compareTo(new BigInteger(rs));
            } else {
                result = ls.compareTo(rs);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

}
