package unnamed;

/**
 * A reply of the form {"code": 0, "describe": "...", "content": {...}}: code 0 is success, and
 * content carries the result.
 */
public class ApiResponse<T> {

    public int code = -1;
    public String describe;
    public T content;

    public boolean isSuccess() {
        return code == 0;
    }
}
