/*
 * Procedure that clears the history purge mark on one record of the homes table, and runs only on
 * the DataSpaces branch. For a living home it writes back the status bean with the purge request
 * unset; for a deleted home it nulls the history purge field. Both paths fill a value context
 * built on the record's own table and apply it with doModifyContent.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class RtaUnmarkHomeForHistoryPurgeProcedure extends RtaAbstractHomesTableUpdate
{
  private final Adaptation home;
  private final boolean isLivingHome;
  
  protected RtaUnmarkHomeForHistoryPurgeProcedure(Adaptation aHome,boolean isLivingHome)
  {
    this.home = aHome;
    this.isLivingHome = isLivingHome;
    // no other data required for this procedure
  }
  
  @Override
  protected String getExecutionInformation()
  {
    Path keyPath = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
    HomeKey homeKey = HomeKey.parse(home.getString(keyPath));
    return "Removes history purge mark from home ["
      + homeKey.toDisplayString(VM.getLocalization().getLocaleForLog())
      + "]";
  }
  
  @Override
  protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
  {
    final AdaptationHome workingHome = aContext.getAdaptationHome();
    // Any other working home makes the procedure fail with IllegalStateException before anything
    // is written.
    if (!RepositoryConstants.isDataSpacesBranch(workingHome.getKey()))
    {
      throw new IllegalStateException(
        "The internal history purge procedure can only operate on DataSpaces branch.");
    }
    // home must be a CfOccurrence; otherwise this cast throws.
    AdaptationTable homeTable = ((CfOccurrence) home).getContainerTable();
    ValueContextForUpdate vc = aContext.getContextForNewOccurrence(homeTable);
    
    if (isLivingHome)
    {
      RtaStatusBean status = this.getHomeStatus();
      RtaStatusBean newStatus = RtaStatusHelper.unsetHistoryPurgeRequest(status);
      vc.setValue(newStatus, RtaRepositoryAdaptationPaths._homes_StatusPath);
    }
    else
    {
      vc.setValue(null,RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);
    }
    
    aContext.doModifyContent(home, vc);
  }
  
  private RtaStatusBean getHomeStatus()
  {
    // A missing status is replaced by an empty bean, so unsetting the request still yields a bean
    // to write.
    RtaStatusBean status = 
      (RtaStatusBean) home.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
    if (status == null)
    {
      status = new RtaStatusBean();
    }
    return status;
  }
  
}
