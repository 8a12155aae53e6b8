/*
 * Turns a parsed DSL projection into a Calcite plan. The public getPlan first adds the root table
 * of every referenced foreign dataset to the schema, then builds one context around a builder on
 * the given or a new cluster. The plan starts from the main table, either one occurrence value or
 * a full scan, adds the joins, creates the top correlation variable and applies the filters. It
 * ends with a project of the outputs, which declares the variable when a sub-query uses it.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.Holder;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LProjectImpl implements LProject
{
  private final Path tablePath;
  private final String tableAlias;
  private final List<LDataset> otherDatasets;
  private final List<LJoinTask> joins;
  private final List<LFilterTask> filters;
  private final List <LOutput> outputs;
  private final boolean isSelectRecord;
  
  LProjectImpl(TNode aTableTNode,
               String aTableAlias,
               Map<String, LDataset> otherDatasets,
               List<LJoinTask> joins,
               List<LFilterTask> filters,
               List<LOutput> outputs,
               boolean isSelectRecord)
  {
    this.tablePath = aTableTNode.getPathInSchema();
    this.tableAlias = aTableAlias;
    // Only the map's values are kept; every list is copied, so later changes by the caller do not
    // reach the plan.
    this.otherDatasets = Collections.unmodifiableList(new ArrayList<>(otherDatasets.values()));
    this.joins = Collections.unmodifiableList(new ArrayList<>(joins));
    this.filters = Collections.unmodifiableList(new ArrayList<>(filters));
    this.outputs = Collections.unmodifiableList(new ArrayList<>(outputs));
    this.isSelectRecord = isSelectRecord;
  }

  @Override
  public RelNode getPlan(Session aSession,
                         DstDataset aDataset,
                         CteDatasetSchema aDatasetSchemaToUpdate,
                         RelOptCluster aRelOptClusterOrNull)
  {
    // Foreign datasets are added to the schema before the builder is created on it.
    updateDatasetSchema(aDatasetSchemaToUpdate, aDataset.getDataspace());
    CteRelBuilder relBuilder = aRelOptClusterOrNull == null ?
            new CteRelBuilder(aDatasetSchemaToUpdate) :
            new CteRelBuilder(aRelOptClusterOrNull, aDatasetSchemaToUpdate);
    LProjectContext context = new LProjectContext(aSession, aDataset, relBuilder);
    return getPlan(context);
  }
  private RelNode getPlan(LProjectContext aContext)
  {
    CteRelBuilder relBuilder = aContext.getRelBuilder();
    final TblTableInTransaction table = aContext.getDataset().getTable(tablePath);
    if(isSelectRecord)
    {
      // A select-record plan starts from occurrenceValue instead of scanning the whole table.
      relBuilder.occurrenceValue(table.getAdaptationTable(), 0);
    }
    else
    {
      relBuilder.scan(table.getAdaptationTable());
    }
    relBuilder.as(tableAlias);
    // Counted before the joins run, so "$$" expands only to the main table's columns. For example,
    // with 3 table columns and a join adding 2, the output gets ordinals 0, 1 and 2.
    final int tableColumnCount = relBuilder.peek().getRowType().getFieldCount();
    for(final LTask join : joins)
    {
      join.run(aContext);
    }
    
    // The builder passes the new correlation variable back through the holder's setter.
    final Holder<RexCorrelVariable> variableHolder = Holder.of(null);
    relBuilder.variable(variableHolder::set);
    aContext.setTopVariable(variableHolder.get()); // Provide the variable to the context before visiting children
    // Filters run only after the variable is set, because their nodes can read the outer row
    // through it.
    for(final LTask filter : filters)
    {
      filter.run(aContext);
    }
    
    final List<String> names = new ArrayList<>();
    final List<RexNode> fields = new ArrayList<>();
    for(final LOutput output : outputs)
    {
      // The "$$" output stands for every main table column; a null name for each column leaves the
      // naming to the builder.
      if(output.getName() == "$$")
      {
        // Add all table columns as defined by calcite plan
        final List<Integer> columnOrdinals = new ArrayList<>(tableColumnCount);
        for(int i=0;i<tableColumnCount;i++)
        {
          columnOrdinals.add(i);
        }
        final List<RexNode> tableFields = relBuilder.fields(columnOrdinals);
        names.addAll(Collections.nCopies(tableFields.size(), null));
        fields.addAll(tableFields);
      }
      else
      {
        names.add(output.getName());
        fields.add(output.getNode().accept(aContext));
      }
    }
    // force is false, and the variables set is non-empty only when a sub-query in the fields uses
    // the top variable, which makes this project correlated.
    relBuilder.project(fields, names, false, aContext.computeVariablesSet(fields));
    return relBuilder.build();
  }
  
  /**
   * Resolves each referenced dataset the way LProjectContext.getTable does, using aDefaultHome
   * when there is no dataspace key, and throws LProjectException on a missing dataspace or
   * dataset. The dataspace is cast to DspDataspace to look up the cached dataset, whose root table
   * is added as a sub-schema.
   */
  private void updateDatasetSchema(CteDatasetSchema aDatasetSchemaToUpdate, AdaptationHome aDefaultHome)
  {
    for(final LDataset dataset : otherDatasets)
    {
      AdaptationHome ds;
      if(dataset.getDataspaceKey() == null)
      {
        ds = aDefaultHome;
      }
      else
      {
        ds = aDefaultHome.getRepository().lookupHome(dataset.getDataspaceKey());
        if(ds == null)
        {
          throw new LProjectException("Cannot find dataspace '" + dataset.getDataspaceKey().format() + "'"); //TODO nls
        }
      }
      final DspDataspace dsp = (DspDataspace)ds;
      final DstDataset dst = dsp.lookupDataset(dataset.getReference());
      if(dst == null)
      {
        throw new LProjectException("Cannot find dataset '" + dataset.getReference().getStringName() + "' in dataspace '" + ds.getKey().format() + "'"); //TODO nls
      }
      aDatasetSchemaToUpdate.addSubSchema(dst.getTable(Path.ROOT).getAdaptationTable());
    }
  }
}
