/*
 * Lets a subclass write an object's fields as JSON entries without passing the serializer around.
 * writeValue stores the writer and the pending separator in thread-locals, and writeBody calls
 * writeField once per field.
 */
package unnamed;

public abstract class ValueWriter2 implements BaseMatcher2 {
    public static final ThreadLocal<JsonSerializer> currentWriter = new ThreadLocal<>();
    public static final ThreadLocal<Character> currentSeparator = new ThreadLocal<>();
    public static final Character COMMA = ',';

    public final char writeValue(JsonSerializer writer,Object val, char separator) {
        currentWriter.set(writer);
        currentSeparator.set(separator);
        writeBody(val);
        currentWriter.set(null);
        // Called with '{': writing no field returns '{', while writing one or more fields returns
        // ','.
        return currentSeparator.get();
    }

    public final void writeField(String fieldName, Object value) {
        JsonSerializer jsonWriter = currentWriter.get();
        char curSeparator = currentSeparator.get();
        jsonWriter.writeEntry(curSeparator, fieldName, value);
        // after the first field, every following one is preceded by a comma
        if (curSeparator != COMMA) {
            currentSeparator.set(COMMA);
        }
    }

    public abstract void writeBody(Object obj);
}
