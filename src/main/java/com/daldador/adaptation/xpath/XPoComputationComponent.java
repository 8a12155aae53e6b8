/*
 * Four fixed logical components naming the parts of a computation formula: the formula itself, its
 * condition and its true and false branches. Each constant uses the same text as its XPath and XML
 * token, OPERATORS supports lookup by XML token, and getLabel maps each constant back to that
 * text.
 */
package com.daldador.adaptation.xpath;

import java.util.Locale;

/**
 * A logical component of a computation formula.
 */
public final class XPoComputationComponent extends XPathOperator 
{
  /** formula. */
  public static final XPoComputationComponent FORMULA               = new XPoComputationComponent( "formula"         , "formula"  );
  /** ifTrue. */
  public static final XPoComputationComponent IFTRUE                = new XPoComputationComponent( "ifTrue"          , "ifTrue"  );
  /** ifFalse. */
  public static final XPoComputationComponent IFFALSE               = new XPoComputationComponent( "ifFalse"         , "ifFalse"  );
  /** condition. */
  public static final XPoComputationComponent CONDITION             = new XPoComputationComponent( "condition"       , "condition"  );
  
  /**
   * This is the search list for buildFromXMLTokenOrNull, so a component left out of it can never
   * be found by token.
   */
  public static final XPoComputationComponent[] OPERATORS = new XPoComputationComponent[]
  { FORMULA
  , IFTRUE
  , IFFALSE
  , CONDITION
  };

  protected XPoComputationComponent( String xpathToken
                                   , String xmlToken
                                   )
  {
    super( xpathToken
         , xmlToken
          );
  }

  @Override
  public boolean isLogical()
  { 
    return true;
  }
  
  @Override
  public boolean isAtomic()
  {
    return false;
  }

  /**
   * The locale is ignored and the labels are the untranslated tokens; null comes back when none of
   * the four equals checks matches.
   */
  public String getLabel( Locale aLocale)
  { 
    if( this.equals( FORMULA))
    {
      return "formula";
    }
    if( this.equals( CONDITION))
    {
      return "condition";
    }
    if( this.equals( IFTRUE))
    {
      return "ifTrue";
    }
    if( this.equals( IFFALSE))
    {
      return "ifFalse";
    }
    return null;
  }
  
  /**
   * This is a linear, case-sensitive scan: "ifFalse" returns IFFALSE at index 2, while "iffalse"
   * or a null token returns null.
   */
  public static XPoComputationComponent buildFromXMLTokenOrNull( String aXMLToken)
  {
    for( int i=0; i<OPERATORS.length; i++)
    {
      final XPoComputationComponent operator= OPERATORS[ i];
      if( operator.xmlToken.equals( aXMLToken))
      {
        return operator;
      }
    }
    return null;
  }
}
