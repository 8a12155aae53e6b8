/*
 * Validates reflected methods as property getters and setters for a parent Java class, and looks
 * up declared methods by exact signature. An accessor may be an instance method declared on a
 * supertype of the parent, or a static method whose first parameter accepts the parent. The
 * property type must equal the expected class or, for lists, be exactly List of it. Check failures
 * raise CheckException, wrapped once with the method and parent named. Lookup failures raise
 * EbxRuntimeException.
 */
package com.valbenia.dsl.bc.util;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.builder.MethodDescriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ReflectHelper
{
  private static final boolean isCheckReflectAnnotationEnabled;
  
  /**
   * The annotation check is enabled when EBXReflection has no Retention annotation or declares
   * RUNTIME retention. Any other declared retention disables it, because getAnnotation could then
   * never find the annotation.
   */
  static
  {
    Retention retention = EBXReflection.class.getAnnotation(Retention.class);
    isCheckReflectAnnotationEnabled = retention == null || retention.value() == RetentionPolicy.RUNTIME;
  }

  public static final class CheckException extends Exception
  {
    public CheckException(String message)
    {
      super(message);
    }

    public CheckException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  public static
  void checkGetter(Method getter, Class<?> parentJavaClass, Class<?> propertyJavaClass, boolean isList) throws CheckException
  {
    try
    {
      // The generic return type is used so that checkList can see the List element type.
      checkPropertyClass(getter.getGenericReturnType(), propertyJavaClass, isList);
      int modifiers = getter.getModifiers();
      // A static getter takes the parent object as its one parameter. An instance getter takes
      // none, and its declaring class must accept the parent class.
      if(Modifier.isStatic(modifiers))
      {
        if(getter.getParameterCount() != 1)
        {
          throw new CheckException("Static method should have exactly one parameter");
        }
        checkAssignable(getter.getParameterTypes()[0], parentJavaClass);
      }
      else
      {
        if(getter.getParameterCount() != 0)
        {
          throw new CheckException("Method should have no parameter");
        }
        checkAssignable(getter.getDeclaringClass(), parentJavaClass);
      }
    }
    catch(CheckException ce)
    {
      // The specific reason is kept as the cause, while the outer message names the method and the
      // parent class.
      throw new CheckException(
          "Method '" + getter.toString() + "' is not a valid getter for class '" + parentJavaClass.getName() + "'", ce);
    }
  }

  public static
  void checkSetter(Method setter, Class<?> parentJavaClass, Class<?> propertyJavaClass, boolean isList) throws CheckException
  {
    try
    {
      int modifiers = setter.getModifiers();
      // A static setter takes (parent, value), and an instance setter takes (value), so the
      // property type is checked at parameter index 1 or 0 respectively.
      if(Modifier.isStatic(modifiers))
      {
        if(setter.getParameterCount() != 2)
        {
          throw new CheckException("Static method should have exactly two parameters");
        }
        checkAssignable(setter.getParameterTypes()[0], parentJavaClass);
        checkPropertyClass(setter.getGenericParameterTypes()[1], propertyJavaClass, isList);
      }
      else
      {
        if(setter.getParameterCount() != 1)
        {
          throw new CheckException("Method should have exactly one parameter");
        }
        checkAssignable(setter.getDeclaringClass(), parentJavaClass);
        checkPropertyClass(setter.getGenericParameterTypes()[0], propertyJavaClass, isList);
      }
    }
    catch(CheckException ce)
    {
      throw new CheckException(
          "Method '" + setter.toString() + "' is not a valid setter for class '" + parentJavaClass.getName() + "'", ce);
    }
  }

  public static
  void checkList(Type type, Class<?> componentType) throws CheckException
  {
    if(!(type instanceof ParameterizedType))
    {
      throw new CheckException("Type '" + type.getTypeName() + "' is not an generic type");
    }
    ParameterizedType parameterizedType = (ParameterizedType)type;
    if(!List.class.equals(parameterizedType.getRawType()))
    {
      throw new CheckException("Type '" + type.getTypeName() + "' is not '" + List.class.getName() + "'");
    }
    // The type argument is compared to componentType with equals, so only that exact class
    // matches; a wildcard or a nested generic argument fails.
    if(!componentType.equals(parameterizedType.getActualTypeArguments()[0]))
    {
      throw new CheckException(
          "Component of type '" + type.getTypeName() + "' should be of type '" + componentType.getName() + "'");
    }
  }

  public static
  MethodDescriptor findMethodDescriptor(Class<?> javaClass, String methodName, Class<?> returnType, Class<?>... parameterTypes)
  {
    return MethodDescriptor.create(findDeclaredMethod(javaClass, methodName, returnType, parameterTypes));
  }

  public static
  Method findDeclaredMethod(Class<?> javaClass, String methodName, Class<?> returnType, Class<?>... parameterTypes)
  {
    Method method = getDeclaredMethod(javaClass, methodName, parameterTypes);
    // The return type must match exactly with equals, not by subtype; for example, a method
    // returning ArrayList fails when List is requested.
    if(!method.getReturnType().equals(returnType))
    {
      throw new EbxRuntimeException(
          "Method '" + methodName + "' of class '" + javaClass.getName() + "' return type is not '" + returnType.getName() + "'");
    }
    return method;
  }
  
  public static
  Method getDeclaredMethod(Class<?> javaClass, String methodName, Class<?>... parameterTypes)
  {
    // The annotation check runs before the lookup, so an unannotated class fails even if the
    // method exists.
    checkReflectionAnnotation(javaClass);
    try
    {
      // Class.getDeclaredMethod searches only methods declared on javaClass itself, not inherited
      // ones.
      return javaClass.getDeclaredMethod(methodName, parameterTypes);
    }
    catch(NoSuchMethodException e)
    {
      throw new EbxRuntimeException("Method '" + methodName + "' not found in class '" + javaClass.getName() + "' or does not have the expected signature", e);
    }
  }
  
  public static
  void checkReflectionAnnotation(Class<?> javaClass)
  {
    if(isCheckReflectAnnotationEnabled && javaClass.getAnnotation(EBXReflection.class) == null)
    {
      throw new EbxRuntimeException("Class  '" + javaClass.getName() + "' must be annotated by '" + EBXReflection.class.getName() + "'");
    }
  }

  private static
  void checkAssignable(Class<?> toJavaClass, Class<?> fromJavaClass) throws CheckException
  {
    if(!toJavaClass.isAssignableFrom(fromJavaClass))
    {
      throw new CheckException("Class '" + fromJavaClass.getName() + "' cannot be assigned to '" + toJavaClass.getName() + "'");
    }
  }

  private static
  void checkPropertyClass(Type getterOrSetterJavaType, Class<?> propertyJavaClass, boolean isList) throws CheckException
  {
    if(isList)
    {
      checkList(getterOrSetterJavaType, propertyJavaClass);
    }
    else if(!propertyJavaClass.equals(getterOrSetterJavaType))
    {
      throw new CheckException(
          "Class '" + getterOrSetterJavaType.getTypeName() + "' is not equal to '" + propertyJavaClass.getName() + "'");
    }
  }

}
