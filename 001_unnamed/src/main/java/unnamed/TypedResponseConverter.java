package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a response body into T: the text itself for String, org.json objects for JSONObject and
 * JSONArray, else Gson.
 */
public class TypedResponseConverter<T> implements ResponseConverter4<T> {

    private final Type type;

    public TypedResponseConverter(Type type) {
        this.type = type;
    }

    public TypedResponseConverter(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String text = body.string();
        if (type == String.class) {
            return (T) text;
        }
        if (type == JSONObject.class) {
            return (T) new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        return new Gson().fromJson(text, type);
    }
}
