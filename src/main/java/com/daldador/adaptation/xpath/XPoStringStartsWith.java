/*
 * Defines the case-sensitive STARTS-WITH string operator. It pairs with the case-insensitive
 * variant through getXpoStringReverseCasePolicy. The plain builder creates an
 * XPpAtomicStringStartsWith with a trailing false. The label-aware builder creates the enhanced
 * starts-with predicate with codeOnly and this operator's fixed case-sensitive flag. Besides being
 * an XPath method, the operator answers true to isStringStartsWithOperator, so code that tests
 * that flag can single it out.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath method STARTS-WITH (case sensitive).
 *
 */
final class XPoStringStartsWith
  extends XPoString
{
  protected XPoStringStartsWith(String xpathToken, String xmlToken)
  {
    // Only hands the tokens to the parent.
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
    // false selects case-sensitive prefix matching; the twin class passes true to the same
    // predicate.
    return new XPpAtomicStringStartsWith(
      leftExpression, this, rightExpression, false);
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
    // The forwarded isCaseSensitive() is the override below, which always returns true.
    return new XPpAtomicStringEnhancedStartsWith(
      leftExpression, this, rightExpression, codeOnly, this.isCaseSensitive(),
      false);
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isXPathMethod()
   */
  @Override
  public boolean isXPathMethod()
  {
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // The message key names the case-sensitive variant; the locale only picks the formatter.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(
        EbxMessages.get_Filter_Operator_StartsWith_CaseSensitive());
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
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isStringStartsWithOperator()
   */
  @Override
  public boolean isStringStartsWithOperator()
  {
    // The prefix flag is true for both starts-with variants, so a check on this flag alone does
    // not reveal case sensitivity.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#isCaseSensitive()
   */
  @Override
  public boolean isCaseSensitive()
  {
    // Fixed to true; the label-aware builder forwards this value.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // Leads to the case-insensitive prefix operator, whose own mapping returns STRING_STARTS_WITH.
    return STRING_STARTS_WITH_CASE_INSENSITIVE;
  }
}
