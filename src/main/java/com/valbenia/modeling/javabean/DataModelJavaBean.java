package com.valbenia.modeling.javabean;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * EBX<sup>&reg;</sup> representation of a Java Bean business class used in a data model.
 * <p>
 * A <code>DataModelJavaBean</code> can be a sub-bean of a complex type. In the latter case, its name is returned by
 * {@link #getName()} as the concatenated names of the beans separated by slashes <code>/</code>.
 * For example, the name of a bean named <code>Bean2</code> with parent bean <code>Bean1</code> would be
 * <code>Bean1/Bean2</code>.
 *
 */
public interface DataModelJavaBean
{
  /**
   * Returns the type of the Java Bean parameter defined by its name.
   *
   * @param aParameterName the name of the Java Bean parameter
   * @param isLocalizedParameter <code>true</code> if <code>aParameterName</code> is a localized
   *                             parameter and <code>false</code> if <code>aParameterName</code>
   *                             is a standard parameter
   * @return the type of the Java Bean parameter. If the parameter cannot be found in the Java Bean,
   *         {@link SchemaTypeName#XS_STRING} is returned.
   */
  public SchemaTypeName getParameterType(String aParameterName, boolean isLocalizedParameter);

  /**
   * Returns the name of the Java Bean.
   *
   * @return the name of the Java Bean
   */
  public String getName();

  /**
   * Returns an iterable on all the parameters of the related Java Bean class.
   *
   * @return the iterable on all the parameters of the related Java Bean class

   *
   * @see #getLocalizedParameters()
   */
  public Iterable<String> getParameters();

  /**
   * Returns an iterable on all the localized parameters of the related Java Bean class.
   *
   * @return the iterable on all the localized parameters of the related Java Bean class

   *
   * @see #getParameters()
   */
  public Iterable<String> getLocalizedParameters();

  /**
   * Returns an iterable on all the complex parameters of the related Java Bean class.
   *
   * @return an iterable on all the complex parameters of the related Java Bean class.

   *
   * @see #getParameters()
   */
  public Iterable<JBSJavaBeanSpec> getComplexParameters();

  /**
   * Returns the module that contains the Java Bean.
   *
   * @return the module that contains the Java Bean
   */
  public com.daldador.base.repository.Module getModule();

  /**
   * Returns the map of Java Bean attributes defined by its name.
   * <p>
   * By default, returns <code>null</code>.
   * </p>
   *
   * @return the map of Java Bean attributes defined by its name or <code>null</code>
   */
  public default Map<String, String> getAttributes()
  {
    // Returns null unless an implementation overrides this, so callers must handle null. Every
    // other method here is abstract and has no default.
    return null;
  }

  /**
   * Returns the label specification of a specific Java Bean parameter in the requested locale.
   * <p>
   * If the parameter is not in the Java Bean, the label specification is a new {@link UIFormLabelSpec} label
   * defined by <code>aParameterName</code>.
   * </p>
   *
   * @param aParameterName the name of the Java Bean parameter
   * @param isLocalizedParameter <code>true</code> if <code>aParameterName</code> is a localized
   *                             parameter and <code>false</code> if <code>aParameterName</code>
   *                             is a standard parameter
   * @param aLocale the requested locale
   * @return the label of the Java Bean parameter in <code>aLocale</code> or
   *         a new {@link UIFormLabelSpec} label created with the parameter name
   */
  public UIFormLabelSpec getParameterLabelSpec(String aParameterName, boolean isLocalizedParameter, Locale aLocale);

  /**
   * Returns the label of a specific Java Bean parameter.
   * <p>
   * If no label is defined in the Java Bean parameter annotation or if the parameter is not in the Java Bean,
   * <code>aParameterName</code> is returned.
   * </p>
   *
   * @param aParameterName the name of the Java Bean parameter
   * @param isLocalizedParameter <code>true</code> if <code>aParameterName</code> is a localized
   *                             parameter and <code>false</code> if <code>aParameterName</code>
   *                             is a standard parameter
   * @return the label of the Java Bean parameter defined in the label annotation. If the label is not defined
   *         or if the parameter is not in the Java Bean, <code>aParameterName</code> is returned.
   */
  public UserMessage getParameterLabel(String aParameterName, boolean isLocalizedParameter);

  /**
   * Returns the label of a specific Java Bean parameter.
   *
   * @param aParameterName the name of the Java Bean parameter
   * @return the label of the Java Bean parameter defined in the label annotation.
   */
  public UserMessage getJavaBeanParameterLabel(String aParameterName);

  /**
   * Returns the name of the java class
   *
   * @return the name of the java class
   */
  public String getBeanClassName();

  /**
   * Returns the list of supported locales.
   *
   * @param aLocalToDisplay the default locale of the current user session
   * @return the list of supported locales
   */
  public List<Locale> getSupportedLocales(Locale aLocalToDisplay);

  /**
   * Returns the <code>JavaBeanSpecProperty</code> annotation of a specific Java Bean parameter.
   * <p>
   * If the parameter is not in the Java Bean or <code>JavaBeanSpecProperty</code> annotation is not defined, <code>null</code> is returned.
   * </p>
   *
   * @param aParameterName the name of the Java Bean parameter
   * @param isLocalizedParameter <code>true</code> if <code>aParameterName</code> is a localized
   *                             parameter and <code>false</code> if <code>aParameterName</code>
   *                             is a standard parameter
   * @return the <code>JavaBeanSpecProperty</code> annotation if present on the parameter. Otherwise <code>null</code> is returned.
   */
  JavaBeanSpecProperty getAnnotationOrNull(String aParameterName, boolean isLocalizedParameter);
}
