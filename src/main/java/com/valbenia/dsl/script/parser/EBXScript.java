/*
 * Compiles script source into a Java class, or only checks it. Both public methods share the
 * private parse, which lexes and parses the text with ANTLR. It then runs a first pass whose
 * collected methods are handed to a second pass that builds a BClass model. It stops at the first
 * stage that reports errors. The compiling parse throws on errors and otherwise has a
 * ClassBuilder, set up from the context's class internal name and superclass, visit the result
 * tree. validate just returns the errors.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.org.antlr.v4.runtime.CharStreams;
import com.daldador.org.antlr.v4.runtime.CommonTokenStream;
import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.parser.LexerErrorListener;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorListener;
import com.valbenia.dsl.script.antlr4.EBXScriptLexer;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;

import java.util.Collections;
import java.util.List;

public final class EBXScript
{
  private static final boolean isDebugBClass = false;
  private static final boolean isDebugBytecode = false;

  /**
   * Any error from any stage becomes an EBXScriptParserErrorException carrying sourceName; only an
   * error-free result reaches the class builder.
   */
  public static Class<?> parse(String sourceName,
                               String source,
                               EBXScriptContext eContext)
          throws EBXScriptParserErrorException
  {
    final EBXScriptParsingResult r = parse(source, eContext);
    if( r.hasErrors() )
    {
      throw new EBXScriptParserErrorException(sourceName, r.getErrors());
    }

    final ClassBuilder builder = ClassBuilder.createClassBuilder(
            eContext.getClassInternalName(),
            eContext.getSuperClass(),
            sourceName, null);
    r.getTree().accept(builder);

    return builder.end();
  }

  /**
   * Returns the first failing stage's errors, or an empty list when lexing, parsing and both
   * passes succeed; it never builds a class.
   */
  public static List<ParserError> validate(String source,
                                           EBXScriptContext eContext)
  {
    final EBXScriptParsingResult r = parse(source, eContext);
    if( r.hasErrors() )
    {
      return r.getErrors();
    }
    return Collections.emptyList();
  }

  private static EBXScriptParsingResult parse(String source,
                                              EBXScriptContext eContext)
  {

    final EBXScriptLexer lexer = new EBXScriptLexer(CharStreams.fromString(source));
    // Drops ANTLR's default listeners, which print to the console, so lexer errors are reported
    // only through LexerErrorListener.
    lexer.removeErrorListeners();
    lexer.addErrorListener(new LexerErrorListener());
    final CommonTokenStream tokens = new CommonTokenStream(lexer);

    final EBXScriptParser parser = EBXScriptParserFactory.create(tokens);

    final ParserErrorListener errorListener = new ParserErrorListener();
    parser.addErrorListener(errorListener);

    // Parser errors are gathered by the listener and checked before either pass, so the visitors
    // only see a tree without syntax errors.
    final EBXScriptParser.ScriptContext tree = parser.script();
    if( errorListener.hasErrors() )
    {
      return new EBXScriptParsingResult(errorListener.getErrors());
    }

    final EBXScriptPassOneVisitor passOneVisitor = new EBXScriptPassOneVisitor(eContext);
    passOneVisitor.visitScript(tree);

    if( passOneVisitor.hasErrors() )
    {
      return new EBXScriptParsingResult(passOneVisitor.getErrors());
    }

    // Pass two needs pass one's methods, so the passes must run in this order and only after pass
    // one is error-free.
    final EBXScriptToModelPassTwoVisitor eBXScriptToModelPassTwoVisitor = new EBXScriptToModelPassTwoVisitor(eContext,
            passOneVisitor.getMethods());
    final BClass javaClassDefinition = eBXScriptToModelPassTwoVisitor.visitScript(tree);

    if( eBXScriptToModelPassTwoVisitor.hasErrors() )
    {
      return new EBXScriptParsingResult(eBXScriptToModelPassTwoVisitor.getErrors());
    }

    return new EBXScriptParsingResult(javaClassDefinition);
  }
}
