/*
 * Boolean comparison operators share this base, which hands their two tokens and the BOOLEAN data
 * type to XPoAtomic and answers the type flags for all of them.
 */
package com.daldador.adaptation.xpath;

/**
 * Base of the boolean comparison operators, typed XPathDataType.BOOLEAN. Among the type flags,
 * only isBoolean answers true.
 */
abstract class XPoBoolean extends XPoAtomic 
{
  protected XPoBoolean( String xpathToken
                      , String xmlToken
                       )
  {
    // Only the tokens come from the subclass; the data type is fixed here, so no boolean operator
    // can declare another type.
    super( xpathToken
         , xmlToken
         , XPathDataType.BOOLEAN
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
    // Boolean operators have no label-aware form, so every call fails with
    // IllegalArgumentException.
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
    return false;
  }

  @Override
  public boolean isBoolean()
  {
    return true;
  }

  public boolean isComposite()
  {
    return false;
  }

}
