/*
 * Base for XSD readers that parse schema elements into types, routing every error to the
 * SchemaCompiler of the schema supplied by the subclass. It tracks a current locale that
 * subclasses update per element, falling back to the module's default. It also parses boolean and
 * occurrence attributes, resolves osd:id message keys against the schema's resource bundle, and
 * formats errors for missing, forbidden or conflicting attributes.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;

import java.util.Locale;

/**
 *  Utility class for XSD DOM readers.
 *  
 * @see XsSchemaReader
 */
abstract class XsAbstractReader implements SchemaConstants
{
  /**
   * Stays null until updateCurrentLocale is called; getCurrentLocale hides that null behind the
   * module default.
   */
  private Locale currentLocale;
  
  /**
   * Concatenates the element and a message.
   */
  protected final String getContextualMessageWithElement(Element anElement
                                                       , String aMessage
                                                        )
  {
    // Delegates to the shared static helper, so messages from every reader share one format.
    return XsSchemaReaderUtils.getContextualMessageWithElement(anElement, aMessage);
  }

  //  ==========================================================================
  public final void addMessage(UserMessage aMessage)
  {
    // Reaching the compiler goes through getSchema, so a subclass must be able to return its
    // schema before any message is added.
    this.getSchemaCompiler().addMessage(aMessage);
  }

  //  ==========================================================================
  protected final SchemaCompiler getSchemaCompiler()
  {
    return this.getSchema().getSchemaCompiler();
  }

  //  ==========================================================================
  protected abstract Type getCurrentType();
  
  protected abstract Schema getSchema();

  //  ==========================================================================
  /**
   * @return <code>Boolean.TRUE</code> or <code>Boolean.FALSE</code> if the string is valid, <code>null</code> otherwise
   */
  public final Boolean parseBoolean(String aString)
  {
    // An absent or empty value returns null without an error, the same result as an invalid value.
    // Callers cannot tell the two apart from the return value alone.
    if (aString == null || aString.length() == 0)
    {
      // no error: declaration is optional
      return null;
    }

    // Matching is exact and case-sensitive, so "1" gives TRUE but "TRUE" and "yes" both give null.
    if (aString.equals("true") || aString.equals("1"))
    {
      return Boolean.TRUE;
    }
    else if (aString.equals("false") || aString.equals("0"))
    {
      return Boolean.FALSE;
    }
    return null;
  }

  //  ==========================================================================
  public Object parseOccurrence(String aString)
  {
    // The current type is passed along, presumably so that parse problems can be tied to the type
    // being read.
    return XsFormats.SINGLETON.parseOccurrence(aString, this.getCurrentType());
  }

  //  ==========================================================================
  @Override
  public final String toString()
  {
    return new OToString(this)
             .appendItem(this.getSchema())
             .finish()
           ;
  }

  //  ==========================================================================
  /**
   * @see #getCurrentLocale()
   */
  protected final void updateCurrentLocale(Element anElement)
  {
    // The previous value is overwritten every time. When the parsed value is null, later calls to
    // getCurrentLocale fall back to the module default.
    currentLocale = LocaleUtils.xsParseLocaleFromElement(anElement);
  }
  
  //  ==========================================================================
  /**
   * @return the currentLocale, or the default locale
   */
  protected final Locale getCurrentLocale()
  {
    // The default is fetched from the module on each call and is not stored in currentLocale.
    if (currentLocale == null) return this.getDefaultLocale();
    return currentLocale;
  }

  //  ==========================================================================
  /**
   * Call only for operation not important, it might be null
   */
  protected final Locale getCurrentLocaleOrNull()
  {
    // Returns null until a locale has been set.
    return currentLocale;
  }

  //  ==========================================================================
  private Locale getDefaultLocale()
  {
    return this.getSchema().getModule().getLocaleDefault();
  }

  //  ==========================================================================
  final protected Locale getLocaleOrDefaultForElement(Element anElement)
  {
    // silent: don't need to compile any message
    Locale locale = LocaleUtils.xsParseLocaleFromElement(anElement);
    
    // Does not touch currentLocale. The locale is resolved for this one element only.
    if (locale == null) return getDefaultLocale();
    return locale;
  }
  
  //  ==========================================================================
  /**
   * Reads the <code>osd:id</code> attribute of the given element and returns the message
   * referenced by this key in the schema resource bundle.
   * 
   * @param element <code>Element</code> containing attribute <code>id</code>
   * @return The message, or <code>null</code> if the attribute is not defined
   */
  protected final UserMessage readMessageOnResourceBundle(Element element)
  {
    // The key is read from the attribute in the OSD namespace; an element without it yields null
    // and no error.
    String osdID = element.getAttributeValue(XSD_ATTR_ID.getName(), OSD_NAMESPACE);
    if (osdID == null) return null;
        
    String bundleBaseName = this.getSchema().getResourceBundleHolder().getBundleBaseName();
    ClassLoader moduleClassLoader = this.getSchema().getModule().getModuleClassLoader();

    // The result holds the key, the bundle base name and the module's class loader, so the text is
    // looked up from the schema module's own resources.
    return new UserMessageRefXML(Severity.ERROR, osdID, bundleBaseName, null, moduleClassLoader);
  }
  
  //  ==========================================================================
  /**
   * 
   * @param anElement : parent of attribute
   * @param attribute : the missing attribute
   * @param displayAttributeNameSpace : whether the namespace prefix is displayed in the message
   */
  protected final void addMandatoryAttributeErrorMessage(Element anElement, XsAttribute attribute, boolean displayAttributeNameSpace)
  {
    addAttributeErrorMessage(anElement, attribute, displayAttributeNameSpace, true);
  }
  
  //  ==========================================================================
  protected final void addForbiddenAttributeErrorMessage(Element anElement, XsAttribute attribute, boolean displayAttributeNameSpace)
  {
    addAttributeErrorMessage(anElement, attribute, displayAttributeNameSpace, false);
  }
  
  //  ==========================================================================
  private void addAttributeErrorMessage(Element anElement, XsAttribute attribute, boolean displayAttributeNameSpace, boolean isMandatoryAttribute)
  {
    String attributeName = attribute.getName();
    if (displayAttributeNameSpace)
    {
      Namespace attributeNs = attribute.getNamespaceFromURI();
      // The prefix is added only when the attribute has a real namespace, for example osd:id.
      // Unqualified attributes keep their bare name.
      if (attributeNs != Namespace.NO_NAMESPACE) attributeName = attributeNs.getPrefix() + ":" + attributeName;
    }
    // The mandatory and forbidden cases differ only in the wording of the message; both are
    // recorded as compilation errors on the compiler.
    if (isMandatoryAttribute)
      {
        this.getSchemaCompiler().addSpecificCompilationError(this.getContextualMessageWithElement(anElement, " attribute '" + attributeName + "' must be defined on element '" + anElement.getQualifiedName() + "'."));
      }
    else
      {
        this.getSchemaCompiler().addSpecificCompilationError(this.getContextualMessageWithElement(anElement, "attribute '" + attributeName + "' is forbidden on element '" + anElement.getQualifiedName() + "'."));
      }
  }
  
  //  ==========================================================================
  /**
   * @param appInfo : <code>appinfo</code> element containing the 
   *                  <code>osd:validation</code> and
   *                  <code>osd:validationMessage</code> elements. 
   */
  protected final void addErrorBecauseOfOsdValidationAndOsdValidationMessage(Element appInfo)
  {
    // Reports osd:validation and osd:validationMessage defined together as a single error attached
    // to the appinfo element.
    this.getSchemaCompiler().addSpecificCompilationError(this.getContextualMessageWithElement(appInfo, "Elements '" + 
                                              "osd:validationMessage" + 
                                              "' and '" + 
                                              "osd:validation" + 
                                              "'" + 
                                              "cannot be both defined. Only one " +  
                                              "of these elements can be defined. Only element '" +
                                              "osd:validation" +
                                              "' should be used to define validation " +
                                              "properties."));
  }

}
