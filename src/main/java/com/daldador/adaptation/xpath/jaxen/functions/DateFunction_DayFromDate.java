/*
 * Implements the XPath function day-from-date, which returns the day of the month of a date
 * argument as an Integer. Argument checks and parsing come from DateFunctionAbstract. The label
 * and description are localized for the caller's locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateFunction_DayFromDate extends DateFunctionAbstract {

  public static final DateFunction_DayFromDate SINGLETON = new DateFunction_DayFromDate();
  public static final String FUNCTION_NAME = "day-from-date";
  /**
   * Pattern the superclass uses to build its formatter. A day of 7 formats as "07", which
   * Integer.valueOf turns into 7.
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
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_DayFromDate_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_DayFromDate_Label());
  }
}
