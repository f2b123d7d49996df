/*
 * Callable that loads a typeface for a FontRequest and style through
 * FontsContractCompat.getFontInternal. When a typeface comes back, it is stored in the shared
 * sTypefaceCache under cacheKey before the full result is returned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class TypefaceLoadCallable implements Callable<FontsContractCompat.TypefaceResult> {
    public final Context context;
    public final FontRequest request;
    public final int style;
    public final String cacheKey;

    public TypefaceLoadCallable(Context context, FontRequest request, int style, String cacheKey) {
        this.context = context;
        this.request = request;
        this.style = style;
        this.cacheKey = cacheKey;
    }

    @Override
    public FontsContractCompat.TypefaceResult call() throws Exception {
        final FontsContractCompat.TypefaceResult result = FontsContractCompat.getFontInternal(this.context, this.request, this.style);
        // A result without a typeface is not cached, so a later load with the same key tries
        // again.
        if (result.mTypeface != null) {
            FontsContractCompat.sTypefaceCache.put(cacheKey, result.mTypeface);
        }
        return result;
    }
}
