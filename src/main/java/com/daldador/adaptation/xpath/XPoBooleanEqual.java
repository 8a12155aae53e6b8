/*
 * Equality operator for XPath predicates: it builds an equality predicate from a path and a
 * right-hand expression, gives a localized label, and answers true only to the equality test among
 * the operator-kind queries.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoBooleanEqual extends XPoBoolean {

  protected XPoBooleanEqual(final String xpathToken, final String xmlToken) {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(final XPxPath leftExpression,
      final XPxExpression rightExpression) {
    // A missing right-hand expression gives an is-null predicate on the path instead of an
    // equality, so comparing a path to nothing never builds an XPpAtomicEqual.
    if (rightExpression == null) {
      return new XPpAtomicIsNull(leftExpression);
    }
    return new XPpAtomicEqual(leftExpression, this, rightExpression);
  }

  @Override
  public boolean isXPathMethod() {
    return false;
  }

  @Override
  public String toLabel(final Locale locale) {
    return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(
        EbxMessages.get_Filter_Operator_Equal());
  }

  @Override
  public boolean isEqualOperator() {
    return true;
  }

  @Override
  public boolean isGreaterOrEqualOperator() {
    return false;
  }

  @Override
  public boolean isGreaterThanOperator() {
    return false;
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
