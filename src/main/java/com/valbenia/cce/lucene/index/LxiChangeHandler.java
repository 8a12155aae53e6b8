/*
 * Runs one action on the index of each modified table and offers it as two separate passes,
 * prepare and commit. Each pass reads each table's current revision through its cache and looks up
 * that revision's index.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;

import java.io.IOException;
import java.util.Set;

/**
 * Runs the prepare and commit procedures on the indexes of the modified tables.
 */
public final class LxiChangeHandler
{    
  public LxiChangeHandler (final Set<TblTable> modified)
  {
    this.modifiedTables = modified;
  }
  
  
  public void prepare () throws IOException
  {
    applyOnAllIndexHolders (c -> c.prepareCommitProcedure ());        
  }
  
  
  /**
   * The revision is read again on every pass, so each pass acts on whatever index the revision
   * holds at that moment. An IOException from one index stops the loop, and later tables are not
   * visited.
   */
  private final void applyOnAllIndexHolders (final IndexAction anAction) throws IOException
  {
    for ( final TblTable tbl : this.modifiedTables)
    {
      final TblRevision revision = tbl.getTableCache_onlyInFullJava().getRevision();
      final LxiIndex ix = revision.getIndex ();
      // Revisions that have no index are skipped without notice.
      if ( null != ix)
      {
        anAction.accept ( ix);
      }
             
    }
  }
    
  public void commit () throws IOException
  {
    applyOnAllIndexHolders (c -> c.commitProcedure ());    
  }
  

  final private Set<TblTable> modifiedTables;  
  
  /**
   * A custom interface is used so that the action may throw the checked IOException, which
   * Consumer does not allow.
   */
  private interface IndexAction
  {
    void accept (LxiIndex aIndex) throws IOException;
  }
}
