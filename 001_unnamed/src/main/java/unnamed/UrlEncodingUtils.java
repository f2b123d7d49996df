/*
 * Deprecated helpers around form-urlencoded bodies and queries. The constructor and all five
 * static methods throw RuntimeException("Stub!"), so only CONTENT_TYPE can be used.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Scanner;

@Deprecated
public class UrlEncodingUtils {
  /**
   * Standard MIME type for HTML form data: name=value pairs joined by & with percent-encoding.
   */
  public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

  public UrlEncodingUtils() {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean hasFormBody(eYa paramHttpEntity) {
    throw new RuntimeException("Stub!");
  }
  
  public static List<vYa> parseBody(eYa paramHttpEntity) throws IOException {
    throw new RuntimeException("Stub!");
  }
  
  public static List<vYa> parseQuery(URI paramURI, String paramString) {
    throw new RuntimeException("Stub!");
  }
  
  public static void parseParams(List<vYa> paramList, Scanner paramScanner, String paramString) {
    throw new RuntimeException("Stub!");
  }
  
  public static String encodeParams(List<? extends vYa> paramList, String paramString) {
    throw new RuntimeException("Stub!");
  }
}
