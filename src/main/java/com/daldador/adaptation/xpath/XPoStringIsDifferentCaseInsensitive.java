/*
 * Defines the case-insensitive inequality operator on strings. Its plain builder yields an
 * is-not-null test for a null right operand and a case-insensitive not-equal predicate for
 * anything else. Its label-aware builder shares XPpAtomicStringEnhancedIsDifferent with the
 * case-sensitive operator. It differs from that operator in being reported as an XPath method, in
 * its label and in mapping to STRING_IS_DIFFERENT when case is reversed.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringIsDifferentCaseInsensitive extends XPoString
{

  protected XPoStringIsDifferentCaseInsensitive(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // A null right operand becomes an is-not-null test, as XPoStringEqualsCaseInsensitive makes it
    // an is-null test. There is no case-neutral shortcut here: otherwise the case-insensitive
    // predicate is always built.
    if(right==null)
    {
      return new XPpAtomicIsNotNull(left);
    }
    return new XPpAtomicNotEqualCaseInsensitive(left, this, right);
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // This is the same call as in the case-sensitive twin; isCaseSensitive() is not overridden
    // here, so the flag passed on comes from XPoString.
    return new XPpAtomicStringEnhancedIsDifferent(left, this, right, targetIsAForeignKey, isCaseSensitive(), false);
  }

  @Override
  public boolean isXPathMethod()
  {

    // true here, while the case-sensitive XPoStringIsDifferent returns false.
    return true;
  }

  @Override
  public String toLabel(Locale aLocale)
  {

    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages.get_Filter_Operator_IsDifferent_CaseInsensitive());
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

    return XPoAtomic.STRING_IS_DIFFERENT;
  }
}
