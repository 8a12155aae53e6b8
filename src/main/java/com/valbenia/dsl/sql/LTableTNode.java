/*
 * Table source backed by a schema table node, with an optional dataset and a required alias.
 * Registering adds the table and, when there is one, its dataset to the builder. newQueryBuilder
 * pushes an aliased scan of the resolved table onto the context's shared builder.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Objects;

public final class LTableTNode implements LTable
{
  private final LDataset dataset;
  private final TNode tableTNode; 
  private final String alias;
  
  public LTableTNode(LDataset aDataset, TNode aTableTNode, String aTableAlias)
  {
    Objects.requireNonNull(aTableTNode);
    Objects.requireNonNull(aTableAlias);
    
    // Runs after the null checks and rejects any node that is not a table node with
    // ParserInternalException.
    check(aTableTNode);
    dataset = aDataset;
    tableTNode = aTableTNode;
    alias = aTableAlias;
  }
  
  @Override
  public final LDataset getDataset()
  {
    return dataset;
  }

  @Override
  public final TNode getTableTNode()
  {
    return tableTNode;
  }

  @Override
  public final String getAlias()
  {
    return alias;
  }
  
  private void check(TNode aTableTNode)
  {
    if(! aTableTNode.isTableNode())
    {
      throw new ParserInternalException("Schema node must be for a table node"); //TODO nls
    }
  }

  @Override
  public void register(LBuilderImpl aBuilder)
  {
    aBuilder.addTable(this);
    if(dataset != null)
    {
      aBuilder.addDataset(dataset);
    }
  }
  
  @Override
  public CteRelBuilder newQueryBuilder(LProjectContext aContext)
  {
    final CteRelBuilder relBuilder = aContext.getRelBuilder();
    // A null dataset resolves the table in the current dataset.
    final AdaptationTable table = aContext.getTable(getDataset(), getTableTNode().getPathInSchema());
    relBuilder.scan(table).as(getAlias());
    // The returned builder is the context's shared one, not a new instance.
    return relBuilder;
  }
}
