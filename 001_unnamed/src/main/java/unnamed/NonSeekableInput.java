/*
 * DelayPolicy that always reports not ready; asking it for a delay throws
 * UnsupportedOperationException.
 */
package unnamed;

public final class NonSeekableInput implements DelayPolicy {

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public long nextDelay(long architectureBitness) {
        throw new UnsupportedOperationException();
    }
}
