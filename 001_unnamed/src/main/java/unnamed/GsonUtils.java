/*
 * Static facade over one shared Gson instance: every method fetches it through create() and passes
 * its arguments to the matching Gson toJson or fromJson overload, so Gson's exceptions propagate
 * unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils{
    /**
     * The JVM initializes this holder, and so builds the Gson, on the first create() call, once
     * and thread-safely without explicit locking.
     */
    private static class GsonHolder{
        public static Gson gson = new Gson();
    }

    /**
     * Returns the shared instance, never a fresh one, so configuration cannot differ per call.
     */
    public static Gson create() {
        return GsonHolder.gson;
    }



    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }
    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src,typeOfSrc);
    }
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException,
            JsonSyntaxException{
        return create().fromJson(reader,typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, clazz);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }
}
