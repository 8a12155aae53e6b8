/*
 * Finds the blocs that differ between two table vectors and queues the missing ones for one
 * batched load. The visitor walks the left vector. For each bloc id it compares the left revision
 * with the right vector's revision at that id. Blocs present on only one side are queued as well.
 * Each queued revision is first looked up in the bloc cache, so only cache misses reach the
 * loader. Visiting only registers revisions: loadRegisteredBlocs must be called afterwards to
 * actually load them.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.CtvVisitor;
import com.valbenia.service.OperationException;

import java.io.IOException;

final class CtvPreloadBlocsWithDifferentRevisions
  extends CtvVisitor
{
  private final CfrTableBlocLoader loader;
  private final BlkCache registry;
  private final CtvTableVector right;
  
  CtvPreloadBlocsWithDifferentRevisions(
    CfCache aCache,
    BlkCache aCacheBlocs,
    CtvTableVector aRight)
  {
    this.loader = new CfrTableBlocLoader(aCache);
    this.registry = aCacheBlocs;
    this.right = aRight;
  }
  
  @Override
  protected boolean visitTableVector(CtvTableVector aTableVector)
  {
    // The right vector may have more blocks than the left vector
    for (int i = aTableVector.getSize(); i < this.right.getSize(); i++)
    {
      // Covers ids that only the right vector has. A left vector of 3 blocs against a right vector
      // of 5 queues the right revisions at ids 3 and 4.
      long rightBlocRev = this.right.getRevision(i);
      registerForLoadIfNotLoaded(rightBlocRev);
    }

    return true;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Bloc reference compare
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected boolean visitBlocReference(int aBlocId, long aReference)
  {
    long leftBlocRev = CtvTableVector.toRevision(aReference);
    // At a shared id, equal revisions are skipped. Revisions 7 and 9 at the same id queue both.
    if (this.right.getSize() > aBlocId)
    {
      long rightBlocRev = this.right.getRevision(aBlocId);
      if (leftBlocRev != rightBlocRev)
      {
        registerForLoadIfNotLoaded(leftBlocRev);
        registerForLoadIfNotLoaded(rightBlocRev);
      }
    }
    else
    {
      // The right vector has fewer blocks than the left vector
      registerForLoadIfNotLoaded(leftBlocRev);
    }
    // no need to visit blocs
    return false;
  }
  
  private void registerForLoadIfNotLoaded(long aBlocRev)
  {
    // A cached bloc needs no load, so only a miss in the registry is registered with the loader.
    BlkBloc bloc = this.registry.getBlocFromCache(aBlocRev);
    if (null == bloc)
    {
      this.loader.registerBlocForLoad(aBlocRev);
    }
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // No compare of bloc and occurence since visitBlocReference() does not return true
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  public boolean visitBloc(BlkBloc aBloc) { throw throwUnsupportedOperation(); }

  /**
   * Throws instead of returning, so callers can write throw throwUnsupportedOperation() and the
   * compiler sees that the method cannot complete normally.
   */
  private static UnsupportedOperationException throwUnsupportedOperation()
  {
    throw new UnsupportedOperationException("Should not be called: visitBlocReference() returns false.");
  }
  
  @Override
  public void visitOccurrence(CfrOccurrence aOccurence) throws OperationException, IOException { throw throwUnsupportedOperation(); }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Public API
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  void loadRegisteredBlocs()
  {
    this.loader.loadRegisteredBlocs();
  }
  
  @Override
  protected BlkCache getRegistry()
  {
    return this.registry;
  }
}
