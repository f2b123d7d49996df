/*
 * Static helpers that reach constructors, fields and methods by reflection, most of them opening
 * access to non-public members first. Every helper logs the reflection failures it lists and
 * swallows them, returning null or, for the setters, doing nothing. The Object-based overloads
 * search only the object's runtime class, while the Class- or name-based ones let the caller
 * choose the declaring class.
 */
package com.huawei.tep.framework.plugin.utils;

import com.huawei.fans.fanscommon.FansLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectUtil {

    /**
     * Loads the class by name and picks the constructor declared with exactly these parameter
     * types, whatever its visibility. If the class fails to load, the constructor is missing or
     * cannot be accessed, or the constructor itself throws, the failure is logged and the method
     * yields null.
     */
    public static Object getObjectByConstructor(String clazzName, Class<?>[] constructorArgsType, Object[] initArgs) {
        Object object = null;
        try {
            Class<?> clazz = Class.forName(clazzName);
            Constructor<?> constructor = clazz.getDeclaredConstructor(constructorArgsType);
            // The original access flag is saved so the Constructor object can be put back as it
            // was found.
            boolean isAccessible = constructor.isAccessible();
            constructor.setAccessible(true);
            object = constructor.newInstance(initArgs);
            constructor.setAccessible(isAccessible);
        } catch (ClassNotFoundException ex) {
            FansLog.e("getObjectByConstructor ClassNotFoundException");
        } catch (NoSuchMethodException ex) {
            FansLog.e("getObjectByConstructor NoSuchMethodException");
        } catch (InstantiationException ex) {
            FansLog.e("getObjectByConstructor InstantiationException");
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (InvocationTargetException ex) {
            FansLog.e("getObjectByConstructor InvocationTargetException");
        }
        return object;
    }


    /**
     * getDeclaredField searches only the object's runtime class, so a field declared in a
     * superclass is not found. That NoSuchFieldException is logged and nothing is set. A null
     * object raises a NullPointerException, which is not caught.
     */
    public static void setField(Object object, String fieldName, Object fieldValue) {
        try {
            Class<?> clazz = object.getClass();
            Field field = clazz.getDeclaredField(fieldName);
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            // A value of the wrong type, or null for a primitive field, raises
            // IllegalArgumentException, which is logged. Boxed values are unwrapped into primitive
            // fields.
            field.set(object, fieldValue);
            field.setAccessible(isAccessible);
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (NoSuchFieldException ex) {
            FansLog.e("getObjectByConstructor NoSuchFieldException");
        }

    }

    /**
     * Like the overload above, but the caller names the declaring class, which reaches superclass
     * fields. For a static field the object argument is ignored and may be null.
     */
    public static void setField(Class<?> clazz, Object object, String fieldName, Object fieldValue) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            field.set(object, fieldValue);
            field.setAccessible(isAccessible);
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (NoSuchFieldException ex) {
            FansLog.e("getObjectByConstructor NoSuchFieldException");
        }

    }

    /**
     * Returns the field's value, boxed if it is primitive, or null if lookup or access fails. A
     * null result therefore does not tell a failure apart from a field that holds null.
     */
    public static Object getField(Object object, String fieldName) {
        Object fieldValue = null;
        try {
            Class<?> clazz = object.getClass();
            Field field = clazz.getDeclaredField(fieldName);
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            fieldValue = field.get(object);
            field.setAccessible(isAccessible);
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (NoSuchFieldException ex) {
            FansLog.e("getObjectByConstructor NoSuchFieldException");
        }
        return fieldValue;
    }

    public static Object getField(Class<?> clazz, Object object, String fieldName) {
        Object fieldValue = null;
        try {
            Field field = clazz.getDeclaredField(fieldName);
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            fieldValue = field.get(object);
            field.setAccessible(isAccessible);
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (NoSuchFieldException ex) {
            FansLog.e("getObjectByConstructor NoSuchFieldException");
        }
        return fieldValue;
    }


    /**
     * Looks up a method declared on the object's runtime class only, opens it and invokes it. A
     * void method and a failure both return null, and primitive results come back boxed. An
     * exception thrown by the method arrives wrapped in InvocationTargetException and is logged,
     * not rethrown.
     */
    public static Object callMethod(Object object, String methodName, Class<?>[] paramsType, Object[] params) {
        Class<?> clazz = object.getClass();
        Object resultValue = null;
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramsType);
            boolean isAccessible = method.isAccessible();
            method.setAccessible(true);
            resultValue = method.invoke(object, params);
            method.setAccessible(isAccessible);
        } catch (IllegalAccessException ex) {
            FansLog.e("getObjectByConstructor IllegalAccessException");
        } catch (IllegalArgumentException ex) {
            FansLog.e("getObjectByConstructor IllegalArgumentException");
        } catch (NoSuchMethodException ex) {
            FansLog.e("getObjectByConstructor NoSuchMethodException");
        } catch (InvocationTargetException ex) {
            FansLog.e("getObjectByConstructor InvocationTargetException");
        }

        return resultValue;
    }


    /**
     * Calls a public static method, which may be inherited, found by getMethod. If any argument is
     * null the call is skipped and null is returned, so a no-argument method needs empty arrays.
     * The receiver passed to invoke is ignored for static methods.
     */
    public static Object executeStaticMethod(String className, String methodName, Class<?>[] params,
                                             Object[] args) {
        Object tObject = null;
        try {
            if (className != null && methodName != null && params != null && args != null) {
                Class<?> classType = Class.forName(className);
                Method method = classType.getMethod(methodName, params);
                Object object = method.invoke(classType, args);
                // A null or void result is replaced with an empty string, so only a failed call
                // returns null.
                if (object == null) {
                    object = "";
                }
                tObject = object;
            }
        } catch (NoSuchMethodException ex) {
            FansLog.e("executeStaticMethod : NoSuchMethodException = " + ex.getMessage());
        } catch (ClassNotFoundException ex) {
            FansLog.e("executeStaticMethod : ClassNotFoundException = " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            FansLog.e("executeStaticMethod : IllegalArgumentException = " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            FansLog.e("executeStaticMethod : IllegalAccessException = " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            FansLog.e("executeStaticMethod : InvocationTargetException = " + ex.getMessage());
        }
        return tObject;
    }


    /**
     * The named class, not the object's runtime class, is searched, so methods declared in a
     * superclass can be called. The object must be an instance of that class, or invoke throws
     * IllegalArgumentException, which is logged. Null comes back on failure or from a void method.
     */
    public static Object executeNonStaticMethod(Object object, String className, String methodName,
                                                Class<?>[] params, Object[] args) {
        try {
            Class<?> classType = Class.forName(className);
            Method method = classType.getDeclaredMethod(methodName, params);
            method.setAccessible(true);
            return method.invoke(object, args);
        } catch (ClassNotFoundException ex) {
            FansLog.e("executeNonStaticMethod : ClassNotFoundException = " + ex.getMessage());
        } catch (NoSuchMethodException ex) {
            FansLog.e("executeNonStaticMethod : NoSuchMethodException = " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            FansLog.e("executeNonStaticMethod : IllegalArgumentException = " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            FansLog.e("executeNonStaticMethod : IllegalAccessException = " + ex.getMessage());
        } catch (InvocationTargetException ex) {
            FansLog.e("executeNonStaticMethod : InvocationTargetException = " + ex.getMessage());
        }
        return null;
    }


    /**
     * Reads a field declared on the named class after opening access to it. For a static field the
     * object is ignored and may be null; for an instance field it is the receiver. Null is
     * returned on failure or when the field holds null.
     */
    public static Object getStaticField(Object object, String className, String filedName) {
        try {
            Class<?> classType = Class.forName(className);
            Field field = classType.getDeclaredField(filedName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ClassNotFoundException ex) {
            FansLog.e("executeNonStaticMethod : ClassNotFoundException = " + ex.getMessage());
        } catch (NoSuchFieldException ex) {
            FansLog.e("executeNonStaticMethod : NoSuchFieldException = " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            FansLog.e("executeNonStaticMethod : IllegalArgumentException = " + ex.getMessage());
        } catch (IllegalAccessException ex) {
            FansLog.e("executeNonStaticMethod : IllegalAccessException = " + ex.getMessage());
        }
        return null;
    }
}
