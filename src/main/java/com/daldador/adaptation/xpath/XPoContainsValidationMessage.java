/*
 * Operator that tests whether validation messages contain a given text. It is flagged as an XPath
 * method and as not case sensitive, and it answers false to every comparison query. Both predicate
 * builders make the same contains-validation-message predicate from this operator and the right
 * expression only.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class XPoContainsValidationMessage extends XPoString
{
  protected XPoContainsValidationMessage( String xpathToken
                             , String xmlToken
                              )
  {
    super( xpathToken
         , xmlToken
          );
  }
  
  @Override
  public boolean isXPathMethod()
  {
    // String operators can differ here, but this one is treated as an XPath method.
    return true;
  }


  @Override
  public String toLabel(Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_Filter_Operator_ContainsRecordLabel_CaseSensitive());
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
  public boolean isCaseSensitive()
  { 
    return false;
  }

  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {
    // The counterpart for the opposite case policy is a fixed XPoAtomic constant, not a new
    // operator.
    return XPoAtomic.STRING_CONTAINS_VALIDATION_MESSAGE;
  }

  @Override
  protected XPathAtomicPredicate buildPredicate( XPxPath leftExpression
                                               , XPxExpression rightExpression
                                                )
  { 
    // The left path is not used: the predicate gets only the operator and the right expression,
    // with null as its third argument.
    return new XPpAtomicContainsValidationMessage( this
                                                 , rightExpression
                                                 , null
                                                  );
  }
  
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate( XPxPath leftExpression
                                                         , XPxExpression rightExpression
                                                         , boolean codeOnly
                                                          )
  { 
    // codeOnly and the left path are ignored, so the label-aware build yields the same predicate
    // as buildPredicate.
    return new XPpAtomicContainsValidationMessage( this
                                                 , rightExpression
                                                 , null
                                                  );
  }
}
