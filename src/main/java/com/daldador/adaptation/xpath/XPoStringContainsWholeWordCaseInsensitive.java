/*
 * Defines the case-insensitive whole-word containment operator for string filters. It mirrors the
 * case-sensitive one except for the case flag it hands to predicates, the message used for its
 * label and its reversed-case constant. It reports itself as an XPath method and as whole-word,
 * and as none of the equality or ordering operators. It does not override isCaseSensitive, so the
 * value passed to the label-aware predicates comes from XPoString.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringContainsWholeWordCaseInsensitive extends XPoString
{

  protected XPoStringContainsWholeWordCaseInsensitive(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }
  
  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // true here, where the case-sensitive twin passes false.
    return new XPpAtomicStringContainsWholeWord(left, this, right, true);
  }
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // Same split on whether the right operand is a literal as in the case-sensitive twin, but
    // using the case-insensitive predicate classes; a null right operand takes the context-aware
    // branch.
    if(right!=null && right.isLiteral())
    {
      return new XPpAtomicStringEnhancedContains_ContextlessCaseInSensitive(left, this, right, targetIsAForeignKey, isCaseSensitive(), true);
    }
    else 
    {
      return new XPpAtomicStringEnhancedContains_ContextAwareCaseInsensitive(left, this, right, targetIsAForeignKey, isCaseSensitive(), true);      
    }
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_ContainsWholeWord_CaseInsensitive());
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
  public boolean isWholeWord()
  {

    return true;
  }

  /**
   * Switching case mode leads back to the case-sensitive whole-word constant.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_CONTAINS_WHOLE_WORD;
  }

}
