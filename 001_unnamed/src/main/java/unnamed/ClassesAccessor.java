/*
 * List wrapper over an owner module's classes that keeps the given proxy factory and reports its
 * name as the fixed string "classes".
 */
package unnamed;

public class ClassesAccessor extends AbstractListWrapper {
    public final ClassProxyFactory factory;

    public ClassesAccessor(ClassProxyFactory pf, OwnerModule module, Class[] classes) throws CompositeException2 {
        super(module, classes);
        this.factory = pf;
    }

    @Override
    public String getName() {
        return "classes";
    }
}
