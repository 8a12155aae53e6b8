/*
 * Defines the no-argument XPath function current-dateTime. It gives CurrentGenericDate the
 * xs:dateTime type, so the current instant is formatted as a date-and-time value. The label and
 * description are localized messages, formatted for the requested locale.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

public final class CurrentDateTime extends CurrentGenericDate {

  public static final CurrentDateTime SINGLETON = new CurrentDateTime();

  public static final String FUNCTION_NAME = "current-dateTime";

  @Override
  public String getFunctionName() {
    return FUNCTION_NAME;
  }

  /**
   * Return the corresponding type of date and time.
   */
  @Override
  protected SchemaTypeName getXsTypeName() {
    // This type name picks the SimpleType class that CurrentGenericDate instantiates, and that
    // class decides the textual form of the formatted instant.
    return SchemaTypeName.XS_DATETIME;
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
            .get_UIPredicateEditor_Function_Helper_CurrentDateTime_Description());
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.daldador.adaptation.xpath.jaxen.functions.XPathFunction#getLabel(java.util.Locale)
   */
  @Override
  public final String getLabel(Locale aLocale) {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages
        .get_UIPredicateEditor_Function_Helper_CurrentDateTime_Label());
  }
}
