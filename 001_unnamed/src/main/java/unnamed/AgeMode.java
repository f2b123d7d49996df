/*
 * Enumerates age modes, each with a string code: ALL carries null and KID carries "1".
 */
package unnamed;

public enum AgeMode {
    ALL(null), KID("1");

    public String ageMode;

    AgeMode(String ageMode) {
        this.ageMode = ageMode;
    }

    public String getAgeMode() {
        return ageMode;
    }
}
