package unnamed;

/**
 * Registered on the reminder's screen: when the screen goes away the reminder is closed with it.
 */
public final class RemindDialogShowAction implements DialogCallbacks.Callback {

    public final LoadInstallRemindDialog dialog;

    public RemindDialogShowAction(LoadInstallRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        DialogUtils.dismissDialog(dialog, true);
    }
}
