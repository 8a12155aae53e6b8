/*
 * Implements the XPath function month-from-dateTime, which returns the month number of a dateTime
 * argument as an Integer. Argument checks and dateTime parsing come from DateTimeFunctionAbstract.
 * The label and description are localized messages for the caller's locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_MonthFromDateTime extends DateTimeFunctionAbstract {

  public static final DateTimeFunction_MonthFromDateTime SINGLETON = new DateTimeFunction_MonthFromDateTime();
  public static final String FUNCTION_NAME = "month-from-dateTime";
  /**
   * MM is the month, not minutes. Month 11 formats as "11", and call returns Integer 11.
   */
  private final String DATE_FORMAT = "MM";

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
            .get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Label());
  }

}
