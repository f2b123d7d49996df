/*
 * Builds ModuleLoader objects: createProxy wraps the module in a DelegatingResolver inside a
 * ClassesAccessor for the given classes, while resolveMethod asks the module directly.
 */
package unnamed;

public class ProxyFactory {
    public static ProxyFactory create() {
        return new ProxyFactory();
    }

    public ModuleLoader createProxy(Module module, Class<?>[] clsArr) throws CompositeException2 {
        return new ClassesAccessor(this, new DelegatingResolver(this, module), clsArr);
    }

    public ModuleLoader resolveMethod(Module module, Class<?> cls) throws Throwable {
        return module.resolve(cls);
    }
}
