package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.PointValues;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.util.NumericUtils;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategyProperties;

import java.io.IOException;

/**
 * Provides methods to control the underlying lucene index of a table.
 *
 * <blockquote>
 *
 * <pre>
 *
 * <code>
 * IndexSearcher searcher = LxiUtils.getSearcher(table);
 * </code>
 *
 * </pre>
 *
 * </blockquote>
 *
 */
public final class LxiUtils
{
  /** Returned by {@link #lookupByKeyString(TblTable, String)} when the table has no index. */
  public static final long MISSING_REF = -1L;

  /** Transaction id of an empty index. */
  public static final long TX_ID_FOR_EMPTY_INDEX = Long.MIN_VALUE;

  static final long BUCKET_SIZE_FOR_VERSION_ID = 8L;

  private LxiUtils()
  {
    // utility class
  }

  /**
   * Returns null unless the node's default field is active, a point field and single-valued, so
   * callers can skip the point lookup.
   */
  private static String getPointFieldNameOrNull(LxdIndexDescriptor_Effective aDescriptor, TNode aNode)
  {
    LxdFieldDescriptor<?> fd = aDescriptor.getDefaultFieldForNode(aNode);
    if (null == fd || !aDescriptor.isActive(fd))
      return null;

    SearchStrategyProperties props = fd.getStrategy().getProperties();
    if (!props.isPointField() || props.isMultiValued())
      return null;

    return fd.getName();
  }

  /**
   * Returns null when the node has no usable point field, and Integer.MIN_VALUE when the index
   * holds no point values for it.
   */
  public static Integer getMaxPointFieldValue(TblTable aTable, TNode aNode)
  {
    LxiIndexable table = getTableInTransaction(aTable);

    LxiIndex index = table.getRevision().getIndex();

    String pointField = getPointFieldNameOrNull(index.getDescriptor(table), aNode);
    if (null == pointField)
      return null;

    try
    {
      IndexReader indexReader = index.getSearcher(table).getIndexReader();
      byte[] b = PointValues.getMaxPackedValue(indexReader, pointField);

      int result;
      if (null == b)
      {
        result = Integer.MIN_VALUE;
      }
      else
      {
        // The packed maximum is decoded as a sortable long at offset 0 and then narrowed to int.
        result = (int) NumericUtils.sortableBytesToLong(b, 0);
      }

      return result;
    }
    catch (IOException ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  private static boolean pkFieldNeedsRebuild(LxdIndexDescriptor_Effective aDescriptor)
  {
    // An inactive primary key field means primary key lookups cannot be served without a rebuild.
    return !aDescriptor.isActive(aDescriptor.getPkField());
  }

  /**
   * Performs an index lookup based on the occurrence's primary key.
   *
   * @param aTable
   *          The table to look in.
   * @param aKey
   *          The key string corresponding to the requested primary key.
   * @return The internal ID used by {@link LxiIndex} for the corresponding occurrence, or {@link #MISSING_REF} if the table has no index.
   */
  public static long lookupByKeyString(TblTable aTable, String aKey)
  {
    TblTableInTransaction tableInTransaction = getTableInTransaction(aTable);
    LxiIndexSearcher searcher = getSearcherForPkLookup(tableInTransaction, aKey);
    if (null == searcher)
      return MISSING_REF;

    return lookupByKeyString(searcher, aKey);
  }

  public static long[] lookupByKeyStrings(TblTableInTransaction aTable, String ... aKeys)
  {
    rebuildIndexIfPkFieldNotActive(aTable);

    LxiIndexSearcher searcher = getSearcherForPkLookup(aTable, aKeys);
    // A table without a revision yields an empty array rather than one MISSING_REF per key.
    if (null == searcher)
      return new long[0];

    return searcher.getPkLookup().lookupByKeyStrings(aKeys);
  }

  private static LxiIndexSearcher getSearcherForPkLookup(TblTableInTransaction aTable, String ... aKeys)
  {
    LxiIndex ix = rebuildIndexIfPkFieldNotActive(aTable);
    if (null == ix)
      return null;

    return ix.getSearcherForPkLookup(aTable, aKeys);
  }

  private static TblTableInTransaction getTableInTransaction(TblTable aTable)
  {
    return aTable.getTblCache().getTableImpl(aTable);
  }

  /**
   * Moves the version id into the upper 32 bits, leaving the lower 32 bits free; for example, 3
   * becomes 3 << 32 = 12884901888.
   */
  static long convertVersionIdToBucketId(long aVersionId)
  {
    return aVersionId << Integer.SIZE;
  }

  static long lookupByKeyString(LxiIndexSearcher aSearcher, String aKey)
  {
    return aSearcher.getPkLookup().lookupByKeyString(aKey);
  }

  /**
   * Rebuilds the full text index if its primary key field is not active and returns the number of documents in the index.
   *
   * @param aTable
   *          The table whose index should be queried.
   * @return The number of documents managed by the {@link LxiIndex}.
   */
  public static int numDoc(TblTable aTable)
  {
    TblTableInTransaction table = getTableInTransaction(aTable);
    // A rebuild may be needed first so that the document count covers an index whose primary key
    // field is active.
    rebuildIndexIfPkFieldNotActive(table);

    IndexSearcher searcher = getSearcher(table);
    return searcher.getIndexReader().numDocs();
  }

  /**
   * Returns the current {@link LxiIndex}, rebuilding it first if its primary key field is not active.
   *
   * @param table
   * @return The index, or <code>null</code> if the table has no revision.
   */
  private static LxiIndex rebuildIndexIfPkFieldNotActive(TblTableInTransaction table)
  {
    // A table without a revision returns null before any lock is taken.
    LxiIndex index = getIndex(table);
    if (null == index)
      return null;

    final CfCache cache = index.getRepository().getCache();

    // The check and any rebuild run under the cache read lock; the finally block releases it even
    // if the rebuild throws.
    cache.ccy_acquireReadLock();

    try
    {
      LxdIndexDescriptor_Effective descriptor = index.getDescriptor(table);

      if (pkFieldNeedsRebuild(descriptor))
      {
        rebuildIndexSync(table);
      }

      return index;
    }
    finally
    {
      cache.ccy_releaseReadLock();
    }

  }

  /**
   * Forces the rebuild of the {@link LxiIndex} of the provided table.
   *
   * @param aTable
   *          The table for which the index must be rebuilt.
   */
  public static IndexSearcher rebuildLuceneIndex(TblTable aTable)
  {
    LxiIndexable table = getTableInTransaction(aTable);

    // The lock comes from the cache of the unwrapped table and is held for the whole rebuild.
    final CfCache cache = table.unwrap().getCache();

    cache.ccy_acquireReadLock();

    try
    {
      return rebuildIndexSync(table);
    }
    finally
    {
      cache.ccy_releaseReadLock();
    }
  }

  private static IndexSearcher rebuildIndexSync(LxiIndexable table)
  {
    return table.getRevision().getIndex().rebuild(table);
  }

  /**
   * Returns a {@link IndexSearcher} for the provided table that ensures that all active fields contains the expected data.
   * <p>
   * <b>Warning</b>, the index will be forcibly rebuilt if one of the requested fields is disabled.
   * Returns <code>null</code> if the table has no revision.
   *
   * @param aActives
   *          The list of path corresponding to the fields that must be contained.
   */
  public static IndexSearcher getSearcherWithActiveFields(TblTable aTable, final SchemaNode[] aActives)
  {
    TblTableInTransaction table = getTableInTransaction(aTable);

    LxiIndex index = getIndex(table);
    if (null == index)
      return null;

    LxdIndexDescriptor_Effective descriptor = index.getDescriptor(table);
    // A single disabled field among the requested ones forces a full rebuild; otherwise the
    // current searcher is returned unchanged.
    if (descriptor.isAnyDisabled(aActives))
    {
      return rebuildLuceneIndex(aTable);
    }

    return getSearcher(table);
  }

  private static LxiIndex getIndex(TblTableInTransaction table)
  {
    TblRevision revision = table.getRevision();
    if (null == revision)
      return null;

    return revision.getIndex();
  }

  /**
   * Returns a {@link IndexSearcher} for the provided table.
   *
   * @param aTable
   *          The table.
   *
   * @return The current version of the underlying {@link IndexSearcher}.
   */
  public static IndexSearcher getSearcher(TblTable aTable)
  {
    LxiIndexable tableInTransaction = getTableInTransaction(aTable);

    return getSearcher(tableInTransaction);
  }

  private static IndexSearcher getSearcher(LxiIndexable tableInTransaction)
  {
    // Requires the table to have a revision; unlike getIndex, there is no null check here.
    LxiIndex ix = tableInTransaction.getRevision().getIndex();

    return ix.getSearcher(tableInTransaction);
  }

}
