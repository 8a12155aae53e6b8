/*
 * Answers column uniqueness for nodes that Calcite does not know: through the reflective SOURCE
 * provider, the metadata query dispatches by node class to the matching areColumnsUnique. Wrapper
 * nodes pass the question on to the node they wrap, projections first map the columns to the input
 * columns, and scans ask their table whether those columns form a key. A null answer means
 * unknown.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.hep.HepRelVertex;
import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.build.EBXReflection;

import java.util.List;

/** Implementation of {@link BuiltInMetadata.ColumnUniqueness} for the Cte and Lucene nodes. */
@EBXReflection
public final class CteRelMdColumnUniqueness
    implements MetadataHandler<BuiltInMetadata.ColumnUniqueness> {

  /***********************/
  /** SOURCE **/
  /***********************/

  static final RelMetadataProvider SOURCE =
      ReflectiveRelMetadataProvider.reflectiveSource(
              new CteRelMdColumnUniqueness(), BuiltInMetadata.ColumnUniqueness.Handler.class);

  private CteRelMdColumnUniqueness() {
  }

  @Override
  public MetadataDef<BuiltInMetadata.ColumnUniqueness> getDef() {
    return BuiltInMetadata.ColumnUniqueness.DEF;
  }

  /************************
   * HANDLER methods
   ************************/

  public Boolean areColumnsUnique(EnumerableDelegateRel rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    // A delegate has the uniqueness of the node it wraps.
    return mq.areColumnsUnique(rel.getDelegate(), columns, ignoreNulls);
  }

  public Boolean areColumnsUnique(HepRelVertex rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    // A planner vertex has the uniqueness of the node it currently stands for.
    return mq.areColumnsUnique(rel.getCurrentRel(), columns, ignoreNulls);
  }

  public Boolean areColumnsUnique(OccurrenceToEnumerableConverter rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    // Without projections the columns are the input's own; with them, a set of columns none of
    // which is a plain input ref gives null, unknown.
    final ImmutableBitSet inputColumns = rel.getProjects() == null ? columns : toInputColumns(rel.getProjects(), columns);
    if (inputColumns == null) {
      return null;
    }
    return mq.areColumnsUnique(rel.getInput(), inputColumns, ignoreNulls);
  }

  /**
   * The columns of the scan are the projections of the columns of its table.
   */
  public Boolean areColumnsUnique(LuceneFieldScan scan, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    // Example: projects [$3, $0+1] and columns {0,1} give table columns {3}; if {3} is a key of
    // the table, the two columns are unique.
    final ImmutableBitSet tableColumns = toInputColumns(scan.getProjects(), columns);
    if (tableColumns == null) {
      return null;
    }
    return scan.getTable().isKey(tableColumns);
  }

  /**
   * The values are distinct, so any set of columns that holds the values is unique.
   */
  public Boolean areColumnsUnique(LuceneToEnumerableDistinct rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    // The group columns come first: with two group columns, {0,1} and {0,1,4} are unique, while
    // {0} is not.
    return columns.contains(ImmutableBitSet.range(rel.getGroupSet().cardinality()));
  }

  /**
   * A single row is unique.
   */
  public Boolean areColumnsUnique(LuceneToEnumerableCount rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    return Boolean.TRUE;
  }

  public Boolean areColumnsUnique(OccurrenceValues rel, RelMetadataQuery mq, ImmutableBitSet columns, boolean ignoreNulls) {
    return Boolean.TRUE;
  }

  /**
   * The input columns that the projections of the columns read. A column computed otherwise is
   * left out: if the input columns are unique, so are the columns. Null if no column is an input
   * ref.
   */
  private static ImmutableBitSet toInputColumns(List<RexNode> projects, ImmutableBitSet columns) {
    final ImmutableBitSet.Builder inputColumns = ImmutableBitSet.builder();
    // A column past the end of the projections is skipped, like a computed one.
    for (int column : columns) {
      if (column < projects.size() && projects.get(column) instanceof RexInputRef) {
        inputColumns.set(((RexInputRef) projects.get(column)).getIndex());
      }
    }
    final ImmutableBitSet result = inputColumns.build();
    return result.isEmpty() ? null : result;
  }
}
