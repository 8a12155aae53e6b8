/*
 * Implements the XPath function year-from-date, which returns the year of a date argument as an
 * Integer. Argument checks and parsing come from DateFunctionAbstract. The label and description
 * are localized for the caller's locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateFunction_YearFromDate extends DateFunctionAbstract {

  public static final DateFunction_YearFromDate SINGLETON = new DateFunction_YearFromDate();
  public static final String FUNCTION_NAME = "year-from-date";
  /**
   * yyyy pads the year to at least four digits. A year of 987 formats as "0987", and
   * Integer.valueOf turns that back into 987.
   */
  private final String DATE_FORMAT = "yyyy";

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
        .get_UIPredicateEditor_Function_Helper_YearFromDate_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_YearFromDate_Label());
  }
}
