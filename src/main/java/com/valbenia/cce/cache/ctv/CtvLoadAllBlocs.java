/*
 * Visitor that gathers, across a table vector, the revisions of blocs missing from the bloc cache
 * and registers them with a CfrTableBlocLoader. After accept returns, loadRegisteredBlocs loads
 * them together. visitBlocReference always returns false, so accept never resolves a bloc itself,
 * and the bloc and occurrence callbacks throw.
 */
package com.valbenia.cce.cache.ctv;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.service.OperationException;

final class CtvLoadAllBlocs extends CtvVisitor{

  private final CfrTableBlocLoader loader;

  private final BlkCache registry;

  CtvLoadAllBlocs(CfCache aCache, BlkCache aCacheBlocs) {
    loader= new CfrTableBlocLoader(aCache);
    registry= aCacheBlocs;
  }

  @Override
  protected BlkCache getRegistry() {
    return registry;
  }

  @Override
  protected boolean visitTableVector(CtvTableVector aTableVector) {
    return true;
  }

  @Override
  protected boolean visitBlocReference(int aId, long aReference) {
    long blocRevision= CtvTableVector.toRevision(aReference);

    // Revisions already in the cache are skipped, so only misses reach the loader.
    if (null != registry.getBlocFromCache(blocRevision)) {
      return false;
    }

    loader.registerBlocForLoad(blocRevision);
    return false;
  }

  @Override
  public boolean visitBloc(BlkBloc aBloc) {
    throw new ShouldNotBeCalledException("");
  }

  @Override
  public void visitOccurrence(CfrOccurrence aOccurence) throws OperationException {
    throw new ShouldNotBeCalledException("");
  }

  void loadRegisteredBlocs() {
    loader.loadRegisteredBlocs();

  }

}
