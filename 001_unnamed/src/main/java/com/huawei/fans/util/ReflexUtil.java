/*
 * Calls methods and reads fields by name through Java reflection, turning each caught reflection
 * exception into a log entry and a null return. Static calls look up public methods, inherited
 * ones included, with getMethod. Instance calls and field reads use getDeclaredMethod and
 * getDeclaredField, which find members of any visibility declared on the named class itself, and
 * make them accessible first.
 */
package com.huawei.fans.util;

import com.huawei.fans.fanscommon.FansLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Comment ： 反射调用工具
 */
public class ReflexUtil {

    /**
     * 静态方法调用
     */
    public static Object executeStaticMethod(String className,
                                             String methodName, Class<?>[] parametertype, Object[] parameter) {
        // Any null argument returns null without a lookup; a method with no parameters still needs
        // empty arrays, not null.
        if (null != className && null != methodName && null != parametertype
                && null != parameter) {
            Method m = null;
            Object isTrue = null;
            try {
                Class<?> staticClass = Class.forName(className);
                m = staticClass.getMethod(methodName, parametertype);
                // The class object is passed as receiver, which Method.invoke ignores for static
                // methods. A null result, including from a void method, becomes an empty string,
                // so a null return means a caught failure or a null argument.
                isTrue = m.invoke(staticClass, parameter);
                if (null == isTrue) {
                    isTrue = "";
                }
                return isTrue;
            } catch (NoSuchMethodException e) {
                FansLog.e("executeStaticMethod : NoSuchMethodException = "
                        + e.getMessage());
            } catch (ClassNotFoundException e) {
                FansLog.e("executeStaticMethod : ClassNotFoundException = "
                        + e.getMessage());
            } catch (IllegalArgumentException e) {
                FansLog.e("executeStaticMethod : IllegalArgumentException = "
                        + e.getMessage());
            } catch (IllegalAccessException e) {
                FansLog.e("executeStaticMethod : IllegalAccessException = "
                        + e.getMessage());
            } catch (InvocationTargetException e) {
                FansLog.e("executeStaticMethod : InvocationTargetException = "
                        + e.getMessage());
            }
        }
        return null;
    }

    public static Object executeNonStaticMethod(Object object,
                                                String className, String methodName, Class<?>[] parametertype,
                                                Object[] parameter) {
        Method m2 = null;
        Class<?> tempClass2 = null;
        try {
            tempClass2 = Class.forName(className);
            // Methods inherited from a superclass are not found here; setAccessible lets private
            // methods be called.
            m2 = tempClass2.getDeclaredMethod(methodName, parametertype);
            m2.setAccessible(true);
            // The method's own null result is returned unchanged, so null can mean either a null
            // result or a logged failure.
            return m2.invoke(object, parameter);
        } catch (ClassNotFoundException e) {
            FansLog.e("executeNonStaticMethod : ClassNotFoundException = "
                    + e.getMessage());
        } catch (NoSuchMethodException e) {
            FansLog.e("executeNonStaticMethod : NoSuchMethodException = "
                    + e.getMessage());
        } catch (IllegalArgumentException e) {
            FansLog.e("executeNonStaticMethod : IllegalArgumentException = "
                    + e.getMessage());
        } catch (IllegalAccessException e) {
            FansLog.e("executeNonStaticMethod : IllegalAccessException = "
                    + e.getMessage());
        } catch (InvocationTargetException e) {
            FansLog.e("executeNonStaticMethod : InvocationTargetException = "
                    + e.getMessage());
        }

        return null;
    }

    public static Object getStaticField(Object object, String className, String memberName) {
        Class<?> staticClass = null;
        try {
            staticClass = Class.forName(className);
            Field declaredField = staticClass.getDeclaredField(memberName);
            declaredField.setAccessible(true);
            // For a static field the object argument is ignored and may be null; for an instance
            // field it must be an instance of the named class.
            return declaredField.get(object);
        } catch (ClassNotFoundException e) {
            FansLog.e("executeNonStaticMethod : ClassNotFoundException = "
                    + e.getMessage());
        } catch (NoSuchFieldException e) {
            FansLog.e("executeNonStaticMethod : NoSuchFieldException = "
                    + e.getMessage());
        } catch (IllegalArgumentException e) {
            FansLog.e("executeNonStaticMethod : IllegalArgumentException = "
                    + e.getMessage());
        } catch (IllegalAccessException e) {
            FansLog.e("executeNonStaticMethod : IllegalAccessException = "
                    + e.getMessage());
        }
        return null;
    }
}
