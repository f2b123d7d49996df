package unnamed;

import android.view.View;

public class CloseClickListener2 extends DebouncedClickListener {

    public final ReplyDetailsHost host;

    public CloseClickListener2(ReplyDetailsHost host) {
        this.host = host;
    }

    /**
     * Closes the host through DialogUtils once the base listener accepts the click.
     */
    @Override
    public void onSingleClick(View v) {
        DialogUtils.closeDialog(host);
    }

}
