/*
 * Defines the case-insensitive ends-with operator. It shares the predicate classes of the
 * case-sensitive one and differs in passing true to the plain predicate, in its label message and
 * in mapping to STRING_ENDS_WITH when case is reversed. It does not override isCaseSensitive, so
 * the flag given to the enhanced ends-with predicate is whatever XPoString returns.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringEndsWithCaseInsensitive extends XPoString
{

  protected XPoStringEndsWithCaseInsensitive(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // true marks the case-insensitive comparison; the case-sensitive twin passes false.
    return new XPpAtomicStringEndsWith(left, this, right, true);
  }
  
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // This is the same call as in the case-sensitive twin, so only isCaseSensitive() tells the two
    // apart here.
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_EndsWith_CaseInsensitive());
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
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_ENDS_WITH;
  }

}
