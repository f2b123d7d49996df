/*
 * AsyncTask that loads the image behind a print adapter's Uri for the layout step and reports the
 * outcome to the LayoutResultCallback. It hooks cancellation before starting and loads the bitmap
 * in the background. On completion it may rotate the bitmap to match the page orientation, stores
 * it on the adapter, and reports success or failure. Both completion paths clear the adapter's
 * loadTask reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileNotFoundException;

public class PrintLayoutTask extends AsyncTask<Uri, Boolean, Bitmap> {
    public final PrintDocumentAdapter.LayoutResultCallback layoutCallback;
    public final CancellationSignal cancellationSignal;
    public final ImagePrintHelper.UriPrintAdapter outer;
    public final PrintAttributes newAttributes;
    public final PrintAttributes oldAttributes;

    public PrintLayoutTask(ImagePrintHelper.UriPrintAdapter outer, CancellationSignal cancellationSignal, PrintAttributes oldAttributes, PrintAttributes newAttributes, PrintDocumentAdapter.LayoutResultCallback layoutCallback) {
        this.outer = outer;
        this.cancellationSignal = cancellationSignal;
        this.oldAttributes = oldAttributes;
        this.newAttributes = newAttributes;
        this.layoutCallback = layoutCallback;
    }

    @Override
    public void onPreExecute() {
        // The listener is registered before the background load begins, so a cancellation request
        // can reach this task while the bitmap is still loading.
        this.cancellationSignal.setOnCancelListener(new LoadCancelListener(this));
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        try {
            return this.outer.helper.loadBitmap(this.outer.imageUri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap loadedBitmap) {
        super.onPostExecute(loadedBitmap);
        // Rotation is considered only when orientation is not respected or the helper's
        // orientation is 0. For example, a landscape bitmap on portrait media is rotated by 90
        // degrees.
        if (loadedBitmap != null && (!ImagePrintHelper.respectsOrientation || this.outer.helper.mOrientation == 0)) {
            PrintAttributes.MediaSize mediaSize;
            synchronized (this) {
                mediaSize = this.outer.attributes.getMediaSize();
            }
            if (mediaSize != null && mediaSize.isPortrait() != ImagePrintHelper.isPortrait(loadedBitmap)) {
                Matrix rotation = new Matrix();
                rotation.postRotate(90.0f);
                loadedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), rotation, true);
            }
        }
        this.outer.bitmap = loadedBitmap;
        if (loadedBitmap != null) {
            // The layout counts as changed whenever the old and new attributes differ, and the
            // document reports exactly one page.
            this.layoutCallback.onLayoutFinished(new PrintDocumentInfo.Builder(this.outer.jobName).setContentType(1).setPageCount(1).build(), !this.oldAttributes.equals(this.newAttributes));
        } else {
            this.layoutCallback.onLayoutFailed(null);
        }
        this.outer.loadTask = null;
    }

    @Override
    public void onCancelled(Bitmap result) {
        this.layoutCallback.onLayoutCancelled();
        this.outer.loadTask = null;
    }
}
