package unnamed;

/**
 * Where the analytics SDK's tracker would report: the server URL and the site id.
 */
public class ReporterConfig {
    public final String apiUrl;
    public final String siteId;
    public final String name;

    public ReporterConfig(String apiUrl, String siteId, String name) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }

    public static ReporterConfig create(String apiUrl, String siteId) {
        return new ReporterConfig(apiUrl, siteId, "Default Tracker");
    }

    public String getName() {
        return name;
    }
}
