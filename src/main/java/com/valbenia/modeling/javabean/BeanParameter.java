package com.valbenia.modeling.javabean;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.Locale;

/*
 * Represents the description of a bean parameter.
 * 
 * It contains informations such as parameter name, parameter type, and documentation object (label,
 * description) that is currently implemented by
 * 
 * <pre>
 *     public UIFormLabelSpec getLabelSpec(Locale aLocale)
 * </pre>
 * 
 * Such objects are returned by {@link BeanIntrospector}.
 */
public final class BeanParameter
{

  private final String parameterName;
  private final Class<?> parameterClass;
  private final JavaBeanSpecProperty annotation;
  private final Module module;

  /**
   * aClass may be null, as when only a label is needed; getSchemaTypeName then falls back to
   * xs:string.
   */
  protected BeanParameter(
                          String aParameterName,
                          Class<?> aClass,
                          Module aModule,
                          JavaBeanSpecProperty anAnnotation)
  {
    parameterName = aParameterName;
    parameterClass = aClass;
    annotation = anAnnotation;
    module = aModule;
  }

  /***
   * Get the parameter name.
   * 
   * @return the parameter name.
   */
  public final String getParameterName()
  {
    // A non-empty annotation name overrides the derived name. It is also the name used for
    // duplicate checks and sorting.
    if (annotation != null)
    {
      String name = annotation.name();
      if (StringUtils.isNotEmpty(name))
        return name;
    }
    return parameterName;
  }

  /***
   * Get the parameter type class.
   * 
   * @return the parameter type class.
   */
  public final Class<?> getParameterClass()
  {
    return parameterClass;
  }

  /***
   * Get the associated {@link JavaBeanSpecProperty} annotation. This
   * method returns null if the parameter is not annotated.
   * 
   * @return a {@link JavaBeanSpecProperty} object.
   */
  public final JavaBeanSpecProperty getParameterAnnotation()
  {
    return annotation;
  }

  /**
   * Resolution order: a known annotation type name, then the Java class mapping, then xs:string.
   * An unknown annotation type name falls through rather than failing.
   */
  public final SchemaTypeName getSchemaTypeName()
  {
    if (annotation != null)
    {
      String typeName = annotation.type();
      if (StringUtils.isNotEmpty(typeName))
      {
        TypeName type = TypeName.getTypeName(typeName);
        if (type != null)
        {
          return type;
        }
      }
    }
    if (parameterClass == null)
    {
      return SchemaTypeName.XS_STRING;
    }
    SchemaTypeName type = BeanIntrospector.getXsTypeNameForJavaClass(parameterClass);
    if (type != null)
      return type;
    return SchemaTypeName.XS_STRING;
  }

  /***
   * Return a <code>UIFormLabelSpec</code> object to be displayed in a documented pane.
   * 
   * @param aLocale
   *          the locale used to document the parameter.
   * @return a {@link UIFormLabelSpec} object.
   */
  public UIFormLabelSpec getLabelSpec(Locale aLocale)
  {

    String paramLabel = TextUtils.replaceWhiteSpaceByNonBreakableSpace(getParameterName());
    UserMessage label = UserMessage.createInfo(paramLabel);

    UserMessage description = null;

    JavaBeanSpecProperty annotation = this.annotation;
    if (annotation != null)
    {
      // The annotation label replaces the plain name only if it formats to non-empty text in the
      // requested locale.
      UserMessage refLabel = getParameterLabel();
      if (refLabel != null && StringUtils.isNotEmpty(refLabel.formatMessage(aLocale)))
        label = refLabel;
      description = getParameterDescription();
    }

    UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(label);
    if (description != null && StringUtils.isNotEmpty(description.formatMessage(aLocale)))
    {
      docPane.setDescription(description);
    }
    SchemaTypeName parameterType = this.getSchemaTypeName();

    // The type row is always added, using the resolved schema type.
    docPane.addBlock(CommonMessages.get_Adaptation_Node_Type(), parameterType.getBuiltInTypeLabel());

    return new UIFormLabelSpec(docPane, label);
  }

  /**
   * Parameter label as provided by the
   * {@link JavaBeanSpecProperty} annotation. The resulting message depends on the
   * locale.
   * 
   * @return a label as a {@link UserMessage}
   */
  public UserMessage getParameterLabel()
  {
    if (annotation == null)
    {
      return null;
    }
    String msgId = annotation.documentationId();
    if (StringUtils.isEmpty(msgId))
    {
      return null;
    }
    String resourceBundle = annotation.resourceBundle();
    if (StringUtils.isEmpty(resourceBundle))
    {
      return null;
    }
    ClassLoader loader = null;
    if (module != null)
    {
      loader = module.getModuleClassLoader();
    }

    // The label key is documentationId plus ".label". Both documentationId and resourceBundle must
    // be non-empty. For example, id "timeout" reads "timeout.label".
    return new UserMessageRefXML(Severity.INFO, msgId + ".label", resourceBundle, new Object[0],
            loader);
  }

  /**
   * Parameter description as provided by the
   * {@link JavaBeanSpecProperty} annotation. The resulting message depends on the
   * locale.
   * 
   * @return a description as a {@link UserMessage}
   */
  public UserMessage getParameterDescription()
  {
    if (annotation == null)
    {
      return null;
    }

    String msgId = annotation.documentationId();
    if (StringUtils.isEmpty(msgId))
    {
      return null;
    }
    String resourceBundle = annotation.resourceBundle();
    if (StringUtils.isEmpty(resourceBundle))
    {
      return null;
    }
    ClassLoader loader = null;
    if (module != null)
    {
      loader = module.getModuleClassLoader();
    }

    // Same lookup rules as the label, with the key suffix ".description".
    return new UserMessageRefXML(Severity.INFO, msgId + ".description", resourceBundle,
            new Object[0], loader);
  }
}
