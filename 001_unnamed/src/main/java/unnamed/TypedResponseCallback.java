/*
 * Response callback that converts raw OkHttp responses into T with a ResponseConverter. The target
 * type is given to the constructor or read from the subclass.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Base class for typed response callbacks.
 *
 * @param <T> The type of the successful object
 */
public abstract class TypedResponseCallback<T> extends AbstractRequestCallback<T> {
    public Type type;
    public Class<T> clazz;

    public TypedResponseCallback() {
    }

    public TypedResponseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public TypedResponseCallback(Type type) {
        this.type = type;
    }

    /**
     * Converts the raw response to the expected return type.
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        // An explicit Type wins, then an explicit Class. With neither, the first type argument of
        // the runtime class's generic superclass is taken and cached in type. That cast succeeds
        // only when the runtime class directly extends this class with a type argument, for
        // example an anonymous new TypedResponseCallback<Foo>() {}.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                ResponseConverter<T> converter = new ResponseConverter<T>(clazz);
                return converter.convertResponse(response);
            }
        }
        ResponseConverter<T> converter = new ResponseConverter<T>(type);
        return converter.convertResponse(response);
    }


    @Override
    public void onStart(HttpRequest<T, ? extends HttpRequest> request) {
        super.onStart(request);
    }
}
