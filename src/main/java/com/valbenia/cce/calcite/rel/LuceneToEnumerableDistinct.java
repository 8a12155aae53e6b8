/*
 * Produces the distinct values of one indexed field as enumerable rows and leaves the reading of
 * values to a subclass for each kind of doc values. At run time toEnumerable gets the index
 * searcher from the scan and builds the field access. It then asks computeRows for the rows of the
 * non-null values and, when nulls are wanted, appends one row for the documents without value,
 * counted through getDocValues. The constructor fixes the enumerable convention and the collation
 * the subclass passes. Each subclass's copy passes every field back unchanged.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.SingleRel;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.util.Bits;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess.LxdFieldAccessBuilder;

import java.io.IOException;
import java.util.List;

/**
 * The distinct values of the single field that a {@link LuceneFieldScan} reads, taken from the
 * index without reading the documents one by one: the rows of a {@code SELECT DISTINCT} (or of a
 * {@code GROUP BY} with a count per value) over the scan (see LuceneToEnumerableDistinctRule).
 * <p>
 * A row holds the value, and its number of documents when counted. Documents without value give a
 * null value only when the scan has no condition (the only condition allowed being that the value
 * is not null).
 */
public abstract class LuceneToEnumerableDistinct
     extends SingleRel
  implements SourceToEnumerableConverter
{
  /**
   * The collation of values that come in no particular order.
   */
  public static final ImmutableList<RelCollation> NO_COLLATION = ImmutableList.of();

  /**
   * The collation of the values that the index gives in ascending order, the null value last.
   */
  static final ImmutableList<RelCollation> ASCENDING_COLLATION = ImmutableList.of(
      RelCollations.of(new RelFieldCollation(0, RelFieldCollation.Direction.ASCENDING, RelFieldCollation.NullDirection.LAST)));

  private final ImmutableBitSet lookupKey;
  private final boolean generatesNull;
  private final boolean withCount;
  private final LxdFieldAccessBuilder fieldAccessBuilder;
  /**
   * Either empty or holding one collation; traitSet uses only its first entry as the collation
   * trait.
   */
  private final ImmutableList<RelCollation> collation;

  /**
   * @param cluster rel framework
   * @param child the scan of the field
   * @param rowType the row type of the distinct values: the value, then its count if counted
   * @param lookupKey the group set of the distinct, the single column of the scan
   * @param generatesNull whether the documents without value give a null value
   * @param withCount whether the number of documents of each value is given
   * @param fieldAccessBuilder the access to the field whose values are read
   * @param collation the order of the values
   */
  protected LuceneToEnumerableDistinct(
    RelOptCluster cluster,
    RelNode child,
    RelDataType rowType,
    ImmutableBitSet lookupKey,
    boolean generatesNull,
    boolean withCount,
    LxdFieldAccessBuilder fieldAccessBuilder,
    ImmutableList<RelCollation> collation)
  {
    // traitSet is static so that it can be evaluated before the super call.
    super(cluster, traitSet(cluster, collation), child);
    this.rowType = rowType;
    this.lookupKey = lookupKey;
    this.generatesNull = generatesNull;
    this.withCount = withCount;
    this.fieldAccessBuilder = fieldAccessBuilder;
    this.collation = collation;
  }

  private static RelTraitSet traitSet(RelOptCluster cluster, ImmutableList<RelCollation> collation)
  {
    final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE);
    // With NO_COLLATION the collation trait stays as the cluster's default, so the planner is
    // promised no order.
    if (collation.isEmpty())
    {
      return traitSet;
    }
    // replaceIf changes the collation trait only when the planner has that trait definition
    // registered; otherwise the trait set is returned as it is.
    return traitSet.replaceIf(RelCollationTraitDef.INSTANCE, () -> collation.get(0));
  }

  public final ImmutableBitSet getGroupSet()
  {
    return lookupKey;
  }

  /**
   * The collations of the rows, empty when they come in no particular order.
   */
  public final ImmutableList<RelCollation> getCollation()
  {
    return collation;
  }

  protected final boolean generatesNull()
  {
    return generatesNull;
  }

  protected final boolean withCount()
  {
    return withCount;
  }

  protected final LxdFieldAccessBuilder getFieldAccessBuilder()
  {
    return fieldAccessBuilder;
  }

  private LuceneScan getScan()
  {
    return (LuceneScan) RelHelper.unwrap(getInput());
  }

  @Override
  public RexNode getCondition()
  {
    return getScan().getCondition();
  }

  /**
   * One step for each distinct value: the documents are not read.
   */
  @Override
  public RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq)
  {
    // Rows and CPU both equal the row count estimated by the metadata query, so a field with few
    // distinct values costs little.
    final double rowCount = mq.getRowCount(this);
    return planner.getCostFactory().makeCost(rowCount, rowCount, 0d);
  }

  @Override
  public RelWriter explainTerms(RelWriter pw)
  {
    // itemIf prints withCount and generatesNull only when they are true, so two nodes that differ
    // only in these flags explain differently.
    return super.explainTerms(pw)
      .item("group", lookupKey)
      .item("field", fieldAccessBuilder)
      .itemIf("withCount", withCount, withCount)
      .itemIf("generatesNull", generatesNull, generatesNull);
  }

  @Override
  @EBXInternalAPI
  public Enumerable<Object[]> toEnumerable(DataContext dataContext)
  {
    // The scan gives the searcher of the index of the table, rebuilt if the field is not active.
    final Enumerable<ScoreDoc> docs = getScan().scan((CteDataContext) dataContext);
    if (!(docs instanceof LuceneScanEnumerable))
    {
      // The table has no index, so it has no value.
      return Linq4j.emptyEnumerable();
    }
    final IndexSearcher searcher = ((LuceneScanEnumerable) docs).getIndexSearcher();
    // The access is built against this run's searcher; it gives the field name and converts the
    // raw values into the column's values.
    final LxdFieldAccess access = fieldAccessBuilder.build(searcher, null);
    try
    {
      // computeRows must return a mutable list, because the null row may be appended to it.
      // Appending it after the other rows puts it last, as ASCENDING_COLLATION declares with
      // NullDirection.LAST.
      final List<Object[]> rows = computeRows(searcher.getIndexReader(), access);
      if (generatesNull)
      {
        final long nullCount = countDocumentsWithoutValue(searcher.getIndexReader(), access.getFieldName());
        // No null row is added when every live document has a value, even if generatesNull is set.
        if (nullCount > 0)
        {
          // The row matches the row type, for example {null, 3L} with a count and {null} without.
          rows.add(withCount ? new Object[] {null, nullCount} : new Object[] {null});
        }
      }
      return Linq4j.asEnumerable(rows);
    }
    catch (IOException e)
    {
      // Index read failures go through ExceptionUtils.rethrowException; throwing its result lets
      // the method end without a return.
      throw ExceptionUtils.rethrowException(e);
    }
  }

  /**
   * The rows of the values of the field, converted by the access, with their count if counted; the
   * rows of the null value are not included.
   */
  protected abstract List<Object[]> computeRows(IndexReader aReader, LxdFieldAccess anAccess) throws IOException;

  /**
   * The doc values of the field in a segment, or null if the segment has none.
   */
  protected abstract DocIdSetIterator getDocValues(LeafReaderContext aLeaf, String aFieldName) throws IOException;

  /**
   * The number of live documents of the index that have no value for the field.
   */
  private long countDocumentsWithoutValue(IndexReader aReader, String aFieldName) throws IOException
  {
    // The count is summed over all segments of the reader.
    long count = 0;
    for (final LeafReaderContext leaf : aReader.leaves())
    {
      // A null liveDocs means the segment has no deletions, so every document in it is live.
      final Bits liveDocs = leaf.reader().getLiveDocs();
      final int maxDoc = leaf.reader().maxDoc();
      // A null iterator means the segment has no values; nextWithValue then starts at NO_MORE_DOCS
      // and every live document is counted.
      final DocIdSetIterator values = getDocValues(leaf, aFieldName);
      // nextWithValue is the first document at or after the current one that has a value, which
      // lets the loop visit each document once while the iterator only moves forward.
      int nextWithValue = values == null ? DocIdSetIterator.NO_MORE_DOCS : values.nextDoc();
      for (int doc = 0; doc < maxDoc; doc++)
      {
        // The iterator is advanced only when it lags behind, which meets advance's need for a
        // target past its current document. NO_MORE_DOCS is never below doc, so a null iterator is
        // never touched. Example: maxDoc 5 with values on docs 1 and 3 counts docs 0, 2 and 4,
        // giving 3 if all are live.
        if (nextWithValue < doc)
        {
          nextWithValue = values.advance(doc);
        }
        // Deleted documents are skipped even when they have no value.
        if (nextWithValue != doc && (liveDocs == null || liveDocs.get(doc)))
        {
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public boolean shouldPerformSliceOptimization()
  {
    // True only when the row holds the value alone, without a count column.
    return getRowType().getFieldCount() == 1;
  }

  @Override
  public String getRelTypeName()
  {
    // Gives the subclass's simple name, for example LuceneToEnumerableDistinctLong.
    return getClass().getSimpleName();
  }
}
