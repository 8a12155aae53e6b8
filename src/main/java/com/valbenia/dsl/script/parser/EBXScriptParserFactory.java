/*
 * Creates an EBXScriptParser for a token stream with the default error listeners removed, errors
 * routed through ParserErrorStrategy, and prediction set to full LL mode.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.org.antlr.v4.runtime.TokenStream;
import com.daldador.org.antlr.v4.runtime.atn.PredictionMode;
import com.valbenia.dsl.parser.ParserErrorStrategy;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;

public final class EBXScriptParserFactory
{
  public static EBXScriptParser create(TokenStream input)
  {
    final EBXScriptParser parser = new EBXScriptParser(input);
    parser.removeErrorListeners();
    parser.setErrorHandler(new ParserErrorStrategy());
    parser.getInterpreter().setPredictionMode(PredictionMode.LL);
    return parser;
  }
}
