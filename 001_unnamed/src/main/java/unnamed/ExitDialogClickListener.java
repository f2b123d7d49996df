/*
 * Dialog click handler that dismisses the dialog and then shuts down the AutoTrace connection. It
 * logs the close, sets the connection state to 4 and closes the app, in that order.
 */
package unnamed;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        AutoTraceConnection.getInstance().closeConnection();
        StatSwitch.getInstance().log("autotrace: connect close, app close");
        AutoTraceConnection.getInstance().setState(4);
        AutoTraceConnection.getInstance().closeApp();
    }
}
