package com.daldador.base.misc;

import com.daldador.adaptation.xpath.XPathPredicateSerializationSpec;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.CDATA;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.Parent;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.List;
import java.util.Map;

//*******************************************************************
/**
 * This class provide serialization/deserialization to/from XML string.
 */
//*******************************************************************
public final class JavaBeanSpecificationSerializer {

  /**
   * Static helper only; never instantiated.
   */
  private JavaBeanSpecificationSerializer() {
    //helper
  }

  /**
   * Constructs the XML string representation of the
   * given {@link JavaBeanSpecification}.
   * <p> This operation performs the following sub-operations:
   * <ul>
   * <li>call {@link JavaBeanSpecificationSerializer#createXMLElementFromJavaBeanSpecification(JavaBeanSpecification, List, List, String, Namespace)}</li>
   * <li>call {@link JavaBeanSpecificationSerializer#createStringFromXMLElement(Element)}</li>
   * </ul>
   * 
   * @param aJavaBeanSpec
   *          the {@link JavaBeanSpecification} used to create an XML string
   * @param anElementToIgnore
   *          {@code null} or a list of tags
   * @param anOsdClassToDiscard
   *          {@code null} or a list of osd classes that <b>must</b> be ignored
   * @param anElementName
   *          the name of the element representing the given
   *          {@link JavaBeanSpecification}
   * @param aNamespace
   *          the namespace of the xml element
   * @return the XML string representation
   */
  public static String createXMLStringFromJavaBeanSpecification(JavaBeanSpecification aJavaBeanSpec,
                                                                List<String> anElementToIgnore,
                                                                List<String> anOsdClassToDiscard,
                                                                String anElementName,
                                                                Namespace aNamespace) {
    Element root = createXMLElementFromJavaBeanSpecification(aJavaBeanSpec,
                                                             anElementToIgnore,
                                                             anOsdClassToDiscard,
                                                             anElementName,
                                                             aNamespace);

    return createStringFromXMLElement(root);
  }

  /**
   * Creates a {@link JavaBeanSpecification} from the XML string representing
   * the java bean specification.
   * 
   * @param anXMLString
   *          XML string representation of the java bean specification
   * @param defaultClasses
   *          A table which maps some java types to default classes.
   * @param aModuleName
   *          The local module name where the specification comes from.
   * @param aCompiler
   *          An already existing compiler.
   * @return a {@link JavaBeanSpecification}
   */
  public static JavaBeanSpecification createJavaBeanSpecificationFromXMLString(String anXMLString,
                                                                               Map<String, String> defaultClasses,
                                                                               ModuleName aModuleName,
                                                                               JavaBeanCompiler aCompiler) {
    // A malformed string fails here with an EbxRuntimeException, before any compilation.
    final Element root = createXMLElementFromXMLString(anXMLString);
    final JavaBeanSpecification spec = new JavaBeanSpecification(root, defaultClasses, aModuleName, aCompiler);
    // Any error the compiler holds aborts the call, including errors recorded before this call.
    // The exception carries all of the compiler's messages.
    if (aCompiler.hasErrors())
      throw new EbxRuntimeException(aCompiler.formatMessages());
    return spec;
  }

  /**
   * Constructs an XML element representation of the given
   * {@link JavaBeanSpecification}.
   * 
   * @param aSpec
   *          structure holder of a java bean content
   * @param elementsToIgnore
   *          {@code null} or a list of tags
   * @param osdClassesToDiscard
   *          {@code null} or a list of osd classes that must be ignored
   * @param anElementName
   *          the name of the root element
   * @param aNamespace
   *          {@code null} or a namespace for the root element
   * @return a xml element corresponding to the javabean specification
   */
  public static Element createXMLElementFromJavaBeanSpecification(JavaBeanSpecification aSpec,
                                                                  List<String> elementsToIgnore,
                                                                  List<String> osdClassesToDiscard,
                                                                  String anElementName,
                                                                  Namespace aNamespace) {
    // A null namespace puts the element in no namespace; nested JBS elements are always created
    // that way.
    final Element root = new Element(anElementName, aNamespace);
    // The osd:class attribute is set first, then one child element per property in property order.
    addAttributes(root, osdClassesToDiscard, aSpec);
    addXmlElements(root, elementsToIgnore, osdClassesToDiscard, aSpec);

    return root;
  }

  /**
   * Writes xml attributes.
   * <p>
   * The following attributes are added:
   * <ul>
   * <li>the osd class attribute</li>
   * </ul>
   * 
   * @param anElement
   *          the xml element to fill from the javabean specification
   * @param osdClassesToDiscard
   *          {@code null} or a list of osd classes that must be ignored
   * @param aSpec
   *          structure holder of a java bean content
   */
  private static void addAttributes(Element anElement,
                                    Collection<String> osdClassesToDiscard,
                                    SchemaJavaBeanSpecification aSpec) {
    String className = aSpec.getBeanClassName();
    // No class name means no osd:class attribute, but the children are still added.
    if (StringUtils.isEmpty(className))
      return;

    // A discarded class drops only the attribute, not the properties.
    if (osdClassesToDiscard != null && osdClassesToDiscard.contains(className))
      return;

    anElement.setAttribute(SchemaConstants.OSD_ATTR_CLASS.getName(),
                           className,
                           SchemaConstants.OSD_NAMESPACE);
  }

  /**
   * Adds XML elements from the properties of the javabean specification.
   * 
   * @param aParent
   *          the parent element (<b>must</b> not equals to {@code null})
   * @param elementsToIgnore
   *          {@code null} or a list of tags
   * @param osdClassesToDiscard
   *          {@code null} or a list of osd classes that must be ignored
   * @param aSpec
   *          structure holder of a java bean content
   */
  private static void addXmlElements(Parent aParent,
                                     List<String> elementsToIgnore,
                                     List<String> osdClassesToDiscard,
                                     JavaBeanSpecification aSpec) {
    for (JavaBeanSpec_Property prop : aSpec.getPropertySpecs()) {
      // Ignored keys apply at every nesting level, because the same list is passed down to nested
      // specifications.
      if (elementsToIgnore != null && elementsToIgnore.contains(prop.getKey()))
        continue;
      // Property kinds other than these three produce no element.
      if (prop instanceof JavaBeanSpec_LocalizedProperty) {
        addLocalizedProperty(aParent, (JavaBeanSpec_LocalizedProperty) prop);
      } else if (prop instanceof JavaBeanSpec_StandardProperty) {
        addStandardProperty(aParent, (JavaBeanSpec_StandardProperty) prop);
      } else if (prop instanceof JavaBeanSpec_JBSProperty) {
        addJBSProperty(aParent, elementsToIgnore, osdClassesToDiscard,
                       (JavaBeanSpec_JBSProperty) prop);
      }
    }
  }

  /**
   * Adds an XML element for a {@link JavaBeanSpec_StandardProperty}.
   */
  private static void addStandardProperty(Parent aParent, JavaBeanSpec_StandardProperty aProp) {
    // Child elements are created in no namespace, whatever the root's namespace is.
    Element e = new Element(aProp.getKey());
    e.setText(aProp.getValue());

    aParent.addContent(e);
  }

  /**
   * Adds an XML element with an xml:lang attribute for a
   * {@link JavaBeanSpec_LocalizedProperty}.
   */
  private static void addLocalizedProperty(Parent aParent, JavaBeanSpec_LocalizedProperty aProp) {
    Element e = new Element(aProp.getKey());
    // The locale is formatted for the xml:lang attribute in the XML namespace.
    String xmlLocaleValue = LocaleUtils.xsFormat(aProp.getLocale());

    e.setAttribute(SchemaConstants.XML_ATTR_LANG.getName(), xmlLocaleValue,
                   Namespace.XML_NAMESPACE);
    e.setText(aProp.getValue());
    aParent.addContent(e);
  }

  /**
   * Adds a nested XML element for a {@link JavaBeanSpec_JBSProperty}.
   * 
   * @param aParent
   *          the parent element (<b>must</b> not equals to {@code null})
   * @param elementsToIgnore
   *          {@code null} or a list of tags
   * @param osdClassesToDiscard
   *          {@code null} or a list of osd classes that must be ignored
   * @param aProp
   *          the property to add
   */
  private static void addJBSProperty(Parent aParent,
                                     List<String> elementsToIgnore,
                                     List<String> osdClassesToDiscard,
                                     JavaBeanSpec_JBSProperty aProp) {
    // Recursive: the nested spec becomes an element named after the property key, with its own
    // class attribute and children.
    Element root = createXMLElementFromJavaBeanSpecification(aProp.getSpec(),
                                                             elementsToIgnore,
                                                             osdClassesToDiscard,
                                                             aProp.getKey(), null);
    aParent.addContent(root);
  }

  //*******************************************************************
  // XMLHelper
  //*******************************************************************
  @SuppressFBWarnings(value={"DM_DEFAULT_ENCODING"}, justification="Open question since 2014")
  public static String createStringFromXMLElement(Element anElement) {
    // A JDOM Document rejects an element that already has a parent, so the element passed in must
    // be detached.
    Document document = new Document(anElement);
    try (ByteArrayOutputStream sos = new ByteArrayOutputStream()) {
     
      final XPathPredicateSerializationSpec spec= new XPathPredicateSerializationSpec(null);
      XmlUtils.write(document.getRootElement().clone(), new BufferedOutputStream(sos), true, spec);
      
      // Decoded with the platform default charset, which is what the suppressed warning refers to.
      final String rawXML = sos.toString();

      // Normalizing trims the text and collapses each run of whitespace to a single space. For
      // example "<a>\n  <b/>\n</a>" becomes "<a> <b/> </a>". Whitespace inside property values is
      // collapsed the same way.
      return new CDATA(rawXML).getTextNormalize();
    } catch (EbxRuntimeException | IOException ex) {
      // Failures raised by the write and IO failures are both rewrapped with one serialization
      // message.
      throw new EbxRuntimeException("Error occurs when serializing a xml element: ", ex);
    }
  }

  private static Element createXMLElementFromXMLString(String aRawXmlString) {
    try {
       // Any parsing failure, checked or unchecked, is wrapped in an EbxRuntimeException.
       return XmlFactory.newDocument(new StringReader(aRawXmlString)).getRootElement();
    } catch (Exception anEx) {
      throw new EbxRuntimeException("IO Error occurs when deserializing xml element: ", anEx);
    }
  }
}
