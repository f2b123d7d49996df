package unnamed;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * ConcreteClassSuite is built from the concrete public member classes of a class.
 */
public class ConcreteClassSuite extends AbstractListWrapper {
    public ConcreteClassSuite(Class<?> klass, Module providedModule) throws Throwable {
        // getClasses gives the public member classes, including inherited ones. Abstract classes
        // and interfaces are dropped.
        super(providedModule, klass, getConcreteClasses(klass.getClasses()));
    }

    /**
     * Returns the classes of the given array that are not abstract.
     */
    public static Class<?>[] getConcreteClasses(Class<?>[] clazz) {
        // Input order is kept, and an empty input gives an empty array.
        List<Class<?>> ret = new ArrayList<Class<?>>(clazz.length);

        for (Class<?> cl : clazz) {
            if (!Modifier.isAbstract(cl.getModifiers())) {
                ret.add(cl);
            }
        }

        return ret.toArray(new Class<?>[ret.size()]);
    }
}
