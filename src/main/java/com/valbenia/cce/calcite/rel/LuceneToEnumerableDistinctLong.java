/*
 * Reads the distinct values of a numeric field from its one-dimension points through
 * SingleDimensionPointDistinct. It counts the documents without value from the numeric doc values
 * of the same field name. The base class drives both steps: computeRows gives the rows of the
 * values and getDocValues serves the null count. Every instance declares ascending order with the
 * null row last.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.lucene.index.DocValues;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.valbenia.cce.lucene.SingleDimensionPointDistinct;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccessBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Distinct values of a numeric field, indexed as one-dimension points (with numeric doc values of
 * the same name). The points give the values in ascending order.
 */
public final class LuceneToEnumerableDistinctLong extends LuceneToEnumerableDistinct
{
  public LuceneToEnumerableDistinctLong(
    RelOptCluster cluster,
    RelNode child,
    RelDataType rowType,
    ImmutableBitSet lookupKey,
    boolean generatesNull,
    boolean withCount,
    LxdFieldAccessBuilder fieldAccessBuilder)
  {
    // There is no collation parameter; the ascending order of the points is always declared.
    super(cluster, child, rowType, lookupKey, generatesNull, withCount, fieldAccessBuilder, ASCENDING_COLLATION);
  }

  @Override
  public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs)
  {
    // The collation is not passed, because the constructor always sets it again.
    return new LuceneToEnumerableDistinctLong(getCluster(), sole(inputs), getRowType(), getGroupSet(), generatesNull(), withCount(), getFieldAccessBuilder());
  }

  @Override
  protected List<Object[]> computeRows(IndexReader aReader, LxdFieldAccess anAccess) throws IOException
  {
    final List<Object[]> rows = new ArrayList<>();
    if (withCount())
    {
      // Each entry maps a value to its number of documents. The rows follow the map's iteration
      // order, which the declared ascending collation relies on.
      for (final Map.Entry<Long, Long> entry : SingleDimensionPointDistinct.distinctWithCount(aReader, anAccess.getFieldName()).entrySet())
      {
        // Only the key goes through the access's conversion; the count stays a raw Long.
        rows.add(new Object[] {anAccess.convert(entry.getKey()), entry.getValue()});
      }
    }
    else
    {
      for (final Long value : SingleDimensionPointDistinct.distinct(aReader, anAccess.getFieldName()))
      {
        rows.add(new Object[] {anAccess.convert(value)});
      }
    }
    return rows;
  }

  @Override
  protected DocIdSetIterator getDocValues(LeafReaderContext aLeaf, String aFieldName) throws IOException
  {
    // Lucene's DocValues.getNumeric gives an empty iterator rather than null when the segment
    // lacks the field, so every live document of such a segment is counted as without value.
    return DocValues.getNumeric(aLeaf.reader(), aFieldName);
  }
}
