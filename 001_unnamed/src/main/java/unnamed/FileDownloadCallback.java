/*
 * Saves an OkHttp response body to a given file by streaming it through a fixed buffer. A network
 * or write failure goes to ResponseDispatcher with the owner's handler, and a finished write
 * reports nothing here.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloadCallback implements Callback {

    private final HttpRequest2 owner;
    private final File file;

    public FileDownloadCallback(HttpRequest2 owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ResponseDispatcher.dispatchFailure(HttpRequest2.getHandler(owner), e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            // The stream opens without append, so an existing file at this path is truncated and
            // overwritten.
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream. On an
            // IOException, the partly written file stays on disk and the failure is reported.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            ResponseDispatcher.dispatchFailure(HttpRequest2.getHandler(owner), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failure to close is only printed, not dispatched, so the handler never
                    // hears of it.
                    e.printStackTrace();
                }
            }
            // This runs in the finally block on both the success and failure paths, which releases
            // the response body and its connection.
            response.close();
        }
    }
}
