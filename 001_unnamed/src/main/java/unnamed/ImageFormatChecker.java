/*
 * Contract for reading an InputStream to tell whether it holds JPEG, PNG or WebP data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface ImageFormatChecker {
  boolean isJpeg(InputStream is) throws IOException;

  boolean isPng(InputStream is) throws IOException;

  boolean isWebp(InputStream is) throws IOException;
}
