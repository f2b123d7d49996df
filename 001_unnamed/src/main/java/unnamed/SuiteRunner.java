/*
 * Test runner built from the Test that a class's public static suite() method returns. The method
 * is found and invoked reflectively.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs the test returned by the static suite() method of a class.
 */

public class SuiteRunner extends LegacyTestRunner {
  public SuiteRunner(Class<?> klass) throws Throwable {
    super(buildSuite(klass));
  }

  public static Test buildSuite(Class<?> klass) throws Throwable {
    Method suiteMethod;
    try {
      suiteMethod= klass.getMethod("suite");
      if (! Modifier.isStatic(suiteMethod.getModifiers())) {
        throw new Exception(klass.getName()+".suite() must be static");
      }
      return (Test) suiteMethod.invoke(null); // static method
    } catch (InvocationTargetException e) {
      // Failures thrown inside suite() are unwrapped, so the caller sees the original exception
      // instead of the reflection wrapper.
      throw e.getCause();
    }
  }
}
