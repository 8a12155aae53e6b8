/*
 * Immutable holder for one merge row: the transaction id, the merged home's history id, and begin
 * and end times; only the history-id getter is public, and the rest are package-private.
 */
package com.valbenia.cce.history;

public final class HvmTableMergeBean
{
 private final int txId; 
 private final int mergedHomeHistoryId;  
 private final long beginTime;  
 private final long endTime;    

 HvmTableMergeBean(int txId, int mergedHomeHistoryId, long beginTime, long endTime)
 {
  super();
  this.txId = txId;
  this.mergedHomeHistoryId = mergedHomeHistoryId;
  this.beginTime = beginTime;
  this.endTime = endTime;
 }

 int getTxId()
 {
  return txId;
 }

 public int getMergedHomeHistoryId()
 {
  return mergedHomeHistoryId;
 }

 long getBeginTime()
 {
  return beginTime;
 }


 long getEndTime()
 {
  return endTime;
 }
 
}
