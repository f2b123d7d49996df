package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields sent beside an uploaded file.
 */
public class UploadParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
