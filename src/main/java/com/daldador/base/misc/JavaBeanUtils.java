/*
 * Reads and writes bean properties by reflection, without BeanInfo. An XML property name becomes a
 * method name: "set" or "get" plus the name with its first letter upper-cased and '-' replaced by
 * '_'. Standard setters take one argument parsed from a string through XsFormats, localized
 * setters take a Locale followed by a value, and spec setters take a JavaBeanSpecification. Each
 * writer scans the bean's public methods in getMethods order and invokes the first suitable
 * overload. Failures are reported as UnsupportedOperationException, and the object holds no state,
 * so it is shared through SINGLETON.
 */
package com.daldador.base.misc;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.definition.XsFormats_UnsupportedTypeException;
import com.daldador.base.validation.CompilationContext;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/** Utility class handling reflective javabean property access.
 *
 */
public final class JavaBeanUtils {

  public static final JavaBeanUtils SINGLETON = new JavaBeanUtils();

  private JavaBeanUtils() {}

  protected String getMethodNameForSetterByIgnoringBeanInfo(String aPropertyName) {
    return "set" + convertXMLNameToJavaName(aPropertyName);
  }

  private String getMethodNameForGetterByIgnoringBeanInfo(String aPropertyName) {
    return "get" + convertXMLNameToJavaName(aPropertyName);
  }

  /**
   * Example: "max-length" becomes "Max_length", giving "setMax_length"; an empty name throws
   * StringIndexOutOfBoundsException from charAt(0).
   */
  private String convertXMLNameToJavaName(String aPropertyName) {
    String result = Character.toUpperCase(aPropertyName.charAt(0)) + aPropertyName.substring(1);
    result = result.replace('-', '_'); // '-' is allowed in XML names, not in Java names
    return result;
  }

  public void writeStandardPropertyOn(String aValue,
                                      Object aBean,
                                      String propertyName)
  throws IllegalArgumentException,
         IllegalAccessException,
         InvocationTargetException,
         UnsupportedOperationException {

    // Overloads with the same name are tried in array order; the first one-argument overload whose
    // type XsFormats can parse is invoked.
    Method[] methods = aBean.getClass().getMethods();
    String searchedMethodName = getMethodNameForSetterByIgnoringBeanInfo(propertyName);
    Class<?> unsupportedClassOfProperty = null;
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if (method != null && searchedMethodName.equals(method.getName())) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 1) {
          Class<?> expectedJavaType = params[0];
          Object convertedValue;
          try {
            // Only XsFormats_UnsupportedTypeException moves on to the next overload; any other
            // parse failure propagates to the caller.
            convertedValue = XsFormats.SINGLETON.parseString(
                aValue, expectedJavaType);
          } catch (XsFormats_UnsupportedTypeException ex) {
            unsupportedClassOfProperty = ex.getUnsupportedClass();
            continue;
          }
          // An exception thrown by the setter arrives wrapped in InvocationTargetException.
          method.invoke(aBean, new Object[] { convertedValue });
          return;
        }
      }
    }
    // When several overloads have unsupported types, the message names only the last one seen.
    if (unsupportedClassOfProperty != null) {
      throw new UnsupportedOperationException(
          "JavaBean property '"
              + propertyName
              + "' has a write method but its argument type ("
              + unsupportedClassOfProperty.getName()
              + ") is not supported for converting XML content to it. See Java class "
              + aBean.getClass().getName() + "'.");
    }
    throw new UnsupportedOperationException(
        "Not found method with name '" + searchedMethodName + "'. Property '" + propertyName + "' cannot be set. See Java class " + aBean.getClass().getName()
            + "'.");
  }

  /**
   * The first parameter must be exactly Locale.class (compared with ==, not assignability), and
   * the second must be convertible by XsFormats.
   */
  protected boolean writeLocalizedPropertyOn(String aValue,
                                             Locale aLocale,
                                             Object aBean,
                                             String propertyName) throws UnsupportedOperationException,
                                                                 IntrospectionException,
                                                                 IllegalArgumentException,
                                                                 IllegalAccessException,
                                                                 InvocationTargetException {
    Method[] methods = aBean.getClass().getMethods();
    String searchedMethodName = getMethodNameForSetterByIgnoringBeanInfo(propertyName);
    boolean foundMethodWithName = false;
    Class<?> unsupportedClassOfProperty = null;
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if (method != null && searchedMethodName.equals(method.getName())) {
        foundMethodWithName = true;
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 2) {
          Class<?> arg0 = params[0];
          if (arg0 == Locale.class) {
            Class<?> expectedJavaType = params[1];
            Object convertedValue;
            try {
              convertedValue = XsFormats.SINGLETON.parseString(
                  aValue, expectedJavaType);
            } catch (XsFormats_UnsupportedTypeException ex) {
              unsupportedClassOfProperty = ex.getUnsupportedClass();
              continue;
            }
            method.invoke(aBean, new Object[] { aLocale, convertedValue });
            return true;
          }
        }
      }
    }
    // With a null locale, a missing or unusable setter returns false instead of throwing.
    if (aLocale==null)
      return false;
    
    String title = "Attribute 'xml:lang' defined on element '"
        + propertyName + "': ";
    // The error message reports the most specific cause: an unconvertible value type first, then a
    // wrong signature, then no method of that name.
    if (unsupportedClassOfProperty != null) {
      throw new UnsupportedOperationException(title
          + "Method with name '" + searchedMethodName
          + "' exists, but its second argument type '"
          + unsupportedClassOfProperty.getName()
          + "' is not supported for converting XML content to it. See Java class " + aBean.getClass().getName() + "'.");
    }
    if (foundMethodWithName) {
      throw new UnsupportedOperationException(title
          + "Found method with name '" + searchedMethodName
          + "', but it has not the expected parameter types (it must have two arguments, the first one being of type java.util.Locale). See Java class " + aBean.getClass().getName()
          + "'.");
    }
    throw new UnsupportedOperationException(title
        + "Not found method with name '" + searchedMethodName
        + "' (it must have two arguments, the first one being of type java.util.Locale). See Java class " + aBean.getClass().getName()
        + "'.");
  }
  
  /**
   * No conversion happens here; the specification is passed unchanged to a one-argument setter
   * whose parameter is exactly JavaBeanSpecification.class.
   */
  protected boolean writeJavaBeanSpecPropertyOn(JavaBeanSpecification aSpec,
      Object aBean, String propertyName, CompilationContext aCompiler)
      throws UnsupportedOperationException, IntrospectionException,
      IllegalArgumentException, IllegalAccessException,
      InvocationTargetException {
    Method[] methods = aBean.getClass().getMethods();
    String searchedMethodName = getMethodNameForSetterByIgnoringBeanInfo(propertyName);
    boolean foundMethodWithName = false;
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if (method != null && searchedMethodName.equals(method.getName())) {
        foundMethodWithName = true;
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 1) {
          Class<?> arg0 = params[0];
          if (arg0 == JavaBeanSpecification.class) {
            method.invoke(aBean, new Object[] { aSpec });
            return true;
          }
        }
      }
    }
    String title = "Attribute 'class' defined on element '"
        + propertyName + "': ";
    // A name match with the wrong signature gets a different message from a name that matches
    // nothing.
    if (foundMethodWithName) {
      throw new UnsupportedOperationException(title
          + "Found method with name '" + searchedMethodName
          + "' for class " + aBean.getClass().getName()
          + "', but it has not the expected parameter types (it must have one argument).");
    }
    throw new UnsupportedOperationException(title
        + "Not found method with name '" + searchedMethodName
        + "' for class " + aBean.getClass()
        + "' (it must have two arguments, the first one being of type java.util.Locale).");
  }


  /**
   * Only the "get" prefix is tried, so "is" getters are not found; the first public zero-argument
   * match is invoked, and a primitive result is boxed by Method.invoke.
   */
  public Object getStandardProperty(Object aBean,
      String propertyName) throws IllegalArgumentException,
         IllegalAccessException,
         InvocationTargetException {


    Method[] methods = aBean.getClass().getMethods();
    String searchedMethodName = getMethodNameForGetterByIgnoringBeanInfo(propertyName);
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if (method != null && searchedMethodName.equals(method.getName())) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length == 0) {

            // Method.invoke treats a null argument array as no arguments, matching the
            // zero-parameter check above.
            return method.invoke(aBean, (Object[]) null);
        }
      }
    }
    throw new UnsupportedOperationException(
        "Not found method with name '" + searchedMethodName + "'. Property '" + propertyName + "' cannot be set. See Java class " + aBean.getClass().getName()
            + "'.");
  }
}
