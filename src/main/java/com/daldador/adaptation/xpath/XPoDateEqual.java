/*
 * Date equality operator. It builds an equality predicate, or an is-null predicate when no right
 * operand is given. It is flagged as an XPath method and as the equality operator, and it is
 * labelled with the localized is-equal message.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoDateEqual extends XPoDate
{
  protected XPoDateEqual( String xpathToken
                        , String xmlToken
                         )
  {
    super( xpathToken
         , xmlToken
          );
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  {     
    // A null right expression turns the comparison into a null test: a date field compared with
    // nothing gets an is-null predicate on the left path instead of an equality predicate.
    if( rightExpression == null)
    {
      return new XPpAtomicIsNull( leftExpression);
    }
    
    return new XPpAtomicEqual( leftExpression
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
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_IsEqual());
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
  
}
