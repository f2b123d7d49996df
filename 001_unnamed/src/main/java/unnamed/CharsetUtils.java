/*
 * Resolves charsets from names or references, falling back to the platform default charset when
 * given null, and lists the six standard charsets it holds as constants.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Provides constants for the standard charset and helper methods for working with charsets.
 *
 */
public class CharsetUtils {


    public static Charset charsetForName(String charset) {
        // Only a null name falls back to the default; Charset.forName throws for an unknown or
        // illegal name.
        return (charset == null) ? Charset.defaultCharset() : Charset.forName(charset);
    }

    public static SortedMap<String, Charset> availableCharsets() {
        // Keys compare ignoring case, so looking up "utf-8" finds the UTF-8 entry; callers get a
        // read-only view of the map.
        final SortedMap<String, Charset> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        result.put(ISO_8859_1.name(), ISO_8859_1);
        result.put(US_ASCII.name(), US_ASCII);
        result.put(UTF_16.name(), UTF_16);
        result.put(UTF_16BE.name(), UTF_16BE);
        result.put(UTF_16LE.name(), UTF_16LE);
        result.put(UTF_8.name(), UTF_8);
        return Collections.unmodifiableSortedMap(result);
    }

    public static Charset charsetOrDefault(final Charset charset) {
        return (charset == null) ? Charset.defaultCharset() : charset;
    }

    /**
     * Each constant is the same object as its StandardCharsets counterpart.
     */
    @Deprecated
    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;

    @Deprecated
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;

    @Deprecated
    public static final Charset UTF_16 = StandardCharsets.UTF_16;

    @Deprecated
    public static final Charset UTF_16BE = StandardCharsets.UTF_16BE;

    @Deprecated
    public static final Charset UTF_16LE = StandardCharsets.UTF_16LE;

    @Deprecated
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

}
