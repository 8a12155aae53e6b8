/*
 * Defines the string operator for values that are neither empty nor nil, as one of the XPoString
 * operators. It exposes two predicate builders and a set of fixed capability flags. The plain
 * builder wraps only the left path in a dedicated predicate. The label-aware builder turns the
 * test into a comparison that the value differs from an empty xs:string literal, built exactly as
 * the IS NOT EMPTY operator builds it. The flags describe a string-only XPath method that is none
 * of the equality or ordering comparisons. toLabel reads a localized operator name through the
 * display policy for the caller's locale.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

/**
 * XPath operator IS NEITHER EMPTY NOR NIL.
 *
 */
final class XPoStringIsNeitherEmptyNorNil
  extends XPoString
{
  protected XPoStringIsNeitherEmptyNorNil(String xpathToken, String xmlToken)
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
    // Only the left path is kept: the emptiness and nil test needs no operand, so whatever
    // rightExpression holds has no effect on the result.
    return new XPpAtomicIsNeitherEmptyNorNil(leftExpression);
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
    // The right operand is always the empty xs:string literal, whatever rightExpression holds.
    // codeOnly and the inherited case-sensitivity setting are passed through unchanged; this class
    // does not override isCaseSensitive.
    return new XPpAtomicStringEnhancedIsDifferent(
      leftExpression,
      this,
      new XPxLiteral("", SchemaTypeName.XS_STRING),
      codeOnly,
      this.isCaseSensitive(),
      false);
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isNumeric()
   */
  @Override
  public boolean isNumeric()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isString()
   */
  @Override
  public boolean isString()
  {
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isDate()
   */
  @Override
  public boolean isDate()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isBoolean()
   */
  @Override
  public boolean isBoolean()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isComposite()
   */
  @Override
  public boolean isComposite()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isXPathMethod()
   */
  @Override
  public boolean isXPathMethod()
  {
    // Reported as an XPath method rather than an infix comparison, which matches the other
    // emptiness operator.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // The locale only selects the display policy; the message key is fixed, so every locale
    // formats the same message entry.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(
        EbxMessages.get_Filter_Operator_IsNeitherEmptyNorNil());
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
    // Returning this makes the operator its own case counterpart: there is no separate
    // case-insensitive variant of an emptiness test.
    return this;
  }
}
