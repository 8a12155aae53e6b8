/*
 * Less-or-equal operator for XPath predicates: it builds a less-or-equal atomic predicate from a
 * path and a right-hand expression, and has no display label.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;

import java.util.Locale;

final class XPoBooleanLessOrEqual extends XPoBoolean {

  protected XPoBooleanLessOrEqual(final String xpathToken, final String xmlToken) {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(final XPxPath leftExpression,
      final XPxExpression rightExpression) {
    return new XPpAtomicLessOrEqual(leftExpression, this, rightExpression);
  }

  @Override
  public boolean isXPathMethod() {
    return false;
  }

  @Override
  public String toLabel(final Locale locale) {
    // Asking for a label always throws ShouldNotBeCalledException, so this operator must not reach
    // code that lists operators for display.
    throw new ShouldNotBeCalledException("This class is only used internally by the index");
  }

  @Override
  public boolean isEqualOperator() {
    return false;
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
    // Only this operator-kind test answers true.
    return true;
  }

  @Override
  public boolean isLessThanOperator() {
    return false;
  }
}
