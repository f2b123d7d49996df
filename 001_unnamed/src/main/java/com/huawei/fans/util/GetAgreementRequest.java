/*
 * Fetches an agreement document from a remote server and saves it as a file. getRequestData starts
 * a background thread that POSTs an XML request built by pack, reads the whole response and passes
 * it to unPack. unPack parses the result code and base64 agreement content, decodes the content
 * with the table built in the constructor, and writes the bytes through writeAgreement to
 * permit.zip in the application's files directory. The outcome reaches the caller only through
 * IGetDataResult.onResult, which is called on that background thread. The parsed result code and
 * content live in instance fields shared by every call on the same object.
 */
package com.huawei.fans.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.huawei.fans.HwFansApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**用于获取协议
 */
@SuppressLint("SdCardPath")
public class GetAgreementRequest {
	
    /**
     * 接口返回数据
     */
    public interface IGetDataResult {

        /**
         * Codes passed to onResult: SUCCESS only after the agreement file was written, ERROR for
         * failures that are reported back.
         */
        interface ResultMsg {

            /**
             * 成功
             */
            int SUCCESS = 0;
            /**
             * 失败
             */
            int ERROR = 1;
        }

        /**
         * 操作结果回调
         */
        public void onResult(int result);
    }

    private final String LOG_TAG = "GetAgreementRequest";

    /**
     * 获取协议内容的标签
     */
    private final String TAG_AGREENMENT_CONTENT = "agreementContent";

    /**
     * 隐私声明版本
     */
    private final String TAG_AGREEMENT_SERVER_VER = "agreementVer";
    /**
     * error description
     */
    private final String TAG_ERROR_DESC = "errorDesc";

    /**
     * result info network or server error code。
     */
    private final String TAG_RESULT = "result";

    /**
     * result info
     */
    private final String TAG_RESULT_CODE = "resultCode";

    /**
     * error code
     */
    private final String TAG_ERROR_CODE = "errorCode";

    /**
     * response result is ok
     */
    private final int RESPONSE_RESULT_OK = 0;

    /**
     * 协议内容
     */
    private String mAgreementContent;

    /**
     * resultCode.
     * 0 表示成功，默认为-1
     */
    private int mResultCode = -1;

    /**
     * Map for byte to index.
     */
    private byte[] codes = new byte[256];

    /**
     * Builds the base64 decode table.
     */
    public GetAgreementRequest() {
        // Every byte starts as -1 so that decode skips any character outside the alphabet,
        // including '=' padding and line breaks.
        for (int i = 0; i < 256; i++) {
            codes[i] = -1;
        }
        // Values follow the standard base64 alphabet order: 'A'-'Z' map to 0-25, 'a'-'z' to 26-51
        // and '0'-'9' to 52-61; for example 'c' becomes 26 + 2 = 28.
        for (int i = 'A'; i <= 'Z'; i++) {
            codes[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            codes[i] = (byte) (26 + i - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            codes[i] = (byte) (52 + i - '0');
        }
        // The last two values, 62 and 63, belong to '+' and '/'; the URL-safe characters '-' and
        // '_' stay -1 and are ignored.
        codes['+'] = 62;
        codes['/'] = 63;
    }

    /**
     * The fail result.
     *
     * @param callback IGetDataResult
     */
    private void getFailResult(IGetDataResult callback) {
        // With a collected or absent callback the failure goes unreported.
        if (callback != null) {
            callback.onResult(IGetDataResult.ResultMsg.ERROR);
        }
    }

    /**
     * The getRequestData.
     *
     * @param context  Context
     * @param callback IGetDataResult
     * @param siteId int
     * @param versionID int
     */
    public void getRequestData(Context context, IGetDataResult callback, final int siteId, final int versionID) {
        // Only weak references reach the worker thread, so a caller that finishes while the
        // request runs can still be collected; each later step rechecks them with get().
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);
        final WeakReference<IGetDataResult> weakCallback = new WeakReference<IGetDataResult>(callback);

        // onResult is invoked on this worker thread, not on the caller's thread, so it runs off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection conn = null;
                try {
                    URL url = new URL(getHostUrl(siteId));
                    conn = (HttpsURLConnection) url.openConnection();

                    if (null == conn) {
                        getFailResult(weakCallback.get());
                        return;
                    }
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoInput(true);
                    // Both timeouts are 2 * 60 * 1000 = 120000 ms, two minutes.
                    conn.setConnectTimeout(2 * 60 * 1000);
                    conn.setReadTimeout(2 * 60 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect();

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    // If the context was collected, the connection is dropped and the thread ends
                    // without calling the callback.
                    Context cxt = weakContext.get();
                    if (cxt != null) {
                        // If pack hits a serializer error it returns an empty string, and an empty
                        // body is sent.
                        String reqStr = GetAgreementRequest.this.pack(cxt, versionID);
                        byte[] message = reqStr.getBytes("utf-8");
                        dos.write(message);
                        dos.flush();
                    } else {
                        conn.disconnect();
                        dos.close();
                        return;
                    }

                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream sb = new ByteArrayOutputStream();
                    int bufferDefaultSize = 1024;
                    byte[] buffer = new byte[bufferDefaultSize];
                    int count = 0;
                    String responseStr;

                    // The response is read to end of stream in 1024-byte chunks and decoded once
                    // as UTF-8 at the end, so multi-byte characters split across chunks stay
                    // intact.
                    while (true) {
                        if (-1 != (count = is.read(buffer))) {
                            sb.write(buffer, 0, count);
                        } else {
                            responseStr = sb.toString("utf-8");
                            break;
                        }
                    }
                    // An empty response counts as a failure.
                    if (TextUtils.isEmpty(responseStr)) {
                        dos.close();
                        is.close();
                        getFailResult(weakCallback.get());
                        return;
                    }

                    // unpack
                    dos.close();
                    is.close();

                    // As above, a collected context ends the thread with no callback.
                    Context unpackCxt = weakContext.get();
                    if (unpackCxt == null) {
                        return;
                    }

                    // unPack parses, decodes and writes the file; true means the file was written.
                    boolean bReturn = unPack(responseStr, unpackCxt);

                    if (bReturn) {
                        if (weakCallback.get() != null) {
                            weakCallback.get().onResult(IGetDataResult.ResultMsg.SUCCESS);
                        }
                    } else {
                        getFailResult(weakCallback.get());
                    }
                } catch (MalformedURLException e) {
                    getFailResult(weakCallback.get());
                } catch (IOException e) {
                    getFailResult(weakCallback.get());
                } catch (Exception e) {
                    getFailResult(weakCallback.get());
                } finally {
                    // disconnect runs on every exit path, including the early returns.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * The pack.
     *
     * @param context  Context
     * @param versionID int
     * @return request xml
     */
    private String pack(Context context, int versionID) {
        // Builds a GetAgreementReq XML document with one text element per field; on any serializer
        // error the error is logged and the empty string is returned.
        String resultString = "";
        XmlSerializer serializer = Xml.newSerializer();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            serializer.setOutput(outputStream, "UTF-8");

            // Writes the XML declaration with standalone set to true.
            serializer.startDocument("UTF-8", Boolean.valueOf(true));

            serializer.startTag(null, "GetAgreementReq");

            setTextIntag(serializer, "version", "10000");

            setTextIntag(serializer, "agreementID", String.valueOf(versionID));
            // An empty string still produces an empty agreementOldVer element; setTextIntag skips
            // only null values.
            setTextIntag(serializer, "agreementOldVer", "");
            setTextIntag(serializer, "reqClientType", "0");
            setTextIntag(serializer, "languageCode", FansLineClickableSpan.getLauguage());
            setTextIntag(serializer, "countryCode", FansLineClickableSpan.getCountry());
            setTextIntag(serializer, "getOriginVer", "0");

            serializer.endTag(null, "GetAgreementReq");
            serializer.endDocument();

            resultString = outputStream.toString("UTF-8");
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "IllegalArgumentException e-->" + e);
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "IllegalStateException e-->" + e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException e-->" + e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "outputStream.close() IOException e-->" + e);
            }
        }
        return resultString;
    }

    /**
     * Walks the XML pull events and acts only on start tags. A result tag sets mResultCode from
     * its resultCode attribute, and content tags are read only while mResultCode is 0, which on a
     * fresh object (default -1) means after a result tag with code 0. Returns true only when the
     * code is 0, the content is non-empty and the decoded bytes were written; XML or IO errors are
     * logged and give false, while a missing or non-numeric resultCode throws
     * NumberFormatException to the caller.
     */
    private boolean unPack(String content, Context context) {
        try {
            XmlPullParserFactory factory = null;
            XmlPullParser parser = null;

            InputStream is;

            factory = XmlPullParserFactory.newInstance();

            parser = factory.newPullParser();
            is = new ByteArrayInputStream(content.getBytes("UTF-8"));
            parser.setInput(is, "UTF-8");
            String tagValue = "";

            int event = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != event) {
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG: {
                        if (TAG_RESULT.equals(tagName)) {
                            tagValue = parser.getAttributeValue(null,
                                    TAG_RESULT_CODE);
                            mResultCode = Integer.parseInt(tagValue);
                        }

                        if (mResultCode == RESPONSE_RESULT_OK) {
                            if ("version".equals(tagName)) {
                                tagValue = parser.nextText();
                            }

                            if (TAG_AGREENMENT_CONTENT.equals(tagName)) {
                                // nextText moves the parser to the matching end tag, and the
                                // next() below continues after it.
                                mAgreementContent = parser.nextText();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
                event = parser.next();
            }

            // The decoded bytes go to permit.zip under the canonical files directory path plus
            // '/', replacing any earlier file.
            if (mResultCode == RESPONSE_RESULT_OK
                    && !TextUtils.isEmpty(mAgreementContent)) {
                // The content is base64.
                byte[] content2 = decode(mAgreementContent.getBytes("UTF-8"));
                return writeAgreement(context, HwFansApplication
                                .getInstance().getApplicationContext().getFilesDir().getCanonicalPath()
                                + "/",
                        "permit.zip",
                        content2);
            }
        } catch (XmlPullParserException e) {
            Log.e(LOG_TAG, "unPack XmlPullParserException e-->" + e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "unPack IOException e-->" + e);
        }

        return false;
    }

    /**
     * Write the given content for fileName
     *
     * @param path    String
     * @param fileName String
     * @param content byte[]
     * @return boolean
     */
    public boolean writeAgreement(Context context, String path,
                                  String fileName, byte[] content) {
        // Creates the directory path if it is missing, then writes content to path + fileName,
        // truncating any existing file.
        Log.i(LOG_TAG, "writeAgreement");
        // first make a dir
        boolean mkdir = false;
        String fileReadPath = path + fileName;

        File file = new File(path);
        // A failed mkdirs aborts with false before any file is opened.
        if (!file.exists()) {
            mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e(LOG_TAG, "writeAgreement !file.mkdirs");
                return false;
            }
        }

        Log.i(LOG_TAG, "writeAgreement1");
        File readFile = new File(fileReadPath);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(readFile);
            fOut.write(content);

            fOut.close();
            Log.i(LOG_TAG, "writeAgreement has write");

            // true is returned only after both write and close succeeded; failures fall through to
            // false.
            return true;
        } catch (FileNotFoundException e) {
            Log.i(LOG_TAG, "writeAgreement FileNotFoundException:");
        } catch (IOException e) {
            Log.i(LOG_TAG, "writeAgreement IOException:");
        } finally {
            // Closes again in case write threw before the close above.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "IOException / " + e.getMessage());
                }

            }
        }

        return false;
    }

    /**
     * 写入一个带文本的标签 Method name:setTextIntag
     *
     * @param serializer XmlSerializer
     * @param sTagName   String
     * @param sTagValue  String
     * @throws IllegalStateException
     * @throws IOException
     */
    private void setTextIntag(XmlSerializer serializer, String sTagName,
                              String sTagValue) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // A null value, serializer or tag name writes nothing; an empty value writes an empty
        // element.
        if (sTagValue != null) {
            if (serializer != null && sTagName != null) {
                serializer.startTag(null, sTagName).text(sTagValue)
                        .endTag(null, sTagName);
            }
        }
    }

    /**
     * Decode.
     *
     * @param data byte[]
     * @return decoded bytes
     */
    private byte[] decode(byte[] data) {
        // The output size is estimated from whole four-character groups of 3 bytes each, minus one
        // for each of the last two characters that is '='. For "QUI=" that is (4 + 3) / 4 * 3 = 3,
        // minus 1 = 2.
        int p = 0;
        int temp = (data.length + 3) / 4 * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            temp--;
        }
        if (data.length > 1 && data[data.length - 2] == '=') {
            temp--;
        }
        byte[] out = new byte[temp];
        int x = 0;
        int unit = 0;
        // Each valid character adds 6 bits to x; whenever 8 or more bits are pending, the top 8 of
        // them form the next byte. Older bits shift out of the int, but only the low unit bits, at
        // most 13, are ever read.
        for (int i = 0; i < data.length; i++) {
            int c = data[i] & 0xff;
            if (codes[c] >= 0) {
                x = (x << 6) | codes[c];
                unit += 6;
                if (unit >= 8) {
                    out[p++] = (byte) ((x >> (unit -= 8)) & 0xff);
                }
            }
        }
        // The estimate can exceed the decoded count. Embedded line breaks or missing padding
        // both cause this; for example, 6 chars give an estimate of 6 but only 4 decoded bytes,
        // so the array is trimmed to the decoded count.
        if (p != out.length) {
            out = Arrays.copyOf(out, p);
        }
        return out;
    }
    
	/**
	 * Builds the fixed HTTPS endpoint on port 443; a positive siteId is appended right after the
	 * "setting" host prefix, so 5 gives "setting5", while 0 or a negative id leaves the prefix
	 * bare.
	 */
	private String getHostUrl(int siteId){
		StringBuffer sbUrl = new StringBuffer();
		sbUrl.append("https://setting");
		if (siteId > 0) {
			sbUrl.append(siteId);
		}
		sbUrl.append(".agreement-server.example:443/AccountServer/IUserInfoMng/getAgreement");
		
		return sbUrl.toString();
	}
}
