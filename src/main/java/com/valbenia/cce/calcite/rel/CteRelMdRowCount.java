/*
 * Supplies row-count estimates for several custom nodes through SOURCE and Calcite's reflective
 * metadata dispatch. Delegating and batch join nodes forward to another rel's count, the count
 * node reports one row, the correlate multiplies its input counts by a selectivity factor, and the
 * distinct node asks for distinct-row-count metadata, with a fixed fallback when that is unknown.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.valbenia.build.EBXReflection;

/** Implementation of {@link BuiltInMetadata.RowCount} */
@EBXReflection
public final class CteRelMdRowCount
        implements MetadataHandler<BuiltInMetadata.RowCount> {

  /***********************/
  /** SOURCE **/
  /***********************/
  
  static final RelMetadataProvider SOURCE = ReflectiveRelMetadataProvider.reflectiveSource(
                  new CteRelMdRowCount(), BuiltInMetadata.RowCount.Handler.class);

  private CteRelMdRowCount() {
  }

  @Override
  public final MetadataDef<BuiltInMetadata.RowCount> getDef() {
    return BuiltInMetadata.RowCount.DEF;
  }

  /***********************/
  /** HANDLER methods **/
  /***********************/

  public Double getRowCount(final CteEnumerableBatchNestedLoopJoin join, RelMetadataQuery mq) {
    // Reuse the row count of the original join from which this one was created
    return mq.getRowCount(join.getOriginalJoin());
  }
  
  /**
   * The node returns a single row holding the count, so its inputs are not consulted.
   */
  public Double getRowCount(final LuceneToEnumerableCount luceneToEnumerableCount, RelMetadataQuery mq) {
    return 1d; // one count for the provided result set
  }

  /**
   * A null count from either input is passed on as null. Otherwise 100 left rows, 20 right rows
   * and a selectivity factor of 0.1 give 200.
   */
  public Double getRowCount(final CteEnumerableCorrelate correlate, RelMetadataQuery mq) {
    final Double leftRowCount = mq.getRowCount(correlate.getLeft());
    if (leftRowCount == null) {
      return null;
    }
    final Double rightRowCount = mq.getRowCount(correlate.getRight());
    if (rightRowCount == null) {
      return null;
    }
    return leftRowCount * rightRowCount * correlate.getSelectivityFactor();
  }

  public Double getRowCount(final EnumerableDelegateRel rel, RelMetadataQuery mq) {
    return mq.getRowCount(rel.getDelegate());
  }
  
  public Double getRowCount(LuceneToEnumerableDistinct rel, RelMetadataQuery mq) {
    // Distinct rows are counted over the group set with no predicate.
    Double distinctRowCount = mq.getDistinctRowCount(rel.getInput(), rel.getGroupSet(), null);
    if (distinctRowCount == null) {
      final Double inputRowCount = mq.getRowCount(rel.getInput());
      if (inputRowCount == null) {
        return null;
      }
      // Falls back to one tenth of the input: 5000 input rows give 500.
      distinctRowCount = inputRowCount / 10.d;  // rough estimation
    }
    return distinctRowCount;
  }
}
