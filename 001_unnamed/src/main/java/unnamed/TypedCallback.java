/*
 * Request callback that converts an OkHttp response into T. It uses an explicit class, an explicit
 * Type, or the type argument of the concrete subclass. The class path runs only when no Type was
 * given. Otherwise the Type, resolved once from the generic superclass and cached in the field,
 * drives the converter, and the response is then closed.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TypedCallback<T> extends AbstractRequestCallback<T>{

    public Type type;

    public Class<T> clazz;

    public TypedCallback(Type type) {
        this.type = type;
    }

    public TypedCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public TypedCallback() { }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T data = null;
        if (type == null && clazz != null) {
            data = (new TypedResponseConverter<T>(clazz)).convertResponse(response);
        } else {
            if (type == null) {
                // 如果没有通过构造方法手动指定 Type,就自动获取泛型的真实类型
                Type genType = getClass().getGenericSuperclass();
                // Requires a subclass that fixes T, for example new TypedCallback<User>(){}. A raw
                // subclass fails this cast.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
            data = (new TypedResponseConverter<T>(type)).convertResponse(response);
            response.close();
        }
        return data;
    }

    @Override
    public void onStart(HttpRequest4<T, ? extends HttpRequest4> request) {
        super.onStart(request);
    }

}
