package unnamed;

/**
 * 为继承 {@link NamedTestCase} 的类创建对应的 {@link ClassRunner}
 */

public class TypeAssignableLoaderFactory extends Module{

    @Override
    public ClassRunner runnerFor(Class<?> clazz) throws Throwable {
        if (isAssignableFromTarget(clazz)) {
            return new NamedTestCaseRunner(clazz);
        }
        // Classes not assignable to NamedTestCase get null from this factory.
        return null;
    }

    /**
     * 判断 clazz 是否继承 NamedTestCase
     */
    public boolean isAssignableFromTarget(Class<?> clazz) {
        // Also true for NamedTestCase itself, not only for its subclasses.
        return NamedTestCase.class.isAssignableFrom(clazz);
    }

}
