package unnamed;

/**
 * A one-method source of bytes; whether the array is a copy is up to each implementation.
 */
public interface BytesProvider {
    byte[] getBytes();
}
