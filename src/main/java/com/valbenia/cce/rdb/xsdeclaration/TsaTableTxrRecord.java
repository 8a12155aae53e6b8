/*
 * Immutable key of one TXR row holding the two ids and the replication unit name. toString lists
 * them under their column names for logs.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.OToString;

/**
 * Key of a row of the TXR table: the schema, the replicated table and the replication unit.
 */
public final class TsaTableTxrRecord
{
  private final int xsId;
  private final int txsId;
  private final String rpuName;


  /**
   * The class is final, so this protected constructor is reachable only from code in the same
   * package.
   */
  protected TsaTableTxrRecord(final int aXsId, final int aTxsId, final String aRpuName)
  {
    this.xsId = aXsId;
    this.txsId = aTxsId;
    this.rpuName = aRpuName;
  }


  public int getXsId()
  {
    return xsId;
  }


  public int getTxsId()
  {
    return txsId;
  }


  public String getRpuName()
  {
    return rpuName;
  }


  @Override
  public String toString()
  {
    return new OToString(this).appendKeyValue("xs_id", xsId).appendKeyValue("txs_id", txsId).appendKeyValue("rpu_name", rpuName).finish();
  }
}
