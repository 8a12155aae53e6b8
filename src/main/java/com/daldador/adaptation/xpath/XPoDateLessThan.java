/*
 * Less-than operator for dates. It builds the same less-than atomic predicate type as the boolean
 * less-than operator, but it is flagged as an XPath method and uses the localized is-before label.
 * Only isLessThanOperator answers true.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoDateLessThan extends XPoDate
{
  protected XPoDateLessThan( String xpathToken
                           , String xmlToken
                            )
  {
    super( xpathToken, xmlToken);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // No is-null branch exists here, so a null right expression is handed to the predicate as is.
    return new XPpAtomicLessThan( leftExpression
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
    // For dates, less-than is worded as "is before".
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_IsBefore());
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
