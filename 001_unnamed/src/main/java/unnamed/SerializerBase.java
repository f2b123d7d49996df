package unnamed;

public abstract class SerializerBase implements BaseMatcher2 {
    public static final ThreadLocal<JsonSerializer> currentWriter = new ThreadLocal<JsonSerializer>();
    public static final ThreadLocal<Character> currentSeparator = new ThreadLocal<Character>();
    public static final Character COMMA = ',';

    /**
     * Writes the object with the given writer and returns the separator to use next.
     */
    public final char writeWith(JsonSerializer writer, Object obj, char separator) {
        // Per-thread state lets writeField, called from inside writeValue, reach the writer and
        // separator without extra parameters.
        currentWriter.set(writer);
        currentSeparator.set(separator);
        writeValue(obj);
        // The writer is cleared, but the separator is kept so its latest value can be returned:
        // given '{', one written field makes this ','.
        currentWriter.set(null);
        return currentSeparator.get();
    }

    /**
     * Writes a single field.
     */
    public final void writeField(String fieldName, Object value) {
        char separator = currentSeparator.get();
        // Valid only inside writeWith; elsewhere the thread-local writer and separator are unset.
        currentWriter.get().writeKeyValue(separator, fieldName, value);
        // After the first field every later field is prefixed with a comma.
        if (separator != ',') {
            currentSeparator.set(COMMA);
        }
    }

    /**
     * Implement this in order to write out your object with a json writer.
     */
    public abstract void writeValue(Object obj);
}
