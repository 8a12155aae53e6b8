/*
 * Moves localized documentation out of an XML schema, and optionally out of a user-services file
 * and a toolbars file, into one .mxml bundle file per supported language, then rewrites those
 * source files in place. migrate() parses each document in turn and collects every text found into
 * the shared documentations map, keyed by language and then by a dotted path built from the
 * element's ancestors. While parsing, en-US entries are emptied and given an id pointing at their
 * key, and entries in other languages are queued and detached once each traversal ends. Bundles
 * must be written after all parsing, because they read what parsing stored, and the schema gets
 * its resourceBundle reference before it is saved.
 */
package com.valbenia.i18n.migration;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.misc.XMLQuasiResourceBundleBridge;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Text;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.Localization;
import com.valbenia.service.OperationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * One instance holds the loaded documents, detach lists and collected messages for a single run of
 * migrate().
 */
public final class SchemaDocumentationMigrator
{
  private final File schema;

  private final File userServices;

  private final File toolbars;

  private final String bundleName;

  private final File mxmlOutputDir;

  private final String mxmlRadix;

  /**
   * Maps an xml:lang tag, spelled as first seen, to that language's key-to-text properties; filled
   * by the parse methods and read by writeMxml.
   */
  private final Map<String, OrderedProperties> documentations;

  /**
   * Set by loadSchema, changed in place by parseSchema and annoteSchema, then written back over
   * the schema file.
   */
  private Document dataModelDocument;

  /**
   * Passed to the constructor of every OrderedProperties this class creates, both new maps and
   * ones rebuilt from existing bundles.
   */
  private final boolean collapse;

  /**
   * When false, entries already in an existing bundle file are kept and merged under the new ones;
   * when true, the file is rewritten from the new entries only.
   */
  private final boolean replace;

  private final static String MXML_EXTENSION = ".mxml"; //$NON-NLS-1$

  /**
   * Elements are only queued during the walk and detached afterwards, because JDOM's getChildren
   * lists are live and detaching while iterating one would break the loop.
   */
  private final List<Element> schemaChildElementToDetach = new ArrayList<>();

  /**
   * Filter used by alignLocales and writeMxml: a language it does not support gets no bundle file
   * and no fallback entries.
   */
  private static final Localization TARGET_LOCALES = Localization.createProductDefault();

  private Document userServicesDocument;

  private final List<Element> userServicesChildElementToDetach = new ArrayList<>();

  private Document toolbarsDocument;

  private final List<Element> toolbarsChildElementToDetach = new ArrayList<>();

  /**
   * userServices and toolbars may be null or name a missing file, and those documents are then
   * skipped; the other values are used unconditionally later.
   */
  public SchemaDocumentationMigrator(File aSchema, File userServices, File toolbars, File anOutputDir, String aMxmlRadix,
      String aBundleName, boolean collapse, boolean replace)
  {
    this.schema = aSchema;
    this.userServices = userServices;
    this.toolbars = toolbars;
    this.mxmlOutputDir = anOutputDir;
    this.mxmlRadix = aMxmlRadix;
    this.documentations = new HashMap<>();
    this.bundleName = aBundleName;
    this.collapse = collapse;
    this.replace = replace;
  }

  /**
   * Steps run in a fixed order: all parsing fills documentations, writeMxml then reads it, and
   * annoteSchema must change the schema before it is saved.
   */
  public void migrate() throws OperationException
  {
    loadSchema();
    parseSchema();
    // The same flag later decides whether the file is rewritten, so a file that was never loaded
    // is never written.
    boolean migrateUserServices = this.userServices != null && this.userServices.exists();
    if (migrateUserServices)
    {
      loadUserServices();
      parseUserServices();
    }
    boolean migrateToolbars = this.toolbars != null && this.toolbars.exists();
    if (migrateToolbars)
    {
      loadToolbars();
      parseToolbars();
    }
    writeMxml();
    annoteSchema();
    writeDocumentMigrated(this.schema, this.dataModelDocument);
    if (migrateUserServices)
      writeDocumentMigrated(this.userServices, this.userServicesDocument);
    if (migrateToolbars)
      writeDocumentMigrated(this.toolbars, this.toolbarsDocument);

  }

  // Schema

  private void loadSchema() throws OperationException
  {
    this.dataModelDocument = loadDocument(this.schema);
  }

  private void parseSchema()
  {
    Element start = this.dataModelDocument.getRootElement();
    for (Element anElement : start.getChildren())
    {
      if (anElement.getName().equals("import") || anElement.getName().equals("include")) //$NON-NLS-1$ //$NON-NLS-2$
        continue;
      // Top-level import and include children are skipped; every other top-level child is walked,
      // and ids written here carry the OSD namespace.
      parseElement(anElement, this.schemaChildElementToDetach, true);
    }
    // true also drops annotation or documentation parents left with no child elements, so empty
    // wrappers do not stay in the schema.
    removeExternalizedNodes(this.schemaChildElementToDetach, true);
  }

  // User services
  private void loadUserServices() throws OperationException
  {
    this.userServicesDocument = loadDocument(this.userServices);
  }

  private void parseUserServices()
  {
    Element start = this.userServicesDocument.getRootElement();
    for (Element anElement : start.getChildren())
    {
      // Only service children of the root are migrated; any other top-level element is left
      // untouched.
      if (!anElement.getName().equals("service")) //$NON-NLS-1$
        continue;
      parseElement(anElement,this.userServicesChildElementToDetach, false);
    }
    removeExternalizedNodes(this.userServicesChildElementToDetach, true);
  }

  // Toolbars

  private void loadToolbars() throws OperationException
  {
    this.toolbarsDocument = loadDocument(this.toolbars);
  }

  private void parseToolbars() throws OperationException
  {
    Element start = this.toolbarsDocument.getRootElement();
    for (Element anElement : start.getChildren())
    {
      // The expected element name is the last step of the toolbar node path in the metamodel,
      // compared as formatted text.
      if (!anElement.getName().equals(MetaModel_All._Root_ToolbarNode.getPathInSchema().getLastStep().format()))
        continue;
      parseToolbarElement(anElement, this.toolbarsChildElementToDetach, false);
    }
    // false keeps parents that become empty, since toolbar entries are removed as whole
    // localizedDocumentations or documentation elements.
    removeExternalizedNodes(this.toolbarsChildElementToDetach, false);
  }

  // Generics

  // Load
  private static Document loadDocument(File aFile) throws OperationException
  {
    try
    {
      return XmlFactory.newDocument(aFile);
    }
    catch (Exception anEx)
    {
      // Any load or parse failure, including a missing file, surfaces as an OperationException.
      throw OperationException.createError(anEx);
    }
  }

  /**
   * Detaches each queued element in queue order, then removes its annotation or documentation
   * parent when asked to and that parent has no child elements left; text nodes are not counted.
   */
  private void removeExternalizedNodes(List<Element> elementsToDetach, boolean removeParentIfEmpty)
  {
    for (Element aChildToDetach : elementsToDetach)
    {
      Element aParent = aChildToDetach.getParentElement();
      // Remove node
      aChildToDetach.detach();

      // Remove empty documentation nodes
      if (removeParentIfEmpty && aParent.getChildren().isEmpty()
          && (aParent.getName().equals("documentation") || aParent.getName().equals("annotation"))) //$NON-NLS-1$ //$NON-NLS-2$
      {
        aParent.detach();
      }
    }

  }

  /**
   * Recursive walk: a child without xml:lang is descended into; a child with xml:lang is reported
   * and not descended into. Example: <xs:documentation xml:lang="en-US">Name.Full
   * name</xs:documentation> in the annotation of root-level element Person stores
   * element.Person.label = Name and element.Person.description = Full name, then the tag is
   * emptied, loses xml:lang and gets id element.Person.
   */
  private void parseElement(Element anElement, List<Element> elementsToDetach, boolean writeNamespace)
  {
    for (Element aChild : anElement.getChildren())
    {
      String lang = aChild.getAttributeValue(SchemaConstants.XML_ATTR_LANG.getName(), SchemaConstants.XML_NAMESPACE);
      if (lang == null)
      {
        parseElement(aChild, elementsToDetach, writeNamespace);
      }
      else
      {
        String name = aChild.getName();
        // A documentation tag is split into label and description; any other localized tag is
        // stored whole under its own key.
        if ("documentation".equals(name)) //$NON-NLS-1$
        {
          parseDocumentation(aChild, lang);
        }
        else
        {
          reportValue(aChild, lang);
        }
        // The match is exact and case-sensitive, so only an en-US tag stays in the document as the
        // anchor; a tag in any other spelling or language is queued for removal.
        if (lang.equals("en-US")) //$NON-NLS-1$
        {
          // Remove children and lang attribute
          aChild.removeContent();
          // Removing content and xml:lang does not change the key, because getElementKey reads
          // only names and the name, value and class attributes.
          aChild.removeAttribute(SchemaConstants.XML_ATTR_LANG.getName(), SchemaConstants.XML_NAMESPACE);

          // Add id attribute only for default locale
          if (writeNamespace)
          {
            aChild.setAttribute(SchemaConstants.XSD_ATTR_ID.getName(), getElementKey(aChild), SchemaConstants.OSD_NAMESPACE);
          }
          else
          {
            aChild.setAttribute(SchemaConstants.XSD_ATTR_ID.getName(), getElementKey(aChild));
          }
        }
        else
        {
          elementsToDetach.add(aChild);
        }
      }
    }

    // Reorder attributes
    reorderElementAttributes(anElement);
  }

  /**
   * Walks every descendant, sending each documentation element to parseToolbarDocumentation;
   * removals go to the toolbars detach list kept in the field.
   */
  private void parseToolbarElement(Element anElement, List<Element> elementsToDetach, boolean writeNamespace)
      throws OperationException
  {
    for (Element aChild : anElement.getChildren())
    {
      String name = aChild.getName();
      if ("documentation".equals(name)) //$NON-NLS-1$
      {
        parseToolbarDocumentation(aChild);
      }
      else
      {
        parseToolbarElement(aChild, elementsToDetach, writeNamespace);
      }
    }
  }

  /**
   * Each localizedDocumentations child holding a locale and a label or description is reported and
   * queued for removal. The key is the documentation's ancestor path with .label or .description
   * added; a Locale with language fr and country FR gives xml:lang fr-FR. If at least one value
   * was stored, an osdId child with the key is added; otherwise the whole documentation element is
   * queued.
   */
  private void parseToolbarDocumentation(Element documentationElement)
  {

    boolean hasDocumentation = false;

    // Copy old key
    String documentationKey = getElementKey(documentationElement);
    // Read localizedDocumentations
    for (Element aChild : documentationElement.getChildren())
    {
      String childName = aChild.getName();
      if (!"localizedDocumentations".equals(childName)) //$NON-NLS-1$
      {
        continue;
      }
      Element localeElement = aChild.getChild("locale"); //$NON-NLS-1$
      if (localeElement == null)
      {
        // An entry without a locale cannot be assigned a language, so it is queued for removal and
        // its text is not kept.
        toolbarsChildElementToDetach.add(aChild);
        continue;
      }

      Element labelElement = aChild.getChild("label"); //$NON-NLS-1$
      Element descriptionElement = aChild.getChild("description"); //$NON-NLS-1$
      // An entry with neither label nor description carries nothing to keep and is queued for
      // removal as well.
      if (labelElement == null && descriptionElement == null)
      {
        toolbarsChildElementToDetach.add(aChild);
        continue;
      }

      String rawLocale = localeElement.getText();
      Locale locale = LocaleUtils.parseLocale(rawLocale);
      // Build xml:lang from the locale
      String xmlLang = locale.getLanguage();
      String country = locale.getCountry();
      if (StringUtils.isNotEmpty(country))
        xmlLang += "-" + country; //$NON-NLS-1$

      // Report values
      if (labelElement != null)
      {
        if (reportValue(labelElement, documentationKey + ".label", xmlLang)) //$NON-NLS-1$
          hasDocumentation = true;
      }
      if (descriptionElement != null)
      {
        if (reportValue(descriptionElement, documentationKey + ".description", xmlLang)) //$NON-NLS-1$
          hasDocumentation = true;
      }
      // Finally remove node
      toolbarsChildElementToDetach.add(aChild);
    }

    // A true flag only means reportValue found non-empty text; setMessage may still have ignored a
    // conflicting value.
    if (hasDocumentation)
    {
      // Record the key in an <osdId> child of the <documentation> tag
      Element mxmlIdElement = new Element("osdId"); //$NON-NLS-1$
      mxmlIdElement.setText(documentationKey);
      documentationElement.addContent(mxmlIdElement);
    }
    else
    {
      // Remove documentations element
      toolbarsChildElementToDetach.add(documentationElement);
    }


  }

  // Organize child elements
  private void reorderElementAttributes(Element anElement)
  {
    String elementAttName = SchemaConstants.XSD_ATTR_NAME.getAttributeValue(anElement);
    // Do not order if no value for name
    if (StringUtils.isEmpty(elementAttName))
      return;

    List<Attribute> orderedAttributes = new ArrayList<>();
    // This list is live in JDOM, so each remove below also takes that attribute off the element,
    // and what is left is the remaining attributes.
    List<Attribute> attributes = anElement.getAttributes();

    // Move attribute "xsd:name" to first position
    Attribute name = anElement.getAttribute(SchemaConstants.XSD_ATTR_NAME.getName());
    orderedAttributes.add(name);
    attributes.remove(name);

    // Add attribute "xsd:type" after
    Attribute type = anElement.getAttribute(SchemaConstants.XSD_ATTR_TYPE.getName());
    if (type != null)
    {
      orderedAttributes.add(type);
      attributes.remove(type);
    }
    // Add attribute "xsd:minOccurs" after
    Attribute minOccurs = anElement.getAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName());
    if (minOccurs != null)
    {
      orderedAttributes.add(minOccurs);
      attributes.remove(minOccurs);
    }

    // Add attribute "xsd:maxOccurs" after
    Attribute maxOccurs = anElement.getAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName());
    if (maxOccurs != null)
    {
      orderedAttributes.add(maxOccurs);
      attributes.remove(maxOccurs);
    }

    // Add remaining attributes in the initial order
    orderedAttributes.addAll(attributes);

    // First Detach all attributes to keep the mutable collection value
    for (Attribute attribute : orderedAttributes)
    {
      // JDOM will not add an attribute that still belongs to an element, so every attribute is
      // detached before setAttributes puts them back in the new order.
      anElement.removeAttribute(attribute);
    }
    anElement.setAttributes(orderedAttributes);
  }

  /**
   * If any child is a label or description, every child element is stored under its own key;
   * otherwise the tag's text is split at the first dot by reportDocumentation.
   */
  private void parseDocumentation(Element anElement, String anXmlLang)
  {
    /*
     * <xsd:documentation xml:lang="fr-fr"> <osd:label> LABEL </osd:label> <osd:description> DESCRIPTION </osd:description>
     * </xsd:documentation>
     *
     * OR
     *
     * <xsd:documentation xml:lang="fr-fr"> LABEL.DESCRIPTION </xsd:documentation>
     */

    if (hasOsdLabelDescription(anElement))
    {
      List<?> children = anElement.getChildren();
      for (Iterator<?> it = children.iterator(); it.hasNext();)
      {
        reportValue((Element) it.next(), anXmlLang);
      }
    }
    else
    {
      reportDocumentation(anElement, anXmlLang);
    }
  }

  /**
   * True as soon as one child is named label or description; false for a tag with no child
   * elements.
   */
  private boolean hasOsdLabelDescription(Element anElement)
  {
    List<?> children = anElement.getChildren();
    if (children.isEmpty())
    {
      return false;
    }

    for (Iterator<?> iterator = children.iterator(); iterator.hasNext();)
    {
      String aChildName = ((Element) iterator.next()).getName();
      if ("label".equals(aChildName)) //$NON-NLS-1$
      {
        return true;
      }
      if ("description".equals(aChildName)) //$NON-NLS-1$
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The text before the first dot becomes the label and the rest the description. Example:
   * "Name.Full name" gives label Name and description Full name; "Name" or "Name." gives only a
   * label. The label passes through StringUtils.collapse, while the description is stored
   * unchanged and collapse is only used to test that it is not blank.
   */
  private void reportDocumentation(Element anElement, String anXmlLang)
  {
    String documentationValue = getTextValue(anElement);

    if (StringUtils.isEmpty(documentationValue))
      return;

    int dotIndex = documentationValue.indexOf("."); //$NON-NLS-1$
    if (dotIndex < 0)
    {
      // Old style label is given the key label
      setMessage(
          getElementKey(anElement) + ".label", //$NON-NLS-1$
          StringUtils.collapse(documentationValue),
          anXmlLang);

      return;
    }

    String label = documentationValue.substring(0, dotIndex);
    setMessage(getElementKey(anElement) + ".label", StringUtils.collapse(label), anXmlLang); //$NON-NLS-1$

    String description = documentationValue.substring(dotIndex + 1);
    if (StringUtils.isEmpty(StringUtils.collapse(description)))
    {
      return;
    }

    setMessage(getElementKey(anElement) + ".description", description, anXmlLang); //$NON-NLS-1$
  }

  /**
   * Content with fewer than two nodes gives the trimmed text, so a lone child element gives empty
   * text. Mixed content joins the untrimmed text nodes with the direct text of each child element,
   * one level deep, and skips other node kinds.
   */
  private String getTextValue(Element anElement)
  {
    List<?> content = anElement.getContent();
    if (content.size() < 2)
      return anElement.getTextTrim();

    StringBuilder textContent = new StringBuilder();
    for (int i = 0; i < content.size(); i++)
    {
      Object obj = content.get(i);
      if (obj instanceof Text)
        textContent.append(((Text) obj).getText());
      else if (obj instanceof Element)
      {
        Element subElement = (Element) obj;
        if ("link".equals(subElement.getName())) //$NON-NLS-1$
          throw new PreconditionFailure("osd:link not supported in migration."); //$NON-NLS-1$
        textContent.append(subElement.getText());
      }
    }
    return textContent.toString();
  }

  /**
   * Add anElement into the key-value table
   */
  private boolean reportValue(Element anElement, String anXmlLang)
  {
    String textValue = getTextValue(anElement);
    if (StringUtils.isEmpty(textValue))
      return false;
    setMessage(getElementKey(anElement), textValue, anXmlLang);
    return true;
  }

  /**
   * Add anElement into the key-value table
   */
  private boolean reportValue(Element anElement, String anId, String anXmlLang)
  {
    String textValue = getTextValue(anElement);
    if (StringUtils.isEmpty(textValue))
      return false;
    setMessage(anId, textValue, anXmlLang);
    return true;
  }

  // Store

  private void setMessage(String aKey, String aValue, String anXmlLang)
  {
    OrderedProperties languageMap = getMapForLanguage(anXmlLang);
    if (languageMap.containsKey(aKey))
    {
      String previousMessage = languageMap.get(aKey);
      if (aValue != null && !aValue.equals(previousMessage))
      {
        VM.log.kernelWarn(
            "Message for " //$NON-NLS-1$
                + aKey
                + " and xml:lang=" + anXmlLang + " already defined (" //$NON-NLS-1$ //$NON-NLS-2$
                + previousMessage + "). New message value (" + aValue //$NON-NLS-1$
                + ") is ignored."); //$NON-NLS-1$
        return;
      }
    }
    languageMap.put(aKey, aValue);
  }

  /**
   * Joins the key parts of the element and each ancestor below the root, outermost first, with
   * dots, skipping ancestors whose part is null. The loop stops at the root, so a root-level
   * element ends the key.
   */
  private String getElementKey(Element anElement)
  {
    String elementKey = getElementKeyPart(anElement);

    String key = elementKey == null ? "" : elementKey; //$NON-NLS-1$

    for (Element parent = anElement.getParentElement(); !parent.isRootElement(); parent = parent.getParentElement())
    {
      String parentKeyPart = getElementKeyPart(parent);
      if (parentKeyPart == null)
        continue;

      key = parentKeyPart + (!StringUtils.isEmpty(key) ? "." + key : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // Escape angle brackets
    return key.replaceAll("<", "&lt;").replaceAll(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   * Returns null for wrapper tags that add no meaning to a key. Examples: enumeration value="A"
   * gives enumeration.A, and uiFilter class="a.b.MyFilter" gives uiFilter.MyFilter. A child of the
   * root gets a kind prefix: service, element, simpleType, or complexType for any other name. The
   * rest is the name attribute, or the tag name when it has no name attribute.
   */
  private String getElementKeyPart(Element anElement)
  {
    String elementName = anElement.getName();

    if ("annotation".equals(elementName)) //$NON-NLS-1$
    {
      return null;
    }
    if ("appinfo".equals(elementName)) //$NON-NLS-1$
    {
      return null;
    }
    if ("documentation".equals(elementName)) //$NON-NLS-1$
    {
      return null;
    }

    // Ignore parent sequence
    if ("sequence".equals(elementName)) //$NON-NLS-1$
    {
      return null;
    }

    // Ignore parent restriction
    if ("restriction".equals(elementName)) //$NON-NLS-1$
    {
      return null;
    }

    // Specific for enumerations <simpleType><enumeration value='value' /></simpleType>
    if ("enumeration".equals(elementName)) //$NON-NLS-1$
    {
      return elementName + "." + anElement.getAttributeValue(SchemaConstants.XSD_ATTR_VALUE.getName()); //$NON-NLS-1$
    }

    // Specific for UiFilter <uiFilter class=""/>
    if ("uiFilter".equals(elementName)) //$NON-NLS-1$
    {
      return elementName
          + "." //$NON-NLS-1$
          + extractClassName(anElement.getAttributeValue(SchemaConstants.OSD_ATTR_CLASS.getName()));
    }

    // Specific for Toolbars
    if (MetaModel_All._Root_ToolbarNode.getPathInSchema().getLastStep().format().equals(elementName))
    {
      // A toolbar node is keyed by the trimmed text of its id child, not by a name attribute.
      Element idChild = anElement.getChild(MetaModel_All._Root_ToolbarNode._Id.getLastStep().format());
      return elementName + "." + idChild.getTextTrim(); //$NON-NLS-1$
    }

    boolean isParentRootElement = anElement.getParentElement().isRootElement();
    // if xsd:complexType and not in root element: ignore
    if (!isParentRootElement)
    {
      if ("complexType".equals(elementName)) //$NON-NLS-1$
      {
        return null;
      }

      // if xsd:simpleType and not in root element: ignore
      if ("simpleType".equals(elementName)) //$NON-NLS-1$
      {
        return null;
      }
    }

    // Prefix with the element kind if parent is the root element
    // ie xsd:service -> service
    String prefix = isParentRootElement ? anElement.getName().equals("service") ? "service" : //$NON-NLS-1$ //$NON-NLS-2$
        anElement.getName().equals("element") ? "element" : //$NON-NLS-1$ //$NON-NLS-2$
            anElement.getName().equals("simpleType") ? "simpleType" //$NON-NLS-1$ //$NON-NLS-2$
                : "complexType" : null; //$NON-NLS-1$

    // Then use xsd:name, or the element name if absent
    String attributeName = anElement.getAttributeValue(SchemaConstants.XSD_ATTR_NAME.getName());
    // Concat if necessary
    return (prefix == null ? "" : prefix + ".") + (StringUtils.isEmpty(attributeName) ? elementName : attributeName); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Keeps only the part after the last dot, removing one segment per call: "a.b.C" gives "b.C",
   * then "C"; a name without dots is returned as it is.
   */
  private String extractClassName(String aClassName)
  {
    int dotIndex = aClassName.indexOf("."); //$NON-NLS-1$
    if (dotIndex < 0)
      return aClassName;
    return extractClassName(aClassName.substring(dotIndex + 1));
  }

  // MXML
  private void writeMxml()
  {
    // Must run first so that every other language's map already holds default-language fallbacks
    // before any file is written.
    alignLocales();

    for (Map.Entry<String, OrderedProperties> entry : this.documentations.entrySet())
    {
      Locale locale = LocaleUtils.parseLocale(entry.getKey());
      if (!TARGET_LOCALES.supportsLocale(locale))
        continue;
      OrderedProperties prop = entry.getValue();
      File mxmlFile = getMXMLFile(locale);
      // Merge with existing value
      if (!this.replace && mxmlFile.exists())
      {
        try (InputStream fis = Files.newInputStream(mxmlFile.toPath()))
        {
          XMLQuasiResourceBundle bundle = XMLQuasiResourceBundleBridge.getXMLQuasiResourceBundle(fis, false);
          OrderedProperties oldProperties = getPreviousOrderedPropertiesFromBundle(bundle);
          // Entries found in this run overwrite existing entries with the same key; keys only in
          // the old file are kept.
          oldProperties.putAll(prop);
          // Store new OrderedProperties
          prop = oldProperties;
        }
        catch (Exception anEx)
        {
          throw new RuntimeException(anEx);
        }
      }
      // Creates the output directory, and any missing parents, on first use.
      mxmlFile.getParentFile().mkdirs();
      try (FileOutputStream fos = new FileOutputStream(mxmlFile))
      {
        prop.storeToXML(fos, "UTF-8"); //$NON-NLS-1$
      }
      catch (IOException anEx)
      {
        throw new RuntimeException(anEx);
      }
    }
  }

  /**
   * For each supported language other than the default, adds every key from the default map that
   * it lacks, with the default-language text as its value. Keys already present in that language
   * are left unchanged.
   */
  private void alignLocales()
  {
    // Nothing to align when no documentation was found
    if (this.documentations.isEmpty())
      return;
    OrderedProperties defaultProperties = getDefaultProperties();
    Locale defaultLocale = VM.getLocalization().getDefaultLocale();
    for (Map.Entry<String, OrderedProperties> entry : this.documentations.entrySet())
    {
      String key = entry.getKey();
      Locale locale = LocaleUtils.parseLocale(key);
      if (defaultLocale.equals(locale))
        continue;
      if (!TARGET_LOCALES.supportsLocale(locale))
        continue;
      OrderedProperties props = entry.getValue();
      // Missing entries are gathered first and added in one putAll once the scan of the default
      // map is done.
      OrderedProperties missingProps = new OrderedProperties(false);
      for (Map.Entry<String, String> defaultEntry : defaultProperties.entrySet())
      {
        if (props.containsKey(defaultEntry.getKey()))
          continue;
        missingProps.put(defaultEntry.getKey(), defaultEntry.getValue());
      }
      props.putAll(missingProps);
    }
  }

  /**
   * Returns the map whose tag parses to the VM's default locale.
   */
  private OrderedProperties getDefaultProperties()
  {
    Locale defaultLocale = VM.getLocalization().getDefaultLocale();
    for (Map.Entry<String, OrderedProperties> entry : this.documentations.entrySet())
    {
      // Load properties for defaultLocale
      String key = entry.getKey();
      Locale locale = LocaleUtils.parseLocale(key);
      if (defaultLocale.equals(locale))
      {
        return entry.getValue();
      }
    }
    // With no default-language map, the first map the HashMap iterates over is used, and that
    // order is not defined; documentations is known to be non-empty here.
    return this.documentations.values().iterator().next();
  }

  /**
   * Copies an existing bundle's properties into a new OrderedProperties with the same collapse
   * flag; a null bundle gives an empty map.
   */
  private OrderedProperties getPreviousOrderedPropertiesFromBundle(XMLQuasiResourceBundle bundle)
  {
    OrderedProperties prop = new OrderedProperties(this.collapse);
    if (bundle == null)
      return prop;
    Properties properties = bundle.getProperties();
    Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry<Object, Object> property = it.next();
      prop.put((String) property.getKey(), (String) property.getValue());
    }
    return prop;
  }

  /**
   * Builds radix (dots replaced by underscores) plus an optional language suffix plus .mxml; radix
   * my.docs with French gives my_docs_fr.mxml, or my_docs.mxml when no bundle locale is returned.
   * Only the language is used, so tags sharing a language map to the same file.
   */
  private File getMXMLFile(Locale aLocale)
  {
    // case where we have one mxml per locale
    Locale bundleLocale = Localization.getXmlBundleLocaleToGenerate(aLocale);
    return new File(this.mxmlOutputDir, this.mxmlRadix.replace('.', '_')
        + (bundleLocale == null ? "" : "_" + aLocale.getLanguage()) + MXML_EXTENSION); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // Schema complete
  private void annoteSchema()
  {
    Element root = this.dataModelDocument.getRootElement();
    // Get or create annotation at first position
    Element annotation = root.getChild("annotation", SchemaConstants.XSD_NAMESPACE); //$NON-NLS-1$
    if (annotation == null)
    {
      annotation = new Element("annotation", SchemaConstants.XSD_NAMESPACE); //$NON-NLS-1$
      root.addContent(0, annotation);
    }

    // Get or create appinfo
    Element appInfo = annotation.getChild("appinfo", SchemaConstants.XSD_NAMESPACE); //$NON-NLS-1$
    if (appInfo == null)
    {
      appInfo = new Element("appinfo", SchemaConstants.XSD_NAMESPACE); //$NON-NLS-1$
      annotation.addContent(appInfo);
    }

    // Look for previous resourceBundle element and remove it
    Element previousBundle = appInfo.getChild("resourceBundle", SchemaConstants.OSD_NAMESPACE); //$NON-NLS-1$
    if (previousBundle != null)
    {
      // JDOM's removeChild removes only the first matching child.
      appInfo.removeChild("resourceBundle", SchemaConstants.OSD_NAMESPACE); //$NON-NLS-1$
    }

    // Write resource bundle element
    Element documentation = new Element("resourceBundle", SchemaConstants.OSD_NAMESPACE); //$NON-NLS-1$
    // Source is the bundle name, a dot and the radix with underscores, e.g. bundle app.i18n with
    // radix my.docs gives app.i18n.my_docs.
    documentation.setAttribute(
        SchemaConstants.XSD_ATTR_SOURCE.getName(),
        this.bundleName + "." + this.mxmlRadix.replace('.', '_')); //$NON-NLS-1$
    appInfo.addContent(documentation);
  }

  // Write document
  private void writeDocumentMigrated(File anOutput, Document aDocument) throws OperationException
  {
    XMLOutputter writer = new XMLOutputter();
    Format format = Format.getPrettyFormat();
    format.setIndent("\t"); //$NON-NLS-1$
    format.setEncoding("UTF-8"); //$NON-NLS-1$
    writer.setFormat(format);
    try
    {
      // createNewFile returns false for an existing file, and the stream below then truncates it.
      anOutput.createNewFile();
      try (OutputStreamWriter streamWriter = new OutputStreamWriter(
          new FileOutputStream(anOutput), "UTF-8")) //$NON-NLS-1$
      {
        writer.output(aDocument, streamWriter);
      }
    }
    catch (Exception e)
    {
      throw OperationException.createError(
          "[Schema documentation externalization failed while writing purged file", e); //$NON-NLS-1$
    }
  }

  /**
   * Maps are keyed by the first xml:lang string seen; a tag differing only in letter case shares
   * its map, so "fr-FR" and "fr-fr" write one bundle.
   */
  private OrderedProperties getMapForLanguage(String lang)
  {
    for (Map.Entry<String, OrderedProperties> entry : this.documentations.entrySet())
      if (entry.getKey().equalsIgnoreCase(lang))
        return entry.getValue();

    // The new map gets this class's collapse flag and is stored under the spelling of this first
    // sighting.
    this.documentations.put(lang, new OrderedProperties(this.collapse));
    return this.documentations.get(lang);
  }

}
