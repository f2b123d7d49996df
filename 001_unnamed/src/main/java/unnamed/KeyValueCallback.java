package unnamed;

public interface KeyValueCallback
{
    /**
     * Called with one key and its value.
     */
    void onResult(String key, String value);
}
