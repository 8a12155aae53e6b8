package com.valbenia.addon;

import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaTypeName;

import java.util.Date;
import java.util.Locale;

/**
 * Addons methods for parsing and formatting to XSD format.
 * 
 */
@EBXAddonAPI
public final class AddonXsFormats
{

  /**
   * Formats given date according to 'xs:date' format (UTC & ISO 8601).
   * 
   * @param aDate the date to format, not null.
   * @return the formatted string
   */
  public String formatDate(final Date aDate)
  {
    // Every method delegates to the shared XsFormats.SINGLETON; this class holds no state, so any
    // instance behaves alike.
    return XsFormats.SINGLETON.formatDate(aDate);
  }

  /**
   * Formats given date according to 'xs:dateTime' format (UTC & ISO 8601).
   * 
   * @param aDateWithMSec the date to format, not null.
   * @return the formatted string
   */
  public String formatDateTime(final Date aDateWithMSec)
  {
    return XsFormats.SINGLETON.formatDateTime(aDateWithMSec);
  }

  /**
   * Gets a non thread-safe representation of an occurrence of this schema type. The result is suitable for display
   * (warning: characters are not escaped), and is not precise enough for logs.
   */
  public String formatOccurrenceToUnsafeXMLString(
    final Object anOccurrenceOrNull,
    final SchemaTypeName aXsTypeName)
  {
    // A null occurrence is accepted. The result is not escaped, so it must be escaped before being
    // placed into markup.
    return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(anOccurrenceOrNull, aXsTypeName);
  }

  /**
   * Formats given date according to 'xs:time' format (UTC & ISO 8601).
   * 
   * @param aTimeWithMSec the date to format, not null.
   * @return the formatted string
   */
  public String formatTime(final Date aTimeWithMSec)
  {
    // Same UTC handling as formatDate and formatDateTime, for the time part.
    return XsFormats.SINGLETON.formatTime(aTimeWithMSec);
  }

  /**
   * Parses the given value to create an occurrence of this simple type, according to the XSD format. The given string is interpreted as binary.
   * 
   * @param aXmlString the XML value as a UTF-8 string, not null.
   * @param aXsTypeName the XS type of the value, not null.
   * @return an occurrence of this simple type, not null.
   */
  public Object parse(
    final String aXmlString,
    final SchemaTypeName aXsTypeName)
  {
    // Requires a non-null string; parseString is the variant that accepts null or empty input and
    // returns null.
    return XsFormats.SINGLETON.parse(aXmlString, aXsTypeName);
  }

  /**
   * Parses the given XS boolean value. 'true', '1' and 'yes' value patterns returns <code>true</code>. 'false', '0' and 'no' value patterns returns <code>false</code>.
   * 
   * @param aXsBooleanValue the XS boolean value.
   */
  public boolean parseBoolean(final String aXsBooleanValue)
  {
    // Only the listed patterns are documented; other input is handled by XsFormats, with no check
    // here.
    return XsFormats.SINGLETON.parseBoolean(aXsBooleanValue);
  }

  /**
   * Parses the given date according to 'xs:date' format (UTC & ISO 8601).
   * 
   * @param aDateStr the string containing the date to parse, not null.
   * @return the parsed date
   */
  public Date parseDate(final String aDateStr)
  {
    return XsFormats.SINGLETON.parseDate(aDateStr);
  }

  /**
   * Parses given date according to 'xs:dateTime' format (UTC & ISO 8601).
   * 
   * @param aXsDateTimeStr the string containing the date to parse, not null.
   * @return the parsed date
   */
  public Date parseDateTime(final String aXsDateTimeStr)
  {
    return XsFormats.SINGLETON.parseDateTime(aXsDateTimeStr);
  }

  /**
   * Parses the given locale value.
   * 
   * @param aLocaleStr the locale value.
   */
  public Locale parseLocale(final String aLocaleStr)
  {
    // Delegates with no null or format check here.
    return XsFormats.SINGLETON.parseLocale(aLocaleStr);
  }

  /**
   * Parses the given string to create an occurrence of an XS type.
   * 
   * @param anXmlStringOrNull the UTF-8 string to parse, may be null.
   * @param aXsTypeName the XS type of the simple value, not null.
   * @return the parsed occurrence, null if anXmlStringOrNull is null or empty.
   */
  public Object parseString(
    final String anXmlStringOrNull,
    final SchemaTypeName aXsTypeName)
  {
    // Null or empty input yields null instead of an exception.
    return XsFormats.SINGLETON.parseString(anXmlStringOrNull, aXsTypeName);
  }

  /**
   * Parses given date according to 'xs:time' format (UTC & ISO 8601).
   * 
   * @param aXsTimeStr the string containing the date to parse, not null.
   * @return the parsed date
   */
  public Date parseTime(final String aXsTimeStr)
  {
    return XsFormats.SINGLETON.parseTime(aXsTimeStr);
  }

}
