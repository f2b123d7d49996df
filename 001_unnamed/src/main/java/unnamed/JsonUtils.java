/*
 * Cleans JSON text and converts between JSON and objects with Gson. removeEmptyValues and
 * removeEmptyArray call each other recursively to strip null and empty values. cleanJson parses
 * text as an object, or else as an array, runs that cleanup and reserializes the result, which
 * parseJson and parseJsonType then hand to a plain Gson. The fromJson and toJson methods build a
 * Gson on each call from ClassRule arguments and return null on empty input or a caught failure. A
 * nested adapter reads and writes AtomicIntegerArray as a JSON int array.
 */
package unnamed;

import android.os.Build;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 去除JsonObj的非法值
     */
    public static JSONObject removeEmptyValues(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return jsonObject;
        }
        // Keys to drop are gathered first and removed after the loop, so the object is not changed
        // while its key iterator is still in use.
        final Iterator<String> keyIterator = jsonObject.keys();
        final List<String> removeKeys = new ArrayList<String>();
        while (keyIterator.hasNext()) {
            final String key = keyIterator.next();
            // isNull also matches JSONObject.NULL, so a JSON null is handled the same way as a
            // missing value.
            Object value = jsonObject.isNull(key) ? null : jsonObject.opt(key);
            boolean isNullValue = false;
            if (value == null) {
                // null的情况
                isNullValue = true;
            }
            else if (value instanceof JSONObject) {
                // The recursive call returns null only for null input, so a nested object is
                // cleaned in place but always kept; for example {"a":{"b":""}} becomes {"a":{}}.
                final JSONObject removeNullValues = removeEmptyValues((JSONObject) value);
                if (removeNullValues == null) {
                    isNullValue = true;
                }
            }
            else if (value instanceof JSONArray) {
                // A nested array counts as empty once cleaning leaves it with no elements, so
                // {"a":[null,""]} loses key a on KitKat and later.
                final JSONArray targetArray = removeEmptyArray((JSONArray) value);
                if (targetArray == null) {
                    isNullValue = true;
                }
            }
            else if (StringUtils.isEmpty(value.toString())) {
                // json中的空属性
                isNullValue = true;
            }
            if (isNullValue) {
                removeKeys.add(key);
            }
        }
        for (final String removeKey : removeKeys) {
            jsonObject.remove(removeKey);
        }
        return jsonObject;
    }

    public static JSONArray removeEmptyArray(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        // Walking from the last index down means that removing element i never shifts an element
        // not yet visited.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            final Object value = jsonArray.isNull(i) ? null : jsonArray.opt(i);
            boolean isNullValue = false;
            if (value == null) {
                // null的情况
                isNullValue = true;
            }
            else if (value instanceof JSONObject) {
                final JSONObject removeNullValues = removeEmptyValues((JSONObject) value);
                if (removeNullValues == null) {
                    isNullValue = true;
                }
            }
            else if (value instanceof JSONArray) {
                final JSONArray targetArray = removeEmptyArray((JSONArray) value);
                if (targetArray == null) {
                    isNullValue = true;
                }
            }
            else if (StringUtils.isEmpty(value.toString())) {
                // json中的空属性
                isNullValue = true;
            }
            // JSONArray.remove exists only from API 19, so on older devices flagged elements stay
            // and only an array that started empty is reported as empty.
            if (isNullValue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4
                jsonArray.remove(i);
            }
        }
        // Null is the signal callers use to drop the array; for example, [null, ""] shrinks to
        // length 0 and returns null.
        if (jsonArray.length() == 0) {
            return null;
        }
        return jsonArray;
    }

    /**
     * 去除Json String中的空值后解析成对象
     */
    public static <T> T parseJson(final String jsonStr, final Class<T> classOfT) {
        // Unparseable or fully emptied input makes cleanJson return null, and Gson.fromJson
        // returns null for a null string.
        final String jsonStrTrim = cleanJson(jsonStr);
        final Gson formatGson = new Gson();
        final T obj = formatGson.fromJson(jsonStrTrim, classOfT);
        return obj;
    }

    /**
     * 去除Json String中的空值后解析成对象
     */
    public static <T> T parseJsonType(final String jsonStr, final Type typeOfT) {
        final String jsonStrTrim = cleanJson(jsonStr);
        final Gson formatGson = new Gson();
        final T obj = formatGson.fromJson(jsonStrTrim, typeOfT);
        return obj;
    }

    /**
     * 根据map生成JSONObject
     */
    public static JSONObject mapToJsonObject(final Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            final JSONObject data = new JSONObject(map);
            Logger5.e("petalshopeditaddressactivity data = " + data);
            return data;
        }
        return null;
    }

    /**
     * 去除Json String中的空值, 无法解析时返回null
     */
    public static String cleanJson(final String jsonStr) {
        String jsonStrTrim = null;
        if (jsonStr == null) {
            return null;
        }
        // Object parsing is tried first; a JSONException there means the text is not an object, so
        // it is tried again as an array.
        try {
            // Json Object串
            final JSONObject jsonObject = new JSONObject(jsonStr);
            // 判断是否有非法值
            jsonStrTrim = removeEmptyValues(jsonObject).toString();
        } catch (final JSONException e) {
            // Json Array串
            try {
                final JSONArray jsonArray = new JSONArray(jsonStr);
                final JSONArray cleaned = removeEmptyArray(jsonArray);
                // An array emptied by cleaning becomes null, and text that is neither an object
                // nor an array also leaves the result null.
                jsonStrTrim = cleaned == null ? null : cleaned.toString();
            } catch (final JSONException e1) {
                // 无match转换
            }
        } finally {
            System.currentTimeMillis();
        }
        return jsonStrTrim;
    }

    public static final Gson createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.registerTypeAdapter(AtomicIntegerArray.class, new AtomicIntegerArrayAdapter());
        return gsonBuilder.create();
    }

    @Internal
    public static Gson createGsonWithExclusion(final ExclusionStrategy exclusionStrategy) {
        // A null strategy gives a default Gson, which omits null fields, while the builder path
        // serializes them, so toJson output includes null-valued fields only when rules are given.
        if (exclusionStrategy == null) {
            return new Gson();
        }
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        return gsonBuilder.create();
    }

    public static <T> T fromJson(final String target, final Class<T> classOfT, final ClassRule... three) {
        // Empty input and any IllegalArgumentException or JsonSyntaxException from Gson all come
        // back as null, so callers cannot tell these cases apart.
        if (StringUtils.isEmpty(target)) {
            return null;
        }
        T result = null;
        try {
            final Gson gson = createGsonWithExclusion(createExclusionStrategy(null, three));
            result = gson.fromJson(target, classOfT);
        } catch (final IllegalArgumentException ex) {
        } catch (final JsonSyntaxException ex2) {
        }
        return result;
    }

    public static <T> T fromJson(final String target, final Type typeOfT, final ClassRule... three) {
        if (StringUtils.isEmpty(target)) {
            return null;
        }
        T result = null;
        try {
            final Gson gson = createGsonWithExclusion(createExclusionStrategy(null, three));
            result = gson.fromJson(target, typeOfT);
        } catch (final IllegalArgumentException ex) {
        } catch (final JsonSyntaxException ex2) {
        }
        return result;
    }

    /**
     * A null target returns null without building a Gson; only IllegalArgumentException is caught
     * and logged, which also leaves null.
     */
    public static String toJson(final Object target, final ClassRule... three) {
        if (target == null) {
            return null;
        }
        String result = null;
        try {
            final Gson gson = createGsonWithExclusion(createExclusionStrategy(null, three));
            result = gson.toJson(target);
        } catch (final IllegalArgumentException ex) {
            Logger5.logThrowable(ex);
        }
        return result;
    }

    /**
     * 对外暴露的最简单直接的方法，只丢目标对象。
     */
    public static String toJsonSimple(final Object target) {
        // The cast passes a null rule array, not an array holding one null rule.
        return toJson(target, (ClassRule[]) null);
    }

    @Internal
    public static ExclusionStrategy createExclusionStrategy(final FieldAttributes[] fs,
            final ClassRule... four) {
        // Returning null here sends createGsonWithExclusion down its plain Gson path; the fromJson
        // and toJson methods always pass null for fs, so only the rules decide.
        if (ArrayUtils2.isEmpty6(fs) && ArrayUtils2.isEmpty6(four)) {
            return null;
        }
        final ExclusionFilter filter = new ExclusionFilter(fs, four);
        return filter;
    }

    public static class AtomicIntegerArrayAdapter extends TypeAdapter<AtomicIntegerArray> {

        @Override
        public AtomicIntegerArray read(final JsonReader in) throws IOException {
            // Any token other than an array start is skipped whole and read as an empty array, so
            // null or 5 becomes length 0.
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                final List<Integer> list = new ArrayList<Integer>();
                // read array
                in.beginArray();
                while (in.hasNext()) {
                    list.add(in.nextInt());
                }
                in.endArray();
                // Values are buffered in a list because the length is known only after endArray;
                // [3,5] becomes an array of length 2 holding 3 and 5.
                final int length = list.size();
                final AtomicIntegerArray array = new AtomicIntegerArray(length);
                for (int i = 0; i < length; i++) {
                    array.set(i, list.get(i));
                }
                return array;
            }
            in.skipValue();
            return new AtomicIntegerArray(0);
        }

        @Override
        public void write(final JsonWriter out, final AtomicIntegerArray value) throws IOException {
            // write array
            out.beginArray();
            final int length = value == null ? 0 : value.length();
            for (int i = 0; i < length; i++) {
                // jsonValue writes the string as raw JSON, so it must be a valid number literal.
                out.jsonValue(StringUtils.intToString(value.get(i)));
            }
            out.endArray();
        }
    }

    /**
     * Pairs a class with a flag for ExclusionFilter; the one-argument constructor sets the flag to
     * false.
     */
    public static class ClassRule {

        public final Class clazz;
        public final boolean flag;

        public ClassRule(final Class clazz) {
            this(clazz, false);
        }

        public ClassRule(final Class clazz, final boolean flag) {
            this.clazz = clazz;
            this.flag = flag;
        }

        public static Class getClazz(final ClassRule rule) {
            return rule.clazz;
        }

        public static boolean isFlag(final ClassRule rule) {
            return rule.flag;
        }

    }
}
