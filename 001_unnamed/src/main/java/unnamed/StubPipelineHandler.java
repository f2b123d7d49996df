package unnamed;

import java.io.IOException;

/**
 * The constructor and process throw, so it cannot process anything.
 */
@Deprecated
public class StubPipelineHandler implements StreamProcessor {
    public StubPipelineHandler() { throw new RuntimeException("Stub!"); }
    @Override
    public void process(ProcessedRequest request, AttributeStore attributes) throws ProcessingException, IOException { throw new RuntimeException("Stub!"); }
}
