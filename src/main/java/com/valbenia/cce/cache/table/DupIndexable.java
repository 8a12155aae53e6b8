/*
 * Wraps an indexable and forwards every query to it except two. The index is always reported as
 * not shared. The running transaction is a local copy, taken from the wrapped value at
 * construction and changed only through setRunning, so later changes on the wrapped indexable are
 * not seen.
 */
package com.valbenia.cce.cache.table;

import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.index.LxiIndexable;

public class DupIndexable
  implements
    LxiIndexable
{
  private final LxiIndexable wrapped;
  private long running;
    
  public DupIndexable(LxiIndexable aWrapped)
  {
    this.wrapped = aWrapped;
    setRunning(aWrapped.getRunningTransaction());
  }

  @Override
  public long getIndexId()
  {
    return this.wrapped.getIndexId();
  }

  @Override
  public LxdIndexDescriptor_Model getDescriptor()
  {
    return this.wrapped.getDescriptor();
  }

  @Override
  public TableImpl unwrap()
  {
    return this.wrapped.unwrap();
  }

  @Override
  public boolean isIndexShared()
  {
    return false;
  }
  
  @Override
  public TblRevision getRevision()
  {
    return this.wrapped.getRevision();
  }

  @Override
  public long getLastCommittedTransaction()
  {
    return this.wrapped.getLastCommittedTransaction();
  }

  @Override
  public long getRunningTransaction()
  {
    return this.running;
  }

  public void setRunning(long running) {
    this.running = running;
  }
}
