/*
 * Runs test classes and reports through one shared ErrorHandler notifier. Every entry point ends
 * in runSuite, which registers the RunResult's listener first, fires run-started with the runner's
 * description, lets the runner execute through onLoad, fires run-finished and returns the result.
 * Listeners added with addListener stay on the notifier across runs; only the per-run result
 * listener is removed.
 */
package unnamed;

public class TestRunner {
    public final ErrorHandler notifier = new ErrorHandler();

    public static ProxyFactory createRequest() {
        return new ProxyFactory();
    }

    public static void main(String... strArr) {
        // The exit status is 1 when the run was not successful and 0 otherwise.
        System.exit(!new TestRunner().runCommandLine(new DefaultSystemStreams(), strArr).wasSuccessful() ? 1 : 0);
    }

    public static RunResult runClasses(Class<?>... clsArr) {
        return runWithRequest(createRequest(), clsArr);
    }

    public static RunResult runWithRequest(ProxyFactory proxyFactory, Class<?>... clsArr) {
        return new TestRunner().runRequest(proxyFactory, clsArr);
    }

    public void addListener(EventVisitor eventVisitor) {
        this.notifier.addListener(eventVisitor);
    }

    public RunResult runClassesInstance(Class<?>... clsArr) {
        return runRequest(createRequest(), clsArr);
    }

    /**
     * Prints the version line, parses the arguments, then adds a ConsoleListener on the given
     * streams before building and running the request.
     */
    public RunResult runCommandLine(SystemStreams systemStreams, String... strArr) {
        systemStreams.out().println("JUnit version " + VersionInfo.id());
        CommandLineArgs commandLineArgs = CommandLineArgs.parse(strArr);
        addListener(new ConsoleListener(systemStreams));
        return runRequestFromBuilder(commandLineArgs.toRequest(createRequest()));
    }

    public RunResult runFiltered(Test test) {
        return runSuite(new LegacyTestAdapter(test));
    }

    public RunResult runRequest(ProxyFactory proxyFactory, Class<?>... clsArr) {
        return runRequestFromBuilder(TestRequest.fromBuilder(proxyFactory, clsArr));
    }

    public RunResult runRequestFromBuilder(TestRequest testRequest) {
        return runSuite(testRequest.getRunner());
    }

    public void removeListener(EventVisitor eventVisitor) {
        this.notifier.removeListener(eventVisitor);
    }

    public String getVersion() {
        return VersionInfo.id();
    }

    public RunResult runSuite(TestSuiteRunner runner) {
        RunResult result = new RunResult();
        EventVisitor resultListener = result.createListener();
        this.notifier.addFirstListener(resultListener);
        try {
            this.notifier.fireRunStarted(runner.getDescription());
            runner.onLoad(this.notifier);
            this.notifier.fireRunFinished(result);
            return result;
        } finally {
            removeListener(resultListener);
        }
    }
}
