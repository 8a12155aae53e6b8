package com.valbenia.modeling.javabean;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each parameter list is computed through BeanIntrospector on first use and then kept for the life
 * of the instance. The lists are never recomputed, even if the bean class changes.
 */
public final class DataModelJavaBeanImpl implements DataModelJavaBean
{
  private final String beanName;
  private final com.daldador.base.repository.Module module;
  private final Map<String, String> attributes;

  /**
   * A null list means it has not been computed yet. Lookups call the public getters to fill it
   * before reading.
   */
  private List<BeanParameter> beanParameters;
  private List<BeanParameter> beanLocalizedParameters;
  private List<JBSJavaBeanSpec> complexParameters;

  /**
   * Null for a top-level bean. getName() recurses through this chain.
   */
  private final DataModelJavaBean parentBean;

  /**
   * Creates a <code>DataModelJavaBean</code> with specific class name.
   *
   * @param aBeanName the Java bean class name
   * @param aModule the module that contains the Java bean class
   */
  public DataModelJavaBeanImpl(String aBeanName, Map<String, String> attributes, com.daldador.base.repository.Module aModule)
  {
    // No parent bean, so getName() returns only aBeanName.
    this(aBeanName, null, attributes, aModule);
  }

  /**
   * Creates a <code>DataModelJavaBean</code> with specific class name & parent.
   *
   * @param aBeanName the Java bean class name
   * @param aParentBean the parent <code>DataModelJavaBean</code> or <code>null</code> if there is no parent bean
   * @param aModule the module that contains the Java bean class
   */
  public DataModelJavaBeanImpl(String aBeanName, DataModelJavaBean aParentBean, Map<String, String> attributes, com.daldador.base.repository.Module aModule)
  {
    this.module = aModule;
    this.parentBean = aParentBean;
    this.beanName = aBeanName;
    this.attributes = attributes;
  }

  /**
   * Returns the parent bean of this bean
   * <p>
   * If this bean is not a complex type item, <code>null</code> is returned.
   * </p>
   *
   * @return the parent bean of this bean or <code>null</code>
   */
  public DataModelJavaBean getParentBean()
  {
    return this.parentBean;
  }

  /** {@inheritDoc} */
  @Override
  public String getName()
  {
    if (this.parentBean == null)
    {
      return beanName;
    }
    // Builds the full path recursively. For example, a grandparent "Bean0", a parent "Bean1" and
    // this bean "Bean2" give "Bean0/Bean1/Bean2". getBeanClassName() still returns only "Bean2".
    return this.parentBean.getName() + "/" + beanName;
  }

  /** {@inheritDoc} */
  @Override
  public Iterable<String> getParameters()
  {
    if (beanParameters == null)
    {
      // false selects the standard, non-localized parameters. The localized getter passes true.
      beanParameters = BeanIntrospector.computeBeanParameters(beanName, false, module);
    }

    // Builds a new list of names on each call, so callers never get the cached BeanParameter list.
    final List<String> params = new ArrayList<>();
    for (final BeanParameter beanParameter : beanParameters)
    {
      params.add(beanParameter.getParameterName());
    }
    return params;
  }

  /** {@inheritDoc} */
  @Override
  public Iterable<String> getLocalizedParameters()
  {
    if (beanLocalizedParameters == null)
    {
      beanLocalizedParameters = BeanIntrospector.computeBeanParameters(beanName, true, module);
    }

    final List<String> params = new ArrayList<>();
    for (final BeanParameter beanParameter : beanLocalizedParameters)
    {
      params.add(beanParameter.getParameterName());
    }
    return params;
  }

  /** {@inheritDoc} */
  @Override
  public Iterable<JBSJavaBeanSpec> getComplexParameters()
  {
    if (complexParameters == null)
    {
      complexParameters = BeanIntrospector.computeBeanComplexParameters(beanName, module);
    }
    // Unlike the other getters, this returns the cached list itself rather than a copy. Callers
    // share it.
    return complexParameters;

  }

  /** {@inheritDoc} */
  @Override
  public Map<String, String> getAttributes()
  {
    return this.attributes;
  }

  /**
   * Returns the label specification of a specific Java Bean parameter.
   * <p>
   * If the parameter is not in the Java Bean, a new {@link UIFormLabelSpec} label defined by <code>aParameterName</code> is returned.
   * </p>
   *
   * @param aParameterName the name of the Java Bean parameter
   * @param isLocalizedParameter <code>true</code> if <code>aParameterName</code> is a localized
   *                             parameter and <code>false</code> if <code>aParameterName</code>
   *                             is a standard parameter
   * @return the label specification of the Java Bean parameter in <code>aLocale</code>.
   * If the parameter is not in the Java Bean, a new {@link UIFormLabelSpec} label defined by <code>aParameterName</code> is returned.
   */
  @Override
  public UIFormLabelSpec getParameterLabelSpec(String aParameterName, boolean isLocalizedParameter, Locale aLocale)
  {
    final BeanParameter beanParameter = lookupParameter(aParameterName, isLocalizedParameter);
    if (beanParameter == null)
    {
      // An unknown parameter gets a label made from its name, not null.
      return new UIFormLabelSpec(aParameterName);
    }
    return beanParameter.getLabelSpec(aLocale);
  }

  /**
   * Returns the bean class name managed by the current bean
   *
   * @return the qualified class name of the current bean
   */
  @Override
  public String getBeanClassName()
  {
    return beanName;
  }

  /** {@inheritDoc} */
  @Override
  public SchemaTypeName getParameterType(String aParameterName, boolean isLocalizedParameter)
  {
    BeanParameter lookupParameter;
    if (isLocalizedParameter)
    {
      if (beanLocalizedParameters == null)
      {
        getLocalizedParameters();
      }
      lookupParameter = lookupParameter(aParameterName, isLocalizedParameter);
    }
    else
    {
      if (beanParameters == null)
      {
        getParameters();
      }
      lookupParameter = lookupParameter(aParameterName, isLocalizedParameter);
    }

    // An unknown parameter falls back to xs:string instead of null, as the interface documents.
    if (lookupParameter == null)
    {
      return SchemaTypeName.XS_STRING;
    }
    return lookupParameter.getSchemaTypeName();
  }

  /** {@inheritDoc} */
  @Override
  public UserMessage getParameterLabel(String aParameterName, boolean isLocalizedParameter)
  {
    // Default value
    UserMessage defaulLabel = UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
    // Throws IllegalArgumentException on a null name, but the fallback label above is built first.
    BeanParameter parameter = lookupParameter(aParameterName, isLocalizedParameter);

    // Both an unknown parameter and a parameter without a label annotation end up with the
    // name-based fallback.
    if (parameter == null)
    {
      return defaulLabel;
    }

    UserMessage parameterLabel = parameter.getParameterLabel();
    if (parameterLabel != null)
    {
      return parameterLabel;
    }
    return defaulLabel;
  }

  @Override
  public UserMessage getJavaBeanParameterLabel(String aParameterName)
  {
    // Always queries BeanIntrospector for a standard parameter. It bypasses the cached lists and
    // has no name fallback.
    return BeanIntrospector.getParameterLabel(aParameterName, this, false, module);
  }

  /** {@inheritDoc} */
  @Override
  public List<Locale> getSupportedLocales(Locale aLocalToDisplay)
  {
    return VM.getLocalization().getLocales();
  }

  /**
   * Returns <code>true</code> if the specified <code>aParameterName</code> is an existing complex parameter in the Java Bean.
   *
   * @param aParameterName the name of a parameter
   * @return <code>true</code> if <code>aParameterName</code> is an existing complex parameter in the Java Bean
   */
  public boolean isParameterComplex(String aParameterName)
  {
    // Rejects empty names as well as null. lookupParameter rejects only null.
    if (StringUtils.isEmpty(aParameterName))
    {
      throw new IllegalArgumentException("A parameter must be specified");
    }

    Iterable<JBSJavaBeanSpec> parameters = getComplexParameters();
    for (final JBSJavaBeanSpec spec : parameters)
    {
      // Matches on the complex spec's bean name, with an exact, case-sensitive comparison.
      if (aParameterName.equals(spec.getBeanName()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Linear search over the requested list, which is loaded on first use. A null name throws. Any
   * other name that matches no parameter returns null.
   */
  private BeanParameter lookupParameter(String aParameterName, boolean isLocalized)
  {
    if (aParameterName == null)
    {
      throw new IllegalArgumentException("A parameter name must be specified");
    }
    List<BeanParameter> parameters;
    if (isLocalized)
    {
      if (beanLocalizedParameters == null)
      {
        getLocalizedParameters();
      }
      parameters = beanLocalizedParameters;
    }
    else
    {
      if (beanParameters == null)
      {
        getParameters();
      }
      parameters = beanParameters;
    }
    // If names repeat, the first matching parameter in introspection order wins.
    for (final BeanParameter beanParameter : parameters)
    {
      if (aParameterName.equals(beanParameter.getParameterName()))
      {
        return beanParameter;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public JavaBeanSpecProperty getAnnotationOrNull(String aParameterName, boolean isLocalizedParameter)
  {
    BeanParameter parameter = lookupParameter(aParameterName, isLocalizedParameter);
    if (parameter == null)
    {
      // Null covers both an unknown parameter and a missing annotation. Callers cannot tell the
      // two apart.
      return null;
    }
    return parameter.getParameterAnnotation();
  }

  /** {@inheritDoc} */
  @Override
  public final com.daldador.base.repository.Module getModule()
  {
    return module;
  }

  /**
   * checks if the parameter name is contained in either {@link #getParameters()} OR {@link #getLocalizedParameters()}
   *
   * @param aName a name of a Java-Bean parameter
   * @return {@code true} if the parameter is found as not-localized parameter OR localized parameter
   *
   */
  public boolean containsParameter(String aName)
  {
    // Standard parameters are checked first. The localized list is computed only when no standard
    // parameter matches.
    if (StringUtils.isEmpty(aName))
    {
      throw new IllegalArgumentException("A parameter name must be specified.");
    }
    if (lookupParameter(aName, false) != null)
    {
      return true;
    }
    return lookupParameter(aName, true) != null;
  }
}
