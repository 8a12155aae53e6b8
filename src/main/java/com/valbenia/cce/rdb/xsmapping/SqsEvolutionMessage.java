package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.rdb.ddl.SqlCheckerException;
import com.valbenia.schema.Path;

/**
 * Adds data model evolution messages and errors to the current data model compilation.
 */
public final class SqsEvolutionMessage
{
  /**
   * Add an evolution message (at the info level) for the given table.
   */
  public static void addEvolutionMessageForTable(
      String aMessagePart, Path aTablePath, SchemaCompiler aCompiler)
  {
    String header = "[data model evolution] Table " + aTablePath.format() + ": ";
    UserMessage msg = UserMessage.createInfo(header + aMessagePart);
    aCompiler.addMessage(msg);
  }

  /**
   * Add an evolution message (at the info level).
   */
  public static void addEvolutionMessage(String aMessagePart, SchemaCompiler aCompiler)
  {
    String header = "[data model evolution] ";
    UserMessage msg = UserMessage.createInfo(header + aMessagePart);
    aCompiler.addMessage(msg);
  }

  /**
   * Attaches the checker error to the node at aPath, tagged "[SqlChecker]".
   */
  protected static void handleEvolutionErrorMessageFromSqlChecker(
      SchemaCompiler aCompiler, Path aPath, SqlCheckerException anException)
  {
    aCompiler.addSpecificCompilationError(aCompiler.getTNode(aPath), "[SqlChecker]", anException);
  }

  /**
   * Unlike the methods above, this reports a compilation error rather than an info message, and it
   * is tied to no node.
   */
  static void addUnexpectedError(Path aTablePath, Exception ex, SchemaCompiler aCompiler)
  {
    String msg = "[data model evolution] Table " + aTablePath.format() + ", unexpected error.";
    aCompiler.addSpecificCompilationError(msg, ex);
  }
}
