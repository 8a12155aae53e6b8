package com.valbenia.cce.cache.ctv;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.service.OperationException;

import java.io.IOException;

/**
 * Visits every occurrence of every bloc of a table vector; subclasses handle each occurrence in
 * visitOccurrence.
 */
public abstract class CtvVisitingAllBlocs extends CtvVisitor {

  /**
   * Loads into the cache all the blocs referenced by the given <code>CtvTableVector</code>
   * that are not already cached.
   * @param aCache the cache to preload all blocs into
   * @param aTableVector the ctv referencing the blocs to load
   */

  public static void preloadAllBlocs(CfCache aCache, CtvTableVector aTableVector) {
    // Two passes: accept registers uncached revisions, then they are loaded in one batch.
    CtvLoadAllBlocs loader= new CtvLoadAllBlocs(aCache, aCache.getBlkCache());
    aTableVector.accept(loader);
    loader.loadRegisteredBlocs();
  }

  private final BlkReader rw;

  private final TblHeader tableHeader;

  private final CfCache cache;

  private final boolean useLastCommittedCache;

  /**
   * Set by visitBlocReference just before visitBloc, so it is the id of the bloc being visited.
   */
  private int lastBlocId;

  protected CtvVisitingAllBlocs(CfCache aCache, TblHeader aTableHeader){
    this(aCache, aTableHeader, false);
  }

   /**
   * The constructor of the class
   * @param aCache the cache to visit all blocs from
   * @param aTableHeader each bloc is cast into a <code>CfrOccurrence</code> using the <code>RecordFactory</code>
   * contained in this <code>aTableHeader</code>
   * @param aUseLastCommittedCache whether the blocs are read from the last committed blocs of the cache
   */
  protected CtvVisitingAllBlocs(CfCache aCache, TblHeader aTableHeader, boolean aUseLastCommittedCache) {
    cache= aCache;
    useLastCommittedCache= aUseLastCommittedCache;
    rw= BlkReader.newReader(aTableHeader.getRecordFactory());
    tableHeader= aTableHeader;
  }

  /**
   * @return true if the record data obtained from the blocs can be reused while iterating
   */
  protected abstract boolean canReuseRecordData();

  @Override
  protected final boolean visitTableVector(CtvTableVector aTableVector) {
    // An empty vector is neither preloaded nor walked.
    if(aTableVector.isEmpty()){
      return false;
    }
    // Preloading before the walk lets getBloc find each bloc in the cache.
    preloadAllBlocs(cache, aTableVector);
    return true;
  }

  @Override
  protected final BlkCache getRegistry() {
    // Preloading always goes into getBlkCache, whichever registry is used here.
    if(useLastCommittedCache){
      return cache.getLastCommittedBlocs();
    }

    return cache.getBlkCache();
  }

  @Override
  protected final boolean visitBlocReference(int aBlocId, long aReference) {
    lastBlocId= aBlocId;
    // True makes accept fetch and visit every bloc.
    return true;
  }

  @Override
  public boolean visitBloc(BlkBloc aBloc) {
    CfTableFunction tableFunction= tableHeader.getRootOrNullNode().getTableFunction();

    try{
      // Each bloc has PAGE_SIZE slots; empty slots give null and are skipped.
      for (int i = 0; i < CtvTableVector.PAGE_SIZE; i++) {
        CfrOccurrence occ = OcRDefinedBridge.extractRecordRevison(tableFunction, aBloc, lastBlocId, i, rw);
        if (null != occ) {
          visitOccurrence(occ);

        }
      }
    }catch(IOException|OperationException ex){
      throw ExceptionUtils.rethrowException(ex);
    }
    return true;
  }

}
