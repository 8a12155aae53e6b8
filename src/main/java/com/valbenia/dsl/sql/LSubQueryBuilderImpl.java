/*
 * Builds a correlated sub-query inside a parent builder. Every dataset the sub-query uses,
 * including that of its main table, is registered on the parent, and correlating fields resolve
 * their table alias in the parent.
 */
package com.valbenia.dsl.sql;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.schema.Path;

final class LSubQueryBuilderImpl extends LFilterBuilderImpl implements LSubQueryBuilder
{
  private final LBuilderImpl parentBuilder;
  
  LSubQueryBuilderImpl(LBuilderImpl aParentBuilder, LTable aTable)
  {
    super(aTable);
    parentBuilder = aParentBuilder;
    if(aTable.getDataset() != null)
    {
      parentBuilder.addDataset(aTable.getDataset());
    }
  }
  
  @Override
  public LFieldNode makeCorrelatingField(String aTableAlias, AspectKey aStep)
  {
    return new LNodeImpl.CorrelatingFieldNode(parentBuilder.getTable(aTableAlias), aStep);
  }
  
  @Override
  public LFieldNode makeCorrelatingField(String aTableAlias, Path aPathWithNoIndex)
  {
    // The first step becomes the correlating field and the rest is an ordinary field path under
    // it. For example, a/b/c gives a correlating field for a, then makeField with b/c; a
    // single-step path returns the correlating field alone.
    final LFieldNode field = makeCorrelatingField(aTableAlias, (AspectKey)(aPathWithNoIndex.getStep(0)));
    if(aPathWithNoIndex.getSize() == 1)
    {
      return field;
    }
    return this.makeField(field, aPathWithNoIndex.getSubPath(1));
  }
  
  @Override
  public LFieldNode makeForceCorrelating(LFieldNode aFieldNode)
  {
    return new LNodeImpl.ForceCorrelatingNode(aFieldNode);
  }
  
  @Override
  public LNode makeSubQuery()
  {
    // Captures the main table, joins and filters gathered so far.
    return new LNodeImpl.SubQuery(getMainTable(), getJoins(), getFilters());
  }
  
  @Override
  protected void addDataset(LDataset aDataset)
  {
    parentBuilder.addDataset(aDataset); // for sub-queries we need the parent builder to handle datasets
  }
}
