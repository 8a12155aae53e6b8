/*
 * Converts schema values to and from their XML Schema text forms through one shared
 * FormattingPolicy, reachable as SINGLETON. The constructor sets the date, time and dateTime
 * patterns, the number defaults and a single-space list separator, and compiles the policy. It
 * then fills two lookup maps, one keyed by Java class and one by schema type name, both pointing
 * at the policy's formats. Each format or parse method first resolves an OFormat from a Type, an
 * OFormat, a type name, a Java class or a fixed policy getter, then runs it with the void
 * SimpleContext. The Valid variants reject output holding characters illegal in XML; the Unsafe
 * variants return it unchecked.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.RootFormattingPolicyCompiler;
import com.daldador.boot.VM;
import com.daldador.core.xml.XmlUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

import java.io.File;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Formats and parses values using the XML Schema formats.
 *
 * @see FormattingPolicy
 */
@EBXInternalAPI
public final class XsFormats
{
  /**
   * The XML schema dateTime format.
   */
  public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  /**
   * Shared by every method, and getPolicy hands out this same instance, so the lookups here and
   * any caller holding the policy work on one object.
   */
  private final FormattingPolicy policy       = new FormattingPolicy();
  /**
   * Filled once in the constructor and read only by getSchemaFormatOrNull; a class with no entry
   * sends parseString(String, Class) to its fallbacks.
   */
  private final Map<Class<?>, OFormat> javaTypeToOFormatMap = new HashMap<>();
  /**
   * Keyed by the 21 type names listed in initXsTypeNameToOFormatMap; any other name looks up null
   * here.
   */
  private final Map<SchemaTypeName, OFormat> xsTypeNameToOFormatMap     = new HashMap<>();
  /**
   * DATE_TIME_FORMAT is a compile-time constant, so the constructor can use it while SINGLETON is
   * being built during class initialisation.
   */
  public static final XsFormats SINGLETON = new XsFormats();

  private XsFormats()
  {
    // Initialize the formatting policy.
    //
    this.policy.getDateFormat().setFormat("yyyy-MM-dd", Locale.US);
    // The date pattern is fixed to the US locale; time and dateTime carry milliseconds, so a time
    // prints with three fractional digits, e.g. 13:05:09.042.
    this.policy.getTimeFormat().setFormat("HH:mm:ss.SSS");
    this.policy.getDateTimeFormat().setFormat(DATE_TIME_FORMAT);
    // Decimal and integer formats keep the policy defaults rather than taking an explicit pattern.
    this.policy.getBigDecimalFormat().setFormatToDefault();
    this.policy.getIntegerFormat().setFormatToDefault();

    // Set List separator
    //
    this.policy.setListSeparator(" ");

    // Compile the formatting policy.
    //
    final RootFormattingPolicyCompiler compiler;
    // Compilation runs after every pattern and the list separator are set and before any format is
    // read into the maps, so the maps are filled only after the policy has been compiled.
    compiler = new RootFormattingPolicyCompiler(this.policy, VM.moduleHome.getModuleRoot());
    compiler.ensureCompilationDone();

    // Set the java-type -> formats map.
    //
    final OFormat[] xsformats;
    // Time and dateTime formats are left out, so a Java class can only resolve to one of these
    // eight. If two of them report the same associated class, the later entry in the array
    // overwrites the earlier one.
    xsformats = new OFormat[]
    {
      this.policy.getBigDecimalFormat(),
      this.policy.getBooleanFormat(),
      this.policy.getIntegerFormat(),
      this.policy.getDateFormat(),
      this.policy.getLocaleFormat(),
      this.policy.getResourceFormat(),
      this.policy.getStringFormat(),
      this.policy.getURIFormat()
    };
    for (final OFormat anXsformat : xsformats)
    {
      this.javaTypeToOFormatMap.put(anXsformat.getAssociatedJavaClass(),
                                    anXsformat);
    }

    // Add primitive java types to the map.
    //
    this.javaTypeToOFormatMap.put(Boolean.TYPE,
                                  this.policy.getBooleanFormat());

    // Primitive classes are distinct map keys from their wrappers, so int and boolean need their
    // own entries, which point at the same policy formats.
    this.javaTypeToOFormatMap.put(Integer.TYPE,
                                  this.policy.getIntegerFormat());

    // Set the xs-type -> formats map.
    //
    this.initXsTypeNameToOFormatMap();
  }

  /**
   * Stores whatever the compiled policy returns for each listed name; a null from the policy is
   * stored as is, and later lookups for that name then return null.
   */
  private void initXsTypeNameToOFormatMap()
  {
    // The array size must match the assignments below; a slot left unassigned would stay null and
    // be put into the map as a null key.
    SchemaTypeName[] schemaTypeNames = new SchemaTypeName[21];
    // xs basic types
	schemaTypeNames[0] = SchemaTypeName.XS_STRING;
    schemaTypeNames[1] = SchemaTypeName.XS_BOOLEAN;
    schemaTypeNames[2] = SchemaTypeName.XS_DECIMAL;
    schemaTypeNames[3] = SchemaTypeName.XS_DATETIME;
    schemaTypeNames[4] = SchemaTypeName.XS_TIME;
    schemaTypeNames[5] = SchemaTypeName.XS_DATE;
    schemaTypeNames[6] = SchemaTypeName.XS_ANY_URI;
    schemaTypeNames[7] = SchemaTypeName.XS_NAME;
    schemaTypeNames[8] = SchemaTypeName.XS_NMTOKEN;
    schemaTypeNames[9] = SchemaTypeName.XS_NMTOKENS;
    schemaTypeNames[10] = SchemaTypeName.XS_INT;
    schemaTypeNames[11] = SchemaTypeName.XS_INTEGER;
    // derived types - OSD
    schemaTypeNames[12] = SchemaTypeName.OSD_STRING_HTML;
    schemaTypeNames[13] = SchemaTypeName.OSD_RESOURCE;
    schemaTypeNames[14] = SchemaTypeName.OSD_EMAIL;
    schemaTypeNames[15] = SchemaTypeName.OSD_LOCALE;
    schemaTypeNames[16] = SchemaTypeName.OSD_PASSWORD;
    schemaTypeNames[17] = SchemaTypeName.OSD_TEXT;
    schemaTypeNames[18] = SchemaTypeName.OSD_DATASPACE_KEY;
    schemaTypeNames[19] = SchemaTypeName.OSD_DATASET_NAME;
    schemaTypeNames[20] = SchemaTypeName.OSD_COLOR;

    
    for (final SchemaTypeName aName : schemaTypeNames)
    {
      this.xsTypeNameToOFormatMap.put(aName,
                                      this.policy.getOFormat(aName));
    }
  }

  /**
   * Every format call in this class passes the void SimpleContext rather than a caller's context.
   */
  private static String basicFormat(final Object anObject,
                                    final OFormat     aSchemaFormat)
  {
    return aSchemaFormat.format(anObject, SimpleContext.getVoidSingleton());
  }

  private static Object basicParse(final String  aString,
                                   final OFormat aSchemaFormat)
  {
    return aSchemaFormat.parse(aString, SimpleContext.getVoidSingleton());
  }

  /**
   * The Type chooses its own format from this policy; the type-name map is not consulted.
   */
  private OFormat getSchemaFormat(final Type aType)
  {
    return aType.getFormatFromPolicy(this.policy);
  }

  /**
   * Nothing here checks the output for characters that are illegal in XML; the Valid variants
   * below add that check.
   */
  public String formatOccurrenceToUnsafeXMLString(final Object anObject,
                                                  final Type   aType)
  {
    return XsFormats.basicFormat(anObject, this.getSchemaFormat(aType));
  }

  /**
   * Deprecated alias that only delegates to formatOccurrenceToUnsafeXMLString with a Type.
   */
  @Deprecated
  public String formatOccurrence(final Object anObject,
                                 final Type   aType)
  {
    return this.formatOccurrenceToUnsafeXMLString(anObject, aType);
  }

  /**
   * Formats a value for CSV export, rejecting results that contain
   * invalid XML characters.
   */
  public String formatOccurrenceToValidCSVString(final Object anObject,
                                                final TNode  aTNode)
    throws InvalidCSVException
  {
    final Type type;
    final OFormat xsformat;
    final String result;
    
    type     = aTNode.getType();
    xsformat = this.getSchemaFormat(type);
    result   = XsFormats.basicFormat(anObject, xsformat);

    // The whole formatted text is checked after formatting, and the exception message embeds the
    // highlighted string.
    if (XmlUtils.isInvalidXML(result))
    {
      throw new InvalidCSVException("Invalid string, it contains invalid XML character(s): '" + XmlUtils.highlightInvalidXMLString(result) + "'.");
    }

    return result;
  }

  /**
   * Delegates with the node's Type, so it behaves exactly like the Type overload below.
   */
  public String formatOccurrenceToValidXMLString(final Object anObject,
                                                 final TNode  aTNode)
    throws InvalidXMLException
  {
    return formatOccurrenceToValidXMLString(anObject, aTNode.getType());
  }

  public String formatOccurrenceToValidXMLString(final Object anObject, final Type aType)
    throws InvalidXMLException
  {
    final OFormat xsFormat;
    final String result;

    xsFormat = this.getSchemaFormat(aType);
    result   = XsFormats.basicFormat(anObject, xsFormat);

    if (XmlUtils.isInvalidXML(result))
    {
      throw new InvalidXMLException("Invalid string, it contains invalid XML character(s): '" + XmlUtils.highlightInvalidXMLString(result) + "'.");
    }

    return result;
  }

  /**
   * Same check as the String variants; the accepted result is returned as a new char array.
   */
  public char[] formatOccurrenceToValidXMLChars(final Object anObject,
                                                final TNode  aTNode)
    throws InvalidXMLException
  {
    final OFormat xsformat;
    final String result;
    final char[] resultAsChars;

    xsformat = this.getSchemaFormat(aTNode.getType());
    result   = XsFormats.basicFormat(anObject, xsformat);
    
    if (XmlUtils.isInvalidXML(result))
    {
      throw new InvalidXMLException("Invalid formatted string, it contains invalid XML character(s): '" + XmlUtils.highlightInvalidXMLString(result) + "'.");
    }

    resultAsChars = result.toCharArray();
    return resultAsChars;
  }

  /**
   * Integer.MAX_VALUE stands for no upper bound and prints as unbounded; any other value prints in
   * decimal, e.g. 5 gives "5" and -1 gives "-1".
   */
  public String formatMaxOccursValue(final int aMaxOccurs)
  {
    if (aMaxOccurs == Integer.MAX_VALUE)
    {
      return "unbounded";
    }

    return String.valueOf(aMaxOccurs);
  }

  /**
   * The given format is not used to format the value itself: it is resolved through
   * getFormatFromPolicy against this policy, and the resolved format does the work.
   */
  public String formatOccurrenceToUnsafeXMLString(final Object anObject,
                                                  final OFormat aFormat)
  {
    return XsFormats.basicFormat(anObject, this.getSchemaFormat(aFormat));
  }

  public FormattingPolicy getPolicy()
  {
    return this.policy;
  }

  /**
   * Returns null when the class has no registered format.
   */
  private OFormat getSchemaFormatOrNull(final Class<?> anExpectedJavaClass)
  {
    return this.javaTypeToOFormatMap.get(anExpectedJavaClass);
  }

  private OFormat getSchemaFormat(final SchemaTypeName aSchemaType)
  {
    return this.xsTypeNameToOFormatMap.get(aSchemaType);
  }

  private OFormat getSchemaFormat(final OFormat aFormat)
  {
    return aFormat.getFormatFromPolicy(this.policy);
  }

  /**
   *
   * @param aString Should not be null
   * @param aType   Should not be null
   * @return an object parsed
   */
  public Object parseOccurrence(final String aString,
                                final Type   aType)
  {
    // Unlike parseString(String, Type), there is no null check on the string here.
    return getSchemaFormat(aType).parse(aString, SimpleContext.getVoidSingleton());
  }

  public Object parseString(final String  aString,
                            final OFormat aFormat)
  {
    return getSchemaFormat(aFormat).parse(aString, SimpleContext.getVoidSingleton());
  }

  public Object parseString(final String  aString,
                            final Type aType)
    throws ConversionException
  {
    // A null string is rejected before any format lookup takes place.
    if (aString == null)
    {
      throw new PreconditionFailure("String can not be null.");
    }

    return XsFormats.basicParse(aString, aType.getFormatFromPolicy(this.policy));
  }

  public Object parseString(final String anObjectString,
                            final Class<?> anExpectedJavaClass)
    throws XsFormats_UnsupportedTypeException
  {
    final OFormat format;

    // The map is tried first, so a class registered there never reaches the fallbacks below.
    // Map-backed parsing receives the string untrimmed, while every fallback trims it first, e.g.
    // " 2.5 " with Float.TYPE yields 2.5f.
    format = this.getSchemaFormatOrNull(anExpectedJavaClass);

    if (format != null)
    {
      return XsFormats.basicParse(anObjectString, format);
    }
    else if (anExpectedJavaClass == File.class)
    {
      return new File(anObjectString.trim());
    }
    else if (Path.class.isAssignableFrom(anExpectedJavaClass))
    {
      // Any subclass of Path also matches this branch, but the value is always built by
      // Path.parse.
      return Path.parse(anObjectString.trim());
    }
    else if (Step.class.isAssignableFrom(anExpectedJavaClass))
    {
      return Step.parse(anObjectString.trim());
    }
    else if (anExpectedJavaClass == Float.class ||
             anExpectedJavaClass == Float.TYPE)
    {
      return Float.valueOf(anObjectString.trim());
    }

    // Reached only when neither the map nor any fallback matched; the exception carries the
    // requested class.
    throw new XsFormats_UnsupportedTypeException(anExpectedJavaClass);
  }

  public String formatDate(final Date aDate)
  {
    return XsFormats.basicFormat(aDate, this.policy.getDateFormat());
  }

  public String formatDateTime(final Date aDate)
  {
    return XsFormats.basicFormat(aDate, this.policy.getDateTimeFormat());
  }

  public String formatTime(final Date aDate)
  {
    return XsFormats.basicFormat(aDate, this.policy.getTimeFormat());
  }

  public boolean parseBoolean(final String aBooleanString)
  {
    // The parsed object is cast to Boolean and unboxed.
    return ((Boolean) XsFormats.basicParse(aBooleanString, this.policy.getBooleanFormat())).booleanValue();
  }

  public Locale parseLocale(final String aLocaleString)
  {
    // Bypasses the policy's locale format and delegates straight to LocaleUtils.
    return LocaleUtils.parseLocale(aLocaleString);
  }

  public Date parseDate(final String aDateString)
  {
    // Each date parser uses its own policy format: parseDate expects the date-only pattern, while
    // parseDateTime expects DATE_TIME_FORMAT with the T separator and milliseconds.
    return (Date) XsFormats.basicParse(aDateString, this.policy.getDateFormat());
  }

  public Date parseDateTime(final String aDateTimeString)
  {
    return (Date) XsFormats.basicParse(aDateTimeString, this.policy.getDateTimeFormat());
  }

  public Date parseTime(final String aTimeString)
  {
    return (Date) XsFormats.basicParse(aTimeString, this.policy.getTimeFormat());
  }

  public URI parseUri(final String anStringUri)
  {
    return (URI) XsFormats.basicParse(anStringUri, this.policy.getURIFormat());
  }
 
  public Object parse(final String aValue, final SchemaTypeName aSchemaType)
  {
    // Asks the policy directly instead of the type-name map, so any name the policy knows can be
    // parsed; a name it does not know returns null rather than throwing.
    final OFormat schemaFormat = policy.getOFormat(aSchemaType);
    if(schemaFormat==null)
    {
      return null;
    }
    else
    {
      return XsFormats.basicParse(aValue, schemaFormat);
    }
  }
  
  public String formatOccurrenceToUnsafeXMLString(final Object anObject, final SchemaTypeName aSchemaType)
  {
    // Uses the type-name map, so only the 21 registered names resolve to a format.
    return XsFormats.basicFormat(anObject, this.getSchemaFormat(aSchemaType));
  }
  
  public Object parseString(final String aValue, final SchemaTypeName aSchemaType)
  {
    // The format is looked up in this instance's map, then resolved and parsed through SINGLETON's
    // policy.
    return SINGLETON.parseString(aValue, this.getSchemaFormat(aSchemaType));
  }
  
  /**
   * Returns the schema type name for a given schema type as String without prefix
   * 
   * @param aSchemaType as String without prefix
   * @return The SchemaType name or null if no type matching
   */
  public SchemaTypeName getSchemaTypeName(final String aSchemaType)
  {
    // Compares the string with each of the 21 names without prefix, in order; the first match
    // wins, and a null or unknown string falls through to null.
    if(SchemaTypeName.XS_STRING.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_STRING;
    }
    else if(SchemaTypeName.XS_BOOLEAN.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_BOOLEAN;
    } 
    else if(SchemaTypeName.XS_DECIMAL.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_DECIMAL;
    }
    else if(SchemaTypeName.XS_DATETIME.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_DATETIME;
    }
    else if(SchemaTypeName.XS_TIME.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_TIME;
    }
    else if(SchemaTypeName.XS_DATE.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_DATE;
    }
    else if(SchemaTypeName.XS_ANY_URI.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_ANY_URI;
    }
    else if(SchemaTypeName.XS_NAME.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_NAME;
    }
    else if(SchemaTypeName.XS_NMTOKEN.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_NMTOKEN;
    }
    else if(SchemaTypeName.XS_NMTOKENS.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_NMTOKENS;
    }
    else if(SchemaTypeName.XS_INT.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_INT;
    }
    else if(SchemaTypeName.XS_INTEGER.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.XS_INTEGER;
    }
    else if(SchemaTypeName.OSD_STRING_HTML.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_STRING_HTML;
    }
    else if(SchemaTypeName.OSD_RESOURCE.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_RESOURCE;
    }
    else if(SchemaTypeName.OSD_EMAIL.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_EMAIL;
    }
    else if(SchemaTypeName.OSD_LOCALE.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_LOCALE;
    }
    else if(SchemaTypeName.OSD_PASSWORD.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_PASSWORD;
    }
    else if(SchemaTypeName.OSD_TEXT.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_TEXT;
    }
    else if(SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_DATASET_NAME;
    }
    else if(SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_DATASPACE_KEY;
    }
    else if(SchemaTypeName.OSD_COLOR.getNameWithoutPrefix().equals(aSchemaType))
    {
      return SchemaTypeName.OSD_COLOR;
    }
    return null;
  }
}
