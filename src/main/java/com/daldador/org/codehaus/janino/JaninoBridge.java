/*
 * Exposes the compiler's package-private reflection-based class view through one static factory.
 */
package com.daldador.org.codehaus.janino;

/**
 * Project class placed in the package of the library: it reaches the members that the library
 * keeps to its package.
 */
public final class JaninoBridge
{
  private JaninoBridge()
  {
  }

  /**
   * @param aClass a loaded class
   * @param anIClassLoader the loader of the classes that the class refers to
   * @return the class as the compiler sees it
   */
  public static IClass newReflectionIClass(final Class<?> aClass, final IClassLoader anIClassLoader)
  {
    // Each call builds a new view; nothing is cached here.
    return new ReflectionIClass(aClass, anIClassLoader);
  }
}
