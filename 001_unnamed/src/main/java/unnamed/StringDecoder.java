/*
 * Deprecated contract that decodes one string into another and may throw StubException.
 */
package unnamed;

@Deprecated
public interface StringDecoder extends BaseDecoder {
    String decode(String encoded) throws StubException;
}
