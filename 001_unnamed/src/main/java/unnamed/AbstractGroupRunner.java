/*
 * Runs a group of child items of type T that a subclass supplies, describes and runs one by one.
 * The children are read once into an unmodifiable cached list. filter, onResult and visit each
 * rebuild that list under the shared lock, so later calls to getDescription and to scheduling see
 * the filtered or reordered set. Both constructors validate the class model at once and throw if
 * any check fails. onLoad builds a statement chain around the step that schedules every cached
 * child, runs it, and reports the outcome through a TaskReporter.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 包含子任务的任务的抽象基类。
 * <p>
 * 子类负责提供子任务、描述子任务以及运行单个子任务。
 * </p>
 */
public abstract class AbstractGroupRunner<T> extends BaseRunner implements ThrowingConsumer, Visitor {

    /**
     * Shared by every instance. validateSupplemental applies these only when the class model has a
     * Java class.
     */
    public static final List<ClassValidator> defaultValidators =
            Collections.singletonList(new AnnotationsClassValidator());

    public final ClassBlock testClass;

    /**
     * Guards every rebuild of cachedChildren. It must be reentrant because filter, onResult and
     * visit hold it and then call getCachedChildren, which may lock it again.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * Null means the list has not been built yet. It is volatile so the unlocked first check in
     * getCachedChildren sees a fully published list.
     */
    public volatile List<T> cachedChildren = null;

    /**
     * Starts as a DirectExecutor bound to this runner and can be replaced through setScheduler.
     * scheduleChildren reads it once per run.
     */
    public volatile TaskCallback3 scheduler = new DirectExecutor(this);

    public AbstractGroupRunner(Class<?> appClass) throws CompositeException2 {
        // createClassModel can be overridden, and it runs before validation. Any validation error
        // then aborts construction.
        testClass = createClassModel(appClass);
        validateClass();
    }

    /**
     * 使用给定的类模型创建任务并进行校验。
     */
    public AbstractGroupRunner(ClassBlock testClass) throws CompositeException2 {
        // Rejects null before the field is set, so validation never runs on a missing model.
        Preconditions.requireNonNull(testClass);
        this.testClass = testClass;
        validateClass();
    }

    /**
     * 判断给定子项是否通过过滤器。
     */
    private boolean shouldRun(Filter filter, T child) {
        // The filter only sees the child's description, never the child itself.
        return filter.matches(describeChild(child));
    }

    /**
     * 运行给定的子项。
     *
     * @param child 要执行的子任务
     * @param notifier 通知正在运行的测试结果和事件
     */
    public abstract void runChild(T child, TaskHandler notifier);

    /**
     * 返回此任务的子项。
     */
    public abstract List<T> getChildren();

    /**
     * 返回给定子项的描述。
     */
    public abstract Description2 describeChild(T child);

    /**
     * 子项是否被忽略，默认返回 {@code false}。
     */
    public boolean isIgnored(T child) {
        return false;
    }

    //
    // GROUP IMPLEMENTATION
    //

    private boolean allChildrenIgnored() {
        // An empty child list also returns true, which makes buildChain skip all the wrappers.
        for (T child : getCachedChildren()) {
            if (!isIgnored(child)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回 {@link #getChildren()} 的不可修改的缓存副本。
     */
    private List<T> getCachedChildren() {
        // 双重检查：只在缓存尚未建立时加锁
        if (cachedChildren == null) {
            lock.lock();
            try {
                if (cachedChildren == null) {
                    // Copies the subclass's list, so changes the subclass later makes to it do not
                    // reach the cache. getChildren is called again only if the cache is still
                    // null.
                    cachedChildren = Collections.unmodifiableList(new ArrayList<T>(getChildren()));
                }
            } finally {
                lock.unlock();
            }
        }
        return cachedChildren;
    }

    @Override
    public void filter(final Filter filter) throws None {
        lock.lock();
        try {
            List<T> filteredChildren = new ArrayList<T>(getCachedChildren());
            for (Iterator<T> iter = filteredChildren.iterator(); iter.hasNext(); ) {
                T child = iter.next();
                // A child is kept only if it matches and filter.apply does not throw None. For
                // example, with three children where one matches, the cache shrinks to one.
                if (shouldRun(filter, child)) {
                    try {
                        filter.apply(child);
                    } catch (None e) {
                        iter.remove();
                    }
                } else {
                    iter.remove();
                }
            }
            // The reduced list is stored before the empty check, so a filter that drops everything
            // leaves an empty cache and then throws None.
            cachedChildren = Collections.unmodifiableList(filteredChildren);
            if (cachedChildren.isEmpty()) {
                throw new None();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onResult(final KeyOrder sorter) {
        // A group whose description carries ValueAnnotation keeps its current order for both
        // sorting and ordering.
        if (isIgnoredByAnnotation()) {
            return;
        }
        lock.lock();
        try {
            for (T t : getCachedChildren()) {
                // Every child is passed to sorter.apply before the comparator is used.
                sorter.apply(t);
            }
            List<T> sortedChildren = new ArrayList<T>(getCachedChildren());
            Collections.sort(sortedChildren, createComparator(sorter));
            cachedChildren = Collections.unmodifiableList(sortedChildren);
        } finally {
            lock.unlock();
        }
    }

    private boolean isIgnoredByAnnotation() {
        return getDescription().getAnnotation(ValueAnnotation.class) != null;
    }

    private Comparator<? super T> createComparator(final KeyOrder sorter) {
        return new MappedComparator(this, sorter);
    }

    @Override
    public void visit(Element order) throws ResultException {
        if (isIgnoredByAnnotation()) {
            return;
        }
        lock.lock();
        try {
            List<T> originalOrder = getCachedChildren();
            // LinkedHashMap keeps the order in which descriptions are first seen, so children that
            // share a description stay together in their original order. For example, children a,
            // b, c described X, Y, X become X:[a,c] and Y:[b]; if reorder returns [Y, X], the
            // cache becomes b, a, c.
            Map<Description2, List<T>> map = new LinkedHashMap<Description2, List<T>>(originalOrder.size());
            for (T child : originalOrder) {
                Description2 description = describeChild(child);
                List<T> list = map.get(description);
                if (list == null) {
                    list = new ArrayList(1);
                    map.put(description, list);
                }
                list.add(child);
                order.apply(child);
            }
            // Only the distinct descriptions are handed to the ordering, and each returned
            // description expands back into all of its children.
            List<Description2> sortedDescriptions = order.reorder(map.keySet());
            List<T> sortedChildren = new ArrayList<T>(originalOrder.size());
            for (Description2 description: sortedDescriptions) {
                sortedChildren.addAll(map.get(description));
            }
            cachedChildren = Collections.unmodifiableList(sortedChildren);
        } finally {
            lock.unlock();
        }
    }

    //
    // RUNNER IMPLEMENTATION
    //

    public final ClassBlock getTestClass() {
        return testClass;
    }

    /**
     * 收集带 {@link Ordered} 注解的规则，并按顺序返回。
     */
    public List<LawOfMove> getClassRules() {
        final RuleCollector collector = new RuleCollector();
        // Methods and fields feed the same collector, so the Ordered sort covers rules from both.
        testClass.collectAnnotatedMethodValues(null, Ordered.class, LawOfMove.class, collector);
        testClass.collectAnnotatedFieldValues(null, Ordered.class, LawOfMove.class, collector);
        return collector.getSortedRules();
    }

    /**
     * 校验类级别的注解方法和规则，把发现的错误加入列表。
     */
    public void validate(List<Throwable> errors) {
        // Both kinds of annotated method are checked with isStatic set to true.
        validateAnnotation(MethodAnnotation.class, true, errors);
        validateAnnotation(RuntimeMethodMarker.class, true, errors);
        validateBuiltin(errors);
        validateSupplemental(errors);
    }

    public void validateAnnotation(Class<? extends Annotation> annClass, boolean isStatic, List<Throwable> errors) {
        List<DispatchContext> components= getTestClass().getAnnotatedMethods(annClass);
        for (DispatchContext component : components) {
            component.validateSignature(isStatic, errors);
        }
    }

    private void validateBuiltin(List<Throwable> errors) {
        RuleMemberValidators.RULE_FIELD_VALIDATOR.validate(getTestClass(), errors);
        RuleMemberValidators.RULE_METHOD_VALIDATOR.validate(getTestClass(), errors);
    }

    private void validateSupplemental(List<Throwable> errors) {
        if (getTestClass().getJavaClass() != null) {
            for (ClassValidator validator : defaultValidators) {
                errors.addAll(validator.validate(getTestClass()));
            }
        }
    }

    /**
     * Runs every check first and collects the errors, so one ClassValidationError reports all the
     * problems together.
     */
    private void validateClass() throws CompositeException2 {
        List<Throwable> errors = new ArrayList<Throwable>();
        validate(errors);
        if (!errors.isEmpty()) {
            throw new ClassValidationError(testClass.getJavaClass(), errors);
        }
    }

    /**
     * 返回包含所有子项描述的任务描述。
     */
    @Override
    public Description2 getDescription() {
        Class<?> assertableClass = getTestClass().getJavaClass();
        // Uses forClass only when the Java class name equals getName(), which a subclass may
        // override. Otherwise it uses forName. Each call builds a fresh description from the
        // current cache, so it reflects earlier filtering and sorting.
        Description2 description = (assertableClass != null && assertableClass.getName().equals(getName())) ?
                Description2.forClass(assertableClass, getClassAnnotations()) :
                Description2.forName(getName(), getClassAnnotations());
        for (T child : getCachedChildren()) {
            description.addChild(describeChild(child));
        }
        return description;
    }

    /**
     * 运行所有子任务
     */
    @Override
    public void onLoad(TaskHandler notifier) {
        TaskReporter eachNotifier = new TaskReporter(notifier, getDescription());
        // Issued before the chain runs. reportFinish in the finally block is issued on every path,
        // even when an AppRuntimeException is rethrown.
        eachNotifier.reportCancel();
        try {
            Statement statement = buildChain(notifier);
            statement.run();
        } catch (AssumptionFailure e) {
            eachNotifier.reportResult(e);
        } catch (AppRuntimeException e) {
            // Passed to the caller without being reported. Every other Throwable is reported as an
            // error.
            throw e;
        } catch (Throwable e) {
            eachNotifier.reportError(e);
        } finally {
            eachNotifier.reportFinish();
        }
    }

    public Statement buildChain(final TaskHandler notifier) {
        Statement statement= createChildrenStatement(notifier);
        // When every child is ignored, or there are none, the children step runs bare: no
        // annotated methods, no class rules and no interrupt-clearing wrapper.
        if (!allChildrenIgnored()) {
            // Nesting from the inside out is: children, the MethodAnnotation methods, the
            // RuntimeMethodMarker methods, class rules, and then wrapStatement outermost.
            statement= applyClassRules(withBeforeClasses(withAfterClasses(statement)));
            statement= wrapStatement(statement);
        }
        return statement;
    }

    public Statement createChildrenStatement(TaskHandler notifier) {
        return new TaskAction2(this, notifier);
    }

    /**
     * 返回类上的注解。
     */
    public Annotation[] getClassAnnotations() {
        return testClass.getAnnotations();
    }

    public String getName() {
        return testClass.getName();
    }

    @Deprecated
    public ClassBlock createClassModel(Class<?> appClass) {
        return new ClassBlock(appClass);
    }

    /**
     * 用带 {@link RuntimeMethodMarker} 注解的方法包装语句。
     */
    public Statement withBeforeClasses(Statement statement) {
        List<DispatchContext> components = testClass.getAnnotatedMethods(
                RuntimeMethodMarker.class);
        return components.isEmpty() ? statement :
                new CleanupChain(statement, components, null);
    }

    /**
     * 用带 {@link MethodAnnotation} 注解的方法包装语句。
     */
    public Statement withAfterClasses(Statement statement) {
        List<DispatchContext> components = testClass.getAnnotatedMethods(
                MethodAnnotation.class);
        return components.isEmpty() ? statement :
                new ChainedInvocation(statement, components, null);
    }

    private Statement applyClassRules(Statement statement) {
        List<LawOfMove> law = getClassRules();
        // The rule statement receives a freshly built description of the whole group.
        return law.isEmpty() ? statement :
                new RuleStatement(statement, law, getDescription());
    }

    public final void runLeaf(Statement statement, Description2 description, TaskHandler notifier) {
        TaskReporter eachNotifier= new TaskReporter(notifier, description);
        // Unlike onLoad, this reports every Throwable and rethrows none, and reportStart always
        // follows in finally.
        eachNotifier.reportPause();
        try {
            statement.run();
        } catch (AssumptionFailure e) {
            eachNotifier.reportResult(e);
        } catch (Throwable e) {
            eachNotifier.reportError(e);
        } finally {
            eachNotifier.reportStart();
        }
    }

    private void scheduleChildren(final TaskHandler notifier) {
        // Copying the field keeps one scheduler for the whole loop even if setScheduler is called
        // meanwhile. finished() runs even when schedule throws.
        final TaskCallback3 scheduler= this.scheduler;
        try {
            for (final T each : getCachedChildren()) {
                scheduler.schedule(new ValueDispatchTask(this, each, notifier));
            }
        } finally {
            scheduler.finished();
        }
    }

    public static void runChildren(AbstractGroupRunner<?> gopher, final TaskHandler notifier) {
        // A static entry point that lets code outside this class reach the private
        // scheduleChildren.
        gopher.scheduleChildren(notifier);
    }

    private static class RuleCollector implements Collector2<LawOfMove> {

        public final List<OrderedChain.SortedEntry> entries = new ArrayList<OrderedChain.SortedEntry>();

        public RuleCollector() {

        }

        @Override
        public void addRule(Item<?> target, LawOfMove rule) {
            final Ordered annotation = target.getAnnotation(Ordered.class);
            // The order comes from the target's Ordered annotation, or is null when the target has
            // none. Every entry passes the same constant 1.
            entries.add(new OrderedChain.SortedEntry(rule, 1, annotation != null ? annotation.order() : null));
        }

        public List<LawOfMove> getSortedRules() {
            // Sorts the collected entries in place and then unwraps each one back to its rule.
            Collections.sort(entries, OrderedChain.ORDER_COMPARATOR);
            List<LawOfMove> rules = new ArrayList<LawOfMove>(entries.size());
            for (OrderedChain.SortedEntry r : entries) {
                rules.add((LawOfMove) r.item);
            }
            return rules;
        }

    }

    public final Statement wrapStatement(final Statement statement) {
        return new InterruptClearingTask(this, statement);
    }

    public void setScheduler(TaskCallback3 scheduler) {
        this.scheduler = scheduler;
    }
}
