/*
 * Leaf relation that yields exactly one CfOccurrence, taken from a dynamic parameter when the plan
 * is bound. It reports the given table's row type and exposes a TNodeRootForOccurrence, which
 * OccurrenceToEnumerableConverter uses as its table node. The row estimate is fixed at one for
 * costing, and accept lets a RexShuttle rewrite the parameter.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.AbstractRelNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteDataContext;

import java.util.Objects;

public final class OccurrenceValues
     extends AbstractRelNode
  implements OccurrenceRel
{

  /**
   * Dynamic parameter whose bound value must be the occurrence to emit.
   */
  private final RexDynamicParam value;
  private final RelOptTable table;
  private final TNodeRootForOccurrence tableNode;

  public OccurrenceValues(RelOptCluster cluster, RelOptTable table, TNodeRootForOccurrence tableNode, RexDynamicParam value)
  {
    // Placed in OccurrenceConvention, so it needs a converter such as
    // OccurrenceToEnumerableConverter to produce Object[] rows.
    super(cluster, cluster.traitSetOf(OccurrenceConvention.INSTANCE));
    this.table = Objects.requireNonNull(table);
    this.tableNode = Objects.requireNonNull(tableNode);
    this.value = Objects.requireNonNull(value);
  }

  public RexDynamicParam getValue()
  {
    return value;
  }
  
  @Override public RelOptTable getTable()
  {
    return table;
  }

  public TNodeRootForOccurrence getTableNode()
  {
      return this.tableNode;
  }

  @Override protected RelDataType deriveRowType()
  {
    return table.getRowType();
  }

  @Override public RelNode accept(RexShuttle shuttle)
  {
    RexNode newValue = this.value.accept(shuttle);
    // Returning this when the shuttle leaves the parameter unchanged avoids creating an equivalent
    // node.
    if (newValue == this.value)
    {
      return this;
    }
    // The cast assumes the shuttle maps a dynamic parameter to another dynamic parameter;
    // otherwise a ClassCastException is thrown.
    return new OccurrenceValues(this.getCluster(), this.getTable(), this.getTableNode(), (RexDynamicParam) newValue);
  }
  
  @Override
  public Enumerable<CfOccurrence> bind(DataContext dataContext)
  {
      // The parameter is resolved against the CteDataContext, so any other context type fails the
      // cast.
      Object val = value.accept(new RexValueExtractor((CteDataContext) dataContext));
      // Any value that is not a CfOccurrence, null included, makes bind throw
      // IllegalStateException.
      if (!(val instanceof CfOccurrence))
      {
        throw new IllegalStateException("OccurrenceValues unexpected value (should be a CfOccurrence): " + val);
      }
      CfOccurrence occ = (CfOccurrence) val;
      return Linq4j.singletonEnumerable(occ);
  }

  @Override
  public double estimateRowCount(RelMetadataQuery mq)
  {
    return 1;
  }

  @Override public RelOptCost computeSelfCost(RelOptPlanner planner,
      RelMetadataQuery mq)
  {
    // Costed as one row with one unit of CPU and no I/O.
    double rows = estimateRowCount(mq);
    double cpu = 1d;
    double io = 0;
    return planner.getCostFactory().makeCost(rows, cpu, io);
  }

  @Override public RelWriter explainTerms(RelWriter pw)
  {
      return pw.item("value", this.value)
               .item("rowType", this.table.getRowType().getFullTypeString());
  }

  @Override
  public String getRelTypeName()
  {
      return "OccurrenceValues";
  }

}
