package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorException;

import java.util.List;

public final class EBXScriptParserErrorException extends ParserErrorException
{
  private final String sourceName;

  /**
   * Creates a parser error exception
   *
   * @param sourceName name of the source code
   * @param errors     list of errors, must not be empty
   */
  public EBXScriptParserErrorException(String sourceName, List<ParserError> errors)
  {
    // Example: source "myScript" gives a message starting with "myScript: ".
    super(sourceName + ": " + getErrorMessage(errors), errors);
    this.sourceName = sourceName;
  }

  public String getSourceName()
  {
    return sourceName;
  }
}
