/*
 * Not-equal operator for boolean operands. buildPredicate wraps the left path and the right
 * expression in a not-equal atomic predicate that also holds this operator, and toLabel formats
 * the localized not-equal message for the locale. All five equality and ordering queries return
 * false, because not-equal is none of them.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoBooleanNotEqual extends XPoBoolean
{
  protected XPoBooleanNotEqual(String xpathToken, String xmlToken)
  {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // No null check is made, so a null right expression reaches the predicate unchanged.
    return new XPpAtomicNotEqual( leftExpression
                                , this
                                , rightExpression
                                 );
  }
  
  @Override
  public boolean isXPathMethod()
  {
    return false;
  }

  @Override
  public String toLabel(Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_NotEqual());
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

}
