/*
 * Gathers, as interface constants, the namespace URIs and prefixes of the meta-model XML
 * vocabularies, and one XsAttribute for each attribute name the code reads or writes, grouped by
 * namespace. As fields of an interface they are implicitly public, static and final. They are
 * created once, when the interface is initialized, and a class that implements the interface can
 * use them unqualified. Each namespace comes as a plain URI string paired with a Namespace built
 * from a prefix and that same URI. Code can then match on the string and write elements with the
 * prefix.
 */
package com.daldador.base.schema.definition;

import com.daldador.org.jdom2.Namespace;

/**
 * Namespaces and attributes of the XML documents of the meta-model: data models (XML Schema with
 * the osd and fmt extensions), bindings, and module and service declarations.
 * <p>
 * The URI strings are constants, so an attribute built with one of them can be compared by
 * identity with the URIs below (see {@link XsAttribute}).
 */
public interface SchemaConstants
{
  // --------------------------------------------------------------------------
  // Namespaces

  public static final String XML_PREFIX = "xml";
  /**
   * The XML Namespaces standard fixes this URI and binds it to the xml prefix without any
   * declaration, which is why XML_PREFIX is kept beside it as a plain string.
   */
  public static final String XML_URI = "http://www.w3.org/XML/1998/namespace";
  /**
   * Reuses the library's predefined xml Namespace instead of calling getNamespace, since that
   * prefix and URI pair is reserved; every other Namespace below is built with getNamespace.
   */
  public static final Namespace XML_NAMESPACE = Namespace.XML_NAMESPACE;

  public static final String XSD_URI = "http://www.w3.org/2001/XMLSchema";
  /**
   * The prefix only sets how elements built with this Namespace are written. In XML the URI, not
   * the prefix, identifies a namespace, so a document that binds another prefix to XSD_URI is in
   * the same namespace.
   */
  public static final Namespace XSD_NAMESPACE = Namespace.getNamespace("xs", XSD_URI);

  public static final String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance";
  /**
   * XML Schema instance namespace, as used by xsi:type or xsi:schemaLocation in instance
   * documents; no XsAttribute is declared for it here.
   */
  public static final Namespace XSI_NAMESPACE = Namespace.getNamespace("xsi", XSI_URI);

  public static final String OSD_URI = "urn:ebx-schemas:common_1.0";
  /**
   * Every OSD_ATTR_ constant below is built with OSD_URI, and so is
   * VLD_ATTR_DISABLE_MIN_OCCURS_CHECK; there is no separate namespace for the validation element.
   */
  public static final Namespace OSD_NAMESPACE = Namespace.getNamespace("osd", OSD_URI);

  public static final String FMT_URI = "urn:ebx-schemas:format_1.0";
  /**
   * Every FMT_ATTR_ constant below is built with FMT_URI.
   */
  public static final Namespace FMT_NAMESPACE = Namespace.getNamespace("fmt", FMT_URI);

  public static final String BND_URI = "urn:ebx-schemas:binding_1.0";
  /**
   * The prefix differs from the three letters used in the BND_ constant names; it only affects how
   * output is written, while the URI carries the identity.
   */
  public static final Namespace BND_NAMESPACE = Namespace.getNamespace("ebxbnd", BND_URI);

  public static final String SESSION_URI = "urn:ebx-schemas:session_1.0";
  /**
   * Only the URI and the Namespace are declared for this vocabulary; no attribute constants use it
   * here.
   */
  public static final Namespace SESSION_NAMESPACE = Namespace.getNamespace("ebxs", SESSION_URI);

  // --------------------------------------------------------------------------
  // XML attributes

  public static final XsAttribute XML_ATTR_LANG = new XsAttributeGlobal("lang", XML_URI);

  // --------------------------------------------------------------------------
  // XML Schema attributes

  public static final XsAttribute XSD_ATTR_BASE = new XsAttributeLocal("base", XSD_URI);
  /**
   * The XML Schema attributes are all built as XsAttributeLocal with the XSD_URI constant itself,
   * while the xml and osd ones are XsAttributeGlobal. Java interns compile-time constant strings,
   * so every attribute built from one of these constants holds the same String object. The
   * identity comparison mentioned in the interface comment relies on this. A URI string assembled
   * at run time would be a different object.
   */
  public static final XsAttribute XSD_ATTR_DEFAULT = new XsAttributeLocal("default", XSD_URI);
  public static final XsAttribute XSD_ATTR_ID = new XsAttributeLocal("id", XSD_URI);
  /**
   * In XML Schema, maxOccurs takes a non-negative integer or the word 'unbounded', and minOccurs
   * takes a non-negative integer; both default to 1 when absent.
   */
  public static final XsAttribute XSD_ATTR_MAX_OCCURS = new XsAttributeLocal("maxOccurs", XSD_URI);
  public static final XsAttribute XSD_ATTR_MIN_OCCURS = new XsAttributeLocal("minOccurs", XSD_URI);
  public static final XsAttribute XSD_ATTR_NAME = new XsAttributeLocal("name", XSD_URI);
  public static final XsAttribute XSD_ATTR_NAMESPACE = new XsAttributeLocal("namespace", XSD_URI);
  public static final XsAttribute XSD_ATTR_NILLABLE = new XsAttributeLocal("nillable", XSD_URI);
  public static final XsAttribute XSD_ATTR_REF = new XsAttributeLocal("ref", XSD_URI);
  /**
   * In XML Schema, schemaLocation is carried by the include, import and redefine elements.
   */
  public static final XsAttribute XSD_ATTR_SCHEMALOCATION = new XsAttributeLocal("schemaLocation", XSD_URI);
  public static final XsAttribute XSD_ATTR_SOURCE = new XsAttributeLocal("source", XSD_URI);
  public static final XsAttribute XSD_ATTR_TYPE = new XsAttributeLocal("type", XSD_URI);
  /**
   * In XML Schema, a constraining facet such as minInclusive or pattern carries its fixed value in
   * this 'value' attribute.
   */
  public static final XsAttribute XSD_ATTR_VALUE = new XsAttributeLocal("value", XSD_URI);
  /**
   * In XML Schema, xpath appears on the selector and field children of the identity constraints
   * unique, key and keyref.
   */
  public static final XsAttribute XSD_ATTR_XPATH = new XsAttributeLocal("xpath", XSD_URI);

  // --------------------------------------------------------------------------
  // osd attributes

  public static final XsAttribute OSD_ATTR_ACTIVATION_PATHS = new XsAttributeGlobal("activatedForPaths", OSD_URI);
  /**
   * This attribute is separate from activatedForPaths on the line before, so reading one never
   * yields the value of the other.
   */
  public static final XsAttribute OSD_ATTR_ACTIVATION_PATH_REGEXP = new XsAttributeGlobal("activatedForPathRegexp", OSD_URI);
  public static final XsAttribute OSD_ATTR_APPLY_LAST_MODIFICATION = new XsAttributeGlobal("applyLastModification", OSD_URI);
  /** On 'osd:autoIncrement'. */
  public static final XsAttribute OSD_ATTR_AUTOINCR_DISABLE_TABLE_CHECK = new XsAttributeGlobal("disableTableCheck", OSD_URI);
  public static final XsAttribute OSD_ATTR_CATEGORY = new XsAttributeGlobal("category", OSD_URI);
  public static final XsAttribute OSD_ATTR_CHECK_NULL_INPUT = new XsAttributeGlobal("checkNullInput", OSD_URI);
  public static final XsAttribute OSD_ATTR_CLASS = new XsAttributeGlobal("class", OSD_URI);
  public static final XsAttribute OSD_ATTR_COMPARISON = new XsAttributeGlobal("comparison", OSD_URI);
  public static final XsAttribute OSD_ATTR_DISABLE_VALIDATION = new XsAttributeGlobal("disableValidation", OSD_URI);
  public static final XsAttribute OSD_ATTR_DISPLAY = new XsAttributeGlobal("display", OSD_URI);
  /** On a service; deprecated. */
  public static final XsAttribute OSD_ATTR_DISPLAY_IN_INSTANCE = new XsAttributeGlobal("displayInAdaptation", OSD_URI);
  public static final XsAttribute OSD_ATTR_DISPLAY_IN_MENU = new XsAttributeGlobal("displayInMenu", OSD_URI);
  /**
   * The Java name says NULL_FROM_EMPTY_STRING, while the local name in documents is
   * distinguishEmptyStringAndNull; search by the string when tracing a model file.
   */
  public static final XsAttribute OSD_ATTR_DISTINGUISH_NULL_FROM_EMPTY_STRING = new XsAttributeGlobal("distinguishEmptyStringAndNull", OSD_URI);
  /** On a facet element. */
  public static final XsAttribute OSD_ATTR_FACET_INDEX = new XsAttributeGlobal("index", OSD_URI);
  public static final XsAttribute OSD_ATTR_FILTER = new XsAttributeGlobal("filter", OSD_URI);
  /** On 'osd:function'. */
  public static final XsAttribute OSD_ATTR_FUNCTION_SCRIPTED = new XsAttributeGlobal("scripted", OSD_URI);
  /** On 'osd:history'. */
  public static final XsAttribute OSD_ATTR_HISTORY_DISABLE = new XsAttributeGlobal("disable", OSD_URI);
  public static final XsAttribute OSD_ATTR_LINKEDFIELD = new XsAttributeGlobal("linkedField", OSD_URI);
  public static final XsAttribute OSD_ATTR_MAX_VALUE = new XsAttributeGlobal("maxValue", OSD_URI);
  public static final XsAttribute OSD_ATTR_MIN_VALUE = new XsAttributeGlobal("minValue", OSD_URI);
  public static final XsAttribute OSD_ATTR_MODULE_NAME = new XsAttributeGlobal("moduleName", OSD_URI);
  /** On an item of an enumeration or of a nomenclature. */
  public static final XsAttribute OSD_ATTR_NOMENCLATURE_ITEM_LABEL = new XsAttributeGlobal("label", OSD_URI);
  /** On an item of a nomenclature. */
  public static final XsAttribute OSD_ATTR_NOMENCLATURE_ITEM_TYPE = new XsAttributeGlobal("type", OSD_URI);
  public static final XsAttribute OSD_ATTR_ORDER_IN_MENU = new XsAttributeGlobal("orderInMenu", OSD_URI);
  public static final XsAttribute OSD_ATTR_PATH = new XsAttributeGlobal("path", OSD_URI);
  public static final XsAttribute OSD_ATTR_PERSISTENT = new XsAttributeGlobal("persistent", OSD_URI);
  public static final XsAttribute OSD_ATTR_RELATIVE_PATH = new XsAttributeGlobal("relativePath", OSD_URI);
  /** On 'osd:replication'. */
  public static final XsAttribute OSD_ATTR_REPLICATION_DISABLE = new XsAttributeGlobal("disable", OSD_URI);
  /**
   * OSD_ATTR_HISTORY_DISABLE, OSD_ATTR_REPLICATION_DISABLE and
   * OSD_ATTR_SERVICE_CONFIRMATION_DISABLE are all 'disable' in OSD_URI, so the constant chosen
   * only records the element it is read on. OSD_ATTR_SERVICE_NAME and
   * OSD_ATTR_NOMENCLATURE_ITEM_TYPE reuse the local names of XSD_ATTR_NAME and XSD_ATTR_TYPE, but
   * in OSD_URI rather than XSD_URI.
   */
  public static final XsAttribute OSD_ATTR_RESOURCE_PATH = new XsAttributeGlobal("resourcePath", OSD_URI);
  public static final XsAttribute OSD_ATTR_RESOURCE_TYPE = new XsAttributeGlobal("resourceType", OSD_URI);
  /** On the 'confirmation' of a service. */
  public static final XsAttribute OSD_ATTR_SERVICE_CONFIRMATION_DISABLE = new XsAttributeGlobal("disable", OSD_URI);
  /** On a service. */
  public static final XsAttribute OSD_ATTR_SERVICE_NAME = new XsAttributeGlobal("name", OSD_URI);
  public static final XsAttribute OSD_ATTR_TRIM = new XsAttributeGlobal("trim", OSD_URI);
  public static final XsAttribute OSD_ATTR_UDA_CATALOG_PATH = new XsAttributeGlobal("udaCatalogPath", OSD_URI);
  /**
   * The Java name says VALUE_ACCESS, while the local name is just 'access'.
   */
  public static final XsAttribute OSD_ATTR_VALUE_ACCESS = new XsAttributeGlobal("access", OSD_URI);

  // Bounds of a duration
  public static final XsAttribute OSD_ATTR_YEAR_BOUND = new XsAttributeGlobal("year", OSD_URI);
  /**
   * Each unit from year down to second is its own attribute in OSD_URI, so each bound unit is read
   * from a separate attribute rather than parsed from one string.
   */
  public static final XsAttribute OSD_ATTR_MONTH_BOUND = new XsAttributeGlobal("month", OSD_URI);
  public static final XsAttribute OSD_ATTR_DAY_BOUND = new XsAttributeGlobal("day", OSD_URI);
  public static final XsAttribute OSD_ATTR_HOUR_BOUND = new XsAttributeGlobal("hour", OSD_URI);
  public static final XsAttribute OSD_ATTR_MINUTE_BOUND = new XsAttributeGlobal("minute", OSD_URI);
  public static final XsAttribute OSD_ATTR_SECOND_BOUND = new XsAttributeGlobal("second", OSD_URI);

  /** On 'osd:validation' of the data model. */
  public static final XsAttribute VLD_ATTR_DISABLE_MIN_OCCURS_CHECK = new XsAttributeGlobal("disableMinOccursCheck", OSD_URI);

  // --------------------------------------------------------------------------
  // Format attributes

  public static final XsAttribute FMT_ATTR_IS_DEFAULT = new XsAttributeLocal("isDefault", FMT_URI);
  /**
   * Like the XML Schema group and unlike the osd group, this group, FMT_ATTR_IS_DEFAULT included,
   * is built as XsAttributeLocal.
   */
  public static final XsAttribute FMT_ATTR_LOCALE = new XsAttributeLocal("locale", FMT_URI);
  public static final XsAttribute FMT_ATTR_PATTERN = new XsAttributeLocal("pattern", FMT_URI);
  public static final XsAttribute FMT_ATTR_DECIMAL_SEPARATOR = new XsAttributeLocal("decimalSeparator", FMT_URI);
  public static final XsAttribute FMT_ATTR_GROUPING_SEPARATOR = new XsAttributeLocal("groupingSeparator", FMT_URI);
  public static final XsAttribute FMT_ATTR_FRACTION_DIGITS = new XsAttributeLocal("fractionDigits", FMT_URI);
  public static final XsAttribute FMT_ATTR_ROUNDING_MODE = new XsAttributeLocal("roundingMode", FMT_URI);
  public static final XsAttribute FMT_ATTR_TRUE_STRING = new XsAttributeLocal("trueString", FMT_URI);
  public static final XsAttribute FMT_ATTR_FALSE_STRING = new XsAttributeLocal("falseString", FMT_URI);
  public static final XsAttribute FMT_ATTR_YEAR_PLACEHOLDER = new XsAttributeLocal("yearPlaceholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_MONTH_PLACEHOLDER = new XsAttributeLocal("monthPlaceholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_DAY_PLACEHOLDER = new XsAttributeLocal("dayPlaceholder", FMT_URI);
  /**
   * The 24-hour and 12-hour placeholders are separate attributes, and amPmPlaceholder is a third
   * one below.
   */
  public static final XsAttribute FMT_ATTR_HOUR24_PLACEHOLDER = new XsAttributeLocal("hour24Placeholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_HOUR12_PLACEHOLDER = new XsAttributeLocal("hour12Placeholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_MINUTE_PLACEHOLDER = new XsAttributeLocal("minutePlaceholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_SECOND_PLACEHOLDER = new XsAttributeLocal("secondPlaceholder", FMT_URI);
  public static final XsAttribute FMT_ATTR_AMPM_PLACEHOLDER = new XsAttributeLocal("amPmPlaceholder", FMT_URI);

  // --------------------------------------------------------------------------
  // Binding attributes

  public static final XsAttribute BND_ATTR_TARGET_DIR = new XsAttributeLocal("targetDirectory", BND_URI);
  /**
   * Binding attributes, BND_ATTR_TARGET_DIR included, are XsAttributeLocal in BND_URI, the same
   * kind as the format group.
   */
  public static final XsAttribute BND_ATTR_TYPE_NAME = new XsAttributeLocal("typeName", BND_URI);
  public static final XsAttribute BND_ATTR_ROOT = new XsAttributeLocal("root", BND_URI);
  public static final XsAttribute BND_ATTR_PREFIX = new XsAttributeLocal("prefix", BND_URI);
  public static final XsAttribute BND_ATTR_PATHS_RELATIVE_TO_ROOT = new XsAttributeLocal("pathsRelativeToRoot", BND_URI);
}
