/*
 * Byte sink that forwards each written value as a char to a wrapped Appendable, which callers read
 * back through getAppendable.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class AppendableOutputStream<T extends Appendable> extends OutputStream {
    public final T appendable;

    public AppendableOutputStream(T appendable) {
        this.appendable = appendable;
    }

    public T getAppendable() {
        return this.appendable;
    }

    @Override
    public void write(int i) throws IOException {
        // The int is cast straight to char with no decoding, so a multi-byte character arrives as
        // several separate chars.
        this.appendable.append((char) i);
    }
}
