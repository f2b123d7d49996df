/*
 * Contract for producing an R from one kind of payload per method. Payloads are plain or typed
 * text, raw bytes, booleans, single files with or without a media type, named files and file
 * lists, multipart parts, JSON objects and arrays, or a ready OkHttp RequestBody. Each method
 * returns R, and implementations decide how R wraps the payload.
 */
package unnamed;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public interface RequestBuilder<R> {
    R forText(String text);

    R forFlag(boolean flag);

    R forFile(File file, MediaType type);

    R forMultipart(String mediaType, File file, String str);

    R forMultipartTyped(String name, File file, String mediaType, MediaType forFileMediaType);

    R forTypedText(String text, MediaType type);

    R forBody(RequestBody body);

    R forTypedBytes(byte[] bytes, MediaType type);

    R forNamedFile(String name, File file);

    R forNamedParts(String name, List<HttpParams.Four> forNamedParts);

    R forJsonArray(JSONArray jSONArray);

    R forFileList(String name, List<File> forFileList);

    R forBytes(byte[] bytes);

    R forFile(File file);

    R forJsonObject(JSONObject jSONObject);

    R forString(String s);

    R forBoolean(boolean z);
}
