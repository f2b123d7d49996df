/*
 * Checked exception whose message is the fixed mismatch text followed by the given class's
 * toString.
 */
package unnamed;

public class MigrationMismatchException extends Exception {
    public static final String MISMATCH_MESSAGE = "MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS";

    public MigrationMismatchException(Class<?> type) {
        super(MISMATCH_MESSAGE + " - Class: " + type.toString());
    }
}
