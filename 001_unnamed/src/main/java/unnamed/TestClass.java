/*
 * Wraps a test class and collects its annotated methods by reflection across the class and all its
 * superclasses. getAnnotatedMethods drives the before, after and rule lookups. It uses the
 * signature helpers to drop methods that a subclass already redeclares. For the two
 * before-annotation types it reverses the collected order.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a class with test annotations.
 * 测试用例封装定义
 */
@Deprecated
public class TestClass {

    public final Class<?> javaClass;

    public TestClass(Class<?> clazz) {
        this.javaClass = clazz;
    }

    /**
     * Linear scan over the methods collected so far, so collecting n methods costs on the order of
     * n squared signature checks.
     */
    private boolean overridesAnyOf(Method one, List<Method> others) {
        for (Method other : others) {
            if (hasSameSignature(one, other)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares name and parameter types only. Return type, modifiers and declaring class are
     * ignored, so a private or static method with the same signature also counts as a match.
     */
    private boolean hasSameSignature(Method one, Method two) {
        if (!two.getName().equals(one.getName())) {
            return false;
        }

        if (two.getParameterTypes().length != one.getParameterTypes().length) {
            return false;
        }

        // 如果有不同类型的参数返回FALSE
        for (int i = 0; i < two.getParameterTypes().length; i++) {
            if (!two.getParameterTypes()[i].equals(one.getParameterTypes()[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the class itself first, then each ancestor up to Object. For an interface or for
     * Object it returns just that class.
     */
    private List<Class<?>> getSuperclasses(Class<?> testClass) {
        List<Class<?>> results = new ArrayList<>();

        Class<?> current = testClass;

        while (current != null) {
            results.add(current);

            current = current.getSuperclass();
        }

        return results;
    }

    private boolean isBeforeAnnotation(Class<? extends Annotation> annotation) {
        return annotation.equals(MethodMarker.class) || annotation.equals(RuntimeMethodMarker.class);
    }

    public List<Method> getAnnotatedMethods(Class<? extends Annotation> annotationClass) {
        List<Method> results = new ArrayList<>();

        // Walking subclass first means the first match kept for a signature is the most derived
        // one. For example, if Sub and Base both declare an annotated setUp(), only Sub.setUp is
        // returned.
        for (Class<?> eachClass : getSuperclasses(getJavaClass())) {
            for (Method method : MethodSorter.getSortedDeclaredMethods(eachClass)) {
                Annotation annotation = method.getAnnotation(annotationClass);

                // Only annotated methods enter results, so an unannotated redeclaration in a
                // subclass does not block an ancestor's annotated method with the same signature.
                if (annotation != null && !overridesAnyOf(method, results)) {
                    results.add(method);
                }
            }
        }

        // Reversal puts superclass methods before subclass ones for the two before annotation types
        // only.
        if (isBeforeAnnotation(annotationClass)) {
            // Before reversal the list is [Sub methods, Base methods]; afterwards Base methods
            // come first. The sorted order within each class is reversed as well.
            Collections.reverse(results);
        }

        return results;
    }

    public List<Method> getBeforeMethods() {
        return getAnnotatedMethods(RuntimeMethodMarker.class);
    }

    public List<Method> getAfterMethods() {
        // MethodAnnotation is not a before type, so these methods stay in subclass-first order.
        return getAnnotatedMethods(MethodAnnotation.class);
    }

    public Constructor<?> getDefaultConstructor() throws SecurityException, NoSuchMethodException {
        // Requires a public no-argument constructor; otherwise getConstructor throws
        // NoSuchMethodException.
        return getJavaClass().getConstructor();
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /**
     * Returns all the non-overridden methods in this class and its
     * superclasses that are annotated with {@link Rule}.
     *
     * @return the rules
     */
    public List<Method> getRuleMethods() {
        return getAnnotatedMethods(Rule.class);
    }

    public String getName() {
        return getJavaClass().getName();
    }

}
