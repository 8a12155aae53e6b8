/*
 * Base of all expression nodes. Each adds a DataType that the constructors of other nodes check.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.types.DataType;

public abstract class BExpression extends BMethodNode
{
  BExpression(int sourceLineNumber)
  {
    super(sourceLineNumber);
  }

  public abstract DataType getDataType();
}
