/*
 * Calls methods and reads fields by class name through reflection, turning each caught reflection
 * failure into a null return instead of an exception.
 */
package com.huawei.fans.forum.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
	
	public static Object executeStaticMethod(String className, String methodName,
			Class<?>[] paramArrayOfClass, Object[] paramArrayOfObject)  {
		if((className == null) || (methodName == null) || (paramArrayOfClass == null) || (paramArrayOfObject == null))
			return null;
		try {
			Class<?> localClass = Class.forName(className);
			// getMethod finds only public methods, including inherited ones; the class itself is
			// passed as the receiver, which invoke ignores for a static method.
			Method localMethod = localClass.getMethod(methodName, paramArrayOfClass);
			Object result = localMethod.invoke(localClass, paramArrayOfObject);
			if (result == null)
				result = "";
			return result;
		} catch (NoSuchMethodException e) {
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return null;
	}
	
	public static Object executeNonStaticMethod(Object object, String className, String methodString, Class<?>[] paramArrayOfClass, Object[] paramArrayOfObject)  {
		try {
			Class<?> localClass = Class.forName(className);
			// getDeclaredMethod searches only the named class, not its superclasses, and
			// setAccessible lets private methods be called; a null return can mean either failure
			// or a method that returned null.
			Method localMethod = localClass.getDeclaredMethod(methodString, paramArrayOfClass);
			localMethod.setAccessible(true);
			return localMethod.invoke(object, paramArrayOfObject);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return null;
	}
	
	public static Object getStaticField(Object object, String className, String fieldName)
	  {
	    try
	    {
	      Class<?> localClass = Class.forName(className);
	      Field localField = localClass.getDeclaredField(fieldName);
	      localField.setAccessible(true);
	      // For a static field the object argument is ignored; for an instance field it is the
	      // instance read from.
	      return localField.get(object);
	    }
	    catch (ClassNotFoundException e)
	    {
	    }
	    catch (NoSuchFieldException e)
	    {
	    }
	    catch (IllegalArgumentException e)
	    {
	    }
	    catch (IllegalAccessException e)
	    {
	    }
	    return null;
	  }

}
