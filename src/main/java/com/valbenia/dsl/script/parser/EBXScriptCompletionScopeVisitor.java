package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.bc.node.BStatement;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;

import java.util.Map;

/**
 * A pass two visitor that stops visiting as soon as it encounters a procedure call to the placeholder
 * identifier. It is used by the code completion in order to collect the variable scopes at that point.
 */
final class EBXScriptCompletionScopeVisitor extends EBXScriptToModelPassTwoVisitor
{
  /**
   * A user procedure call with this exact name would also stop the visit.
   */
  public static final String PLACE_HOLDER_IDENTIFIER = "$$$$";

  @SuppressWarnings("hiding")
  EBXScriptCompletionScopeVisitor(final EBXScriptContext context, final Map<String, EBXScriptMethod> declaredMethods)
  {
    super(context, declaredMethods);
  }

  /**
   * Always returns null. The caller reads the scopes collected up to the placeholder afterwards.
   */
  @Override
  public BClass visitScript(final EBXScriptParser.ScriptContext ctx)
  {
    try
    {
      super.visitScript(ctx); // May throw AbortException
    }
    catch (@SuppressWarnings("unused")
    final AbortException e)
    {
      // Nothing to do
    }
    return null;
  }

  @Override
  public final BStatement visitProcedure_call_statement(final EBXScriptParser.Procedure_call_statementContext ctx)
  {
    if (PLACE_HOLDER_IDENTIFIER.equals(ctx.access.name.getText()))
    {
      throw new AbortException();
    }
    return super.visitProcedure_call_statement(ctx);
  }

  /**
   * This type is private, so only this class's abort is swallowed. Other runtime exceptions
   * propagate.
   */
  private static final class AbortException extends RuntimeException
  {
  }
}
