/*
 * Defines the case-sensitive ends-with operator for string filters. The plain builder makes an
 * ends-with predicate flagged false, matching its case sensitivity. The label-aware builder makes
 * an enhanced ends-with predicate and hands it isCaseSensitive() with false as the last argument.
 * Unlike the whole-word operators, it does not split on whether the right operand is a literal.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringEndsWith extends XPoString
{

  protected XPoStringEndsWith(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

 

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    return new XPpAtomicStringEndsWith(left, this, right, false);
  }
  
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    return new XPpAtomicStringEnhancedEndsWith(left, this, right, targetIsAForeignKey, isCaseSensitive(), false);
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_EndsWith_CaseSensitive());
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

  /**
   * This value reaches the enhanced ends-with predicate as an argument, so changing it changes
   * what that predicate receives.
   */
  @Override
  public boolean isCaseSensitive()
  {

    return true;
  }
  

  /**
   * Reversing case maps to the case-insensitive ends-with constant.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_ENDS_WITH_CASE_INSENSITIVE;
  }

}
