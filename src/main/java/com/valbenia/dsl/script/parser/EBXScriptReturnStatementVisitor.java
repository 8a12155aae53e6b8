/*
 * Checks whether statements always end in a return and reports code placed after one as
 * unreachable. Each visit yields TRUE when every path through the statement returns, FALSE when
 * some path may not, and null once an unreachable error has been recorded in the shared error
 * list.
 */
package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.List;

final class EBXScriptReturnStatementVisitor extends EBXScriptVisitor<Boolean>
{
  
  EBXScriptReturnStatementVisitor(List<ParserError> errors)
  {
    super(errors);
  }
  
  @Override
  public Boolean visitCompound_statement(EBXScriptParser.Compound_statementContext ctx)
  {
    final List<EBXScriptParser.StatementContext> statements = ctx.statements;
    boolean isReturnStatement = false;
    // After a returning statement, the next one is flagged and the loop stops, so {a := 1; return;
    // b := 2; c := 3} reports only b and yields null. A null child result counts as not returning.
    for (int i = 0, end = statements.size(); i < end; ++i) {
      if (isReturnStatement) {
        addErrorMessage(statements.get(i), EBXScriptErrorMessages.get_StatementUnreachable());
        return null;
      } else if (visit(statements.get(i)) == Boolean.TRUE) {
        isReturnStatement = true;
      }
    }
    return isReturnStatement;
  }

  @Override
  public Boolean visitAssignment_statement(EBXScriptParser.Assignment_statementContext ctx)
  {
    return Boolean.FALSE;
  }

  @Override
  public Boolean visitConst_or_variable_declaration(
      EBXScriptParser.Const_or_variable_declarationContext ctx)
  {
    return Boolean.FALSE;
  }

  @Override
  public Boolean visitReturn_statement(EBXScriptParser.Return_statementContext ctx)
  {
    return Boolean.TRUE;
  }

  @Override
  public Boolean visitIf_full_statement(EBXScriptParser.If_full_statementContext ctx)
  {
    // The result is TRUE only when both branches return. The else branch is visited only after the
    // then branch returned, and a null from the then branch is passed up.
    final Boolean state = visit(ctx.then_statement);
    if (state != Boolean.TRUE) {
      return state;
    }
    return visit(ctx.else_statement);
  }

  @Override
  public Boolean visitIf_short_statement(EBXScriptParser.If_short_statementContext ctx)
  {
    // The then branch is visited for its own unreachable checks, but because a path skips it, the
    // result is never TRUE.
    final Boolean state = visit(ctx.then_statement);
    if (state != Boolean.TRUE) {
      return state;
    }
    return Boolean.FALSE;
  }

  @Override
  public Boolean visitFor_statement(EBXScriptParser.For_statementContext ctx)
  {
    // Loop bodies are not visited, so a loop never counts as returning.
    return Boolean.FALSE;
  }
  
  @Override
  public Boolean visitWhile_statement(EBXScriptParser.While_statementContext ctx)
  {
    return Boolean.FALSE;
  }
  
  @Override
  public Boolean visitProcedure_call_statement(EBXScriptParser.Procedure_call_statementContext ctx)
  {
    return Boolean.FALSE;
  }
}
