/*
 * Implements the XPath function hours-from-dateTime, which returns the hour of a dateTime argument
 * as an Integer. Argument checks and dateTime parsing come from DateTimeFunctionAbstract. The
 * label and description are localized messages for the caller's locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_HoursFromDateTime extends DateTimeFunctionAbstract {

  public static final DateTimeFunction_HoursFromDateTime SINGLETON = new DateTimeFunction_HoursFromDateTime();
  public static final String FUNCTION_NAME = "hours-from-dateTime";
  // 24-hour clock, as the hours of an xs:dateTime
  private final String DATE_FORMAT = "HH";

  /**
   * The superclass reads this while building its formatter. A time of 17:05 formats as "17", and
   * call returns Integer 17.
   */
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
            .get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Label());
  }

}
