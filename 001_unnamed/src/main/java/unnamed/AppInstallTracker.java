package unnamed;

/**
 * Stand-in for the analytics SDK's install tracking (an outside reporting service, not rebuilt):
 * the install event goes to the tracker, which drops it.
 */
public class AppInstallTracker {

    public final ErrorReporter reporter;
    public String version;

    public AppInstallTracker(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void trackOnce(StringParams params, Options options) {
        trackForced(params, options);
    }

    public void trackForced(StringParams params, Options options) {
        reporter.track(params);
    }

    /**
     * Extra install details; the stand-in reads none.
     */
    public interface Options {
        class Default implements Options {
        }
    }
}
