/*
 * Holds two shared nodes, one expression and one statement, that mark an invalid expression or
 * statement. Both can be printed, but emitting either throws ParserInternalException with its
 * message, so no bytecode is produced from a tree that still holds one.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.parser.ParserInternalException;

public final class BError
{
  /**
   * Reports STRING as its type. Constructors of other nodes compare against this exact instance by
   * identity to skip their type checks.
   */
  public static final BExpression EXPRESSION = new BExpression(-1)
  {
    private static final String MESSAGE = "Expression is not valid";

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
      throw new ParserInternalException(MESSAGE);
    }

    @Override
    public DataType getDataType()
    {
      return SimpleDataType.STRING;
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory printerFactory)
    {
      return printerFactory.createObjectPrinter().add("error", MESSAGE);
    }
  };

  public static final BStatement STATEMENT = new BStatement(-1)
  {
    private static final String MESSAGE = "Statement is not valid";

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
      throw new ParserInternalException(MESSAGE);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory printerFactory)
    {
      return printerFactory.createObjectPrinter().add("error", MESSAGE);
    }
  };
}
