/*
 * Writes a string to a cache file on an ExecutorPool thread. Unless encrypt is false, the text is
 * first encrypted with Aes128Encrypter and the key from AesKeyManager. schedule submits this
 * object itself. run overwrites the file in UTF-8 and logs, rather than throws, on a bad path or
 * encoding. A null file means nothing is written.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class CacheWriter implements Runnable {

    private static final String TAG = "HttpCache";
    public String content;
    public File file;

    //是否使用加密
    public boolean encrypt = true;

    /**
     * The field's default of true is always replaced here by the argument.
     */
    public CacheWriter(String content, File file, boolean encrypt) {
        this.content = content;
        this.file = file;
        this.encrypt = encrypt;
    }

    public void schedule() {
        ExecutorPool.submit(this);
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        OutputStreamWriter outputStream = null;
        PrintWriter printWriter = null;
        try {
            if (null != file) {
                File parentFile = file.getParentFile();
                // A failed mkdirs is only logged and writing still proceeds; any failure to open
                // the file is caught below.
                if (null != parentFile && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        AppLogger.logWarn(TAG, "cache dir missing, and cant not creat!");
                    }
                }

                fos = new FileOutputStream(FileUtil.getCanonicalPath(file));

                outputStream = new OutputStreamWriter(fos, "UTF-8");
                printWriter = new PrintWriter(outputStream);

                if (encrypt) {
                    String encryptContent = Aes128Encrypter.encryptString(content, AesKeyManager.getKey());
                    printWriter.print(encryptContent);
                } else {
                    printWriter.print(content);
                }
            }

        } catch (FileNotFoundException e) {
            AppLogger.logError(TAG, "save cache error,file invalid!");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logErrorWithMessage(TAG, "save cache error\uff0cUnsupportedEncodingException.", e);
        } finally {
            // Closed outermost first, so the PrintWriter flushes buffered text before the
            // underlying streams close.
            CloseUtils.close(printWriter);
            CloseUtils.close(outputStream);
            CloseUtils.close(fos);
        }
    }
}
