/*
 * Defines the case-insensitive STARTS-WITH string operator, the twin of XPoStringStartsWith.
 * getXpoStringReverseCasePolicy leads back to the STRING_STARTS_WITH constant. The plain builder
 * asks XPpAtomicStringStartsWith for case-insensitive matching by passing true. The label-aware
 * builder forwards this.isCaseSensitive(), which this class does not override and so inherits from
 * XPoString. The operator reports itself as an XPath method and as a starts-with operator, and
 * answers false to every equality and ordering query.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath method STARTS-WITH (case insensitive).
 *
 */
final class XPoStringStartsWithCaseInsensitive
  extends XPoString
{
  protected XPoStringStartsWithCaseInsensitive(
    String xpathToken, String xmlToken)
  {
    // Nothing beyond the parent's token storage is initialised.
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
    // true selects case-insensitive prefix matching; this argument is the only difference from the
    // case-sensitive class's plain builder.
    return new XPpAtomicStringStartsWith(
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
    // The case argument comes from the inherited isCaseSensitive, so changing the parent's default
    // changes what this builder forwards.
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
    // Treated as an XPath method, like its case-sensitive twin.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // Formats the case-insensitive message entry for the caller's locale.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(
        EbxMessages.get_Filter_Operator_StartsWith_CaseInsensitive());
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
    // Also true here, so the prefix flag groups both case variants together.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPoString#getXpoStringReverseCasePolicy()
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // Points back to the case-sensitive constant and completes the two-way pairing.
    return STRING_STARTS_WITH;
  }
}
