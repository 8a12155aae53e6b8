/*
 * Greater-or-equal operator for dates. It wraps the left path, this operator and the right
 * expression in a greater-or-equal atomic predicate, is flagged as an XPath method, and answers
 * true only to isGreaterOrEqualOperator.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoDateGreaterOrEqual extends XPoDate
{
  protected XPoDateGreaterOrEqual(String xpathToken, String xmlToken)
  {
    super(xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // Unlike date equality, this has no null branch, so a null right expression goes straight into
    // the predicate.
    return new XPpAtomicGreaterOrEqual( leftExpression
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
    // For dates, greater-or-equal is shown with the after-or-equal message.
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_IsAfterOrEqual());
  }

  @Override
  public boolean isEqualOperator()
  { 
    return false;
  }

  @Override
  public boolean isGreaterOrEqualOperator()
  { 
    return true;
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
