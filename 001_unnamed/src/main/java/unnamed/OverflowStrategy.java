/*
 * Three named overflow policies: ERROR, DROP_OLDEST and DROP_LATEST.
 */
package unnamed;

    public enum OverflowStrategy {
        ERROR,
        DROP_OLDEST,
        DROP_LATEST
    }
