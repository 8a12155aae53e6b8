/*
 * Reflection helpers: a short class name, and the classes a subclass binds as the type arguments
 * of its generic superclass.
 */
package com.daldador.base.misc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Functions on java classes.
 */
public final class ClassUtils
{
  private ClassUtils()
  {
  }

  /**
   * Returns the name of the class without its package, for example "SchemaNodeRef".
   *
   * @see JavaClassUtils#getShortName(Class)
   */
  public static String getShortName(Class<?> aClass)
  {
    // Only delegates; the format of the name comes from JavaClassUtils.
    return JavaClassUtils.getShortName(aClass);
  }

  /**
   * Returns the type arguments that the specified class gives to its generic superclass, in
   * declaration order, for example <code>[MyTopic]</code> for
   * <code>class P extends Publisher&lt;MyTopic&gt;</code>. A parameterized argument is given by its
   * raw class; an argument that is not a class (a type variable or a wildcard) is skipped. The list
   * is empty if the superclass is not parameterized.
   */
  public static List<Class<?>> getGenericClasses(Class<?> aClass)
  {
    final List<Class<?>> result = new ArrayList<Class<?>>();
    final Type superclass = aClass.getGenericSuperclass();
    // A raw or non-generic superclass comes back as a plain Class, and Object, interfaces and
    // primitives give null; neither is a ParameterizedType, so both give an empty list.
    if (!(superclass instanceof ParameterizedType))
    {
      return result;
    }
    for (final Type argument : ((ParameterizedType) superclass).getActualTypeArguments())
    {
      if (argument instanceof Class)
      {
        result.add((Class<?>) argument);
      }
      else if (argument instanceof ParameterizedType)
      {
        // Example: extends Base<List<String>> adds List.class, dropping the inner String.
        result.add((Class<?>) ((ParameterizedType) argument).getRawType());
      }
    }
    return result;
  }
}
