package unnamed;

/**
 * Implementers must satisfy both Parser2 and StreamProcessor.
 */
@Deprecated
public interface CombinedParserInterface extends Parser2, StreamProcessor {
    // just a combination
}
