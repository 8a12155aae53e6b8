/*
 * Greater-than operator for XPath predicates: it turns a path and a right-hand expression into a
 * strict greater-than atomic predicate and labels it with the localized greater-than message.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoBooleanGreaterThan extends XPoBoolean {

  protected XPoBooleanGreaterThan(final String xpathToken, final String xmlToken) {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(final XPxPath leftExpression,
      final XPxExpression rightExpression) {
    return new XPpAtomicGreaterThan(leftExpression, this, rightExpression);
  }

  @Override
  public boolean isXPathMethod() {
    return false;
  }

  @Override
  public String toLabel(final Locale locale) {
    return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(
        EbxMessages.get_Filter_Operator_GreaterThan());
  }

  @Override
  public boolean isEqualOperator() {
    return false;
  }

  @Override
  public boolean isGreaterOrEqualOperator() {
    return false;
  }

  /**
   * Of the five operator-kind tests here, only this one answers true; greater-or-equal stays false
   * because the comparison is strict.
   */
  @Override
  public boolean isGreaterThanOperator() {
    return true;
  }

  @Override
  public boolean isLessOrEqualOperator() {
    return false;
  }

  @Override
  public boolean isLessThanOperator() {
    return false;
  }
}
