/*
 * Numeric comparison operators share this base, which hands their two tokens and the NUMERIC data
 * type to XPoAtomic and answers the type flags for all of them.
 */
package com.daldador.adaptation.xpath;

/**
 * Base of the numeric comparison operators, typed XPathDataType.NUMERIC. Among the type flags,
 * only isNumeric answers true.
 */
abstract class XPoNumeric extends XPoAtomic 
{
  protected XPoNumeric( String xpathToken
                      , String xmlToken
                       )
  {
    // Only the tokens come from the subclass; the data type is fixed here, so no numeric operator
    // can declare another type.
    super( xpathToken
         , xmlToken
         , XPathDataType.NUMERIC
          );
  }

  /**
   * Subclasses inherit this refusal unless they override it; the left path, right expression and
   * codeOnly flag are never read.
   */
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate( XPxPath leftExpression
                                                         , XPxExpression rightExpression
                                                         , boolean codeOnly
                                                          )
  { 
    // Numeric operators have no label-aware form, so every call fails with
    // IllegalArgumentException.
    throw new IllegalArgumentException( "No Numeric Enhanced Predicate");
  }
  
  
  @Override
  public boolean isNumeric()
  {
    return true;
  }

  @Override
  public boolean isString()
  {
    return false;
  }

  @Override
  public boolean isDate()
  {
    return false;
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
