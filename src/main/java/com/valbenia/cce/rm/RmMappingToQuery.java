package com.valbenia.cce.rm;

import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;

/**
 * Features of the Mapping Layer that the Query Layer needs.
 *
 * Those features are implemented in {@link RmStatementBuilder}.
 */
public interface RmMappingToQuery
{

  /**
   * Returns the query table holding the columns of the specified node.
   */
  RqeTable getQueryTable(
    TNode aNode,
    RqeQueryBuilder aQueryBuilder);

  // Lets dedicated storages optimize the ordering by using technical columns.
  void optimizeOrderWithTechnicalColumn(
    RCpOrderingSpec spec,
    RqeQueryBuilder aQueryBuilder);

}
