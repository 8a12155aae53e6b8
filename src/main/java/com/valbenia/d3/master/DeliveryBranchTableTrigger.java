/*
 * Guards the delivery branch table in two ways. Before a branch record is deleted, it counts how
 * many branch/profile associations in the same dataset refer to that branch and refuses the
 * deletion if any do. Each new record starts with the default severity threshold, written in its
 * parsable string form.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Trigger on the delivery branch table: prevents deleting a branch still used by a
 * branch/profile association and sets the default severity threshold on new records.
 */
@EBXReflection()
public final class DeliveryBranchTableTrigger extends TableTrigger
{
  /**
   * The default severity for a new branch.
   */
  public static final Severity DEFAULT_SEVERITY_THRESHOLD = Severity.WARNING;
  
  
  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // Nothing
  }
  
  
  @Override
  public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext)
                                          throws OperationException
  {
    // The branch to delete
    BranchKey branchToDelete = BranchKey.forBranchName((String)aContext.getOccurrenceContext().getValue(MasterPaths._DeliveryBranch._Branch));
    
    // The association table is looked up in the dataset that holds the branch table, so only
    // associations of that same dataset are checked.
    Adaptation dataset = aContext.getTable().getContainerAdaptation();
    
    AdaptationTable deliveryMappingTable = dataset.getTable(MasterPaths._BranchProfileAssociation.getPathInSchema());
    RequestResult result = deliveryMappingTable.createRequestResult(null);
    Adaptation record;
    BranchKey currentBranch;
    int matchingRecordsCount = 0;
    try
    {
      while((record = result.nextAdaptation()) != null)
      {
        // Both sides are turned into BranchKey values and compared with equals, so the match goes
        // by key rather than by raw string.
        currentBranch = BranchKey.forBranchName((String)record.get(MasterPaths._BranchProfileAssociation._Branch));
        if(currentBranch.equals(branchToDelete))
          matchingRecordsCount++;
      }
    }
    finally
    {
      // Closing in finally releases the request result even when reading a record throws.
      result.close();
    }
        
    // For example, two associations naming the branch give a count of 2, which is passed to the
    // error message and aborts the delete with an OperationException.
    if(matchingRecordsCount > 0)
    {
      UserMessageRef userMessage = CoreMessages.get_D3_Permissions_Delete_DeliveryBranch_Failed(branchToDelete.getName(), matchingRecordsCount);
      throw OperationException.createError(userMessage);
    }
  }
  
  
  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    ValueContextForUpdate valueCtxt = aContext.getOccurrenceContextForUpdate();
    valueCtxt.setValue(DEFAULT_SEVERITY_THRESHOLD.toParsableString(),
                       MasterPaths._DeliveryBranch._SeverityThreshold);
  }
}
