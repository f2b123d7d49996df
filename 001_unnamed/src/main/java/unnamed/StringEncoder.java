/*
 * Encoder subtype that maps one string to another and may throw StubException2.
 */
package unnamed;

@Deprecated
public interface StringEncoder extends Encoder {

    String encode(String source) throws StubException2;

}
