// Stand-in for the app server (a stub for tests and local runs): an HTML reply with its status and headers.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** A web page the stub answers with, e.g. the sign-in page; headers such as Set-Cookie or Location. */
public final class Page {
    final int status;
    final String html;
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    Page(int status, String html) {
        this.status = status;
        this.html = html;
    }

    Page header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
