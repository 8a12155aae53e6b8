/*
 * Table source that expands a list-valued foreign key field of another table into rows under its
 * own alias. Its schema node is the table that the foreign key points to. Building it pushes the
 * parent table's query, then a left correlate whose right side unnests the field for each parent
 * row.
 */
package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.logical.LogicalValues;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Collections;
import java.util.Objects;

public final class LTableUnnest implements LTable
{
  private final LTable table; 
  private final TNode foreignKeyTNode;
  private final String alias;
  
  public LTableUnnest(LTable aLTable, TNode aTNode, String aTableAlias)
  {
    Objects.requireNonNull(aLTable);
    Objects.requireNonNull(aTableAlias);
    Objects.requireNonNull(aTNode);
    table = aLTable;
    foreignKeyTNode = aTNode;
    alias = aTableAlias;
  }
  
  @Override
  public String getAlias()
  {
    return alias;
  }

  @Override
  public LDataset getDataset()
  {
    return table.getDataset();
  }

  @Override
  public TNode getTableTNode()
  {
    final SchemaFacetTableRef tableReference = foreignKeyTNode.getFacetOnTableReference();
    return (TNode)tableReference.getTableNode();
  }

  @Override
  public void register(final LBuilderImpl aBuilder)
  {
    // The wrapped table and its dataset are registered before this table.
    table.register(aBuilder);
    aBuilder.addTable(this);
  }

  @Override
  public CteRelBuilder newQueryBuilder(final LProjectContext aContext)
  {
    final CteRelBuilder relBuilder = table.newQueryBuilder(aContext);
    final Path pathInAdaptation = foreignKeyTNode.getPathInAdaptation();
    final RexNode fkField = relBuilder.field(table.getAlias(), pathInAdaptation);
    final CorrelationId correlationId = relBuilder.getCluster().createCorrel();
    // The variable is typed by the parent row on top of the stack, so it must be made before the
    // one-row child is pushed.
    final RexNode corrVar = relBuilder.getRexBuilder().makeCorrel(relBuilder.peek().getRowType(), correlationId);
    final RelNode child = LogicalValues.createOneRow(relBuilder.getCluster());
    final RexNode fieldAccess = relBuilder.field(corrVar, pathInAdaptation);
    // For each parent row, a single-row values node projects the field through the variable, and
    // uncollect turns its list into rows. The LEFT correlate keeps parent rows even when the list
    // yields none, and fkField is passed as the required column.
    relBuilder
      .push(child)
      .project(fieldAccess)
      .uncollect(Collections.emptyList(), false)
      .as(alias)
      .correlate(JoinRelType.LEFT, correlationId, fkField);
    return relBuilder;
  }
}
