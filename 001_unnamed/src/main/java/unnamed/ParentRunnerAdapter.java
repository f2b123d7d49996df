/*
 * Adapts a test class's runner to several interfaces. Filters, orderings and visiting elements are
 * passed straight to that runner. The reported description is a copy with every Ignore-annotated
 * node removed, and children are built from that pruned tree.
 */
package unnamed;

import java.util.List;

public class ParentRunnerAdapter implements Test, ThrowingConsumer, Visitor, HasDescription {
    public final RunnerBuilder builder;
    public final TestRunner runner;
    public final Class<?> testClass;

    public ParentRunnerAdapter(Class<?> klass) {
        this(klass, RunnerBuilder.getDefault());
    }

    public ParentRunnerAdapter(Class<?> klass, RunnerBuilder builder) {
        this.builder = builder;
        this.testClass = klass;
        // The runner is created eagerly in the constructor, so a class that cannot produce a
        // runner fails when this adapter is built, not when it runs.
        this.runner = RunnerRequest.forClassUnchecked(klass).getRunner();
    }

    public List<Test> getChildren() {
        // Built from the pruned description, so nodes removed by pruneIgnored produce no child
        // runners.
        return builder.runnersFor(getDescription());
    }

    @Override
    public Description2 getDescription() {
        return pruneIgnored(runner.getDescription());
    }

    @Override
    public String toString() {
        return testClass.getName();
    }

    @Override
    public void run(final TestResult result) {
        runner.onLoad(builder.runnerFor(result, this));
    }

    @Override
    public void accept(Filter filter) throws AppException {
        filter.apply(runner);
    }

    @Override
    public void onResult(KeyOrder order) {
        order.apply(runner);
    }

    @Override
    public void visit(Element element) throws ResultException {
        element.apply(runner);
    }

    @Override
    public int testCount() {
        return runner.getName2();
    }

    public Class<?> getTestClass() {
        return testClass;
    }

    // Copies the description tree, leaving out every node annotated with Ignore.
    private Description2 pruneIgnored(Description2 description) {
        // An ignored node drops its whole subtree, because EMPTY is returned before its children
        // are visited. Example: a suite with test A and an ignored test B yields a copy holding
        // only A.
        if (hasIgnoreAnnotation(description)) {
            return Description2.EMPTY;
        }
        Description2 copy = description.copyWithoutChildren();
        for (Description2 child : description.getChildren()) {
            Description2 prunedChild = pruneIgnored(child);
            // Children whose pruned copy reports empty are not attached, so removed nodes leave no
            // placeholders in the copy.
            if (!prunedChild.isEmpty()) {
                copy.addChild(prunedChild);
            }
        }
        return copy;
    }

    private boolean hasIgnoreAnnotation(Description2 description) {
        return description.getAnnotation(Ignore.class) != null;
    }
}
