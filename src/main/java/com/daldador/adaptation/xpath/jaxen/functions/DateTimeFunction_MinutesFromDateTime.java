/*
 * Implements the XPath function minutes-from-dateTime, which returns the minute of a dateTime
 * argument as an Integer. Argument checks and dateTime parsing come from DateTimeFunctionAbstract.
 * The label and description are localized messages for the caller's locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_MinutesFromDateTime extends DateTimeFunctionAbstract {

  public static final DateTimeFunction_MinutesFromDateTime SINGLETON = new DateTimeFunction_MinutesFromDateTime();
  public static final String FUNCTION_NAME = "minutes-from-dateTime";
  /**
   * mm means minutes, while MM would give the month. A minute of 5 formats as "05", and call
   * returns Integer 5.
   */
  private final String DATE_FORMAT = "mm";

  @Override
  protected String getDateFormat() {
    return this.DATE_FORMAT;
  }

  @Override
  public String getFunctionName() {
    return FUNCTION_NAME;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getDescription(java.util.Locale)
   */
  @Override
  public final String getDescription(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages
            .get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Label());
  }
}
