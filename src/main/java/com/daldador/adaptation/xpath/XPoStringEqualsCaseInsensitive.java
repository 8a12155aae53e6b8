/*
 * Defines the case-insensitive string equality operator. Its plain builder picks among three
 * predicates: an is-null test for a missing right operand, a plain equality when XPsHelper reports
 * that the right operand is unaffected by case, and a case-insensitive equality otherwise. The
 * label-aware builder makes the same enhanced equals predicate as the case-sensitive operator,
 * differing only in the case flag it reads from isCaseSensitive().
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringEqualsCaseInsensitive extends XPoString
{

  protected XPoStringEqualsCaseInsensitive(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    if(right==null)
    {
      return new XPpAtomicIsNull(left); 
    }
    else if (XPsHelper.isCriterionNotSensitiveToCaseSensitive(right))
    {
      return new XPpAtomicEqual(left, this, right);
    }
    else 
    {
      return new XPpAtomicEqualCaseInsensitive(left, this, right);
    }
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    return new XPpAtomicStringEnhancedEquals(left, this, right, targetIsAForeignKey, isCaseSensitive(), false);
  }

  @Override
  public boolean isXPathMethod()
  {

    return true;
  }

  @Override
  public String toLabel(Locale aLocale)
  {

    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages.get_Filter_Operator_Equals_CaseInsensitive());
  }

  @Override
  public boolean isEqualOperator()
  {

    return true;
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


  /**
   * Reversing case leads to the case-sensitive STRING_EQUAL constant.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_EQUAL;
  }

}
