/*
 * Base for StAX serializers that write data-model XML, holding the DmpModel and Session given at
 * construction for subclasses. It provides helpers for a header comment stamped with date and
 * user, and Java bean specs written as an element with a class attribute and one child element per
 * named parameter. Others write localized validation messages and labels, and xs:documentation
 * blocks with a label and description per locale. Each helper calls addAttribute immediately
 * before the writeStart or writeStartEndWithValue call of the element it qualifies, and that order
 * is kept throughout. Null or empty input generally makes a helper return without writing
 * anything.
 */
package com.valbenia.dma.schema;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.stream.XMLStreamException;

/**
 * @hidden
 */
abstract class AbstractDataModelSerializer
  extends StaxSerializer
{
  /**
   * Resolves a bean's class name into a Java qualified name in writeJavaBean, and is exposed to
   * subclasses through getDataModel.
   */
  private final DmpModel model;

  /**
   * Supplies the user reference shown in the header comment.
   */
  private final Session session;

  protected AbstractDataModelSerializer(DmpModel aModel,
                                        Session aSession)
  {
    super();

    model = aModel;
    session = aSession;
  }

  /**
   * Writes header comment at the following format:<br/>
   * 
   * <pre>
   * {@code <!-- <a header Info> on <date> by user [<user label>].--> }
   * </pre>
   * 
   * @param anHeaderInfo
   *          Header comment in XML format
   * @throws XMLStreamException
   *           StAX exception
   */
  protected final void writeHeaderComment(String anHeaderInfo)
    throws XMLStreamException
  {
    // Add DATE in header
    final Date date = DateUtils.getDateOrNull(System.currentTimeMillis());

    if (date != null)
    {
      // For example, a header "Generated" becomes "Generated on " followed by Date.toString(); the
      // date part is left out when getDateOrNull returns null.
      anHeaderInfo = anHeaderInfo + " on " + date;
    }

    final UserReference userReference = session.getUserReference();

    if (userReference != null)
    {
      // Only the user clause ends with a period, so a header without a user has no trailing
      // period.
      anHeaderInfo = anHeaderInfo + " by user [" + userReference.getLabel() + "].";
    }

    // The comment is written at the current position of the stream, so callers must invoke this
    // where a comment is wanted.
    writeComment(anHeaderInfo);
  }

  protected final void writeJavaBeanParameters(List<JBSPropertyBean> parameters)
    throws XMLStreamException
  {
    // A null ignore list means every parameter that has a name is written.
    writeJavaBeanParameters(parameters, null);
  }

  protected final void writeJavaBeanParameters(Collection<JBSPropertyBean> parameters,
                                               Collection<String> parametersToIgnore)
    throws XMLStreamException
  {
    // A null or empty collection writes nothing.
    if (parameters == null) return;
    if (parameters.isEmpty()) return;

    for (final JBSPropertyBean parameter : parameters)
    {
      final String parameterName = parameter.getParamName();

      // The parameter name becomes the element name, so an unnamed parameter cannot be written and
      // is skipped.
      if (StringUtils.isEmpty(parameterName)) continue;
      // For example, an ignore list containing "path" drops the parameter named "path" and keeps
      // all the others.
      if ((parametersToIgnore != null) && (parametersToIgnore.contains(parameterName))) continue;

      // writeJavaBeanParameter repeats the null and empty-name checks, so it can also be called on
      // its own.
      writeJavaBeanParameter(parameter);
    }
  }

  protected final void writeJavaBeanParameter(JBSPropertyBean aParameter)
    throws XMLStreamException
  {
    if (aParameter == null) return;

    final String parameterName = aParameter.getParamName();

    if (StringUtils.isEmpty(parameterName)) return;

    // The value is passed through even when it is null or empty; only the name is required.
    final String parameterValue = aParameter.getParamValue();

    // Locale precision
    final Locale locale = aParameter.getLocale();

    if (locale != null)
    {
      // xsFormat turns the Locale into the form used as the xml:lang value.
      final String xmlLocaleValue = LocaleUtils.xsFormat(locale);
      // The lang attribute is added right before the parameter element, so it applies to that
      // element only.
      addAttribute(SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName(),
                   xmlLocaleValue);
    }
    // Writes a single element named after the parameter, with the value as its text.
    writeStartEndWithValue(parameterName, parameterValue, "");
  }

  public final void writeJavaBean(JBSJavaBeanSpec aJBS,
                                  String aJavaBeanTagName,
                                  boolean isWriteOsdClassPrefix,
                                  boolean isUseJBSJavaBeanSpecClassName)
    throws XMLStreamException
  {
    // This public entry point always writes the class attribute.
    writeJavaBean(aJBS,
                  aJavaBeanTagName,
                  isWriteOsdClassPrefix,
                  isUseJBSJavaBeanSpecClassName,
                  true);
  }

  protected final void writeJavaBean(JBSJavaBeanSpec aJBS,
                                     String aJavaBeanTagName,
                                     boolean isWriteOsdClassPrefix,
                                     boolean isUseJBSJavaBeanSpecClassName,
                                     boolean isWriteClassAttribute)
    throws XMLStreamException
  {
    if (aJBS == null) return;

    if (isWriteClassAttribute)
    {
      // Techno class
      final String jbsClass = aJBS.getOsdClass();

      // A class equal to "---" suppresses the whole bean, element and parameters included.
      if ("---".equals(jbsClass)) return;

      // With isUseJBSJavaBeanSpecClassName true the spec's class is used as written; otherwise the
      // model maps it to a Java qualified class name.
      final String osdClass =
        (isUseJBSJavaBeanSpecClassName) ? aJBS.getOsdClass() : model.getJavaClassQualifiedName(jbsClass);

      // A resolved name that is empty or equal to "---" also suppresses the whole bean.
      if (StringUtils.isEmpty(osdClass)) return;
      if ("---".equals(osdClass)) return;

      // Chooses between an "osd:class" and an unprefixed "class" attribute, depending on whether
      // the enclosing document declares the prefix.
      if (isWriteOsdClassPrefix)
      {
        addAttribute("osd:" + SchemaConstants.OSD_ATTR_CLASS.getName(), osdClass);
      }
      else
      {
        addAttribute(SchemaConstants.OSD_ATTR_CLASS.getName(), osdClass);
      }
    }

    // With isWriteClassAttribute false none of the class checks run, so the element and its
    // parameters are always written.
    writeStart(aJavaBeanTagName, "");

    // Each named parameter of the spec becomes one child element.
    writeJavaBeanParameters(aJBS.getParam());

    writeEnd(aJavaBeanTagName, "");
  }

  protected final void writeLocalizedMessages(ValidationMessageBean messages,
                                              String anXsdElementName)
    throws XMLStreamException
  {
    if (messages == null) return;

    // Default messages are not serialized at all, not even their unlocalized text.
    if (messages.isDefaultMessage()) return;

    // The unlocalized text is written first without a lang attribute; each localized variant then
    // repeats the same element name with its own xml:lang.
    writeStartEndWithValue(anXsdElementName, messages.getMessageNotLocalized(), "");

    final Label localizedMessages = messages.getMessage();

    if (localizedMessages == null) return;

    writeLocalizedLabels(localizedMessages, anXsdElementName);
  }

  protected final void writeLocalizedLabels(Label aLabelLocalized,
                                            String anElementName)
    throws XMLStreamException
  {
    if (aLabelLocalized == null) return;

    final List<LabelForLocale> labels = aLabelLocalized.getLocalizedDocumentations();

    // The label list may be null, in which case only the unlocalized element is written.
    if (labels == null) return;

    Locale locale;
    String label;

    for (final LabelForLocale labelForLocale : labels)
    {
      label = labelForLocale.getLabel();
      locale = labelForLocale.getLocale();

      // Entries with an empty label are skipped, so they produce neither an attribute nor an
      // element.
      if (!StringUtils.isEmpty(label))
      {
        final String osdLangAttribute =
          SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName();

        final String language = locale.getLanguage();
        final String country = locale.getCountry();

        // For example, a Locale with language fr and country CA gives "fr-CA", and a Locale with
        // language fr only gives "fr".
        addAttribute(osdLangAttribute,
                     language + ((!StringUtils.isEmpty(country)) ? "-" + country : ""));
        writeStartEndWithValue(anElementName, label, "");
      }
    }
  }

  protected final void extractAndWriteDocumentation(List<LabelDescriptionForLocale> documentationForLocaleList,
                                                    boolean isWriteNamespaces,
                                                    boolean isWrapInDocumentationTag)
    throws XMLStreamException
  {
    Locale locale;
    String description;
    String label;
    String language;

    // The list itself must be non-null; entries without a locale are skipped.
    for (final LabelDescriptionForLocale documentationForLocale : documentationForLocaleList)
    {
      locale = documentationForLocale.getLocale();
      description = documentationForLocale.getDescription();
      label = documentationForLocale.getLabel();

      language = null;

      if (locale != null)
      {
        language = locale.getLanguage();
      }

      // getLanguage never returns null for a non-null Locale, so this check only filters out
      // entries with a null locale.
      if (language != null)
      {
        writeDocumentation(locale, label, description, isWriteNamespaces, isWrapInDocumentationTag);
      }
    }
  }

  /**
   * Writes documentation at the following format:<br/>
   * 
   * <pre>
   *    &lt;xs:documentation xml:lang="fr">
   *          &lt;osd:label><span style="color:#c0504c">[label]</span>&lt;/osd:label>
   *          &lt;osd:description><span style="color:#c0504c">[description]</span>&lt;/osd:description>
   *       &lt;/xs:documentation>
   * </pre>
   * 
   * Ignores the definition if label and description are both empty
   * 
   * @param aLocale
   *          Locale of the documentation
   * @param aLabel
   *          Label to write
   * @param aDescription
   *          Description to write
   * @param isWriteNamespaces
   *          If true, the namespace of the tags are generated
   * @param isWrapInDocumentationTag
   *          If true, label and description are wrapped in a documentation tag
   * @throws XMLStreamException
   *           StAX exception
   */
  private void writeDocumentation(Locale aLocale,
                                  String aLabel,
                                  String aDescription,
                                  boolean isWriteNamespaces,
                                  boolean isWrapInDocumentationTag)
    throws XMLStreamException
  {
    // Checks that at least one property is filled in
    if (StringUtils.isEmpty(aLabel) && StringUtils.isEmpty(aDescription)) return;

    // The attribute name is built from the schema's XML prefix and lang attribute constants.
    final String osdLocaleAttribute =
      SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName();

    final String language = aLocale.getLanguage();
    final String country = aLocale.getCountry();

    // Without namespaces the element names are written unqualified: documentation, label and
    // description.
    String xsPrefix = "";

    if (isWriteNamespaces)
    {
      xsPrefix = "xs:";
    }

    if (isWrapInDocumentationTag)
    {
      // When wrapping, the lang attribute is set once on the documentation element, so the label
      // and description inside do not repeat it.
      addAttribute(osdLocaleAttribute,
                   language + ((!StringUtils.isEmpty(country)) ? "-" + country : ""));
      writeStart(xsPrefix + "documentation", "");
    }

    String osdPrefix = "";

    if (isWriteNamespaces)
    {
      osdPrefix = "osd:";
    }

    // Label
    if (!StringUtils.isEmpty(aLabel))
    {
      if (!isWrapInDocumentationTag)
      {
        // Without a wrapper each written element carries its own lang attribute; with only a label
        // or only a description, exactly one element is written.
        addAttribute(osdLocaleAttribute,
                     language + ((!StringUtils.isEmpty(country)) ? "-" + country : ""));
      }

      writeStartEndWithValue(osdPrefix + "label", aLabel, "");
    }

    // Description
    if (!StringUtils.isEmpty(aDescription))
    {
      if (!isWrapInDocumentationTag)
      {
        addAttribute(osdLocaleAttribute,
                     language + ((!StringUtils.isEmpty(country)) ? "-" + country : ""));
      }

      writeStartEndWithValue(osdPrefix + "description", aDescription, "");
    }

    // Closes the wrapper opened above; both steps depend on the same flag, so start and end always
    // match.
    if (isWrapInDocumentationTag)
    {
      writeEnd(xsPrefix + "documentation", "");
    }
  }

  protected final void writeDocumentation(LabelDescription aDocumentation)
    throws XMLStreamException
  {
    // The protected form always writes the xs and osd prefixes.
    writeDocumentation(aDocumentation, true);
  }

  /**
   * Writes documentation at the following format:<br/>
   * 
   * <pre>
   *    &lt;xs:documentation xml:lang="fr">
   *          &lt;osd:label><span style="color:#c0504c">[label]</span>&lt;/osd:label>
   *          &lt;osd:description><span style="color:#c0504c">[description]</span>&lt;/osd:description>
   *       &lt;/xs:documentation>
   * </pre>
   * 
   * Ignores the definition if all documentation properties are empty
   * 
   * @param aDocumentation
   *          Documentation interface DMA
   * @param isWriteNamespaces
   *          If true, the namespace of the tags are generated
   * @throws XMLStreamException
   *           StAX exception
   */
  private final void writeDocumentation(LabelDescription aDocumentation,
                                        boolean isWriteNamespaces)
    throws XMLStreamException
  {
    if (aDocumentation == null) return;

    final List<LabelDescriptionForLocale> documentationForLocaleList =
      aDocumentation.getLocalizedDocumentations();

    // getLocalizedDocumentations is expected to return a list; an empty list writes nothing.
    if (!documentationForLocaleList.isEmpty())
    {
      // Always wraps each locale in its own documentation element.
      extractAndWriteDocumentation(documentationForLocaleList, isWriteNamespaces, true);
    }
  }

  protected final DmpModel getDataModel()
  {
    return model;
  }

  protected final Session getSession()
  {
    return session;
  }
}
