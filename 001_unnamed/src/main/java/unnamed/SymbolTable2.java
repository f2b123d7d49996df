package unnamed;

/**
 * Fixed-size symbol table that caches interned strings by the low bits of their hash.
 */
public class SymbolTable2 {

    /*
    /**********************************************************
    /* State
    /**********************************************************
     */
    
    public final int mask;
    
    public final String[] symbols;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public SymbolTable2(int hashAreaSize)
    {
        // hash area size must be power of 2:
        mask = hashAreaSize - 1;
        // With hashAreaSize 256 the mask is 255, so hash 0x1234 lands in slot 0x34; the table
        // never grows.
        symbols = new String[hashAreaSize];
        // Pre-interned names take their slots first, so later names colliding with them fall
        // through to fresh copies.
        internSubstring("$ref", 0, 4, "$ref".hashCode());
        String typeKey = Constants.typeKey;
        internSubstring(typeKey, 0, typeKey.length(), Constants.typeKey.hashCode());
    }

    /*
    /**********************************************************
    /* Lookups
    /**********************************************************
     */
    
    public static int hashChars(char[] buffer, int start, int len)
    {
        // Same formula as String.hashCode, so a char range and the equal String hash alike; "ab"
        // gives 31*97+98 = 3105.
        int hash = 0;
        for (int i = 0; i < len; ++i) {
            hash = (31 * hash) + buffer[start++];
        }
        return hash;
    }

    public static String substring(final String buffer, final int start, final int len) {
        final char[] nameData = new char[len];
        // getChars takes an end index, hence len + start.
        buffer.getChars(start, len + start, nameData, 0);
        return new String(nameData);
    }

    /**
     * Method similar to {@link String#intern} but backed by this table
     */
    public String internChars(char[] buffer, int start, int len)
    {
        return internCharsWithHash(buffer, start, len, hashChars(buffer, start, len));
    }

    public String internCharsWithHash(char[] buffer, int start, int len, int hash)
    {
        int index = hash & mask;
        String sym = symbols[index];
        
        if (sym == null) {
            // Empty slot: the range is copied, interned through String.intern and kept for later
            // lookups.
            sym = new String(buffer, start, len).intern();
            symbols[index] = sym;
            return sym;
        }
        
        // Primary hit? Return quickly if so:
        if (hash == sym.hashCode() && len == sym.length()) {
            // Let's inline primary String equality checking:
            int i = 0;
            while (i < len) {
                if (sym.charAt(i) != buffer[start+i]) {
                    break;
                }
                ++i;
            }
            if (i == len) { // yes, primary match
                return sym;
            }
        }
        // Collision or mismatch: the slot keeps its string and the caller gets an uncached copy.
        return new String(buffer, start, len);
    }

    public String internSubstring(String buffer, int start, int len, int hash)
    {
        return internSubstringCached(buffer, start, len, hash, false);
    }

    public String internSubstringCached(String buffer, int start, int len, int hash, boolean exists)
    {
        int index = hash & mask;
        String sym = symbols[index];
        
        if (sym == null) {
            // A substring is made only when len differs from the buffer length, so a full-length
            // call interns the buffer as given.
            if (len != buffer.length()) buffer = substring(buffer, start, len);
            sym = buffer.intern();
            symbols[index] = sym;
            return sym;
        }
        
        // Primary hit? Return quickly if so:
        if (hash == sym.hashCode() && len == sym.length()) {
            // Let's inline primary String equality checking:
            if (buffer.startsWith(sym, start)) return sym;
        }
        String substr = substring(buffer, start, len);
        // With exists true a mismatching name replaces the slot's entry, so the newest name is
        // cached; the replacement itself is not interned.
        if (exists) symbols[index] = substr;
        return substr;
    }
    
}
