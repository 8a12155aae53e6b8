/*
 * Less-or-equal operator for dates. It wraps the left path, this operator and the right expression
 * in a less-or-equal atomic predicate, is flagged as an XPath method, answers true only to
 * isLessOrEqualOperator, and shows the localized before-or-equal label.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoDateLessOrEqual extends XPoDate
{
  protected XPoDateLessOrEqual(String xpathToken, String xmlToken)
  {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // Unlike date equality, no null check is made, so a null right expression is passed through.
    return new XPpAtomicLessOrEqual( leftExpression
                                   , this
                                   , rightExpression
                                    );
  }
  
  @Override
  public boolean isXPathMethod()
  {
    return true;
  }

  @Override
  public String toLabel(Locale aLocale)
  {
    // For dates, less-or-equal is worded as before-or-equal.
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_IsBeforeOrEqual());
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
    return true;
  }

  @Override
  public boolean isLessThanOperator()
  { 
    return false;
  }

}
