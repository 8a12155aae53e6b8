/*
 * Base for the date comparison operators: it fixes the data type to DATE, answers true only to
 * isDate among the type queries and false to isComposite, and leaves buildPredicate to each
 * subclass.
 */
package com.daldador.adaptation.xpath;

abstract class XPoDate extends XPoAtomic 
{
  protected XPoDate( String xpathToken
                   , String xmlToken
                    )
  {
    super( xpathToken
         , xmlToken
         , XPathDataType.DATE
          );
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate( XPxPath leftExpression
                                                         , XPxExpression rightExpression
                                                         , boolean codeOnly
                                                          )
  { 
    // Date operators have no label-aware form, so every call here throws IllegalArgumentException.
    throw new IllegalArgumentException( "No Boolean Enhanced Predicate");
  }
  
  
  @Override
  public boolean isNumeric()
  {
    return false;
  }

  @Override
  public boolean isString()
  {
    return false;
  }

  @Override
  public boolean isDate()
  {
    return true;
  }

  @Override
  public boolean isBoolean()
  {
    return false;
  }

  public boolean isComposite()
  {
    return false;
  }

}
