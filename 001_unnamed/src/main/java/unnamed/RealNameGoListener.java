package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Go button of the real-name dialog: opens the page where the check is passed.
 */
public class RealNameGoListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final String accountUrl;

    public RealNameGoListener(Context context, String accountUrl) {
        this.context = context;
        this.accountUrl = accountUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!StringUtils.isEmpty(accountUrl)) {
            UrlUtils.openFansWebPage(context, accountUrl, null);
        }
    }
}
