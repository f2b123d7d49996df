package unnamed;

/**
 * The outcome of installing a package: told once the system reports the package added, or when
 * the install cannot start.
 */
public interface InstallCallback {
    void onInstallSuccess();

    void onInstallFailed();
}
