/*
 * Reflection helpers that build JVM type and method descriptors and recover parameter names of a
 * method or constructor by reading its class file. VM_NAME and IS_DALVIK are computed once at
 * class load. lookupParameterNames finds the .class resource through the declaring class's loader,
 * lets a MethodMatcher collect names while ClassFileReader walks the file, then overrides any name
 * given by a non-empty ParamName annotation; on a Dalvik-like VM it returns an empty array.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 反射实用类。
 */
public class ReflectionUtils {
    
    public final static String VM_NAME = System.getProperty("java.vm.name");
    public final static boolean IS_DALVIK = isDalvik(VM_NAME);
    
    /**
     * Case-insensitive substring match, so any name containing dalvik or lemur counts; a null name
     * counts as not Dalvik.
     */
    public static boolean isDalvik(String vmName) {
        if (vmName == null) {
            return false;
        }
        
        String vm = vmName.toLowerCase();
        return vm.contains("dalvik") || vm.contains("lemur");
    }
    
    /**
     * Builds the descriptor recursively: int gives I, int[][] gives [[I, and String gives
     * Ljava/lang/String;.
     */
    public static String toDescriptor(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            return toPrimitiveDescriptor(clazz);
        }
        
        if (clazz.isArray()) {
            return "[" + toDescriptor(clazz.getComponentType());
        }
        
        return "L" + toClassDescriptor(clazz) + ";";
    }
    
    /**
     * Throws IllegalStateException for a non-primitive class; long maps to J and boolean to Z
     * rather than their initials.
     */
    public static String toPrimitiveDescriptor(Class<?> clazz) {
        if (int.class == clazz) {
            return "I";
        }
        
        if (void.class == clazz) {
            return "V";
        }
        
        if (boolean.class == clazz) {
            return "Z";
        }
        
        if (char.class == clazz) {
            return "C";
        }
        
        if (byte.class == clazz) {
            return "B";
        }
        
        if (short.class == clazz) {
            return "S";
        }
        
        if (float.class == clazz) {
            return "F";
        }
        
        if (long.class == clazz) {
            return "J";
        }
        
        if (double.class == clazz) {
            return "D";
        }
        
        throw new IllegalStateException("Type: " + clazz.getCanonicalName() + " is not a primitive type");
    }
    
    /**
     * Unlike toDescriptor, a plain class comes back without the L and ; wrapper, e.g.
     * java/lang/String, while arrays still get full descriptors.
     */
    public static String toClassDescriptor(Class<?> clazz) {
        if (clazz.isArray()) {
            return "[" + toDescriptor(clazz.getComponentType());
        } else if (!clazz.isPrimitive()) {
            return clazz.getName().replace('.', '/');
        } else {
            return toPrimitiveDescriptor(clazz);
        }
    }
    
    public static String methodDescriptor(Method method) {
        Class[] paramTypes = method.getParameterTypes();
        // Capacity of 16 characters per parameter plus one for the return type, only a sizing
        // hint.
        StringBuilder buf = new StringBuilder((1 + paramTypes.length) << 4);
        buf.append('(');
        for (int i = 0; i < paramTypes.length; i++) {
            buf.append(toDescriptor(paramTypes[i]));
        }
        buf.append(')');
        
        // For int foo(String, long) the result is (Ljava/lang/String;J)I.
        buf.append(toDescriptor(method.getReturnType()));
        return buf.toString();
    }
    
    /**
     * Accepts only characters 1 to 127 other than '.', so an empty string passes while a.b or any
     * non-ASCII name fails.
     */
    public static boolean checkName(String ident) {
        
        for (int i = 0; i < ident.length(); ++i) {
            char ch = ident.charAt(i);
            if (ch < 1 || ch > 127) {
                return false;
            }
            if (ch == '.') {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Looks up public methods only, inherited ones included; any failure, such as no matching
     * getter, yields null.
     */
    public static Type findGenericReturnType(Class<?> clazz, String getterName) {
        try {
            Method getterMethod = clazz.getMethod(getterName);
            return getterMethod.getGenericReturnType();
        } catch (Exception e) {
            // skip
        }
        return null;
    }
    
    public static String[] lookupParameterNames(AccessibleObject methodOrCtor) {
        // Each early return gives an empty array: a Dalvik-like VM, no parameters, or no class
        // file resource.
        if (IS_DALVIK) {
            return new String[0];
        }
        
        Class<?>[] types;
        String methodOrCtorName;
        Class<?> declaringClass;
        Annotation[][] parameterAnnotations;
        
        if (methodOrCtor instanceof Method) {
            Method method = (Method) methodOrCtor;
            types = method.getParameterTypes();
            methodOrCtorName = method.getName();
            declaringClass = method.getDeclaringClass();
            parameterAnnotations = TypeUtils.getParameterAnnotations(method);
        } else {
            Constructor<?> constructor = (Constructor<?>) methodOrCtor;
            types = constructor.getParameterTypes();
            declaringClass = constructor.getDeclaringClass();
            methodOrCtorName = "<init>";
            parameterAnnotations = TypeUtils.getParameterAnnotations(constructor);
        }
        
        if (types.length == 0) {
            return new String[0];
        }
        
        ClassLoader classLoader = declaringClass.getClassLoader();
        // Bootstrap classes report a null loader, so the system loader is asked for their class
        // file instead.
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }
        // in fact, classname is : declaringClass.getName()
        String className = declaringClass.getName();
        String classFile = className.replace('.', '/') + ".class";
        InputStream stream = classLoader.getResourceAsStream(classFile);
        
        if (stream == null) {
            return new String[0];
        }
        
        try {
            // The matcher picks the method whose name and parameter types match; constructors are
            // matched under the name <init>.
            ClassFileReader reader = new ClassFileReader(stream, false);
            MethodMatcher matcher = new MethodMatcher(methodOrCtorName, types);
            reader.accept(matcher);
            String[] parameterNames = matcher.getCollectedNames();
            
            for (int i = 0; i < parameterNames.length; ++i) {
                // Assumes the annotation array lines up index for index with the collected names;
                // a ParamName with a non-empty name replaces the class-file name.
                Annotation[] paramAnnotations = parameterAnnotations[i];
                if (paramAnnotations != null) {
                    for (int j = 0; j < paramAnnotations.length; ++j) {
                        if (paramAnnotations[j] instanceof ParamName) {
                            ParamName param = (ParamName) paramAnnotations[j];
                            String name = param.name();
                            if (name != null && name.length() > 0) {
                                parameterNames[i] = name;
                            }
                        }
                    }
                }
            }
            
            return parameterNames;
        } catch (IOException e) {
            return new String[0];
        } finally {
            IoUtils3.close(stream);
        }
        
    }
    
}
