/*
 * Background job that renders one bitmap as a single-page PDF into the print framework's output
 * descriptor and reports the outcome through the WriteResultCallback. doInBackground converts the
 * bitmap for the requested colour mode, works out the page's content rectangle, scales the image
 * with a matrix from ImagePrintHelper, and writes the page. It returns any Throwable rather than
 * throwing it, so that onPostExecute, running on the main thread, can choose between cancelled,
 * finished and failed. The cancellation signal is checked between the costly steps, and a
 * cancelled run returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintBitmapTask extends AsyncTask<Void, Void, Throwable> {

    public final ImagePrintHelper printHelper;

    public final CancellationSignal cancellationSignal;

    public final PrintDocumentAdapter.WriteResultCallback writeCallback;

    public final int fittingMode;

    public final Bitmap bitmap;

    public final PrintAttributes attributes;

    public final ParcelFileDescriptor fileDescriptor;

    /**
     * Used only to measure the content area when ImagePrintHelper.pageMarginsSupported is false.
     */
    public final PrintAttributes fallbackAttributes;

    public PrintBitmapTask(ImagePrintHelper printHelper,  CancellationSignal cancellationSignal,  final PrintAttributes attributes,  Bitmap bitmap, PrintAttributes fallbackAttributes,  int fittingMode,  ParcelFileDescriptor fileDescriptor,PrintDocumentAdapter.WriteResultCallback writeCallback) {
        this.printHelper = printHelper;
        this.cancellationSignal = cancellationSignal;
        this.attributes = attributes;
        this.bitmap = bitmap;
        this.fallbackAttributes = fallbackAttributes;
        this.fittingMode = fittingMode;
        this.fileDescriptor = fileDescriptor;
        this.writeCallback = writeCallback;
    }

    @Override
    public Throwable doInBackground(Void... params) {
        try {
            if (cancellationSignal.isCanceled()) {
                return null;
            }
            PrintedPdfDocument pdfDocument = new PrintedPdfDocument(printHelper.mContext, attributes);
            // May return the original bitmap or a new one; the finally block recycles only a new
            // one, so the caller's bitmap stays usable.
            Bitmap maybeGrayscale = ImagePrintHelper.convertBitmapForColorMode(this.bitmap, attributes.getColorMode());
            if (cancellationSignal.isCanceled()) {
                return null;
            }
            try {
                PdfDocument.Page page = pdfDocument.startPage(1);
                RectF content;
                if (ImagePrintHelper.pageMarginsSupported) {
                    content = new RectF(page.getInfo().getContentRect());
                } else {
                    // A throwaway one-page document built from fallbackAttributes supplies the
                    // content rectangle; it is finished and closed straight away, and its page is
                    // never written out.
                    PrintedPdfDocument pdfDocument2 = new PrintedPdfDocument(printHelper.mContext, fallbackAttributes);
                    PdfDocument.Page page2 = pdfDocument2.startPage(1);
                    content = new RectF(page2.getInfo().getContentRect());
                    pdfDocument2.finishPage(page2);
                    pdfDocument2.close();
                }
                Matrix matrix = ImagePrintHelper.getMatrix(maybeGrayscale.getWidth(), maybeGrayscale.getHeight(), content, fittingMode);
                if (!ImagePrintHelper.pageMarginsSupported) {
                    // In this case the matrix is shifted to the content rectangle's origin and
                    // drawing is clipped to it, which keeps the image inside the fallback margins.
                    matrix.postTranslate(content.left, content.top);
                    page.getCanvas().clipRect(content);
                }
                page.getCanvas().drawBitmap(maybeGrayscale, matrix, null);
                pdfDocument.finishPage(page);
                if (cancellationSignal.isCanceled()) {
                    return null;
                }
                pdfDocument.writeTo(new FileOutputStream(fileDescriptor.getFileDescriptor()));
            } finally {
                // Runs on every exit from the inner try (success, a cancellation return or an
                // exception), so the document and the descriptor are always closed.
                pdfDocument.close();
                if (fileDescriptor != null) {
                    try {
                        fileDescriptor.close();
                    } catch (IOException t) {
                        // do nothing
                    }
                }
                if (maybeGrayscale != this.bitmap) {
                    maybeGrayscale.recycle();
                }
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    public void onPostExecute( Throwable throwable) {
        // Cancellation takes precedence, even when a Throwable was returned.
        if (cancellationSignal.isCanceled()) {
            writeCallback.onWriteCancelled();
        } else if ( null == throwable) {
            // Reports the whole output as written, matching the single page.
            writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } else {
            Log.e("PrintHelper", "Error writing printed content", throwable);
            // The error is only logged here; the callback receives a null message.
            writeCallback.onWriteFailed(null);
        }
    }
}
