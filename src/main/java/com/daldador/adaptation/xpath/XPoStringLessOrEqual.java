package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;

import java.util.Locale;

/**
 * XPath operator LESS THAN OR EQUAL (case sensitive).
 *
 */
final class XPoStringLessOrEqual
  extends XPoString
{
  /**
   * Both toLabel and the label-aware builder throw ShouldNotBeCalledException. This operator is
   * therefore usable only where neither a display label nor a label-aware predicate is requested.
   */
  protected XPoStringLessOrEqual(String xpathToken, String xmlToken)
  {
    super(xpathToken, xmlToken);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.daldador.adaptation.xpath.XPoAtomic#buildPredicate(com.daldador.adaptation
   * .xpath.XPxPath, com.daldador.adaptation.xpath.XPxExpression)
   */
  @Override
  protected XPathAtomicPredicate buildPredicate(
    XPxPath leftExpression, XPxExpression rightExpression)
  {
    // Both operands are kept, and the comparison needs a right-hand value, unlike the emptiness
    // tests.
    return new XPpAtomicLessOrEqual(leftExpression, this, rightExpression);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.daldador.adaptation.xpath.XPoString#buildLabelAwarePredicate(com.daldador.
   * adaptation.xpath.XPxPath, com.daldador.adaptation.xpath.XPxExpression)
   */
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(
    XPxPath leftExpression, XPxExpression rightExpression, boolean codeOnly)
  {
    // Pas besoin d'ajout de label
    throw new ShouldNotBeCalledException(
      "This class is only used internally by the index");
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isXPathMethod()
   */
  @Override
  public boolean isXPathMethod()
  {
    // This is not an XPath method, unlike STARTS-WITH and MATCHES.
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // Pas besoin d'ajout de label
    throw new ShouldNotBeCalledException(
      "This class is only used internally by the index");
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isEqualOperator()
   */
  @Override
  public boolean isEqualOperator()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isGreaterOrEqualOperator()
   */
  @Override
  public boolean isGreaterOrEqualOperator()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isGreaterThanOperator()
   */
  @Override
  public boolean isGreaterThanOperator()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isLessOrEqualOperator()
   */
  @Override
  public boolean isLessOrEqualOperator()
  {
    // Of the five comparison flags, only this one answers true.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isLessThanOperator()
   */
  @Override
  public boolean isLessThanOperator()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#isCaseSensitive()
   */
  @Override
  public boolean isCaseSensitive()
  {
    // The case policy is fixed to case sensitive because no insensitive variant exists.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // There is no case-insensitive counterpart, so null is returned. Any caller that reverses the
    // case policy must handle null.
    return null;
  }
}
