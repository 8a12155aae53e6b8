/*
 * Reads per-locale conversion error messages from the children of a schema XML element and stores
 * them on a Type. Each child carries an optional locale, and the locale given to the constructor
 * is used when a child has none.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.org.jdom2.Element;

import java.util.Iterator;
import java.util.Locale;

final class ConversionErrorMessagesReader implements SchemaConstants
{

  private final Locale defaultLocale;

  public ConversionErrorMessagesReader(Locale aDefaultLocale)
  {
    this.defaultLocale = aDefaultLocale;
  }

  /**
   * Returns the locale parsed from the element's attributes, or the reader's default when parsing
   * gives null.
   */
  public Locale getCurrentLocale(Element anElement)
  {
    Locale lcl = LocaleUtils.xsParseLocaleFromElement(anElement);
    if (lcl == null)
    {
      return this.defaultLocale;
    }
    return lcl;
  }

  public void readConversionErrorMessages(Element anElement, Type aType)
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element child = iter.next();
      String childName = child.getName();
      // Only children named ConversionErrorMessage are used; every other child is skipped. Each
      // match stores its text under its own locale.
      if (childName.equals("ConversionErrorMessage"))
      {
        Locale currentLocale = this.getCurrentLocale(child);
        aType.setConversionErrorMessage(child.getText(), currentLocale);
      }
    }
  }
}
