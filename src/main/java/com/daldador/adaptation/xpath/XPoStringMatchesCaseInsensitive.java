/*
 * Defines the case-insensitive MATCHES string operator, the twin of XPoStringMatches.
 * getXpoStringReverseCasePolicy leads back to the STRING_MATCHES constant. The plain builder asks
 * XPpAtomicStringMatches for case-insensitive matching by passing true. The label-aware builder
 * forwards this.isCaseSensitive(), which this class does not override and so takes from XPoString.
 * The remaining flags mark an XPath method that is none of the equality or ordering comparisons.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath method MATCHES (case insensitive).
 *
 */
final class XPoStringMatchesCaseInsensitive
  extends XPoString
{
  protected XPoStringMatchesCaseInsensitive(
    String xpathToken, String xmlToken)
  {
    // The tokens are stored by the parent; nothing else is set up here.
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
    // The trailing true is the only argument that differs from the case-sensitive twin, which
    // passes false.
    return new XPpAtomicStringMatches(
      leftExpression, this, rightExpression, true);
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
    // The case flag comes from the inherited isCaseSensitive, because this class overrides only
    // the plain builder's case argument.
    return new XPpAtomicStringEnhancedMatches(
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
    // Kept as an XPath method, the same as the case-sensitive twin.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // Uses the case-insensitive message key, so users can tell it apart from the case-sensitive
    // matches operator.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(
        EbxMessages.get_Filter_Operator_Matches_CaseInsensitive());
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
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // Returns the case-sensitive constant, which maps back to STRING_MATCHES_CASE_INSENSITIVE and
    // closes the pair.
    return STRING_MATCHES;
  }
}
