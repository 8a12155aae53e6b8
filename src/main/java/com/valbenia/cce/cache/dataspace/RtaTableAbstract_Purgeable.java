/*
 * Adds a history purge to tables whose records list homes. isPurgeOnLivingHomes, defined by each
 * subclass, tells the purger whether the records are living or deleted homes and sets the log
 * label. The purge runs as a whole-table scan and logs a count and a duration.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

abstract class RtaTableAbstract_Purgeable 
  extends RtaTableAbstract
  {
    
    RtaTableAbstract_Purgeable(DstDataset aEbxDataSet, Path aPath)
    { super(aEbxDataSet, aPath);
    }
    
    final void purgeHistory(CfRepositoryPurgeContext runningPurge) throws OperationException
    { 
      boolean isLiving=isPurgeOnLivingHomes();
      String label=(isLiving)?" living":" deleted";

      // Purge the history of every home 
      runningPurge.logInfo("Purging history for"+label+" homes ",0);
      long t0=System.currentTimeMillis();
      CfHomeHistoryPurger historyPurger=new CfHomeHistoryPurger(runningPurge,isLiving);
      // The purger reports failure by returning an OperationException rather than throwing it;
      // rethrowing here means the closing log line is written only after a successful pass.
      OperationException ex=consumeWholeTable(historyPurger);
      if (null!=ex) { throw ex; }
      // t0 is reused to hold the elapsed milliseconds.
      t0=(System.currentTimeMillis()-t0);
      runningPurge.logInfo("Purged "+historyPurger.getCount()+label+" homes history in "+t0+" ms."+TextUtils.LINE_SEPARATOR,0);
    }    
    
    
    abstract boolean isPurgeOnLivingHomes();

  }
