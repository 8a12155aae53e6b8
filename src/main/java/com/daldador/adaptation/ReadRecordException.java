/*
 * Unchecked exception for a record that cannot be read. Two factories wrap the IOException and
 * compose a message naming the position, the bloc and the table. Despite their names, they return
 * the exception instead of throwing it, so the caller has to throw the result.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfTableFunction;

import java.io.IOException;

public class ReadRecordException extends EbxRuntimeException
{

  public static ReadRecordException throwReadRecordWithDebugInformation(CfTableCache aTable, long aBlocId, int aOccId, IOException e){
    return new ReadRecordException(message(aTable,aBlocId,aOccId).toString(),e);
  }
  /**
   * A null table function simply leaves the table name out of the message.
   */
  static ReadRecordException throwReadRecordWithDebugInformation(CfTableFunction aTableFunctionOrNull, long aBlocId, int aOccId, IOException e){
    return new ReadRecordException(message(aTableFunctionOrNull,aBlocId,aOccId).toString(),e);
  }
  private ReadRecordException(String aMsg, Throwable aCause)
  {
    super(aMsg,aCause);
  }

  private static StringBuilder message(CfTableFunction aTableFunctionOrNull, long aBlocId, int aOccId)
  {
    StringBuilder sb = messageBlk(aBlocId, aOccId);
    if (aTableFunctionOrNull!=null)
      sb.append(" from table ").append(aTableFunctionOrNull.getTablePath());
    sb.append(")");
    return sb;
  }
  private static StringBuilder messageBlk(long aBlocId, int aOccId)
  {
    // Shared prefix; occId 3 in bloc 7 gives "Can't read record at position=3 in bloc=7".
    return new StringBuilder(256).append("Can't read record at position=").append(aOccId).append(" in bloc=").append(aBlocId);
  }
  private static StringBuilder message(CfTableCache aTable, long aBlocId, int aOccId)
  {
    
    StringBuilder sb = messageBlk(aBlocId, aOccId);
    // The table's last committed and running transactions are appended to help diagnose the failed
    // read.
    sb.append(" from table ").append(aTable).append(" (last committed transaction=")
    .append(aTable.getLastCommittedTransaction())
    .append(" running transaction=")
    .append(aTable.getRunningTransaction())
    .append(")");
    return sb;
  }
}
