/*
 * Reads the file stored under a request's cache key and, when the request asks for it, decrypts it
 * with the AES key from AesKeyManager. It then hands the text, or null when nothing usable was
 * found, to the caller's converter. load checks the converter and delegates to loadFromCache,
 * which uses readStream to pull the file into a UTF-8 string.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a cached response from its cache file.
 */
public class HttpCacheLoader<Event extends InnerEvent, Response extends CacheableResponse> {
    /**
     * Files of 3 MiB (3,145,728 bytes) or larger are treated as invalid and never read.
     */
    public static final int MAX_FILE_SIZE = 3 * 1024 * 1024; // 3M
    public static final int INITIAL_BUFFER_SIZE = 4096; // 4k
    public static final int READ_BUFFER_SIZE = 1024; // 1k
    public final CacheRequest request;

    public HttpCacheLoader(CacheRequest request) {
        this.request = request;
    }

    private Response loadFromCache(ResponseConverter3<Event, Response, CacheRequest, String> responseParser) throws IOException {
        String cacheStr = null;
        File file = CacheManager.getInstance().getCache().get(request.getCacheKey());

        // A missing entry or file leaves cacheStr null, so the converter is still called and must
        // accept null.
        if (file != null && file.exists()) {
            AppLogger.logDebugExternal("HttpCache", "doCacheLoading,read file");
            BufferedInputStream bufferedInputStream = null;
            FileInputStream fileInputStream = null;
            try {
                if (file.length() >= MAX_FILE_SIZE) {
                    AppLogger.logWarn("HttpCache", "invalid cache file!");
                    cacheStr = null;
                } else {
                    fileInputStream = new FileInputStream(file);
                    bufferedInputStream = new BufferedInputStream(fileInputStream);
                    // Other IOExceptions raised while reading are not caught here and reach the
                    // caller of load.
                    String outPut = readStream(bufferedInputStream);

                    boolean encrypt = request.isNeedEncryptCache();
                    AppLogger.logDebugExternal("HttpCache", "isNeedEncryptCache: " + encrypt);

                    if (encrypt) {
                        outPut = Aes128Encrypter.decryptString(outPut, AesKeyManager.getKey());
                    }
                    cacheStr = outPut;
                }
            } catch (FileNotFoundException e) {
                cacheStr = null;
                AppLogger.logError("HttpCache", "load cache error\uff0cfile invalid!");
            } finally {
                // readStream already closes the buffered stream; closing here also covers paths
                // that never reached it.
                CloseUtils.close(fileInputStream);
                CloseUtils.close(bufferedInputStream);
            }
        }
        return responseParser.convert(cacheStr);
    }

    public Response load(ResponseConverter3<Event, Response, CacheRequest, String> responseParser) throws IOException {
        // A null converter is reported as an IOException, before any file access.
        if (responseParser == null) {
            throw new IOException("Null object converter input");
        }
        return loadFromCache(responseParser);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public String readStream(InputStream is) throws IOException {
        if (is == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        // Copies the stream in 1 KiB chunks into a buffer that starts at 4 KiB and grows as
        // needed.
        byte[] buf = new byte[READ_BUFFER_SIZE];
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream(INITIAL_BUFFER_SIZE);
            int count = 0;
            while ((count = is.read(buf)) != -1) {
                bos.write(buf, 0, count);
            }
            // The input stream is closed in finally, whether reading succeeds or throws.
            return bos.toString(getEncoding());
        } finally {
            CloseUtils.close(is);
            CloseUtils.close(bos);
        }
    }

    private String getEncoding() {
        return "UTF-8";
    }
}
