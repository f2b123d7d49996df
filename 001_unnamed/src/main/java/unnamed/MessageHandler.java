/*
 * Handler that turns messages on its looper's thread into onUpdate calls on an image-load
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {

    public final ImageLoadCallback2 callback;

    public MessageHandler(Looper looper, ImageLoadCallback2 callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 101 carries a String in obj and reports it with 0. Code 102 carries a count in arg1
        // and reports it with null. Other codes fall through to the default Handler handling.
        switch (msg.what) {
            case 101:
                String string = (String) msg.obj;
                callback.onUpdate(0, string);
                break;
            case 102:
                int bytesRead = msg.arg1;
                callback.onUpdate(bytesRead, null);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

}
