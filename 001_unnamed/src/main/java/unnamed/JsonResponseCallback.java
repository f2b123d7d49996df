/*
 * Parses each string response once into an instance of the given class and passes it, wrapped in a
 * Holder, to onJsonParsed; the plain string onSuccess does nothing.
 */
package unnamed;

public abstract class JsonResponseCallback<T> extends StringCallback {

    public Class<T> clazz;

    public JsonResponseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Parse Result Once
        Holder<T> holder = new Holder<>();
        T t = JsonUtils.fromJson(response, clazz);
        holder.setT(t);
        onJsonParsed(holder);
    }

    public abstract void onJsonParsed(Holder<T> holder);
}
