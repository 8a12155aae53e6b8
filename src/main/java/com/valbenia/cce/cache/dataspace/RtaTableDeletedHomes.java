/*
 * Handles the table of deleted homes. Its history purge runs in deleted-homes mode. It also finds,
 * for one home key, the latest deletion timestamp before a given purge date, and it purges the
 * records of deleted dataspaces that have no history through its own whole-table purger.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;

import java.util.Date;
import java.util.function.Consumer;

final class RtaTableDeletedHomes 
  extends RtaTableAbstract_Purgeable
  {
    
    /**
     * Matches records with the bound $homeKey whose deletion timestamp is strictly before the
     * bound $purgeDate.
     */
    private static final String FILTER_ON_DELETED_HOMES=
        RtaRepositoryAdaptationPaths._homes_homeKeyPath.format()+" = $homeKey and "+
        "date-less-than("+RtaRepositoryAdaptationPaths._deletedHomes_timestampPath.format()+",$purgeDate)";
  
    
    RtaTableDeletedHomes(DstDataset aEbxDataSet)
    { super(aEbxDataSet, RtaRepositoryAdaptationPaths._deletedHomesPath);
    }
    
    
    @Override
    boolean isPurgeOnLivingHomes() { return false; }
    

    /**
     * Keeps the largest deletion timestamp seen, in epoch milliseconds; it starts at 0.
     */
    private static final class RetainMax
      implements Consumer<Adaptation>
    {
      private long max;
      
      @Override
      public void accept(Adaptation aRecord) 
      { Date date=aRecord.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
        long ldate=date.getTime();
        if (ldate>max) 
        { max=ldate; }
      }
      
    }
    
      
    /**
     * Returns the latest matching timestamp, or 0 when no record matches; for example, deletions
     * at 1000 and 5000 with a purge date of 4000 give 1000.
     */
    long getPreviousPurgeDateForHomeKey(HomeKey homeKey, Date purgeDate)
    { RetainMax max=new RetainMax();
      Request requestForDateOfPreviousPurge=createRequest(FILTER_ON_DELETED_HOMES);
      requestForDateOfPreviousPurge.setXPathParameter("homeKey",homeKey.format());
      requestForDateOfPreviousPurge.setXPathParameter("purgeDate",purgeDate);
    
      RequestBridge.forEach(requestForDateOfPreviousPurge, max);
      return max.max;
    }

    
    protected void purgeRecordsOfDeletedDataspacesWithNoHistory(CfRepositoryPurgeContext runningPurge) throws OperationException
    { // Purge the list of deleted homes, given they are not in the history purge mode. 
      long t0=System.currentTimeMillis();
      CfHomeDeletedDspWithNoHistoryPurger deletedDspPurger=new CfHomeDeletedDspWithNoHistoryPurger(runningPurge);
      // The same return-then-rethrow pattern as purgeHistory, so the count is logged only when
      // every record is handled.
      OperationException ex=consumeWholeTable(deletedDspPurger);
      if (null!=ex) { throw ex; }
      t0=(System.currentTimeMillis()-t0);
      runningPurge.logInfo("Purged "+deletedDspPurger.getCount()+" deleted homes in "+t0+" ms."+TextUtils.LINE_SEPARATOR,0);
    }
    

  }
