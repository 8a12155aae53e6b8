/*
 * Defines a case-sensitive LESS THAN string operator for index use. buildPredicate produces a
 * plain less-than predicate over the left path and the right expression. The label-aware builder
 * throws ShouldNotBeCalledException, so any path that asks for a label-aware predicate fails at
 * runtime. Unlike that builder, toLabel still returns a localized operator name. Among the
 * ordering flags only isLessThanOperator answers true, and the operator has no case counterpart.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath operator LESS THAN (case sensitive).
 *
 */
final class XPoStringLessThan
  extends XPoString
{
  protected XPoStringLessThan(String xpathToken, String xmlToken)
  {
    // The constructor only forwards the two tokens; the operator holds no further state.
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
    // The operator passes itself into the predicate, so the predicate can later report which
    // operator built it.
    return new XPpAtomicLessThan(leftExpression, this, rightExpression);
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
    // false, unlike the matches and starts-with operators, so this operator is handled as an infix
    // comparison rather than an XPath method call.
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // Returns a readable name, even though the label-aware builder above refuses to build
    // anything.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(EbxMessages.get_Filter_Operator_LessThan());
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
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isLessThanOperator()
   */
  @Override
  public boolean isLessThanOperator()
  {
    // This is the only ordering flag set to true, which lets callers that test these flags one by
    // one recognise a strict less-than.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#isCaseSensitive()
   */
  @Override
  public boolean isCaseSensitive()
  {
    // Fixed to true, so the operator cannot be switched to case-insensitive through this flag.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // null means there is no case-insensitive counterpart; callers of
    // getXpoStringReverseCasePolicy must handle a null result here.
    return null;
  }
}
