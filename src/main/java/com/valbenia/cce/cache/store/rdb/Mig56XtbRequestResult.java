package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.Request;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rm.XtbRequestResult;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.instance.HomeKey;
import com.valbenia.spotbugs.SuppressFBWarnings;

final class Mig56XtbRequestResult extends XtbRequestResult
{
  private final XtbTableImpl table;

  Mig56XtbRequestResult(Request aRequest, XtbTableImpl aTable)
  {
    super(aRequest, aTable);
    // While the superclass constructor runs, this field is still null, so getXtbTableImpl returns
    // null if it is called from there.
    table = aTable;
  }

  /*
   * Impose field to avoid calling superclass method which accesses a field not set yet.
   * @see com.valbenia.cce.rm.XtbRequestResult#getXtbTableImpl()
   */
  @Override
  @SuppressFBWarnings(value = "UR_UNINIT_READ_CALLED_FROM_SUPER_CONSTRUCTOR", justification = "The 'aTable' parameter passed by constructor should not be null")
  protected XtbTableImpl getXtbTableImpl()
  {
    return table;
  }

  /*
   * Provides the transaction manager of a placeholder branch.
   * @see com.valbenia.cce.rm.XtbRequestResult#getTransactionManager()
   */
  @Override
  protected TxmTransactionManager getTransactionManager()
  {
    // Every instance uses the transaction manager of the branch named _FAKE_, whatever the request
    // targets.
    return getDatabase().getTxManager(HomeKey.forBranchName("_FAKE_"));
  }
}
