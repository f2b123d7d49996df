/*
 * Deprecated jYa subtype adding a single getSource accessor returning BYa.
 */
package unnamed;

@Deprecated
public interface LegacyTarget extends jYa {

    BYa getSource();

}
