/*
 * Serializes a format object into a JDOM element in the format namespace by acting as a visitor.
 * Each visit method stores its result in a shared field instead of returning it. Format visits
 * replace currentFormatElement with an element named after the XS type of the format's associated
 * class. They add attributes only for settings that differ from the defaults, then call
 * writeCommon to append the input and output converter chains. Converter visits set
 * currentConverterElement, which the two chain walkers read right after each accept call. Callers
 * fetch the finished element through getCurrentFormatElement once a format visit has run.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.org.jdom2.Element;
import com.valbenia.schema.SchemaTypeName;

/**
 * Produces a XML version of an {@link OFormat} format.
 */
public final class FormatWriter implements SchemaConstants
{
  /**
   * Last element built by a converter visit. It is overwritten by every accept call, so the chain
   * walkers copy it into the parent element immediately.
   */
  protected Element currentConverterElement;
  /**
   * Element of the format being written. A second format visit on the same writer replaces it, and
   * all attribute writes and writeCommon calls target whatever it holds at that moment.
   */
  protected Element currentFormatElement;

  /**
   * Walks the chain from the format's first input converter through getConverterAfter, appending
   * one child per converter in chain order, and returns the element it was given. With a null
   * first converter nothing is added. For example, a lowercase converter followed by a
   * whitespace-collapse converter yields the children toLowerCase then whiteSpaceCollapse.
   */
  public final Element addInputStringConverter(OFormat aFormat, Element valueElement)
  {
    InputStringConverter stringConverter = aFormat.getInputStringConverter();
    InputStringConverter oldStringConverter = null;

    do
    {
      if (stringConverter != null)
      {
        // accept dispatches to the matching visit method, which sets currentConverterElement; the
        // next line depends on that having just happened.
        stringConverter.accept(this);
        valueElement.addContent(currentConverterElement);
        oldStringConverter = stringConverter;
        stringConverter = oldStringConverter.getConverterAfter();
      }
    } while (stringConverter != null);

    return valueElement;
  }

  /**
   * convert and add a chain of {@link OutputObjectConverter} objects to an XML branch.
   */
  public final Element addOutputObjectConverter(OFormat aFormat, Element valueElement)
  {
    // Same walk as the input chain but over output converters. The returned element is
    // valueElement itself, so the caller's reference already holds the children.
    OutputObjectConverter objectConverter = aFormat.getObjectConverter();
    OutputObjectConverter oldConverter = null;
    do
    {
      if (objectConverter != null)
      {
        // The visit reached through accept must set currentConverterElement before it is added on
        // the next line.
        objectConverter.accept(this);
        valueElement.addContent(currentConverterElement);
        oldConverter = objectConverter;
        objectConverter = oldConverter.getConverterAfter();
      }
    }
    while (objectConverter != null);
    return valueElement;
  }

  /**
   * create an XML element for a specific {@link OFormat} object.
   */
  public final Element createElement(OFormat aFormat)
  {
    // The element name comes from the XS type registered for the format's associated value class,
    // so formats sharing an associated class produce the same element name.
    SchemaTypeName typeName = SchemaDictionnary.SINGLETON
      .getXsTypeNameForClass(aFormat.getAssociatedTypeClass());
    return new Element(typeName.getNameWithoutPrefix(), FMT_NAMESPACE);
  }

  /**
   * Gets the current format element.
   */
  public Element getCurrentFormatElement()
  {
    return currentFormatElement;
  }

  /**
   * Visit a {@link InputStringConverterToLowerCase}.
   */
  public final void visitInputStringConverterToLowerCase(
    InputStringConverterToLowerCase anInputStringConverter)
  {
    // Case and whitespace converters carry no parameters, so the element name alone identifies
    // them when read back.
    Element stringConverter = new Element("toLowerCase", FMT_NAMESPACE);
    currentConverterElement = stringConverter;
  }

  /**
   * Visit a {@link InputStringConverterToProperCase}.
   */
  public final void visitInputStringConverterToProperCase(
    InputStringConverterToProperCase anInputStringConverter)
  {
    Element stringConverter = new Element("toProperCase", FMT_NAMESPACE);
    currentConverterElement = stringConverter;
  }

  /**
   * Visit a {@link InputStringConverterToUpperCase}.
   */
  public final void visitInputStringConverterToUpperCase(
    InputStringConverterToUpperCase anInputStringConverter)
  {
    Element stringConverter = new Element("toUpperCase", FMT_NAMESPACE);
    currentConverterElement = stringConverter;
  }

  /**
   * Visit a {@link InputStringConverterWhiteSpaceCollapse}.
   */
  public final void visitInputStringConverterWhiteSpaceCollapse(
    InputStringConverterWhiteSpaceCollapse anInputStringConverter)
  {
    Element stringConverter = new Element("whiteSpaceCollapse", FMT_NAMESPACE);
    currentConverterElement = stringConverter;
  }

  /**
   * Visit a {@link InputStringConverterWhiteSpaceReplace}.
   */
  public final void visitInputStringConverterWhiteSpaceReplace(
    InputStringConverterWhiteSpaceReplace anInputStringConverter)
  {
    Element stringConverter = new Element("replaceWhiteSpace", FMT_NAMESPACE);
    currentConverterElement = stringConverter;
  }

  /**
   * convert list separator
   */
  public Element visitListSeparator(String aSeparator)
  {
    // Unlike the visit methods, this returns the element rather than storing it in a field, so the
    // caller must attach it; the separator is written unchanged into the value attribute.
    Element separatorElement = new Element("listSeparator", FMT_NAMESPACE);
    XSD_ATTR_VALUE.writeAttribute(separatorElement, aSeparator);
    return separatorElement;
  }

  /**
   * Visit a {@link OBigDecimalFormat}.
   */
  public final void visitOBigDecimalFormat(OBigDecimalFormat aFormat)
  {
    currentFormatElement = createElement(aFormat);

    // The isDefault attribute is written only when true and omitted otherwise.
    if (aFormat.isDefault())
    {
      FMT_ATTR_IS_DEFAULT.writeAttribute(currentFormatElement, "true");
    }

    // The locale is rendered as text through the policy's locale format with the void context, the
    // same conversion visitOGenericDateFormat uses.
    if (aFormat.localeToUse != null)
    {
      FMT_ATTR_LOCALE.writeAttribute(
        currentFormatElement,
        XsFormats.SINGLETON.getPolicy().getLocaleFormat().format(
          aFormat.localeToUse,
          SimpleContext.getVoidSingleton()));
    }

    // The pattern is read from the wrapped format object, whereas date formats keep patternToApply
    // on the format itself.
    if (aFormat.format.getPatternToApply() != null)
    {
      FMT_ATTR_PATTERN.writeAttribute(currentFormatElement, aFormat.format.getPatternToApply());
    }

    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OBooleanFormat}.
   */
  public final void visitOBooleanFormat(OBooleanFormat aFormat)
  {
    currentFormatElement = createElement(aFormat);

    // Only non-default strings are written: a true string of "yes" produces the attribute, "true"
    // produces none. equals is called on the getter's result, so it must not be null here.
    if (!aFormat.getTrueString().equals("true"))
    {
      FMT_ATTR_TRUE_STRING.writeAttribute(currentFormatElement, aFormat.getTrueString());
    }

    if (!aFormat.getFalseString().equals("false"))
    {
      FMT_ATTR_FALSE_STRING.writeAttribute(currentFormatElement, aFormat.getFalseString());
    }

    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link ODateFormat}.
   */
  public final void visitODateFormat(ODateFormat aFormat)
  {
    // Creates the element with its locale and pattern first. writeCommon then appends converter
    // children before the placeholder attributes are set, and because JDOM keeps attributes apart
    // from content, this order does not change the output.
    visitOGenericDateFormat(aFormat);

    writeCommon(aFormat, currentFormatElement);

    if (aFormat.getYearPlaceholder() != null)
      FMT_ATTR_YEAR_PLACEHOLDER.writeAttribute(currentFormatElement, aFormat.getYearPlaceholder());

    if (aFormat.getMonthPlaceholder() != null)
      FMT_ATTR_MONTH_PLACEHOLDER.writeAttribute(currentFormatElement, aFormat.getMonthPlaceholder());

    if (aFormat.getDayPlaceholder() != null)
      FMT_ATTR_DAY_PLACEHOLDER.writeAttribute(currentFormatElement, aFormat.getDayPlaceholder());
  }

  /**
   * Visit a {@link ODateTimeFormat}.
   */
  public final void visitODateTimeFormat(ODateTimeFormat aFormat)
  {
    visitOGenericDateFormat(aFormat);
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OTimeFormat}.
   */
  public final void visitOTimeFormat(OTimeFormat aFormat)
  {
    visitOGenericDateFormat(aFormat);

    // Each placeholder attribute is written only when the format has a value for it.
    if (aFormat.getHour24Placeholder() != null)
    {
      FMT_ATTR_HOUR24_PLACEHOLDER.writeAttribute(
        currentFormatElement,
        aFormat.getHour24Placeholder());
    }

    if (aFormat.getHour12Placeholder() != null)
    {
      FMT_ATTR_HOUR12_PLACEHOLDER.writeAttribute(
        currentFormatElement,
        aFormat.getHour12Placeholder());
    }

    if (aFormat.getMinutePlaceholder() != null)
    {
      FMT_ATTR_MINUTE_PLACEHOLDER.writeAttribute(
        currentFormatElement,
        aFormat.getMinutePlaceholder());
    }

    if (aFormat.getSecondPlaceholder() != null)
    {
      FMT_ATTR_SECOND_PLACEHOLDER.writeAttribute(
        currentFormatElement,
        aFormat.getSecondPlaceholder());
    }

    if (aFormat.getAmPmPlaceholder() != null)
    {
      FMT_ATTR_AMPM_PLACEHOLDER.writeAttribute(currentFormatElement, aFormat.getAmPmPlaceholder());
    }

    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Creates the format element and writes the locale and pattern shared by date and time formats.
   */
  public final void visitOGenericDateFormat(OGenericDateFormat aFormat)
  {
    // Shared first step of the date, time and date-time visits. It replaces currentFormatElement,
    // so it must run before any attribute write meant for the new element.
    currentFormatElement = createElement(aFormat);

    if (aFormat.localeToUse != null)
    {
      FMT_ATTR_LOCALE.writeAttribute(
        currentFormatElement,
        XsFormats.SINGLETON.getPolicy().getLocaleFormat().format(
          aFormat.localeToUse,
          SimpleContext.getVoidSingleton()));
    }

    if (aFormat.patternToApply != null)
    {
      FMT_ATTR_PATTERN.writeAttribute(currentFormatElement, aFormat.patternToApply);
    }
  }

  /**
   * Visit a {@link OIntegerFormat}.
   */
  public final void visitOIntegerFormat(OIntegerFormat aFormat)
  {
    // Integer, locale and resource formats write no attributes of their own, only their converter
    // chains.
    currentFormatElement = createElement(aFormat);
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OLocaleFormat}.
   */
  public final void visitOLocaleFormat(OLocaleFormat aFormat)
  {
    currentFormatElement = createElement(aFormat);
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OResourceFormat}.
   */
  public final void visitOResourceFormat(OResourceFormat aFormat)
  {
    currentFormatElement = createElement(aFormat);
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OEmailFormat}.
   */
  public final void visitOEmailFormat(OEmailFormat aFormat)
  {
    // Delegates entirely to visitOStringFormat. createElement still uses this object's own
    // associated class, so the element name follows the email format rather than the plain string
    // format.
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link OHTMLFormat}.
   */
  public final void visitOHTMLFormat(OHTMLFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link ONmTokenFormat}.
   */
  public final void visitONmTokenFormat(ONmTokenFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link ONmTokensFormat}.
   */
  public final void visitONmTokensFormat(ONmTokensFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link OXMLNameFormat}.
   */
  public final void visitOXMLNameFormat(OXMLNameFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link OPasswordFormat}.
   */
  public final void visitOPasswordFormat(OPasswordFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link OTextFormat}.
   */
  public final void visitOTextFormat(OTextFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link ODataspaceKeyFormat}.
   */
  public final void visitODataspaceKeyFormat(ODataspaceKeyFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }

  /**
   * Visit a {@link ODatasetNameFormat}.
   */
  public final void visitODatasetNameFormat(ODatasetNameFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }
  
  
  /**
   * Visit a {@link OColorFormat}.
   */
  public final void visitOColorFormat(OColorFormat aFormat)
  {
    visitOStringFormat(aFormat);
  }


  /**
   * Visit a {@link OStringFormat}.
   */
  public final void visitOStringFormat(OStringFormat aFormat)
  {
    currentFormatElement = createElement(aFormat);

    // option parameters
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit OURIFormat.
   */
  public final void visitOURIFormat(OURIFormat aFormat)
  {
    // Same body as visitOStringFormat, but reached through its own visit method.
    currentFormatElement = createElement(aFormat);

    // option parameters
    writeCommon(aFormat, currentFormatElement);
  }

  /**
   * Visit a {@link OutputBigDecimalConverter}.
   */
  public final void visitOutputBigDecimalConverter(OutputBigDecimalConverter aConverter)
  {
    // Fraction digits and rounding mode are always written, as strings taken from their parameter
    // objects; both parameters must be present because getString is called on them without a
    // check.
    Element converterElement = new Element("OutputBigDecimalConverter", FMT_NAMESPACE);

    FMT_ATTR_FRACTION_DIGITS.writeAttribute(
      converterElement,
      aConverter.getFractionDigitsParameter().getString());

    FMT_ATTR_ROUNDING_MODE.writeAttribute(
      converterElement,
      aConverter.getRoundingModeParameter().getString());

    currentConverterElement = converterElement;
  }

  /**
   * Visit a {@link OutputStringConverterFirstLetterUpperCase}.
   */
  public final void visitOutputStringConverterFirstLetterUpperCase(
    OutputStringConverterFirstLetterUpperCase aConverter)
  {
    // Output case converters carry no parameters, so only the element name is produced.
    Element converterElement = new Element("stringConverterFirstLetterToUpperCase", FMT_NAMESPACE);

    currentConverterElement = converterElement;
  }

  /**
   * Visit a {@link OutputStringConverterLowerCase}.
   */
  public final void visitOutputStringConverterLowerCase(OutputStringConverterLowerCase aConverter)
  {
    Element converterElement = new Element("stringConverterLowerCase", FMT_NAMESPACE);

    currentConverterElement = converterElement;
  }

  /**
   * Visit a {@link OutputStringConverterProperCase}.
   */
  public final void visitOutputStringConverterProperCase(OutputStringConverterProperCase aConverter)
  {
    Element converterElement = new Element("stringConverterProperCase", FMT_NAMESPACE);

    currentConverterElement = converterElement;
  }

  /**
   * Visit a {@link OutputStringConverterUpperCase}.
   */
  public final void visitOutputStringConverterUpperCase(OutputStringConverterUpperCase aConverter)
  {
    Element converterElement = new Element("stringConverterUpperCase", FMT_NAMESPACE);

    currentConverterElement = converterElement;
  }

  /**
   * Writes the parts common to all formats.
   */
  public final void writeCommon(OFormat aFormat, Element formatElement)
  {
    // Only the converter chains are written here; anything added to this method reaches every
    // format visit that calls it.
    writeConverters(aFormat, formatElement);
  }

  /**
   * Writes the input string and output object converter chains, if not empty.
   */
  public final void writeConverters(OFormat aFormat, Element formatElement)
  {
    // The inputString wrapper is added only when a first converter exists and the walk produced at
    // least one child, so a format without converters leaves no empty wrapper element behind.
    if (aFormat.getInputStringConverter() != null)
    {
      Element inputString = new Element("inputString", FMT_NAMESPACE);
      inputString = addInputStringConverter(aFormat, inputString);

      if (inputString.getContent().size() > 0)
      {
        formatElement.addContent(inputString);
      }
    }

    // Same rule for the output chain: one OutputBigDecimalConverter yields an outputObject element
    // holding a single child that carries the fraction-digits and rounding-mode attributes.
    if (aFormat.getObjectConverter() != null)
    {
      Element outputObject = new Element("outputObject", FMT_NAMESPACE);
      outputObject = addOutputObjectConverter(aFormat, outputObject);

      if (outputObject.getContent().size() > 0)
      {
        formatElement.addContent(outputObject);
      }
    }
  }
}
