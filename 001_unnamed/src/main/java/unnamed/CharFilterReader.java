/*
 * Supplies AbstractCharFilterReader's per-character test from a set of code points fixed when the
 * reader is built.
 */
package unnamed;

import java.io.Reader;
import java.util.Collections;
import java.util.Set;

/**
 * A filtering reader whose per-code-point check is membership in a fixed set.
 */
public class CharFilterReader extends AbstractCharFilterReader {

    public static final Set<Integer> EMPTY_SET = Collections.<Integer>emptySet();

    public final Set<Integer> allowedChars;

    public CharFilterReader(Reader source, Set<Integer> allowedChars) {
        super(source);
        // A null set becomes the shared empty set, so every character fails the test; otherwise
        // the caller's set is wrapped as a read-only view, so later changes the caller makes still
        // show through.
        this.allowedChars = allowedChars == null ? EMPTY_SET : Collections.unmodifiableSet(allowedChars);
    }

    @Override
    public boolean filter(int c) {
        return allowedChars.contains(c);
    }

}
