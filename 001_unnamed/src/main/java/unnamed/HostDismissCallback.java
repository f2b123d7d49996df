/*
 * Dismiss listener that closes its loading dialog through DialogUtils.dismissDialog, passing true
 * as the second argument.
 */
package unnamed;

public final class HostDismissCallback implements DialogCallbacks.DismissListener {
    public final LoadingDialog host;

    public HostDismissCallback(LoadingDialog host) {
        this.host = host;
    }
    @Override
    public void onDismiss() {
        DialogUtils.dismissDialog(host, true);
    }
}
