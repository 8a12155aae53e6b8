package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.calcite.CteRelBuilder;

/**
 * A table source of a query, named by an alias.
 */
public interface LTable
{
  String getAlias();
  
  /**
   * The dataset referenced by this table. Can be null for table under top table.
   * @return The optional dataset reference or null for local table
   */
  LDataset getDataset();
  
  /**
   * The TNode referenced by this table. There is no guaranty to have a replicated TNode. 
   * @return The targeted TNode
   */
  TNode getTableTNode();
  
  /**
   * The expected behaviour is to call aBuilder.addTable(this)
   * Some implementation require to notify also the dataset use case.
   * @param aBuilder The builder to add the table to
   */
  void register(LBuilderImpl aBuilder);
  
  /**
   * Pushes this table onto the context's shared builder and returns that builder.
   */
  CteRelBuilder newQueryBuilder(LProjectContext aContext);
}
