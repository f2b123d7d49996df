/*
 * Fetches fonts for a request and posts a single outcome runnable to the given handler, so the
 * result is delivered on the handler's thread. A fetch exception, a nonzero fetch status, an empty
 * font list, a nonzero per-font result code and a null Typeface each get their own failure
 * runnable. SuccessCallback carrying the built Typeface is posted only when every check passes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;

public final class FontLoadTask implements Runnable {
    public final Context context;
    public final FontRequest request;
    public final Handler handler;
    public final FontProvider.FontCallback callback;

    public FontLoadTask(Context context, FontRequest request, Handler handler, FontProvider.FontCallback callback) {
        this.context = context;
        this.request = request;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        FontProvider.FontResult result = null;
        try {
            // A NameNotFoundException from the fetch is reported with its own failure runnable and
            // ends the task before the status is read.
            result = FontProvider.fetchFonts(this.context, null, this.request);
        } catch (PackageManager.NameNotFoundException e) {
            this.handler.post(new TypefaceFailureRunnable(this));
            return;
        }

        // A nonzero status means the fetch itself failed. Statuses 1 and 2 each get a dedicated
        // runnable, and any other nonzero status gets the remaining one.
        if (result.getStatusCode() != 0) {
            switch (result.getStatusCode()) {
                case 1:
                    this.handler.post(new TypefaceFailureRunnable2(this));
                    break;
                case 2:
                    this.handler.post(new TypefaceFailureTask(this));
                    break;
                default:
                    this.handler.post(new TypefaceFailureRunnable3(this));
            }
        } else {
            FontProvider.FontInfo[] fontInfos = result.getFonts();
            // Only a nonempty font list goes on to be built. A null or zero-length list gets
            // EmptyFontsCallback.
            if (fontInfos != null && fontInfos.length != 0) {
                for (FontProvider.FontInfo info : fontInfos) {
                    // The first font with a nonzero result code decides the outcome and ends the
                    // task, so later fonts are not examined. A negative code gets a fixed
                    // callback, and a positive code is forwarded with its value; for example, code
                    // 3 posts TypefaceFailureRunnable4 carrying 3.
                    if (info.getResultCode() != 0) {
                        int resultCode = info.getResultCode();
                        if (resultCode < 0) {
                            this.handler.post(new NegativeResultCallback(this));
                        } else {
                            this.handler.post(new TypefaceFailureRunnable4(this, resultCode));
                        }

                        return;
                    }
                }



                // Reached only when every font reported code 0. A null Typeface from building is
                // reported separately from success.
                Typeface typeface = FontProvider.buildTypeface(this.context, null, fontInfos);
                if (typeface == null) {
                    this.handler.post(new NullTypefaceCallback(this));
                } else {
                    this.handler.post(new SuccessCallback(this, typeface));
                }

            } else {
                this.handler.post(new EmptyFontsCallback(this));
            }
        }
    }
}
