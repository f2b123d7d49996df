/*
 * Converts an OkHttp response into a file on disk by streaming the body in 8 KB chunks. When no
 * target folder is given it uses the download subfolder of external storage. When no name is given
 * it takes one from RequestSigner.getFileName. Both are resolved on the first conversion and
 * stored back into the fields. Progress is reported only while a callback is set, by feeding each
 * chunk length to DownloadProgress.addBytes. notifyProgress lets other classes route an update
 * through RequestSigner.runOnUiThread.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>
 * 自定义的下载流的转换器。响应的泛型为<code>File</code>类型
 */
public class FileDownloadConverter implements ResponseConverter4<File> {
    public static final String DOWNLOAD_SUBPATH = File.separator + "download" + File.separator;
    public ResponseCallback6<File> mCallback;
    public String folder;
    public String fileName; //自定义文件名



    public void setCallback(ResponseCallback6<File> callback) {
        mCallback = callback;
    }

    public static void notifyProgress(FileDownloadConverter converter, DownloadProgress progress) {
        converter.notifyProgressOnUi(progress);
    }

    public static ResponseCallback6 getCallback(FileDownloadConverter converter) {
        return converter.mCallback;
    }

    public FileDownloadConverter() {
        this(null);
    }

    public FileDownloadConverter(String fileName) {
        this(Environment.getExternalStorageDirectory() + DOWNLOAD_SUBPATH, fileName);
    }

    public FileDownloadConverter(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        // 获取url
        String url = response.request().url().toString();

        // Null and empty folder or name are treated alike, and the resolved values are written
        // back, so a reused converter keeps the first folder and name.
        if (TextUtils.isEmpty(folder)) {
            folder = Environment.getExternalStorageDirectory() + DOWNLOAD_SUBPATH;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = RequestSigner.getFileName(response, url);
        }

        byte[] buff = new byte[8192];
        FileOutputStream fos = null;
        InputStream is = null;

        // 创建文件
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // Canonical paths are compared, so a name like ../x.apk that resolves outside the folder
        // is rejected before any file is created.
        if (!isInsideFolder(dir, file)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        file.createNewFile();

        // 写入文件
        try {
            ResponseBody body = response.body();
            if (body == null) return null;
            is = body.byteStream();
            DownloadProgress di = new DownloadProgress();
            // contentLength is -1 when the server sends no length.
            di.totalSize = body.contentLength();
            di.fileName = fileName;
            di.filePath = file.getCanonicalPath();
            di.status = 2;
            di.url = url;
            di.tag = url;

            fos = new FileOutputStream(file);
            while (true) {
                int len = is.read(buff);
                if (len == -1) {
                    break;
                }
                fos.write(buff, 0, len);
                if(mCallback != null){ // 有回调时才分发进度
                    DownloadProgress.addBytes(di, len, new ProgressChangeAction(this));
                }
            }
            fos.flush();
        } finally {
            // Both streams are closed in finally, so a failed read or write still releases them.
            CloseUtils.close(is);
            CloseUtils.close(fos);
        }
        return file;
    }

    private static boolean isInsideFolder(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops /sdcard/download from matching a sibling path such as
        // /sdcard/downloads/x.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void notifyProgressOnUi(final DownloadProgress di) {
        RequestSigner.runOnUiThread(new ProgressDispatchTask(this , di));
    }

}
