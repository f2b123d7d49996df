/*
 * Builds the message of an assertion failure that compares two strings, trimming both to the
 * region where they differ. getMessage creates a ComparisonCompactor on every call with a context
 * limit of 20. compact asks a CompactionHelper, whose constructor finds the shared prefix and then
 * the shared suffix, to wrap each string's differing middle in brackets between that prefix and
 * suffix, which may be shortened. The stored strings are never changed; the compacted form exists
 * only in the returned message.
 */
package unnamed;

public class ComparisonFailureError extends AssertionError {
    public static final int MAX_CONTEXT = 20;
    public static final long serialVersionUID = 1;
    public String fActual;
    public String fExpected;

    private static class ComparisonCompactor {
        public static final String ELLIPSIS = "...";
        public static final String PREFIX_MARK = "[";
        public static final String SUFFIX_MARK = "]";
        public final String actual;
        public final String expected;
        public final int maxLength;

        public ComparisonCompactor(int i, String str, String str2) {
            this.maxLength = i;
            this.expected = str;
            this.actual = str2;
        }

        /**
         * Scans up to the shorter length and returns the expected string's characters before the
         * first mismatch; when one string starts with the other, the whole shorter length is
         * returned.
         */
        private String findCommonPrefix() {
            int iMin = Math.min(this.expected.length(), this.actual.length());
            for (int i = 0; i < iMin; i++) {
                if (this.expected.charAt(i) != this.actual.charAt(i)) {
                    return this.expected.substring(0, i);
                }
            }
            return this.expected.substring(0, iMin);
        }

        /**
         * Compares from the end but never reaches into the prefix of either string, so prefix and
         * suffix cannot overlap. Example: expected "ab", actual "abc", prefix "ab": the bounds are
         * -1 and 0, the loop never runs and the suffix is empty, giving "[]" against "[c]".
         */
        private String findCommonSuffix(String str) {
            int length = (this.expected.length() - str.length()) - 1;
            int length2 = (this.actual.length() - str.length()) - 1;
            int iMin = Math.min(length, length2);
            int i = 0;
            while (i <= iMin) {
                String str2 = this.expected;
                String str4 = this.actual;
                if (str2.charAt((str2.length() - 1) - i) != str4.charAt((str4.length() - 1) - i)) {
                    break;
                }
                i++;
            }
            String str3 = this.expected;
            return str3.substring(str3.length() - i);
        }

        public String compact(String message) {
            String str;
            String str2 = this.expected;
            // With a null string or two equal strings there is nothing to trim, so both go to the
            // formatter without brackets.
            if (str2 == null || (str = this.actual) == null || str2.equals(str)) {
                return InterpolationUtil.format(message, this.expected, this.actual);
            }
            CompactionHelper compactionHelper = new CompactionHelper();
            String strCompactPrefix = compactionHelper.compactPrefix();
            String strCompactSuffix = compactionHelper.compactSuffix();
            return InterpolationUtil.format(message, strCompactPrefix + compactionHelper.compactExpected() + strCompactSuffix, strCompactPrefix + compactionHelper.compactActual() + strCompactSuffix);
        }

        private class CompactionHelper {
            public final String prefix;
            public final String suffix;

            public CompactionHelper() {
                this.prefix = ComparisonCompactor.this.findCommonPrefix();
                this.suffix = ComparisonCompactor.this.findCommonSuffix(this.prefix);
            }

            private String surround(String str) {
                // Cuts the shared prefix and suffix off and brackets the rest. Example: expected
                // "abcde" and actual "abXde" give prefix "ab" and suffix "de", so the message
                // shows "ab[c]de" and "ab[X]de".
                return "[" + str.substring(this.prefix.length(), str.length() - this.suffix.length()) + "]";
            }

            public String compactActual() {
                return surround(ComparisonCompactor.this.actual);
            }

            public String compactExpected() {
                return surround(ComparisonCompactor.this.expected);
            }

            public String compactPrefix() {
                // A prefix longer than maxLength keeps only its last maxLength characters after
                // the ellipsis, so the context nearest the difference survives.
                if (this.prefix.length() <= ComparisonCompactor.this.maxLength) {
                    return this.prefix;
                }
                String str = this.prefix;
                return ComparisonCompactor.ELLIPSIS + str.substring(str.length() - ComparisonCompactor.this.maxLength);
            }

            public String compactSuffix() {
                // A long suffix keeps its first maxLength characters, the ones next to the
                // difference, followed by the ellipsis.
                if (this.suffix.length() <= ComparisonCompactor.this.maxLength) {
                    return this.suffix;
                }
                return this.suffix.substring(0, ComparisonCompactor.this.maxLength) + ComparisonCompactor.ELLIPSIS;
            }
        }
    }

    public ComparisonFailureError(String str, String str2, String str3) {
        super(str);
        this.fExpected = str2;
        this.fActual = str3;
    }

    public String getActual() {
        return this.fActual;
    }

    public String getExpected() {
        return this.fExpected;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return new ComparisonCompactor(20, this.fExpected, this.fActual).compact(super.getMessage());
    }
}
