/*
 * Removes from the homes table each record whose home key no longer resolves to a home in the
 * repository, after first copying it into the deleted-homes table. performPurge builds the
 * procedure from a purge context and runs it with that context's repository and session. The
 * privileged step refuses any branch other than the DataSpaces branch, then walks the whole homes
 * table with a per-record callback.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.OperationException;

import java.util.function.Function;

final class RtaPurgeOrphanHomesProcedure extends RtaAbstractHomesTableUpdate
{
  private final CfRepositoryPurgeContext context;

  protected static void performPurge(CfRepositoryPurgeContext aContext)
  throws OperationException
  {
    final RtaPurgeOrphanHomesProcedure orphanProcedure = new RtaPurgeOrphanHomesProcedure(aContext);
    
    orphanProcedure.executeRtaProcedure(aContext.getRepository(),aContext.getSession());
  }
  
  private RtaPurgeOrphanHomesProcedure(CfRepositoryPurgeContext aContext)
  {
    this.context = aContext;
  }
  
  @Override
  protected String getExecutionInformation()
  {
    return "Purges orphan homes.";
  }

  private void purgeOrphanHomesFromRepositoryAdaptation(ProcedureContextImpl aContext,DspDataspace workingHome) throws OperationException
  {
    DspResources dspResources = workingHome.getDataspaceResources();
    final CfRepository rep = workingHome.getRepository();
    final RtaTableHomes homeTable = dspResources.getHomeTable();
    // The callback returns its OperationException instead of throwing it, because a Function
    // cannot throw checked exceptions; whatever exception consumeWholeTable reports is rethrown
    // below.
    final Function<Adaptation,OperationException> consumer = r -> moveRecordToDeletedHomeIfOrphan(aContext,rep,r);
 
    final OperationException ex = homeTable.consumeWholeTable(consumer);
    if (null!=ex)
      throw ex;
  }
  
  private OperationException moveRecordToDeletedHomeIfOrphan(ProcedureContextImpl aContext,CfRepository repository, Adaptation adaptation)
  {
    HomeKey homeKey = HomeKey.parse(adaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
    // A record counts as an orphan when lookupHome finds no home for its key.
    if (repository.lookupHome(homeKey)==null)
    {
      try
      {
        // Add to deleted homes table
        this.addToDeletedHomesTable(aContext,homeKey,adaptation);
        // Remove from homes table
        this.deleteFromHomesTable(aContext,homeKey,adaptation,this.context.mustDeletePersistentValidationReports());
      }
      catch (OperationException ex)
      {
        return ex;
      }
      // The log line is written only once both the copy and the deletion have succeeded; the purge
      // context decides whether persistent validation reports are deleted too.
      this.context.logInfo("Orphan home: ["+homeKey.format()+"] purged", 2);
    }
    return null;
  }

  @Override
  protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
  {
    DspDataspace workingHome = aContext.getAdaptationHome();
    if (!RepositoryConstants.isDataSpacesBranch(workingHome.getKey()))
      throw new IllegalStateException("The internal purge procedure can only operate on DataSpaces branch.");

    this.purgeOrphanHomesFromRepositoryAdaptation(aContext,workingHome);
  }
}
