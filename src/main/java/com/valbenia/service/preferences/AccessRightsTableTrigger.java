/*
 * Keeps access-rights records consistent. When a new record is prepared, it fills in empty
 * instance, table and value rights. After each create, modify or delete in a dataset of a DMA
 * schema, it mirrors the change into the permission table of every data model extension. The three
 * after-event handlers share one helper: create and modify pass the changed record, delete passes
 * null. The helper removes any existing copy and recreates it only when a record is given.
 * Privileges are raised to all while copying, and the caller's previous setting is restored
 * afterward, even on failure.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightInstanceAction;
import com.daldador.base.schema.definition.AccessRightOnTable;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.dma.DMAHelper;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.List;

@EBXReflection
public final class AccessRightsTableTrigger extends TableTrigger
{

  /**
   * Nothing to prepare: the trigger has no fields, so every handler works only from the context it
   * is given.
   */
  @Override
  public void setup(TriggerSetupContext aContext)
  {

  }

  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    // Duplicated records are left as they are, so the default rights below are written only for
    // freshly created records.
    if (aContext.isDuplication())
      return;
    // initialize data
    SessionImpl sessionImpl = (SessionImpl) aContext.getSession();
    FunctionalCategory functionalCategory;
    // A sub-session reads the functional category from its parent session's current selection
    // rather than its own.
    if (sessionImpl.isSubSession())
      functionalCategory = sessionImpl.getParentSession().getCurrentSelection()
          .getFunctionalCategory();
    else
      functionalCategory = sessionImpl.getCurrentSelection().getFunctionalCategory();

    // Stays false when no category is selected or the category is not modeling. In the DMA it
    // becomes true only when the table's dataset uses a DMA schema; in any other modeling category
    // it is true.
    boolean isModeling = false;
    if (functionalCategory != null)
    {
      if (functionalCategory.isModeling())
      {
        if (functionalCategory.isModelingDMA())
        {
          // in the DMA, only datasets of a DMA schema count as modeling
          Adaptation instance = aContext.getTable().getContainerAdaptation();
          DstDataset values = AdaptationBridge.getDataset(instance);
          isModeling = RepositoryConstants.isDMASchema(values.getSchemaName());
        }
        else
          isModeling = true;
      }
    }
    ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
    contextForUpdate.setValue(new AccessRightInstanceAction(),
        AccessRightsSchemaDefinition._instanceActionsPath);
    // Table-level rights are initialized only outside modeling, so in modeling mode that field
    // keeps the value the new record already had.
    if (!isModeling)
      contextForUpdate.setValue(new AccessRightOnTable(),
        AccessRightsSchemaDefinition._tableActionsPathInOccurrence);

    contextForUpdate.setValue(new AccessRightOnValue(),
        AccessRightsSchemaDefinition._valuesAccessPath);
  }

  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext)
      throws OperationException
  {

    updatePermissionInDataModelExtensions(aContext.getAdaptationOccurrence(), aContext, aContext.getProcedureContext());

  }

  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext)
      throws OperationException
  {
    updatePermissionInDataModelExtensions(aContext.getAdaptationOccurrence(), aContext, aContext.getProcedureContext());
  }

  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext aContext)
      throws OperationException
  {
    // With a null record, the helper removes the mirrored permission from each extension without
    // creating a replacement.
    updatePermissionInDataModelExtensions(null, aContext, aContext.getProcedureContext());
  }

  private void updatePermissionInDataModelExtensions(Adaptation aRecord, TableTriggerExecutionContext aTriggerContext, ProcedureContext aContext) throws OperationException
  {
    // only for the DMA, we automatically copy permission to DMExtensions
    if (!isDMAContext(aTriggerContext))
      return;

    Adaptation dmaDst = aTriggerContext.getTable().getContainerAdaptation();
    List<Adaptation> dataModelExtensions = DMAHelper.getDataModelExtensions(dmaDst);
    // No extensions means nothing to mirror, so the privilege flag is never changed in that case.
    if (dataModelExtensions.isEmpty())
      return;

    // Saved so the finally block can restore the caller's setting instead of leaving all
    // privileges on.
    boolean allPrivileges = aContext.isAllPrivileges();

    try
    {
      // execute the code as admin
      aContext.setAllPrivileges(true);

      for (Adaptation extension : dataModelExtensions)
      {
        Adaptation instanceAccessRights = AdaptationBridge.getInstanceAccessRights(extension);
        AdaptationTable permissionsTable = instanceAccessRights.getTable(AccessRightsSchemaDefinition._accessRightTablePath);
        // The copy is found in the extension's permission table by the primary key of the
        // occurrence that fired the trigger.
        Adaptation perm = permissionsTable.lookupAdaptationByPrimaryKey(aTriggerContext.getOccurrenceContext());
        if (perm != null)
          aContext.doDelete(perm.getAdaptationName(), false);
        if (aRecord != null)
        {
          ValueContextForUpdate newOcc = aContext.getContextForNewOccurrence(aRecord, permissionsTable);
          aContext.doCreateOccurrence(newOcc, permissionsTable);
        }
      }
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
    }
  }

  /**
   * Same test as in handleNewContext: the table's container dataset must have a schema name that
   * RepositoryConstants.isDMASchema accepts.
   */
  private boolean isDMAContext(TableTriggerExecutionContext aContext)
  {
    Adaptation instance = aContext.getTable().getContainerAdaptation();
    DstDataset values = AdaptationBridge.getDataset(instance);
    return RepositoryConstants.isDMASchema(values.getSchemaName());
  }
}
