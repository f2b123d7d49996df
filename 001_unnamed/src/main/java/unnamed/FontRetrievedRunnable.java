/*
 * Runnable that holds a typeface and passes it to a FontCallback's onFontRetrieved when run, so
 * delivery happens on whichever thread executes it.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * 将获取到的字体通知给字体回调
 */
public class FontRetrievedRunnable implements Runnable {
    public final CallbackHolders.FontCallback owner;
    public final Typeface typeface;

    public FontRetrievedRunnable(CallbackHolders.FontCallback owner, Typeface typeface) {
        this.owner = owner;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        owner.onFontRetrieved(typeface);
    }

}
