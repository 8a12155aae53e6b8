/*
 * Loads a bean class by name through a module's class loader and describes its parameters by
 * reflecting over its public setters and the declared fields that carry JavaBeanSpecProperty. A
 * type accepted by isSupportedParameter makes a simple parameter, and a type it rejects makes a
 * complex one. Each public entry point first resolves the class with getBeanClass and then scans
 * the setters from getBeanSetters. It derives each parameter name by dropping "set" and
 * lowercasing the next character. For non-localized requests it then falls back to annotated
 * fields. A localized parameter is a setter taking a Locale followed by the value. The class keeps
 * no state between calls.
 */
package com.valbenia.modeling.javabean;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utilitary class for JavaBean Specification description computation.
 */
public final class BeanIntrospector
{

  /**
   * Used to skip a parameter that is already collected. It matches against getParameterName, which
   * prefers a non-empty annotation name over the derived one, so an entry renamed by its
   * annotation is matched by that annotation name. A null name throws IllegalArgumentException,
   * and a null list counts as empty.
   */
  private static boolean containsParameter(List<BeanParameter> parameters, String aParameterName)
  {
    if (aParameterName == null)
      throw new IllegalArgumentException("A parameter name must be specified");
    if (parameters == null)
      return false;
    for (BeanParameter beanParameter : parameters)
    {
      if (aParameterName.equals(beanParameter.getParameterName()))
        return true;
    }
    return false;
  }

  /**
   * Lookup a parameter according to the parameter name, the bean class and its modules.
   * 
   * @param aParameterName
   *          a String
   * @param aBeanClass
   *          a String
   * @param localizedParameters
   *          a boolean
   * @param aModule
   *          a Module
   * @return a BeanParameter
   */
  public static BeanParameter lookupParameter(
                                              String aParameterName,
                                              String aBeanClass,
                                              boolean localizedParameters,
                                              Module aModule)
  {
    // A missing class name, or a class that cannot be loaded, gives null rather than an exception.
    if (StringUtils.isEmpty(aBeanClass))
    {
      return null;
    }
    Class<?> javaClass = getBeanClass(aBeanClass, aModule);
    if (javaClass == null)
    {
      return null;
    }

    // The first setter that matches the name and passes the type checks ends the search.
    // Class.getMethods returns methods in no particular order, so when several overloads qualify,
    // which one is returned is not fixed.
    List<Method> beanSetters = getBeanSetters(javaClass);
    for (Method currentMethod : beanSetters)
    {
      String methodName = currentMethod.getName();
      // Parameter name
      String parameterName = methodName.substring(methodName.indexOf("set") + 3);
      char firstChar = parameterName.charAt(0);
      char newStartChar = Character.toLowerCase(firstChar);
      String pName = newStartChar + parameterName.substring(1, parameterName.length());
      Class<?>[] parameterTypes = currentMethod.getParameterTypes();
      if (!pName.equals(aParameterName))
      {
        continue;
      }
      // A localized setter takes exactly two arguments: the first must be named java.util.Locale,
      // and the second carries the value type. Any other shape is skipped even when the name
      // matches.
      if (localizedParameters)
      {
        if (parameterTypes.length != 2)
        {
          continue;
        }
        if (!parameterTypes[0].getName().equals(Locale.class.getName()))
        {
          continue;
        }
        Class<?> parameterType = parameterTypes[1];
        if (!isSupportedParameter(parameterType))
        {
          continue;
        }
        return new BeanParameter(pName, parameterType, aModule, currentMethod
            .getAnnotation(JavaBeanSpecProperty.class));
      }
      // In non-localized mode only single-argument setters count, so an overload such as
      // setSize(Locale, int) is passed over here.
      if (parameterTypes.length != 1)
      {
        continue;
      }
      Class<?> parameterType = parameterTypes[0];
      if (!isSupportedParameter(parameterType))
      {
        continue;
      }
      return new BeanParameter(pName, parameterType, aModule, currentMethod
          .getAnnotation(JavaBeanSpecProperty.class));
    }

    // Check the fields
    if (!localizedParameters)
    {
      // Fields are reached only when no setter matched, and never in localized mode. Passing true
      // keeps annotated fields whose type is supported or whose annotation lists an enumeration.
      // getDeclaredFields means inherited fields are not seen.
      List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, true);

      for (Field field : beanParameters)
      {
        String pName = field.getName();
        if (!pName.equals(aParameterName))
        {
          continue;
        }
        return new BeanParameter(pName, field.getType(), aModule, field
            .getAnnotation(JavaBeanSpecProperty.class));
      }
    }
    // Neither a matching setter nor a matching annotated field was found.
    return null;
  }

  /**
   * Get the bean parameters for the given bean type and module.
   * 
   * @param aBeanClass
   *          a String
   * @param localizedParameters
   *          a boolean
   * @param aModule
   *          a Module
   * @return a List of BeanParameter
   */
  public static List<BeanParameter> computeBeanParameters(
                                                          String aBeanClass,
                                                          boolean localizedParameters,
                                                          Module aModule)
      throws InvalidSchemaException
  {
    // A new mutable list is returned on every path, and it is empty when the class name is empty
    // or the class cannot be loaded.
    List<BeanParameter> parameters = new ArrayList<BeanParameter>();
    if (StringUtils.isEmpty(aBeanClass))
    {
      return parameters;
    }
    Class<?> javaClass = getBeanClass(aBeanClass, aModule);
    if (javaClass == null)
    {
      return parameters;
    }

    List<Method> beanSetters = getBeanSetters(javaClass);
    for (Method currentMethod : beanSetters)
    {
      String methodName = currentMethod.getName();
      // Parameter name
      String parameterName = methodName.substring(methodName.indexOf("set") + 3);
      char firstChar = parameterName.charAt(0);
      char newStartChar = Character.toLowerCase(firstChar);
      String pName = newStartChar + parameterName.substring(1, parameterName.length());
      Class<?>[] parameterTypes = currentMethod.getParameterTypes();

      // The check runs before the type checks, so an overload rejected below does not reserve the
      // name. Only the first overload that passes is kept.
      if (containsParameter(parameters, pName))
      {
        continue;
      }

      if (localizedParameters)
      {
        if (parameterTypes.length != 2)
        {
          continue;
        }
        if (!parameterTypes[0].getName().equals(Locale.class.getName()))
        {
          continue;
        }
        Class<?> parameterType = parameterTypes[1];
        if (!isSupportedParameter(parameterType))
        {
          continue;
        }
        BeanParameter beanParameter =
            new BeanParameter(pName, parameterType, aModule, currentMethod
                .getAnnotation(JavaBeanSpecProperty.class));
        parameters.add(beanParameter);
        // A localized setter is finished here and never reaches the single-argument branch.
        continue;
      }
      if (parameterTypes.length != 1)
      {
        continue;
      }
      Class<?> parameterType = parameterTypes[0];
      if (!isSupportedParameter(parameterType))
      {
        continue;
      }
      BeanParameter beanParameter =
          new BeanParameter(pName, parameterType, aModule, currentMethod
              .getAnnotation(JavaBeanSpecProperty.class));
      parameters.add(beanParameter);
    }

    // Check the fields
    if (!localizedParameters)
    {
      // Annotated fields are added after the setters, and only under names not yet present, so a
      // setter wins over a field with the same name.
      List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, true);

      for (Field field : beanParameters)
      {
        String pName = field.getName();
        if (containsParameter(parameters, pName))
        {
          continue;
        }
        BeanParameter beanParameter =
            new BeanParameter(pName, field.getType(), aModule, field
                .getAnnotation(JavaBeanSpecProperty.class));
        parameters.add(beanParameter);
      }
    }

    // Sort parameters by their annotation position, then by name
    Collections.sort(parameters, new BeanParameterComparator());

    return parameters;
  }

  /**
   * Method to test if the parameters type is supported or not
   * 
   * @param parametersType
   *          the type of the parameter
   * @return true if the parameter is supported, false otherwise
   */
  public static boolean isSupportedParameter(Class<?> parametersType)
  {
    // Every primitive is accepted, including long, double and char. Among the wrappers only
    // Boolean, Float and Integer are accepted. A null argument throws NullPointerException at this
    // call.
    if (parametersType.isPrimitive())
    {
      return true;
    }

    // String is matched by class name, while every other type below is matched with Class.equals.
    if (parametersType.getName().equals(String.class.getName()))
    {
      return true;
    }

    if (Boolean.class.equals(parametersType))
    {
      return true;
    }

    if (Float.class.equals(parametersType))
    {
      return true;
    }

    if (Integer.class.equals(parametersType))
    {
      return true;
    }

    if (Date.class.equals(parametersType))
    {
      return true;
    }

    if (BigDecimal.class.equals(parametersType))
    {
      return true;
    }

    if (Locale.class.equals(parametersType))
    {
      return true;
    }

    if (File.class.equals(parametersType))
    {
      return true;
    }

    if (Path.class.equals(parametersType))
    {
      return true;
    }

    if (Step.class.equals(parametersType))
    {
      return true;
    }

    if (URI.class.equals(parametersType))
    {
      return true;
    }
    return false;
  }

  /**
   * Get the {@link SchemaTypeName xs type} corresponding to the given java class.
   * 
   * @param typeClass
   *          a Class
   * @return a SchemaTypeName, or null if the class has no corresponding type
   */
  public static SchemaTypeName getXsTypeNameForJavaClass(Class<?> typeClass)
  {
    // Only int, double, boolean and float have a mapping here, and float maps to XS_STRING. Other
    // primitives such as long, which isSupportedParameter accepts, return null. Callers then fall
    // back to XS_STRING.
    if (typeClass.isPrimitive())
    {
      if (typeClass.equals(int.class))
      {
        return SchemaTypeName.XS_INTEGER;
      }
      if (typeClass.equals(double.class))
      {
        return SchemaTypeName.XS_DECIMAL;
      }
      if (typeClass.equals(boolean.class))
      {
        return SchemaTypeName.XS_BOOLEAN;
      }
      if (typeClass.equals(float.class))
      {
        return SchemaTypeName.XS_STRING;
      }

      return null;
    }

    // Float, File, Path and Step map to XS_STRING, Date maps to XS_DATETIME, and Locale maps to
    // OSD_LOCALE. Any type not listed returns null.
    if (String.class.equals(typeClass))
    {
      return SchemaTypeName.XS_STRING;
    }

    if (Boolean.class.equals(typeClass))
    {
      return SchemaTypeName.XS_BOOLEAN;
    }

    if (Float.class.equals(typeClass))
    {
      return SchemaTypeName.XS_STRING;
    }

    if (Integer.class.equals(typeClass))
    {
      return SchemaTypeName.XS_INTEGER;
    }
    if (Date.class.equals(typeClass))
    {
      return SchemaTypeName.XS_DATETIME;
    }
    if (BigDecimal.class.equals(typeClass))
    {
      return SchemaTypeName.XS_DECIMAL;
    }
    if (Locale.class.equals(typeClass))
    {
      return SchemaTypeName.OSD_LOCALE;
    }
    if (File.class.equals(typeClass))
    {
      return SchemaTypeName.XS_STRING;
    }
    if (Path.class.equals(typeClass))
    {
      return SchemaTypeName.XS_STRING;
    }
    if (Step.class.equals(typeClass))
    {
      return SchemaTypeName.XS_STRING;
    }
    if (URI.class.equals(typeClass))
    {
      return SchemaTypeName.XS_ANY_URI;
    }
    return null;

  }

  /**
   * Falls back to XS_STRING unless exactly one candidate type is found across matching setters and
   * annotated fields. For example, overloads setSize(int) and setSize(String) give two candidates
   * (XS_INTEGER and XS_STRING), so XS_STRING is returned. A setter plus a field of the same name
   * also counts as two candidates.
   */
  public static SchemaTypeName getParameterType(
                                                DataModelJavaBean aBean,
                                                String aParameterName,
                                                boolean isLocalizedParameter,
                                                Module aModule)
  {
    // This same value doubles as the candidate for an accepted type that has no schema mapping,
    // such as long.
    SchemaTypeName type = SchemaTypeName.XS_STRING;
    if (StringUtils.isEmpty(aParameterName))
    {
      return type;
    }
    String aBeanClass = aBean.getBeanClassName();

    Class<?> javaClass = getBeanClass(aBeanClass, aModule);
    if (javaClass == null)
    {
      return type;
    }

    List<Method> beanSetters = getBeanSetters(javaClass);
    ArrayList<SchemaTypeName> candidateTypes = new ArrayList<SchemaTypeName>();
    try
    {
      // This reverses the name derivation used elsewhere: "maxSize" becomes "setMaxSize".
      // aParameterName is known to be non-empty here, so substring(0, 1) is safe.
      String methodName =
          "set" + aParameterName.substring(0, 1).toUpperCase()
              + aParameterName.substring(1, aParameterName.length());

      for (Method currentMethod : beanSetters)
      {
        if (!methodName.equals(currentMethod.getName()))
        {
          continue;
        }
        Class<?>[] parameterTypes = currentMethod.getParameterTypes();
        if (parameterTypes == null || parameterTypes.length == 0)
        {
          continue;
        }
        Class<?> typeClass;
        if (isLocalizedParameter)
        {
          if (parameterTypes.length != 2)
          {
            continue;
          }
          // Unlike the other localized checks, which compare class names, this accepts any first
          // parameter type that a Locale can be assigned to, including Object.
          if (!parameterTypes[0].isAssignableFrom(Locale.class))
          {
            continue;
          }
          typeClass = parameterTypes[1];
        }
        else
        {
          if (parameterTypes.length != 1)
          {
            continue;
          }
          typeClass = parameterTypes[0];
        }
        if (!isSupportedParameter(typeClass))
        {
          continue;
        }

        SchemaTypeName xsTypeNameForClass = getXsTypeNameForJavaClass(typeClass);
        if (xsTypeNameForClass == null)
        {
          candidateTypes.add(type);
        }
        else
        {
          candidateTypes.add(xsTypeNameForClass);
        }
      }

      // check the fields
      if (!isLocalizedParameter)
      {
        // No isSupportedParameter check is needed in this loop, because passing true already
        // filtered the fields. An enumeration field of an unmapped type still yields the XS_STRING
        // fallback as its candidate.
        List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, true);

        for (Field field : beanParameters)
        {
          if (!aParameterName.equals(field.getName()))
          {
            continue;
          }

          SchemaTypeName xsTypeNameForClass = getXsTypeNameForJavaClass(field.getType());
          if (xsTypeNameForClass == null)
          {
            candidateTypes.add(type);
          }
          else
          {
            candidateTypes.add(xsTypeNameForClass);
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Any exception thrown during the scan discards the candidates collected so far and yields
      // the default type.
      return type;
    }
    if (candidateTypes.size() == 1)
    {
      return candidateTypes.get(0);
    }
    else
    {
      return type;
    }
  }

  /**
   * Get the complex bean parameters for the given bean type and module.
   * 
   * @param aBeanClass
   *          a String
   * @param aModule
   *          a Module
   * @return a List of JBSJavaBeanSpec
   */
  public static List<JBSJavaBeanSpec> computeBeanComplexParameters(String aBeanClass, Module aModule)
      throws InvalidSchemaException
  {
    // Only single-argument setters are considered, and there is no localized form. No duplicate
    // check is made, so overloads with different complex types each add an entry. The result is
    // not sorted.
    List<JBSJavaBeanSpec> parameters = new ArrayList<JBSJavaBeanSpec>();
    Class<?> javaClass = getBeanClass(aBeanClass, aModule);
    if (javaClass == null)
    {
      return parameters;
    }

    List<Method> beanSetters = getBeanSetters(javaClass);
    for (Method currentMethod : beanSetters)
    {

      Class<?>[] parametersTypes = currentMethod.getParameterTypes();

      if (parametersTypes.length != 1)
      {
        continue;
      }
      Class<?> parametersType = parametersTypes[0];
      // A setter of a supported type is a simple parameter and belongs to computeBeanParameters.
      // Nomenclature is excluded as well.
      if (isSupportedParameter(parametersType))
      {
        continue;
      }
      if (Nomenclature.class.equals(parametersType))
      {
        continue;
      }

      String methodName = currentMethod.getName();
      // Parameter name
      String parameterName = methodName.substring(methodName.indexOf("set") + 3);
      char firstChar = parameterName.charAt(0);
      char newStartChar = Character.toLowerCase(firstChar);
      String pName = newStartChar + parameterName.substring(1, parameterName.length());

      JBSJavaBeanSpec beanSpec = new JBSJavaBeanSpec();
      beanSpec.setBeanName(pName);
      // The fully qualified class name of the setter's argument is recorded as the class of the
      // nested bean.
      beanSpec.setOsdClass(parametersType.getName());
      parameters.add(beanSpec);
    }

    // Check the fields
    List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, false);

    // Passing false returns annotated fields without an enumeration whose type is unsupported.
    // These are appended even when a setter of the same name was already added.
    for (Field field : beanParameters)
    {
      JBSJavaBeanSpec beanSpec = new JBSJavaBeanSpec();
      beanSpec.setBeanName(field.getName());
      beanSpec.setOsdClass(field.getType().getName());
      parameters.add(beanSpec);
    }

    return parameters;
  }

  /**
   * Get the public setters of the given bean class.
   * 
   * @param aBeanClass
   *          a Class
   * @return a List of Method
   */
  private static List<Method> getBeanSetters(Class<?> aBeanClass)
  {
    // Only the name and the annotation are filtered here, while the argument count and types are
    // left to each caller. getMethods includes inherited and static public methods.
    List<Method> setters = new ArrayList<Method>();
    Method[] methods = aBeanClass.getMethods();

    // Retrieve methods that are public, with set prefix,
    // and not annotated as ignored
    for (int i = 0; i < methods.length; i++)
    {
      Method currentMethod = methods[i];
      int methodModifiers = currentMethod.getModifiers();
      if (!Modifier.isPublic(methodModifiers))
        continue;
      JavaBeanSpecProperty annotation = currentMethod.getAnnotation(JavaBeanSpecProperty.class);
      // A setter annotated with ignore set is hidden from every lookup in this class, including
      // the annotation and label lookups.
      if (annotation != null && annotation.ignore())
      {
        continue;
      }
      String methodName = currentMethod.getName();
      // The name must be "set" followed by an uppercase letter. For example, "setX" qualifies,
      // while "set" and "setup" do not.
      if (!methodName.startsWith("set") || methodName.length() <= 3
          || !Character.isUpperCase(methodName.charAt(3)))
      {
        continue;
      }
      setters.add(currentMethod);
    }

    return setters;
  }

  /**
   * Filter the field with the annotation JavaBeanSpecProperty.
   * 
   * @param aBeanClass
   *          a Class
   * @param isSimpleParameters
   *          a boolean for simple or complex parameters
   * @return a List of Field
   */
  private static List<Field> computeBeanParametersFromFieldsWithAnnotation(
                                                                           Class<?> aBeanClass,
                                                                           boolean isSimpleParameters)
  {
    // The two result groups never overlap for the same class. true returns enumeration fields plus
    // supported-type fields, and false returns the remaining annotated fields.
    List<Field> fields = new ArrayList<Field>();
    Field[] declaredFields = aBeanClass.getDeclaredFields();
    for (int i = 0; i < declaredFields.length; i++)
    {
      Field field = declaredFields[i];

      // Get the annotations
      JavaBeanSpecProperty annotation = field.getAnnotation(JavaBeanSpecProperty.class);

      if (annotation == null)
      {
        continue;
      }

      // A non-empty enumeration marks the field as simple whatever its Java type. Such a field is
      // never returned as complex.
      String[] enumeration = annotation.enumeration();
      if (enumeration != null && enumeration.length > 0)
      {
        // a simple parameter enumeration
        if (isSimpleParameters)
        {
          fields.add(field);
        }
      }
      else
      {
        Class<?> parametersType = field.getType();
        // Without an enumeration, the field joins the requested group when its support status
        // equals the flag. For example, an int field goes to true and a custom bean type goes to
        // false.
        if (isSupportedParameter(parametersType) == isSimpleParameters)
        {
          fields.add(field);
        }
      }

    }
    return fields;
  }

  /**
   * The module must be non-null whenever the name is non-empty, because its class loader is used
   * to load the class.
   */
  private static Class<?> getBeanClass(String aBeanClassName, Module aModule)
  {
    if (StringUtils.isEmpty(aBeanClassName))
    {
      return null;
    }
    ClassLoader classLoader = aModule.getModuleClassLoader();

    Class<?> javaClass;
    try
    {
      // A loading failure is logged at debug level and turned into null. Every caller treats null
      // as a bean with no parameters.
      javaClass = classLoader.loadClass(aBeanClassName);
    }
    catch (Exception e)
    {
      VM.log.kernelDebug("Unable to load class " + aBeanClassName);
      return null;
    }
    return javaClass;
  }

  public static UserMessage getParameterLabel(
                                              String aParameterName,
                                              DataModelJavaBeanImpl aJavaBean,
                                              boolean isLocalizedParameter,
                                              Module aModule)
  {
    // Without an annotation, the label is the raw parameter name with its whitespace made
    // non-breaking.
    UserMessage defaulLabel =
        UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
    JavaBeanSpecProperty annotation =
        getParameterAnnotation(aParameterName, aJavaBean, isLocalizedParameter, aModule);
    if (annotation == null)
      return defaulLabel;
    // The class is left null because only the annotation and module are needed for the label
    // lookup. The label may be null when the annotation lacks a documentationId or a
    // resourceBundle.
    BeanParameter param = new BeanParameter(aParameterName, null, aModule, annotation);
    return param.getParameterLabel();
  }

  public static JavaBeanSpecProperty getParameterAnnotation(
                                                            String aParameterName,
                                                            DataModelJavaBeanImpl aJavaBean,
                                                            boolean isLocalizedParameter,
                                                            Module aModule)
  {
    Class<?> javaClass = getBeanClass(aJavaBean.getBeanClassName(), aModule);
    if (javaClass == null)
    {
      return null;
    }

    // Whether the bean classes the parameter as complex decides below whether a matching setter's
    // value type must be supported or unsupported.
    boolean isSimpleParameters = !aJavaBean.isParameterComplex(aParameterName);
    List<Method> beanSetters = getBeanSetters(javaClass);
    for (Method currentMethod : beanSetters)
    {
      String methodName = currentMethod.getName();
      // Parameter name
      String parameterName = methodName.substring(methodName.indexOf("set") + 3);
      char firstChar = parameterName.charAt(0);
      char newStartChar = Character.toLowerCase(firstChar);
      String pName = newStartChar + parameterName.substring(1, parameterName.length());
      if (!pName.equals(aParameterName))
      {
        continue;
      }
      Class<?>[] parametersTypes = currentMethod.getParameterTypes();
      if (isLocalizedParameter)
      {
        if (parametersTypes.length != 2)
        {
          continue;
        }
        if (!parametersTypes[0].getName().equals(Locale.class.getName()))
        {
          continue;
        }
        if (isSupportedParameter(parametersTypes[1]) != isSimpleParameters)
        {
          continue;
        }
        // The first setter that passes these checks ends the search, even if it carries no
        // annotation. In that case null is returned and any annotated field of the same name is
        // never reached.
        return currentMethod.getAnnotation(JavaBeanSpecProperty.class);
      }
      if (parametersTypes.length != 1)
      {
        continue;
      }
      if (isSupportedParameter(parametersTypes[0]) != isSimpleParameters)
      {
        continue;
      }
      return currentMethod.getAnnotation(JavaBeanSpecProperty.class);
    }

    if (!isLocalizedParameter)
    {
      // The field fallback always looks at simple fields, even when the parameter was classed as
      // complex above.
      List<Field> beanParameters = computeBeanParametersFromFieldsWithAnnotation(javaClass, true);

      for (Field field : beanParameters)
      {
        String pName = field.getName();
        if (!aParameterName.equals(pName))
        {
          continue;
        }
        return field.getAnnotation(JavaBeanSpecProperty.class);
      }
    }
    return null;
  }
}
