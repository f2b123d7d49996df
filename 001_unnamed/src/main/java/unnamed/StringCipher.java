/*
 * Contract for turning a string into an encrypted form and back.
 */
package unnamed;

public interface StringCipher {
    String encrypt(String str);

    String decrypt(String str);
}
