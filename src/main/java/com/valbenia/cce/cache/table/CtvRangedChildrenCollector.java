/*
 * Collects one page of a table's occurrences, starting at the bloc after the one a previous page
 * stopped at. A bloc is accepted while fewer than fetchSize occurrences have been gathered. Each
 * accepted bloc is then read in full, so a page can exceed fetchSize. Every non-null slot is
 * wrapped as a locally defined occurrence bound to the table. After the visit, the caller takes
 * the cursor and the last visited bloc id, which it can pass back to request the next page.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.CtvVisitor;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

final class CtvRangedChildrenCollector
  extends CtvVisitor
{
  private final int                startAt;
  private final int                fetchSize;
  private final BlkReader          rw;
  private final List<CfOccurrence> accu;
  private       int                lastBlocId;
  private final CfTableCache       table;
  
  CtvRangedChildrenCollector(
    CfTableCache aTableCache,
    int          lastVisitedBloc,
    int          minFetchSize)
  {
    this.table = aTableCache;
    this.rw = BlkReader.newReader(this.table.getTableHeader().getRecordFactory());
    // Example: lastVisitedBloc 4 gives startAt 5, so bloc ids 0 to 4 are refused in
    // visitBlocReference.
    this.startAt = lastVisitedBloc + 1;
    this.fetchSize = minFetchSize;
    this.accu = new ArrayList<CfOccurrence>();
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Entering a table vector: use to handle empty table
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected boolean visitTableVector(CtvTableVector aTableVector)
  { 
    // An empty vector stops the visit, so the cursor is empty and lastBlocId keeps its default of
    // 0.
    return ! aTableVector.isEmpty();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Blocs range
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected boolean visitBlocReference(int aBlocId, long aReference)
  { 
    if (aBlocId < this.startAt) { return false; }
    if (this.accu.size() >= this.fetchSize) { return false; }
    
    // Recorded here because visitBloc receives only the bloc and needs this id to extract its
    // slots. With fetchSize 100, blocs yielding 80 and then 90 occurrences are both accepted, for
    // a total of 170, and every later bloc is refused.
    this.lastBlocId = aBlocId;
    return true;
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Filling the occurrences
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  public boolean visitBloc(BlkBloc aBloc)
  {
    CfTableFunction tableFunction = this.table.getTableFunction();
    try
    {
      // a bloc holds 256 occurrence slots
      for (int i = 0; i < 256; i++)
      {
        CfrOccurrence occ = OcRDefinedBridge.extractRecordRevison(tableFunction, aBloc, this.lastBlocId, i, this.rw);
        if (null != occ)
        {
          this.visitOccurrence(occ);
        }
      }
      return true;
    }
    catch (OperationException ex)
    {
      // visitBloc declares no checked exception, so the checked OperationException is rethrown
      // through ExceptionUtils.
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  @Override
  public void visitOccurrence(CfrOccurrence aOccurence)
    throws OperationException
  {
    if (null == aOccurence) { return; }
    
    // now wrap the occurrence in a locally managed CfOccurrence
    this.accu.add(new CfOccurrenceDefinedLocally(aOccurence, this.table));
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Public API
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected BlkCache getRegistry()
  {
    return this.table.getCache().getBlkCache();
  }
  
  CfOccurrenceCursor getOccurrenceCursor()
  {
    // Copies the list into an array, so the cursor holds a fixed snapshot of this page.
    CfOccurrence[] array = new CfOccurrence[this.accu.size()];
    this.accu.toArray(array);
    return new CfOccurrenceCursor(array);
  }
  
  int getLastVisitedBlocId()
  {
    return this.lastBlocId;
  }
}
