/*
 * Builds text format objects from schema XML elements. readFormat picks a type-specific reader by
 * the element's local name, and that reader creates a new format and copies the attributes it
 * recognises onto it. basicTerminateRead then walks the element's children and attaches input
 * string converters and output object converters. The class holds no instance fields, so calls
 * share no state and may come in any order. An unknown format element yields a warning and null,
 * while unknown child names are skipped without any message.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.validation.CompilationContext;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;
import java.util.Locale;

/**
 * The FMT_ATTR_* and XSD_ATTR_* descriptors used unqualified below come from the SchemaConstants
 * interface this class implements.
 */
public final class FormatReader implements SchemaConstants
{
  /**
   * Only direct children named exactly "inputString" or "outputObject" are handled, each in
   * document order, and any other child is ignored. Several "inputString" children each add their
   * converters in turn, so converters from all of them build up on the same format.
   */
  private void basicTerminateRead(OFormat aFormat, Element anElement)
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    Element child;

    while (iter.hasNext())
    {
      child = iter.next();
      String childName = child.getName();
    
      if (childName.equals("inputString"))
      {
        basicReadInputStringConverter(aFormat, child);
      }
      else
      if (childName.equals("outputObject"))
      {
        basicReadOutputObjectConverter(aFormat, child);
      }    
    }
  }
  
  
  // ---------------------------------------------------------------------------
  // Main loading exported method : read a FORMAT and return the FORMAT object
  // ---------------------------------------------------------------------------
  
  public OFormat readFormat(Element anElement, CompilationContext aCompiler)
  {
    // JDOM's getName gives the local name without a namespace prefix, so the match works whatever
    // prefix the document binds.
    String elementName = anElement.getName();
    
    if (elementName.equals(TypeName.XS_DECIMAL.getNameWithoutPrefix()))
    {
      return readFormatBigDecimal(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_BOOLEAN.getNameWithoutPrefix()))
    {
      return readFormatBoolean(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_DATE.getNameWithoutPrefix()))
    {
      return readFormatDate(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_DATETIME.getNameWithoutPrefix()))
    {
      return readFormatDateTime(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_TIME.getNameWithoutPrefix()))
    {
      return readFormatTime(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_INTEGER.getNameWithoutPrefix()))
    {
      return readFormatInteger(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_INT.getNameWithoutPrefix()))
    {
      // xs:int shares the integer reader with xs:integer, so both accept the same attributes.
      return readFormatInteger(anElement);
    }
    else
    if (elementName.equals(TypeName.OSD_LOCALE.getNameWithoutPrefix()))
    {
      return readFormatLocale(anElement);
    }
    else
    if (elementName.equals(TypeName.OSD_RESOURCE.getNameWithoutPrefix()))
    {
      return readFormatResource(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_STRING.getNameWithoutPrefix()))
    {
      return readFormatString(anElement);
    }
    else
    if (elementName.equals(TypeName.XS_ANY_URI.getNameWithoutPrefix()))
    {
      return readFormatURI(anElement);
    }
    else
    {
      // The caller gets null here and must check for it; the warning goes to the compilation
      // context instead of being thrown.
      aCompiler.addMessage(CompilationMessages.get_Schema_FileLoading_Child_Invalid(Severity.WARNING, anElement, "appinfo"));
      return null;
    }
  }
  
  
  // ---------------------------------------------------------------------------
  // Specialized loading methods :
  // ---------------------------------------------------------------------------
      
  public OBigDecimalFormat readFormatBigDecimal(Element anElement)
  {   
    // Attributes are read first and converter children last, through basicTerminateRead.
    OBigDecimalFormat fmt = new OBigDecimalFormat();
    Attribute att;
    
    // Is Default
    att = FMT_ATTR_IS_DEFAULT.readAttribute(anElement);
    // Only the exact string "true" sets the flag, so "TRUE", "1" or a missing attribute all leave
    // isDefault false.
    if ((att != null) && (att.getValue().equals("true")))
    {        
      fmt.isDefault = true;
    }
    else
    {
      fmt.isDefault = false;
    }
    
    // Locale
    att = FMT_ATTR_LOCALE.readAttribute(anElement);
    if(att != null)
    {
      // The locale text is parsed by the shared locale format with the void context; the cast
      // relies on that parser returning a Locale.
      fmt.setLocaleToUse((Locale) XsFormats.SINGLETON.getPolicy().getLocaleFormat().parse(att.getValue(), SimpleContext.getVoidSingleton()));
    }
    
    // Pattern
    att = FMT_ATTR_PATTERN.readAttribute(anElement);
    if(att != null)
    {
      fmt.setPatternToApply(att.getValue());
    }
    
    // Decimal point
    att = FMT_ATTR_DECIMAL_SEPARATOR.readAttribute(anElement);
    // An empty separator attribute is skipped, so the format keeps whatever separator it already
    // had. An empty pattern, by contrast, is passed through unchanged.
    if(att != null && !att.getValue().isEmpty())
    {
      fmt.setDecimalSeparator(att.getValue());
    }
    
    // Group separator
    att = FMT_ATTR_GROUPING_SEPARATOR.readAttribute(anElement);
    if(att != null && !att.getValue().isEmpty())
    {
      fmt.setGroupingSeparator(att.getValue());
    }
    
    basicTerminateRead(fmt, anElement);
    
    return fmt; 
  }
  
  
  /**
   * Each preferred string is set only when its attribute is present; an empty value is still
   * applied.
   */
  public OBooleanFormat readFormatBoolean(Element anElement)
  {    
    OBooleanFormat fmt = new OBooleanFormat();
    String trueString;
    String falseString;
    
    Attribute att = FMT_ATTR_TRUE_STRING.readAttribute(anElement);
    if(att != null)
    {
      trueString = att.getValue();
      fmt.setTrueStringPreferred(trueString);
    }
    
    Attribute att1 = FMT_ATTR_FALSE_STRING.readAttribute(anElement);
    if(att1 != null)
    {
      falseString = att1.getValue();
      fmt.setFalseStringPreferred(falseString);
    }
    
    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  public ODateFormat readFormatDate(Element anElement)
  {    
    ODateFormat fmt = new ODateFormat();    
    Attribute att;
    
    // The generic helper also runs basicTerminateRead, so converters are attached before the
    // placeholder attributes below are read.
    basicReadFormatGenericDate(anElement, fmt);
    
    att = FMT_ATTR_YEAR_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setYearPlaceholder(att.getValue());
    }
    
    att = FMT_ATTR_MONTH_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setMonthPlaceholder(att.getValue());
    }
    
    att = FMT_ATTR_DAY_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setDayPlaceholder(att.getValue());
    }
    
    // Unlike the other readers, this one makes no separate call to basicTerminateRead, because the
    // generic helper already did it.
    return fmt;    
  }
  
  
  public ODateTimeFormat readFormatDateTime(Element anElement)
  {    
    ODateTimeFormat fmt = new ODateTimeFormat();
    // Date-time formats take only locale, pattern and converters; no placeholder attributes are
    // read for them.
    basicReadFormatGenericDate(anElement, fmt);
    return fmt;    
  }
  
  
  /**
   * Shared by the date, date-time and time readers. It writes the locale and pattern fields
   * directly instead of going through setters, then reads the converter children.
   */
  private void basicReadFormatGenericDate(Element anElement, OGenericDateFormat aFormat)
  {
    Attribute att;
    
    // Locale
    att = FMT_ATTR_LOCALE.readAttribute(anElement);
    if(att != null)
    {
      aFormat.localeToUse = (Locale) XsFormats.SINGLETON.getPolicy().getLocaleFormat().parse(att.getValue(), SimpleContext.getVoidSingleton());
    }
    
    // Pattern
    att = FMT_ATTR_PATTERN.readAttribute(anElement);
    if(att != null)
    {
      aFormat.patternToApply = att.getValue();
    }
    
    basicTerminateRead(aFormat, anElement);
  }
  
  
  /**
   * The integer reader takes pattern, grouping separator and default flag, but no locale or
   * decimal separator. For example, grouping="" is ignored while grouping="," is applied.
   */
  public OIntegerFormat readFormatInteger(Element anElement)
  {    
    OIntegerFormat fmt = new OIntegerFormat();
    Attribute att;
    
    // Pattern
    att = FMT_ATTR_PATTERN.readAttribute(anElement);
    if(att != null)
    {
      fmt.setPatternToApply(att.getValue());
    }
    
    // Group separator
    att = FMT_ATTR_GROUPING_SEPARATOR.readAttribute(anElement);
    if(att != null && !att.getValue().isEmpty())
    {
      fmt.setGroupingSeparator(att.getValue());
    }
    
    // Is Default
    att = FMT_ATTR_IS_DEFAULT.readAttribute(anElement);
    if ((att != null) && (att.getValue().equals("true")))
    {        
      fmt.isDefault = true;
    }
    else
    {
      fmt.isDefault = false;
    }

    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  /**
   * Locale, resource, string and URI formats read no attributes of their own, only converter
   * children.
   */
  public OLocaleFormat readFormatLocale(Element anElement)
  {    
    OLocaleFormat fmt = new OLocaleFormat();
    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  public OResourceFormat readFormatResource(Element anElement)
  {    
    OResourceFormat fmt = new OResourceFormat();
    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  public OStringFormat readFormatString(Element anElement)
  {    
    OStringFormat fmt = new OStringFormat();
    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  public OTimeFormat readFormatTime(Element anElement)
  {    
    OTimeFormat fmt = new OTimeFormat();
    Attribute att;
    
    // As with dates, converters are attached before the hour, minute, second and am/pm
    // placeholders are set.
    basicReadFormatGenericDate(anElement, fmt);
    
    att = FMT_ATTR_HOUR24_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setHour24Placeholder(att.getValue());
    }
    
    att = FMT_ATTR_HOUR12_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setHour12Placeholder(att.getValue());
    }
    
    att = FMT_ATTR_MINUTE_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setMinutePlaceholder(att.getValue());
    }
    
    att = FMT_ATTR_SECOND_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setSecondPlaceholder(att.getValue());
    }
    
    att = FMT_ATTR_AMPM_PLACEHOLDER.readAttribute(anElement);
    if (att != null)
    {
      fmt.setAmPmPlaceholder(att.getValue());
    }
    
    return fmt;
  }
  
  
  public OURIFormat readFormatURI(Element anElement)
  {    
    OURIFormat fmt = new OURIFormat();
    basicTerminateRead(fmt, anElement);
    return fmt;
  }
  
  
  // ---------------------------------------------------------------------------
  // Sub load methods for input String convertion
  // ---------------------------------------------------------------------------
  
  private void basicReadInputStringConverter(OFormat aFormat, Element anElement)
  {
    // Each recognised child adds a new converter instance, so a repeated name such as two
    // "toLowerCase" elements adds two converters. Names are matched case-sensitively, and others
    // are ignored.
    Iterator<Element> iter = anElement.getChildren().iterator();
    Element element;
    
    while (iter.hasNext())
    {
      element = iter.next();
      String elementName = element.getName();
      
      if (elementName.equals("toLowerCase"))
      {
        aFormat.addStringConverter(InputStringConverterToLowerCase.getNewInstance());
      }
      else
      if (elementName.equals("toUpperCase"))
      {
        aFormat.addStringConverter(InputStringConverterToUpperCase.getNewInstance());
      }
      else
      if (elementName.equals("toProperCase"))
      {
        aFormat.addStringConverter(InputStringConverterToProperCase.getNewInstance());
      }
      else
      if (elementName.equals("replaceWhiteSpace"))
      {
        aFormat.addStringConverter(InputStringConverterWhiteSpaceReplace.getNewInstance());
      }
    }
  }
  
  
  // ---------------------------------------------------------------------------
  // Sub load methods for list separator
  // ---------------------------------------------------------------------------
  
  public String readListSeparator(Element anElement)
  {
    // Returns the value attribute of the given element as the list separator text.
    return SchemaConstants.XSD_ATTR_VALUE.getAttributeValue(anElement);
  }
  
  
  // ---------------------------------------------------------------------------
  // Sub load methods for output Object convertion
  // ---------------------------------------------------------------------------
  
  private void basicReadOutputBigDecimalConverter(OFormat aFormat, Element anElement)
  {
    // Both attributes must be present. If either is missing, no converter is added and no message
    // is raised.
    Attribute attFractionDigits = FMT_ATTR_FRACTION_DIGITS.readAttribute(anElement);
    Attribute attRoundingMode = FMT_ATTR_ROUNDING_MODE.readAttribute(anElement);
    int fractionDigits;
    OutputBigDecimalConverter converter;
    
    if (attFractionDigits != null && attRoundingMode != null)
    {
      try
      {
        // For example, fractionDigits="2" gives 2, while "two" throws a ConversionException with
        // the message "two is not an integer". That exception is not caught here, so it propagates
        // out of readFormat.
        fractionDigits = Integer.parseInt(attFractionDigits.getValue());
      }
      catch (NumberFormatException ex)
      {
        throw new ConversionException(attFractionDigits.getValue()+" is not an integer");
      }
      
      // The rounding mode is passed on as the raw attribute text; this method does not check it.
      converter = new OutputBigDecimalConverter(fractionDigits, attRoundingMode.getValue());
      aFormat.addObjectConverter(converter);
    }
  }
  
  
  /**
   * Matching is case-sensitive, and the BigDecimal entry is spelled with a capital "O", unlike the
   * lower-case string converter names. Unrecognised children are skipped.
   */
  private void basicReadOutputObjectConverter(OFormat aFormat, Element anElement)
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    Element element;
    
    while (iter.hasNext())
    {
      element = iter.next();
      String elementName = element.getName();
      
      if (elementName.equals("OutputBigDecimalConverter"))
      {
        // Only this converter reads attributes from its element; the string converters below take
        // no settings from it.
        basicReadOutputBigDecimalConverter(aFormat, element);
      }
      else
      if (elementName.equals("stringConverterFirstLetterToUpperCase"))
      {
        basicReadOutputStringConverterFirstLetterUpperCase(aFormat, element);
      }
      else
      if (elementName.equals("stringConverterLowerCase"))
      {
        basicReadOutputStringConverterLowerCase(aFormat, element);
      }
      else
      if (elementName.equals("stringConverterProperCase"))
      {
        basicReadOutputStringConverterProperCase(aFormat, element);
      }
      else
      if (elementName.equals("stringConverterUpperCase"))
      {
        basicReadOutputStringConverterUpperCase(aFormat, element);
      }
    }
  }
  
  
  private void basicReadOutputStringConverterFirstLetterUpperCase(OFormat aFormat, Element anElement)
  {
    OutputStringConverterFirstLetterUpperCase converter;
    converter = new OutputStringConverterFirstLetterUpperCase();
    // A new converter is added on every matching element, so repeated elements stack the same
    // conversion.
    aFormat.addObjectConverter(converter);
  }
  
  
  private void basicReadOutputStringConverterLowerCase(OFormat aFormat, Element anElement)
  {
    OutputStringConverterLowerCase converter;
    converter = new OutputStringConverterLowerCase();
    aFormat.addObjectConverter(converter);
  }
  
  
  private void basicReadOutputStringConverterProperCase(OFormat aFormat, Element anElement)
  {
    OutputStringConverterProperCase converter;
    converter = new OutputStringConverterProperCase();
    // Proper-case conversion here is an output converter, kept apart from the input "toProperCase"
    // converter added while reading input strings.
    aFormat.addObjectConverter(converter);
  }
  
  
  private void basicReadOutputStringConverterUpperCase(OFormat aFormat, Element anElement)
  {
    OutputStringConverterUpperCase converter;
    converter = new OutputStringConverterUpperCase();
    // Like the other output string converters, this one is built with no arguments and appended
    // through addObjectConverter.
    aFormat.addObjectConverter(converter);
  }

}
