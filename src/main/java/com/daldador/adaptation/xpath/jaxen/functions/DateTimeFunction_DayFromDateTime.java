/*
 * Implements the XPath function day-from-dateTime, which returns the day of the month of a
 * dateTime argument as an Integer. Argument checks and dateTime parsing come from
 * DateTimeFunctionAbstract. The label and description are localized messages for the caller's
 * locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_DayFromDateTime extends DateTimeFunctionAbstract {

  public static final DateTimeFunction_DayFromDateTime SINGLETON = new DateTimeFunction_DayFromDateTime();
  public static final String FUNCTION_NAME = "day-from-dateTime";
  /**
   * Pattern the superclass uses to build its formatter. A day of 9 formats as "09", and call
   * returns Integer 9.
   */
  private final String DATE_FORMAT = "dd";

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
            .get_UIPredicateEditor_Function_Helper_DayFromDateTime_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_DayFromDateTime_Label());
  }
}
