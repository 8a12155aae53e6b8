/*
 * Maps binary class names to class-file bytes in a concurrent map. register stores the bytes, and
 * findClass defines the class from them. The inherited loadClass asks the parent loader first and
 * calls findClass only when the parent cannot find the name.
 */
package com.valbenia.cce.calcite.compilation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the classes compiled from generated code. The compiler registers the bytecode of each
 * class it produces, and the class is defined when it is first loaded; the other classes come from
 * the parent loader.
 */
final class CteClassLoader extends ClassLoader
{
  static
  {
    // Registering as parallel capable makes loadClass lock per class name rather than on the whole
    // loader.
    registerAsParallelCapable();
  }

  private final Map<String, byte[]> bytecodes = new ConcurrentHashMap<>();

  CteClassLoader(final ClassLoader aParent)
  {
    super(aParent);
  }

  /**
   * Registers the bytecode of a class. A class registered again keeps its first bytecode: the
   * classes are named after their code, so the same name gives the same class.
   *
   * @param aName the binary name of the class, for example "Baz"
   * @param aBytecode the content of its class file
   */
  void register(final String aName, final byte[] aBytecode)
  {
    bytecodes.putIfAbsent(aName, aBytecode);
  }

  @Override
  protected Class<?> findClass(final String aName) throws ClassNotFoundException
  {
    final byte[] bytecode = bytecodes.get(aName);
    if (bytecode == null)
    {
      // Reached for a name that was never registered and that the parent loader could not find
      // either.
      throw new ClassNotFoundException(aName);
    }
    return defineClass(aName, bytecode, 0, bytecode.length);
  }
}
