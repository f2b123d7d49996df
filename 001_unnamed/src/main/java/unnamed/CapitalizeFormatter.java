/*
 * Upper-cases the first character of results and returns null or empty input unchanged, so "abc"
 * becomes "Abc".
 */
package unnamed;

public class CapitalizeFormatter implements ValueFormatter {
    @Override
    public String capitalize(Object param, String results, Object extras) {
        if (results == null || results.length() == 0) {
            return results;
        }
        char[] chars = results.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }
}
