/*
 * An expression made of several method nodes emitted one after another. Its type is given by the
 * caller rather than derived from the nodes.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class BExpressionSequence extends BExpression
{
  private final DataType dataType;

  private final List<BMethodNode> nodes;

  public BExpressionSequence(DataType dataType, List<? extends BMethodNode> nodes)
  {
    super(-1);
    // An empty list is rejected. A null list throws NullPointerException here, before the dataType
    // check runs.
    if (nodes.isEmpty())
    {
      throw new IllegalArgumentException("Node list cannot be empty");
    }
    this.dataType = Objects.requireNonNull(dataType);
    // Copies the list so that later changes to the caller's list do not change what is emitted.
    this.nodes = Collections.unmodifiableList(new ArrayList<>(nodes));
  }

  @Override
  public DataType getDataType()
  {
    return this.dataType;
  }

  @Override
  public void onAccept(final MethodBuilder methodBuilder)
  {
    // Emits each node in list order, and nothing is popped between them.
    for (final BMethodNode node : this.nodes)
    {
      node.accept(methodBuilder);
    }
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).addNodes("nodes", this.nodes).add("dataType", this.dataType);
  }
}
