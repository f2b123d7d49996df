/*
 * Runs setUp, then the test's b with the stored result, then tearDown; tearDown runs only if the
 * first two return normally.
 */
package unnamed;

public class SetUpTearDownStatement implements ITa {
    public final zTa test;
    public final OTa result;
    public SetUpTearDownStatement(zTa test, OTa result) {
        this.test = test;
        this.result = result;
    }
    @Override
    public void ia() throws Exception {
        test.setUp();
        test.b(result);
        test.tearDown();
    }
}
