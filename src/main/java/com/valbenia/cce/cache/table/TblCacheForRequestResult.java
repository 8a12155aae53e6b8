/*
 * Builds a request-result view on a snapshot copy of a TblCache. Each changed table, optionally
 * narrowed to those the query involves, has a request-result snapshot of its revision registered
 * in the copy, and a searcher is opened and kept when that snapshot has an index. getSearcher
 * returns a kept searcher by index id; otherwise it loads the revision and searches through an
 * LxiIndexable adapter that pins that revision.
 */
package com.valbenia.cce.cache.table;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiIndexable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class TblCacheForRequestResult extends TblCache {
  
  /**
   * Keyed by the table's index id at construction.
   */
  private final CompressedPositionTree<IndexSearcher> retainedSearchers;
  private final Object changed;
  
  TblCacheForRequestResult(TblCache aCache, List<TblTable> aChangedInProcedure, Collection<TblTable> aInvolvedInQueryOrNull) {
    super(aCache);
    this.retainedSearchers = CompressedPositionTree.newCache();
    
    List<TblRevision> changedRevisions = new ArrayList<>(aChangedInProcedure.size());
    // retainAll edits the passed list in place; null keeps every changed table.
    if ( aInvolvedInQueryOrNull != null )
      aChangedInProcedure.retainAll(aInvolvedInQueryOrNull);
    
    for ( TblTable t : aChangedInProcedure ) {
      TblRevision snapshot = t.getRevision().snapshotForRequestResult();
      LxiIndex ix = snapshot.getIndex();
      TblTableInTransaction tableImpl = t.getTableImpl();
      if ( null != ix ) {
        IndexSearcher searcher = ix.getSearcher(tableImpl);
        retainedSearchers.put(tableImpl.getIndexId(), searcher);
      }
      changedRevisions.add(snapshot);
      // Override makes this view read the snapshot instead of the revision carried over from the
      // source cache.
      registerTableRevision(snapshot, true);
    }
    
    changed = changedRevisions;
  }
  
  @Override
  public IndexSearcher getSearcher(LxiIndexable aTableInTransaction) {
    long ixId = aTableInTransaction.getIndexId();
    IndexSearcher searcher = retainedSearchers.get(ixId);
    if ( null != searcher )
      return searcher;
    
    // The adapter reports the loaded revision as both index id and revision, so the inherited
    // getSearcher searches that revision's index.
    TableImpl unwrap = aTableInTransaction.unwrap();
    TblHeader h = unwrap.getTableHeader();
    TblRevision rev = getOrLoadTableRevision(ixId, h);
    LxiIndexable forResult = new LxiIndexableForRequestResult(rev, unwrap);
    return super.getSearcher(forResult);
  }
  
  private final static class LxiIndexableForRequestResult implements LxiIndexable {

    private final TblRevision revision;
    private final TblTableInTransaction table;

    private LxiIndexableForRequestResult(TblRevision revision, TblTableInTransaction table) {
      this.revision = revision;
      this.table = table;
    }

    @Override
    public long getIndexId() {
      return revision.getId();
    }

    @Override
    public LxdIndexDescriptor_Model getDescriptor() {
      return table.getDescriptor();
    }

    @Override
    public TableImpl unwrap() {
      return table.unwrap();
    }
    
    @Override
    public TblRevision getRevision() {
      return revision;
    }
    
  }

}
