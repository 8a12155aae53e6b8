/*
 * Defines the case-sensitive whole-word containment operator for string filters. It turns a path
 * and a right-hand expression into an atomic predicate through two builders, a plain one and a
 * label-aware one. It answers a fixed set of capability queries: it is an XPath method,
 * case-sensitive and whole-word, and it is none of the equality or ordering operators. When case
 * is reversed it maps to the case-insensitive whole-word constant.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringContainsWholeWord extends XPoString
{

  protected XPoStringContainsWholeWord(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }
  
  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // The final false matches this operator's case sensitivity; the case-insensitive twin passes
    // true to the same predicate class.
    return new XPpAtomicStringContainsWholeWord(left, this, right, false);
    
  }
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // A literal right operand gets the contextless predicate, and anything else, including null,
    // gets the context-aware one. Both receive true as their last argument, where the ends-with
    // and equals operators pass false.
    if(right!=null && right.isLiteral())
    {
      return new XPpAtomicStringEnhancedContains_ContextlessCaseSensitive(left, this, right, targetIsAForeignKey, isCaseSensitive(), true);
    }
    else 
    {
      return new XPpAtomicStringEnhancedContains_ContextAwareCaseSensitive(left, this, right, targetIsAForeignKey, isCaseSensitive(), true);      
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_ContainsWholeWord_CaseSensitive());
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
  public boolean isWholeWord()
  {

    return true;
  }

  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE;
  }

}
