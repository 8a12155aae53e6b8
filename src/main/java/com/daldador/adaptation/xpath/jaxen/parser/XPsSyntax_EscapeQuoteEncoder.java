/*
 * Rewrites each doubled simple quote ('') inside a simple-quoted literal into a fixed internal
 * token, and leaves double-quoted literals and text outside literals unchanged. escapeQuoteEncode
 * feeds the characters one by one to a four-state machine. Each state is a stateless handler
 * singleton that appends what it keeps to the shared StringBuilder and returns the handler for the
 * next character.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

/**
 * Helper class for use in {@link XPsSyntaxAnalysis#replaceEndUserEscapeQuoteByInternalEscapeQuoteForJaxen(String)}:
 * replaces doubled simple quotes inside simple-quoted literals by an internal token.
 * <br>
 */
final class XPsSyntax_EscapeQuoteEncoder
{
  /** Singleton constants **/
  private static final OutsideHandler OUTSIDE = new OutsideHandler() ;
  private static final InDoubleHandler IN_DOUBLE = new InDoubleHandler() ;
  private static final InSimpleHandler IN_SIMPLE = new InSimpleHandler() ;
  private static final InSimpleHandler_SimpleDetected IN_SIMPLE_SIMPLE_DETECTED = new InSimpleHandler_SimpleDetected() ;

  protected static String escapeQuoteEncode(String predicateExpression)
  {
    char[] charArray = predicateExpression.toCharArray() ;
    int length = charArray.length ;
    // Scanning starts outside any literal.
    Handler handler = OUTSIDE ;
    StringBuilder result = new StringBuilder() ;
    for (int i=0; i < length; i++)
    {
      char c = charArray[i] ;
      handler = handler.handleCharacter(c,result) ;
    }
    // A quote seen inside a simple literal is held back until the next character shows whether it
    // is doubled. If the text ends right after such a quote, as with the closing quote of "a='x'",
    // it is appended here.
    if (handler == IN_SIMPLE_SIMPLE_DETECTED)
    {
      result.append('\'') ;
    }
    return result.toString() ;
  }

  private static abstract class Handler
  {
    protected abstract Handler handleCharacter(char c, StringBuilder aResult) ;

    protected final boolean detectDouble(char c)
    {
      return c == '"' ;
    }

    protected final boolean detectSimple(char c)
    {
      return c == '\'' ;
    }
  }

  private final static class OutsideHandler
    extends Handler
  {
    @Override
    protected Handler handleCharacter(char c, StringBuilder aResult)
    {
      aResult.append(c) ;
      // The opening quote itself is kept; only the state changes.
      if (detectDouble(c))
      {
        return IN_DOUBLE ;
      }
      else if (detectSimple(c))
      {
        return IN_SIMPLE ;
      }
      return this ;
    }
  }

  private final static class InDoubleHandler
    extends Handler
  {
    @Override
    protected Handler handleCharacter(char c, StringBuilder aResult)
    {
      // Inside double quotes every character, simple quotes included, is copied as is until the
      // closing double quote.
      aResult.append(c) ;
      if (detectDouble(c))
      {
        return OUTSIDE ;
      }
      return this ;
    }
  }

  private final static class InSimpleHandler
    extends Handler
  {
    @Override
    protected Handler handleCharacter(char c, StringBuilder aResult)
    {
      // The quote is not appended yet, because it may be the first half of a doubled pair.
      if (detectSimple(c))
      {
        return IN_SIMPLE_SIMPLE_DETECTED ;
      }
      aResult.append(c) ;
      return this ;
    }
  }

  /**
   * Trace for 'it''s': the opening quote is copied, then i and t, the first quote of the pair is
   * held, the second quote emits the token, s is copied, and the closing quote is held and
   * appended at the end, giving 'it<token>s'.
   */
  private final static class InSimpleHandler_SimpleDetected
    extends Handler
  {
    @Override
    protected Handler handleCharacter(final char c, StringBuilder aResult)
    {
      if (detectSimple(c))
      {
        aResult.append("ebxQuoteYiu678GGHJ67") ;
        return IN_SIMPLE ;
      }
      else
      {
        // A lone quote closed the literal, so the held quote and the current character are both
        // emitted and scanning returns outside.
        aResult.append('\'').append(c) ;
        return OUTSIDE ;
      }
    }
  }
}
