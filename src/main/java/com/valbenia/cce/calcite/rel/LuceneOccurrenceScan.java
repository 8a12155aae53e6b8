/*
 * Relational node that scans a Lucene index and emits one CfOccurrence per hit. Table, hints and
 * index mode come from a source CteTableScan, and the constructor rejects sources without a Lucene
 * index. Condition, sort, fetch size and sort descriptors come from the caller. bind and
 * toEnumerable wrap the inherited scan in an enumerable that caches the hit enumerable and maps
 * each hit, as a FieldDoc, to an occurrence through the LuceneScanEnumerator that produced it.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.Sort;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.rel.LuceneScanEnumerable.LuceneScanEnumerator;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;

import java.util.Collection;

/**
 * Node emitting occurrence nodes scanning via Lucene. Condition can be pushed down to the node.
 */
public final class LuceneOccurrenceScan
  extends LuceneScan
  implements OccurrenceScanRel
{
  
  public LuceneOccurrenceScan(
    RelOptCluster cluster,
    RelTraitSet traitSet,
    CteTableScan scan,
    RexNode condition,
    Sort sort,
    int fetchSize,
    Collection<LxdFieldDescriptor<?>> sortAndCollationDescriptors)
  {
    super(
      cluster,
      traitSet,
      scan.getTable(),
      scan.getTblTable(),
      scan.getHints(),
      scan.getIndexMode(),
      condition,
      sort,
      fetchSize,
      sortAndCollationDescriptors,
      scan.allowLuceneStatsForSelectivity,
      true);
    if (!scan.getIndexMode().hasLuceneIndex())
      throw new IllegalArgumentException("LuceneOccurrenceScan cannot be created from VersionScan without a Lucene index");
  }
  
  /**
   * Only the condition is shuttled; a null or identical condition returns this unchanged.
   */
  @Override
  public RelNode accept(RexShuttle shuttle)
  {
    final RexNode oldCondition = getCondition();
    if (oldCondition == null)
      return this;
    final RexNode newCondition = oldCondition.accept(shuttle);
    if (newCondition == oldCondition)
      return this;
    // Passing this as the source scan carries the table, hints, index mode and selectivity setting
    // over to the rebuilt node.
    return new LuceneOccurrenceScan(
      getCluster(),
      getTraitSet(),
      this,
      newCondition,
      getSort(),
      getFetchSize(),
      getSortDescriptors());
  }
  
  @Override
  Enumerable<?> toEnumerable(DataContext dataContext)
  {
    return bind(dataContext);
  }
  
  @Override
  public final String getRelTypeName()
  {
    return "LuceneOccurrenceScan";
  }
  
  // supports Lucene Extended ScoreDoc
  private final class LuceneOccurrenceScanEnumerable
    extends AbstractEnumerable<CfOccurrence>
  {
    private final DataContext dataContext;
    private Enumerable<ScoreDoc> enumerable;
    
    private LuceneOccurrenceScanEnumerable(DataContext dataContext)
    {
      this.dataContext = dataContext;
    }
    
    private Enumerable<ScoreDoc> getEnumerable()
    {
      // Cached on first use, so longCount and every enumerator of one bound instance share a
      // single scan enumerable.
      if (enumerable == null)
        enumerable = LuceneOccurrenceScan.this.scan((CteDataContext)dataContext);
      return enumerable;
    }
    
    @Override
    public long longCount()
    {
      return getEnumerable().longCount();
    }

    @Override
    public Enumerator<CfOccurrence> enumerator()
    {
      Enumerable<ScoreDoc> enumerable = getEnumerable();
      Enumerator<ScoreDoc> enumerator = enumerable.enumerator();
      return Linq4j.transform(enumerator, (item) -> convert(item, enumerator));
    }
    
    private CfOccurrence convert(ScoreDoc scoreDoc, Enumerator<ScoreDoc> enumerator)
    {
      // The hit must be a FieldDoc and the enumerator a LuceneScanEnumerator, or the casts throw
      // ClassCastException.
      LuceneScanEnumerator luceneEnumerator = (LuceneScanEnumerator)enumerator;
      return luceneEnumerator.getOccurrence((FieldDoc)scoreDoc);
    }
    
  }

  @Override
  public final Enumerable<CfOccurrence> bind(DataContext dataContext)
  {
    // The assert runs only when assertions are enabled; otherwise a wrong context fails at the
    // cast in getEnumerable on first use.
    assert dataContext instanceof CteDataContext;
    return new LuceneOccurrenceScanEnumerable(dataContext);
  }
  
}
