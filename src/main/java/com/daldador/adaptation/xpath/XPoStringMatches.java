/*
 * Defines the case-sensitive MATCHES string operator. Its case-insensitive twin is
 * XPoStringMatchesCaseInsensitive, and getXpoStringReverseCasePolicy swaps between the two shared
 * constants. The plain builder creates an XPpAtomicStringMatches with a trailing false. The
 * label-aware builder creates an enhanced matches predicate that also receives codeOnly and this
 * operator's case flag. The flags describe an XPath method that is none of the equality or
 * ordering comparisons.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath operator MATCHES (case sensitive).
 *
 */
final class XPoStringMatches
  extends XPoString
{

  protected XPoStringMatches(String xpathToken, String xmlToken)
  {
    // Only forwards the tokens to XPoString.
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
    // The trailing false is the only difference from the case-insensitive twin, which passes true
    // to the same predicate class.
    return new XPpAtomicStringMatches(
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
    // isCaseSensitive() is true here, so the enhanced predicate receives the case-sensitive
    // setting together with codeOnly.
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
    // Reported as an XPath method, so it is not treated like the infix comparisons.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // Uses the case-sensitive message key; the twin class uses the case-insensitive one, so the
    // two operators show different labels.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(
        EbxMessages.get_Filter_Operator_Matches_CaseSensitive());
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
   * @see com.daldador.adaptation.xpath.XPoString#isCaseSensitive()
   */
  @Override
  public boolean isCaseSensitive()
  {
    // Fixed to true; this is the value that buildLabelAwarePredicate forwards.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // Points to the case-insensitive constant, and that class points back to STRING_MATCHES, so
    // switching case twice returns to the same operator constant.
    return STRING_MATCHES_CASE_INSENSITIVE;
  }
}
