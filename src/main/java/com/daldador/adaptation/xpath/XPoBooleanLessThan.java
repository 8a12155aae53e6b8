/*
 * Less-than operator for boolean operands. buildPredicate wraps the left path and the right
 * expression in a less-than atomic predicate that also holds this operator. toLabel formats the
 * localized less-than message for the given locale, and of the five comparison queries only
 * isLessThanOperator returns true.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoBooleanLessThan extends XPoBoolean
{
  protected XPoBooleanLessThan(String xpathToken, String xmlToken)
  {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // The operator sits between the two operands, and the right expression is passed on as given,
    // null included.
    return new XPpAtomicLessThan( leftExpression
                                , this
                                , rightExpression
                                 );
  }
  
  @Override
  public boolean isXPathMethod()
  {
    // Boolean operators return false here, while the date operators in this package return true.
    return false;
  }

  @Override
  public String toLabel(Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_LessThan());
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
    return true;
  }

}
