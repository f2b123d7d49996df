package unnamed;

/**
 * Given a string,compare equality.
 */
public class StringEqualityChecker implements StringComparator2 {
    /**
     * Given two strings,compare they are equal
     * @param strFirst  String
     * @param strSecond String
     * @return the result of the comparison
     */
    @Override
    public boolean isEqual( String strFirst, String strSecond) {
        // Null handling is whatever StringComparisons.isEqual does for null arguments.
        return StringComparisons.isEqual(strFirst, strSecond);
    }
}
