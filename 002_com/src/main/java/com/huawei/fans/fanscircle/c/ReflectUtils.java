/*
 * Calls methods and reads fields by class name through Java reflection. Each method resolves the
 * class with Class.forName, looks up the member by name and parameter types, and swallows every
 * reflection failure by returning null.
 */
package com.huawei.fans.fanscircle.c;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * 动态执行“静态方法”
     *
     * @param className 类名
     * @param method 方法名称
     * @param argsType 方法参数类型数组
     * @param args 方法的参数
     * @return 执行方法的返回值
     */

    public static Object executeStaticMethod(String className, String method,Class<?>[] argsType, Object[] args) {


        // Any null argument returns null without trying, so a method with no parameters still
        // needs empty arrays rather than null.
        if(className != null && method != null && argsType != null && args != null) {

            try {

                Class<?> cls = Class.forName(className);
                // getMethod finds only public methods, inherited ones included, and invoke ignores
                // its receiver for a static method. A null return value becomes the empty string,
                // so null from this method is left to the failure paths.
                Method md=cls.getMethod(method, argsType);
                Object obj = md.invoke(cls, args);

                return (obj==null?"":obj);

            } catch (NoSuchMethodException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return null ;

    }

    /**
     * 动态执行“非静态方法”
     * @param owner 方法的类对象
     * @param clsName 类名
     * @param method 方法名称
     * @param argsType 方法参数类型数组
     * @param args 方法的参数
     * @return 执行方法的返回值
     */
    public static Object executeNonStaticMethod(Object owner,String clsName, String method, Class<?>[] argsType, Object[] args) {

        try {
            Class<?> cls = Class.forName(clsName);
            // getDeclaredMethod sees only methods declared on clsName itself, not inherited ones,
            // and setAccessible lets private ones run. Unlike the static variant, a null result is
            // returned as null.
            final Method md = cls.getDeclaredMethod(method, argsType);
            md.setAccessible(true);
            Object obj = md.invoke(owner, args);
            return obj;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return null;

    }


    /**
     * 获取静态域的值
     */
    public static Object getStaticField(Object value,String clsName,String field) {

        Class<?> cls = null ;
        Object obj = null;


        try {

            Field md = null ;
            cls = Class.forName(clsName);


            // Reads any field declared on clsName, private ones too; value is the object to read
            // from and is ignored when the field is static.
            md = cls.getDeclaredField(field);
            md.setAccessible(true);
            obj = md.get(value);

        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }


        return obj;

    }
}
