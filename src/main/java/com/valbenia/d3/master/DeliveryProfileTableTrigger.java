/*
 * Blocks deletion of a delivery profile while branch/profile associations in the same dataset
 * still name it. The error it raises reports the profile name and the number of such associations.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

/**
 * Trigger on the delivery profile table: prevents deleting a profile still used by a
 * branch/profile association.
 */
@EBXReflection
public final class DeliveryProfileTableTrigger extends TableTrigger
{
  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // Nothing
  }
  
  
  @Override
  public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext)
                                          throws OperationException
  {
    // The profile name is read from the record being deleted, before the delete takes place.
    String deliveryProfileToDelete = (String)aContext.getOccurrenceContext().getValue(MasterPaths._DeliveryProfile._Name);
    
    Adaptation dataset = aContext.getTable().getContainerAdaptation();
    
    AdaptationTable deliveryMappingTable = dataset.getTable(MasterPaths._BranchProfileAssociation.getPathInSchema());
    RequestResult result = deliveryMappingTable.createRequestResult(null);
    Adaptation record;
    String currentDeliveryProfile;
    int matchingRecordsCount = 0;
    try
    {
      while((record = result.nextAdaptation()) != null)
      {
        currentDeliveryProfile = (String)record.get(MasterPaths._BranchProfileAssociation._DeliveryProfile);
        // Profiles are matched by plain string equality on the stored name, unlike the branch
        // trigger, which compares BranchKey values.
        if(currentDeliveryProfile.equals(deliveryProfileToDelete))
          matchingRecordsCount++;
      }
    }
    finally
    {
      // The request result is closed in finally, so it is released whether the scan ends normally
      // or throws.
      result.close();
    }
    
    // Any count above zero, such as a single association, throws and so cancels the delete; a
    // count of zero lets it proceed.
    if(matchingRecordsCount > 0)
    {
      UserMessageRef userMessage = CoreMessages.get_D3_Permissions_Delete_DeliveryProfile_Failed(deliveryProfileToDelete, matchingRecordsCount);
      throw OperationException.createError(userMessage);
    }
  }
}
