/*
 * Defines the case-sensitive inequality operator on strings. The plain builder turns a null right
 * operand into an is-not-null test and otherwise builds a not-equal predicate. The label-aware
 * builder makes an enhanced is-different predicate with isCaseSensitive() and false as its last
 * argument. It is case-sensitive and not an XPath method, and it answers false to every equality
 * and ordering query, including isEqualOperator.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringIsDifferent extends XPoString
{

  protected XPoStringIsDifferent(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // A null right operand becomes an is-not-null test, as XPoStringEquals makes it an is-null test.
    if(right==null)
    {
      return new XPpAtomicIsNotNull(left);
    }
    return new XPpAtomicNotEqual(left, this, right);
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
      // Unlike the plain builder, this one makes no null check; a null right operand is passed
      // straight to the enhanced predicate.
      return new XPpAtomicStringEnhancedIsDifferent(left, this, right, targetIsAForeignKey, isCaseSensitive(), false);
  }

  @Override
  public boolean isXPathMethod()
  {

    return false;
  }

  @Override
  public String toLabel(Locale aLocale)
  {

    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages.get_Filter_Operator_IsDifferent_CaseSensitive());
  }

  @Override
  public boolean isEqualOperator()
  {

    return false;
  }

  @Override
  public boolean isGreaterOrEqualOperator()
  {

    return false;
  }

  @Override
  public boolean isGreaterThanOperator()
  {

    return false;
  }

  @Override
  public boolean isLessOrEqualOperator()
  {

    return false;
  }

  @Override
  public boolean isLessThanOperator()
  {

    return false;
  }

  @Override
  public boolean isCaseSensitive()
  {

    return true;
  }


  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    // Reversing case maps to STRING_IS_DIFFERENT_CASE_INSENSITIVE.
    return XPoAtomic.STRING_IS_DIFFERENT_CASE_INSENSITIVE;
  }

}
