/*
 * Runnable that registers the APK at apkPath under packageName with an IPackageRegistry, passing
 * an InstallObserver that wraps this task. If that call throws, it logs the exception's simple
 * class name and reports the failure through HsfInstaller.onInstallFailed together with callback.
 */
package unnamed;

public class PackageInstallTask implements Runnable {

    public final String packageName;
    public final String apkPath;
    public final StateListener callback;
    public final IPackageRegistry installer;
    public final HsfInstaller hsfInstaller;

    public PackageInstallTask(HsfInstaller hsfInstaller, IPackageRegistry installer,
                              String apkPath, String packageName, StateListener callback) {
        this.hsfInstaller = hsfInstaller;
        this.installer = installer;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            installer.registerCallback(apkPath, packageName, new InstallObserver(this), 2);
        } catch (Exception e) {
            // Only the exception's class name is logged, not its message or stack trace.
            Logger2.logWarn("HsfPackageInstaller",
                    "installPackage " + e.getClass().getSimpleName());
            HsfInstaller.onInstallFailed(hsfInstaller, callback);
        }
    }

}
