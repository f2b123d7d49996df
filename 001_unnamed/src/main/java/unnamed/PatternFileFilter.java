/*
 * File name filter that accepts a name only when the whole name matches a regular expression; the
 * directory argument is ignored. Every constructor rejects a null pattern with
 * IllegalArgumentException. The string forms compile the pattern at once, so a bad expression
 * fails at construction.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Pattern;

public class PatternFileFilter extends AbstractFileFilter implements Serializable {
    public static final long serialVersionUID = 4269646126155225062L;
    public final Pattern pattern;

    public PatternFileFilter(String pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern is missing");
        }
        this.pattern = Pattern.compile(pattern);
    }

    public PatternFileFilter(String pattern, int flags) {
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern is missing");
        }
        this.pattern = Pattern.compile(pattern, flags);
    }

    public PatternFileFilter(Pattern pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern is missing");
        }
        this.pattern = pattern;
    }

    /**
     * A null case rule is treated as case sensitive, so no flag is set.
     */
    public PatternFileFilter(String pattern, CaseSensitivity caseSensitivity) {
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern is missing");
        }
        // 2 is Pattern.CASE_INSENSITIVE, used when the case rule ignores case
        int flags = caseSensitivity != null && !caseSensitivity.isCaseSensitive() ? 2
            : 0;
        this.pattern = Pattern.compile(pattern, flags);
    }

    @Override
    public boolean accept(File dir, String name) {
        return this.pattern.matcher(name).matches();
    }
}
