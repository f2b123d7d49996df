/*
 * Orders reflected methods by name and breaks ties between same-named methods with their full
 * toString signature, which gives overloads a stable order.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

public final  class MethodNameComparator2 implements Comparator<Method> {
    @Override public int compare(Method m1, Method m2) {
        int result = m1.getName().compareTo(m2.getName());
        if (result != 0) {
            return result;
        }
        return m1.toString().compareTo(m2.toString());
    }
}
