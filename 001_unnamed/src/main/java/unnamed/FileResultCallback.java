package unnamed;

import java.io.File;

/**
 * A callback for file processing results.
 */
public interface FileResultCallback {

  /**
   * Delivers the file and its truncated flag in a single call, so both are seen together.
   */
  void onFileReady(boolean truncated, File file);
}
