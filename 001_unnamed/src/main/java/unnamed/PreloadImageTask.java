/*
 * Decodes one fixed image path in the background through BitmapUtils with arguments 1000 and 1000,
 * discarding the result.
 */
package unnamed;

import android.os.AsyncTask;

public final class PreloadImageTask extends AsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... voids) {
        BitmapUtils.decodeScaledBitmap("/storage/emulated/0/Pictures/huafans/150041ufldktnqzzgsofmz.jpg", 1000, 1000);
        return null;
    }
}
