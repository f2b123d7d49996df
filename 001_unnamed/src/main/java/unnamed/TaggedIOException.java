/*
 * IOException wrapper that keeps the original's message and cause and attaches a Serializable tag.
 * The static helpers let a caller spot exceptions carrying its own tag and rethrow the wrapped
 * original.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public class TaggedIOException extends CausedIOException {

    public static final long serialVersionUID = -6994123481142850163L;

    public final Serializable tag;

    public TaggedIOException(IOException original, Serializable tag) {
        // original must be non-null, since its message is read here.
        super(original.getMessage(), original);
        this.tag = tag;
    }

    public static boolean matchesTag(Throwable throwable, Object tag) {
        // A null tag never matches; the comparison uses tag.equals, so tags need a consistent
        // equals.
        return tag != null && throwable instanceof TaggedIOException && tag.equals(((TaggedIOException) throwable).tag);
    }

    public static void rethrowIfTag(Throwable throwable, Object tag) throws
            IOException {
        if (matchesTag(throwable, tag)) {
            throw ((TaggedIOException) throwable).getCause();
        }
    }

    @Override
    public synchronized IOException getCause() {
        // The cast holds because the constructor always sets an IOException as the cause.
        return (IOException) super.getCause();
    }

    public Serializable getTag() {
        return tag;
    }

}
