/*
 * Deprecated decoder contract that maps source bytes to decoded bytes.
 */
package unnamed;

@Deprecated
public interface ByteDecoder extends BaseDecoder {

    byte[] decode(byte[] source) throws StubException;
}
