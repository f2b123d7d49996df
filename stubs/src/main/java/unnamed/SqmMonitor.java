// Stand-in for the vendor video SDK's playback quality monitor (the SDK is not available): a player
// accepts one and reports nothing to it.
package unnamed;

public interface SqmMonitor {
}
