/*
 * Defines the no-argument XPath function current-date. It supplies the function name and the
 * xs:date schema type, and CurrentGenericDate uses that type to format the present moment each
 * time the function is called. The label and description are localized messages, formatted by the
 * display policy for the requested locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

public final class CurrentDate extends CurrentGenericDate {

  /**
   * One shared instance; the class has no instance fields, so one object can serve every call.
   */
  public static final CurrentDate SINGLETON = new CurrentDate();

  public static final String FUNCTION_NAME = "current-date";

  /**
   * Call form with empty parentheses, since the inherited call rejects any argument.
   */
  public static final String FUNCTION_DOCUMENTATION = "current-date()";

  @Override
  public String getFunctionName() {
    return FUNCTION_NAME;
  }

  /**
   * Return the corresponding type of date.
   */
  @Override
  protected SchemaTypeName getXsTypeName() {
    return SchemaTypeName.XS_DATE;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getDescription(java.util.Locale)
   */
  @Override
  public final String getDescription(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_CurrentDate_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_CurrentDate_Label());
  }
}
