/*
 * Procedure that can be given the CfSlotTimestamps captured at read time.
 */
package com.valbenia.service;

import com.daldador.adaptation.CfSlotTimestamps;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface ProcedureSupportingLongTransactionCheck extends Procedure
{
  void setTimestampsAtReadTime(CfSlotTimestamps aTimestamps);

}
