/*
 * Defines the strict greater-than operator on strings, built like the greater-or-equal one. The
 * plain builder returns a greater-than predicate, and the label-aware builder only throws
 * ShouldNotBeCalledException. Among the comparison queries only isGreaterThanOperator answers
 * true, and the operator is case-sensitive with no case-reversed form.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringGreaterThan extends XPoString
{

  protected XPoStringGreaterThan(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    return new XPpAtomicGreaterThan(left, this, right);
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // Label-aware building is refused outright, so buildPredicate is the only builder that yields
    // a predicate for this operator.
    throw new ShouldNotBeCalledException("This class is only used internally by the index");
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_GreaterThan());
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

    return true;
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

  /**
   * Returns null, so there is no case-insensitive greater-than to switch to.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return null;
  }

}
