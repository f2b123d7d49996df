/*
 * Describes one constructor or method parameter as its class plus its annotations, and answers
 * assignment and annotation queries about it. The parametersOf overloads read parameter types and
 * annotation arrays by reflection, and createParameters pairs them into one ParamInfo per
 * parameter, in order. Type checks combine Class.isAssignableFrom with a primitive/wrapper table,
 * so int and Integer count as compatible both ways. Annotation lookup is either direct
 * (getAnnotation) or through meta-annotations up to three levels (findAnnotation).
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamInfo {

    /**
     * Holds each primitive and wrapper pair in both directions, for example int.class to
     * Integer.class and Integer.class to int.class; the map is unmodifiable.
     */
    public static final Map<Class<?>, Class<?>> PRIMITIVE_WRAPPERS = createPrimitiveMap();

    /**
     * 参数类型
     */
    public final Class<?> type;

    /**
     * 参数的注解
     */
    public final Annotation[] annotations;

    public ParamInfo(Class<?> type, Annotation[] annotations) {
        this.type = type;
        this.annotations = annotations;
    }

    public static <T> void putBidirectional(Map<T, T> map, T classOne, T classTwo) {
        map.put(classOne, classTwo);
        map.put(classTwo, classOne);
    }

    public static List<ParamInfo> parametersOf(Constructor<?> constructor) {
        Class<?>[] types = constructor.getParameterTypes();
        Annotation[][] annotations = constructor.getParameterAnnotations();

        return createParameters(types, annotations);
    }

    /**
     * True only when the source has a partner in the table and the destination accepts that
     * partner; for destination Number and source int, int maps to Integer and Number accepts
     * Integer, so this is true.
     */
    private boolean isWrapperAssignable(Class<?> destinationClass, Class<?> sourceClass) {
        return PRIMITIVE_WRAPPERS.containsKey(sourceClass) &&
                destinationClass.isAssignableFrom(PRIMITIVE_WRAPPERS.get(sourceClass)) ;
    }

    public static ArrayList<ParamInfo> parametersOf(Method method) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();

        return createParameters(types, annotations);
    }

    public static  Map<Class<?>,Class<?>> createPrimitiveMap() {
        Map<Class<?>, Class<?>> primitiveMap = new HashMap<Class<?>, Class<?>>();
        putBidirectional(primitiveMap, boolean.class, Boolean.class);
        putBidirectional(primitiveMap, byte.class, Byte.class);
        putBidirectional(primitiveMap, short.class, Short.class);
        putBidirectional(primitiveMap, char.class, Character.class);
        putBidirectional(primitiveMap, int.class, Integer.class);
        putBidirectional(primitiveMap, long.class, Long.class);
        putBidirectional(primitiveMap, float.class, Float.class);
        putBidirectional(primitiveMap, double.class, Double.class);

        return Collections.unmodifiableMap(primitiveMap);
    }

    /**
     * 这种方法决定了是否可以将指定的类型赋给此类型的变量。
     */
    public boolean canAssignFrom(Class<?> sourceClass) {
        // For type int and source Integer the direct check fails, but Integer maps to int, so the
        // wrapper check succeeds.
        return type.isAssignableFrom(sourceClass) ||
                isWrapperAssignable(type, sourceClass);
    }

    public boolean canBeAssignedTo(Class<?> destinationClass) {
        // Also true in the reverse direction through canAssignFrom(destinationClass), so for type
        // Number and destination Integer the third check returns true.
        return destinationClass.isAssignableFrom(type) ||
                isWrapperAssignable(destinationClass, type) ||
                canAssignFrom(destinationClass) ;

    }

    /**
     * 在参数的注解及其注解上的注解中查找指定类型的注解，最多查找三层。
     */
    public <T extends Annotation> T findAnnotation(Class<T> annotationClass) {
        // With depth 3 the parameter's own annotations, their meta-annotations and the
        // meta-annotations of those are searched; a match one level further is not found.
        return findAnnotationRecursive(annotations, annotationClass, 3);
    }

    public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
        return getAnnotation(annotationClass) != null;
    }

    /**
     * 获取指定类型的注解，没有则返回 null
     *
     * @param annotationClass  注解类
     * @param <T>               注解
     */
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // Checks only the parameter's own annotations, not meta-annotations as findAnnotation
        // does; the first match in declaration order is returned.
        for (Annotation annotation : getAnnotations()) {
            //判断注解是否为指定类型的实例，如果是则强制转换。
            if (annotationClass.isInstance(annotation)) {
                return annotationClass.cast(annotation);
            }
        }
        return null;
    }

    /**
     * 获取多个注解
     */
    public List<Annotation> getAnnotations() {
        //获取对应的注解列表
        return Arrays.asList(annotations);
    }

    public Class<?> getType() {
        return type;
    }

    public boolean acceptsValue(Object value) {
        if(value == null) {
            // null 只能赋给非基本类型
            return !type.isPrimitive();
        } else {
            // For type long and value 5, boxing gives Integer; long does not accept Integer, and
            // Integer's partner int is not long either, so this returns false.
            return canAssignFrom(value.getClass());
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList<ParamInfo> createParameters(Class<?>[] types, Annotation[][] annotations) {
        ArrayList<ParamInfo> toReturn = new ArrayList<ParamInfo>();
        // Pairs types[i] with annotations[i] by index, keeping parameter order; an empty types
        // array gives an empty list.
        for(int i = 0; i < types.length; i++) {
            Class type = types[i];
            Annotation[] annotationSet = annotations[i];
            ParamInfo aType = new ParamInfo(type, annotationSet);
            toReturn.add(aType);
        }
        return toReturn;
    }

    /**
     * 递归法查找注解
     *
     * @param annotationSet 需要判定的注解列表
     * @param annotationClass 传入的需要判定的注解对象
     * @param level 递归注解的请求深度层级
     */
    private <T extends Annotation> T findAnnotationRecursive(Annotation[] annotationSet, Class<T> annotationClass, int level) {
        // 递归深度为0，仍然没有找到对应的注解            
        if (level == 0) {
            return null;
        }
        for(Annotation annotation : annotationSet) {
            // 对应的注解是传进来的注解对象的一个实例
            if (annotationClass.isInstance(annotation)) {
                return annotationClass.cast(annotation);
            } else {
                // 获取此注解的注解列表
                Class<? extends Annotation> eachAnnotationType = annotation.annotationType();
                // Standard meta-annotations such as Retention and Documented annotate each other,
                // so the level limit is what ends recursion through those cycles.
                Annotation[] subAnnotations = eachAnnotationType.getAnnotations();
                // 递归
                T foundAnnotation = findAnnotationRecursive(subAnnotations, annotationClass, level - 1);
                if (foundAnnotation != null) {
                    return annotationClass.cast(foundAnnotation);
                }
            }

        }

        return null;
    }

}
