/*
 * Defines the case-sensitive string equality operator. The plain builder treats a missing right
 * operand as a test that the path is null, and otherwise it builds an equality predicate. The
 * label-aware builder makes an enhanced equals predicate with isCaseSensitive() in every case. It
 * reports itself as the equality operator and, unlike the case-insensitive variant, not as an
 * XPath method.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringEquals extends XPoString
{

  protected XPoStringEquals(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // Equality with nothing becomes XPpAtomicIsNull(left) rather than a comparison against null;
    // XPoStringIsDifferent turns the same case into an is-not-null test.
    if(right==null)
    {
      return new XPpAtomicIsNull(left);
    }
    else 
    {
      return new XPpAtomicEqual(left, this, right);
      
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

    // false here, while XPoStringEqualsCaseInsensitive returns true.
    return false;
  }

  @Override
  public String toLabel(Locale aLocale)
  {

    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages.get_Filter_Operator_Equals_CaseSensitive());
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

  @Override
  public boolean isCaseSensitive()
  {

    return true;
  }

  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return XPoAtomic.STRING_EQUAL_CASE_INSENSITIVE;
  }

}
