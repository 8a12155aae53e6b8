/*
 * Defines the string operator that keeps non-empty values, as one of the XPoString operators. It
 * pairs two predicate builders with fixed capability flags. The plain builder hands the left path
 * to a dedicated not-empty predicate. The label-aware builder compares the value against a fixed
 * empty xs:string literal, using the enhanced "different" predicate with the operator's inherited
 * case setting. The flags mark a string-only XPath method that answers false to every equality and
 * ordering query, and the label is read from a localized message.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

/**
 * XPath operator IS NOT EMPTY.
 *
 */
final class XPoStringIsNotEmpty
  extends XPoString
{
  protected XPoStringIsNotEmpty(String xpathToken, String xmlToken)
  {
    // Both tokens go straight to the parent; this class keeps no state of its own.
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
    // rightExpression is ignored because the test needs only the value at the left path.
    return new XPpAtomicIsNotEmpty(leftExpression);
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
    // Evaluated as "is different from the empty string".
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
    // The five type flags together mark this as a string-only operator: numeric, date, boolean and
    // composite are all false.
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
    // true, so the operator is treated as an XPath method and not as an infix comparison.
    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.Displayable#toLabel(java.util.Locale)
   */
  @Override
  public String toLabel(Locale aLocale)
  {
    // The message key is fixed; the locale only chooses which display policy formats it.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
      .formatUserMessage(EbxMessages.get_Filter_Operator_IsNotEmpty());
  }

  /*
   * (non-Javadoc)
   * @see com.daldador.adaptation.xpath.XPathOperator#isEqualOperator()
   */
  @Override
  public boolean isEqualOperator()
  {
    // None of the equality or ordering flags is set, so code that branches on them never
    // classifies this operator as a comparison.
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
    // The operator is its own case counterpart, since the test does not depend on letter case.
    return this;
  }
}
