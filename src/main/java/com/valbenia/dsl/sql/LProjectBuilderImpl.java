/*
 * Collects a projection's outputs and extra datasets on top of the filter builder's main table,
 * joins and filters, then passes all of them to LProjectImpl in build. Outputs keep insertion
 * order, and each addAllMainTableOutput call appends another marker entry with a null node.
 * Datasets are keyed by alias.
 */
package com.valbenia.dsl.sql;

import com.valbenia.schema.SchemaTypeName;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class LProjectBuilderImpl extends LFilterBuilderImpl implements LProjectBuilder {
  private final Map<String, LDataset> otherDatasets;
  private final List<LOutput> outputs;
  
  LProjectBuilderImpl(LTable aTable) {
    super(aTable);
    this.otherDatasets = new HashMap<>();
    this.outputs = new LinkedList<>();
  }
  
  @Override
  public LSubQueryBuilder newSubQuery(LTable aLTable) {
    return new LSubQueryBuilderImpl(this, aLTable);
  }
  
  @Override
  public LNode makeParameter(SchemaTypeName aType, int anIndex) {
    return new LNodeImpl.Parameter(aType, anIndex);
  }
  
  @Override
  public void addAllMainTableOutput() {
    outputs.add(new LOutput(LOutput.ALL_MAIN_FIELDS, null));
  }
  
  @Override
  public void addOutput(String aName, LNode aValue) {
    outputs.add(new LOutput(aName, aValue));
  }
  
  @Override
  public LProject build(boolean isSelectRecord) {
    return new LProjectImpl(getMainTableTNode(), getMainTableAlias(), otherDatasets, getJoins(), getFilters(), outputs, isSelectRecord);
  }
  
  @Override
  protected void addDataset(LDataset aDataset) {
    // The first dataset registered under an alias wins; later ones with the same alias are
    // ignored.
    otherDatasets.putIfAbsent(aDataset.getAlias(), aDataset);
  }
  
}
