/*
 * Writer that appends everything to one StringBuilder, either a new one or one supplied by the
 * caller. getBuilder returns that same builder, so writes and later reads share it. close and
 * flush do nothing, so writing after close still works.
 */
package unnamed;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

    public static final long serialVersionUID = -146927496096066153L;

    public final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public StringBuilderWriter(StringBuilder builder) {
        // A null builder is replaced with a new empty one.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(String value) {
        // A null string is ignored rather than written.
        if (value != null) {
            builder.append(value);
        }
    }

    @Override
    public void write(char[] value, int offset, int length) {
        // A null array is ignored; a bad offset or length makes StringBuilder throw.
        if (value != null) {
            builder.append(value, offset, length);
        }
    }

    @Override
    public Writer append(CharSequence value) {
        // Unlike write, a null value here is passed on, and StringBuilder appends the four
        // characters null.
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

    @Override
    public Writer append(char value) {
        builder.append(value);
        return this;
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
