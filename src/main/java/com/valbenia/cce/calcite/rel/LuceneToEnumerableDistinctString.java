/*
 * Reads the distinct values of a string field from the sorted doc values of each segment. It
 * counts the live documents of each ordinal, then merges the segments by the bytes of each value.
 * The base class counts the null row on the same sorted doc values through getDocValues. One
 * constructor declares ascending order. The other takes the collation, so a caller can declare
 * none when byte order is not the order of the converted values.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.lucene.index.DocValues;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.SortedDocValues;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.util.Bits;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccessBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Distinct values of a string field, indexed as sorted doc values. The values of all the segments
 * are merged in the order of their bytes, which is their ascending order unless a collation is
 * given.
 */
public final class LuceneToEnumerableDistinctString extends LuceneToEnumerableDistinct
{
  public LuceneToEnumerableDistinctString(
    RelOptCluster cluster,
    RelNode child,
    RelDataType rowType,
    ImmutableBitSet lookupKey,
    boolean generatesNull,
    boolean withCount,
    LxdFieldAccessBuilder fieldAccessBuilder)
  {
    // Without a collation argument, ascending order is declared.
    this(cluster, child, rowType, lookupKey, generatesNull, withCount, fieldAccessBuilder, ASCENDING_COLLATION);
  }

  /**
   * @param collation the order of the values; {@link #NO_COLLATION} when the order of the bytes of
   *          the field is not the order of the converted values
   */
  public LuceneToEnumerableDistinctString(
    RelOptCluster cluster,
    RelNode child,
    RelDataType rowType,
    ImmutableBitSet lookupKey,
    boolean generatesNull,
    boolean withCount,
    LxdFieldAccessBuilder fieldAccessBuilder,
    ImmutableList<RelCollation> collation)
  {
    super(cluster, child, rowType, lookupKey, generatesNull, withCount, fieldAccessBuilder, collation);
  }

  @Override
  public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs)
  {
    // The collation is passed on, so a copy keeps a declared NO_COLLATION.
    return new LuceneToEnumerableDistinctString(getCluster(), sole(inputs), getRowType(), getGroupSet(), generatesNull(), withCount(), getFieldAccessBuilder(), getCollation());
  }

  @Override
  protected List<Object[]> computeRows(IndexReader aReader, LxdFieldAccess anAccess) throws IOException
  {
    // The ordinals of a segment are in the order of the values, but differ from one segment to the
    // other: the values are merged by their bytes.
    final TreeMap<BytesRef, Long> counts = new TreeMap<>();
    for (final LeafReaderContext leaf : aReader.leaves())
    {
      final SortedDocValues values = DocValues.getSorted(leaf.reader(), anAccess.getFieldName());
      // One counter for each ordinal of the segment, from 0 to getValueCount minus 1; a segment
      // without the field has no ordinals.
      final long[] ordCounts = new long[values.getValueCount()];
      final Bits liveDocs = leaf.reader().getLiveDocs();
      // nextDoc visits only documents that have a value, and ordValue is read while the iterator
      // is on that document.
      for (int doc = values.nextDoc(); doc != DocIdSetIterator.NO_MORE_DOCS; doc = values.nextDoc())
      {
        if (liveDocs == null || liveDocs.get(doc))
        {
          ordCounts[values.ordValue()]++;
        }
      }
      for (int ord = 0; ord < ordCounts.length; ord++)
      {
        // An ordinal whose documents are all deleted keeps a count of 0 and gives no row, so a
        // value found only in deleted documents is left out.
        if (ordCounts[ord] > 0)
        {
          // The bytes are copied because the BytesRef that lookupOrd returns may be reused by
          // later calls. Example: a value counted 2 in one segment and 3 in another is merged into
          // a single entry of 5.
          counts.merge(BytesRef.deepCopyOf(values.lookupOrd(ord)), ordCounts[ord], Long::sum);
        }
      }
    }
    final List<Object[]> rows = new ArrayList<>(counts.size());
    for (final Map.Entry<BytesRef, Long> entry : counts.entrySet())
    {
      // The key's bytes are decoded as UTF-8 before the access converts them.
      final Object value = anAccess.convert(entry.getKey().utf8ToString());
      // With a count, the row holds the value and the merged Long total, for example {value, 5L}.
      rows.add(withCount() ? new Object[] {value, entry.getValue()} : new Object[] {value});
    }
    return rows;
  }

  @Override
  protected DocIdSetIterator getDocValues(LeafReaderContext aLeaf, String aFieldName) throws IOException
  {
    // These are the same sorted doc values that computeRows reads, so the null count and the value
    // rows agree on which documents have a value.
    return DocValues.getSorted(aLeaf.reader(), aFieldName);
  }
}
