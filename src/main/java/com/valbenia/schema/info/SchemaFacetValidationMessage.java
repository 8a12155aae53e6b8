package com.valbenia.schema.info;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * This interface exposes the definition of a message facet, with the following details:
 * <ul>
 * <li>a standard message</li>
 * <li>a localized (i.e. internationalized) message, depending on the locale specified</li>
 * <li>the severity of the message (info/warning/error)</li>
 * </ul>
 */
@EBXPublicAPI
public interface SchemaFacetValidationMessage
{

  /**
   * Returns the standard message associated with the facet.
   * @return the standard message
   */
  public String getDefaultMessage();

  /**
   * Returns the localized message associated with the facet, for the specified locale.
   * @param aLocale the requested locale
   * @return the message in the locale specified, or the default message if there is no specific entry for the locale
   */
  public String getLocalizedMessage(Locale aLocale);

  /**
   * Returns the severity of the message.
   * @return the severity of the message (info, warning or error)
   */
  public Severity getSeverity();

  /**
   * Returns the locales that are defined for this facet
   * @return the locales that are defined for this facet
   */
  public Iterable<Locale> getLocales();

}
