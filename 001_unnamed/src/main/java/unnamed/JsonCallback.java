package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Reads a reply as an {@link ApiResponse} whose content is of the given class. A reply that is
 * not of that form, like a failed request, goes to onErrorResponse (with the HTTP status, or -1
 * when there was none).
 */
public abstract class JsonCallback<T> extends TypedCallback<String> {

    private final Class<T> contentClass;

    public JsonCallback(Class<T> contentClass) {
        super(String.class);
        this.contentClass = contentClass;
    }

    public abstract void onSuccessResponse(ApiResponse<T> response);

    public abstract void onErrorResponse(int statusCode, ApiResponse<T> errorResponse);

    @Override
    public void onSuccess(HttpResult<String> result) {
        ApiResponse<T> response = null;
        try {
            response = new Gson().fromJson(result.body(), TypeToken.getParameterized(ApiResponse.class, contentClass).getType());
        } catch (JsonParseException e) {
            // handled below as an error
        }
        if (response == null) {
            ApiResponse<T> error = new ApiResponse<>();
            error.describe = "bad reply";
            onErrorResponse(result.code(), error);
        } else {
            onSuccessResponse(response);
        }
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        ApiResponse<T> error = new ApiResponse<>();
        error.describe = result.getException() == null ? null : result.getException().getMessage();
        onErrorResponse(result.code(), error);
    }
}
