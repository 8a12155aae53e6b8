/*
 * Duplicates a dataset. It first checks the source, then disables triggers and creates the new
 * instance through a child UowCfCreateInstance run with all privileges. Next it copies the value
 * tables and then the rights tables through child UowCfCopyTable units, copies the validation
 * reports and fires the after-duplicate trigger hook. The setters must be called before execution.
 * exec_sourceInstance and exec_createAction are only filled during execution, and
 * getActionPermission and the created-instance accessors read them.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;

import java.util.List;

@EBXInternalAPI
public final class UowCfCopy extends UnitOfWork
{

  // ----- Protected -----

  @Override
  protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
  {
    // The source must be defined and must be an instance before its dataset reference is resolved
    // below.
    if (sourceContent == null)
      throw new UowErrorInconsistentUnitOfWork("The source adaptation must be defined.");

    if (sourceContent.isInstance() == false)
      throw new UowErrorInconsistentUnitOfWork("This operation is supported only for instances.");
    
    {
      // Resolves the source dataset in the dataspace being modified; a null lookup fails with the
      // source key.
      exec_sourceInstance = aHome.lookupDataset(sourceContent.toInstance().getDatasetReference());
      if (exec_sourceInstance == null)
        throw new UowErrorAdaptationNotFound(sourceContent.getKey());
    }
    // The lock check runs before the schema check, so a locked source fails first even if its
    // schema has errors.
    checkNotLockedByAnotherUser(sourceContent.getDataset(), aHome);

    if (sourceContent.hasSevereError())
      throw new UowErrorCannotPerformOperationSinceSchemaHasErrors(this, sourceContent.getSchema());

    /* Triggers are temporarily disabled during the copy */
    TrgTriggersActivationState currentTriggerActivation = getRun().getTriggerActivationState();
    // Restoring the trigger state in finally keeps an exception from the copy from leaving
    // triggers disabled for the rest of the run.
    try
    {
      getRun().setTriggerActivationState(TrgTriggersActivationState.createFrom(false));
      basicExecute();
    }
    finally
    {
      getRun().setTriggerActivationState(currentTriggerActivation);
    }
  }

  // ----- Local -----

  private UowCfCreateInstance basicGetCreate()
  {
    UowCfCreateInstance action = new UowCfCreateInstance();
    action.setSourceToImport(sourceContent);
    // A root dataset has no parent, so the copy gets the source schema and an owner: the one set
    // here, or else the source owner. A child dataset is created under the same parent as the
    // source.
    final DstDataset parent = exec_sourceInstance.getParent();
    if (parent == null)
    {
      action.setSchemaRoot(exec_sourceInstance.getSchemaName());

      if (owner != null)
        action.setOwner(owner);
      else
        action.setOwner(exec_sourceInstance.getOwner());
    }
    else
    {
      action.setParentName(parent.getReference());
    }
    // Documentation and the requested name are passed only when set; otherwise they stay unset on
    // the create action.
    if (documentation != null)
      action.setLocalizedDocumentation(documentation);

    if (requestedName != null)
      action.setRequestedName(requestedName);

    return action;
  }

  private void basicExecute() throws OperationException
  {
    exec_createAction = basicGetCreate();

    /* The creation of the copy runs with all privileges */
    boolean isUowWithAllPrivileges = getRun().isAllPrivileges();
    // The previous privilege flag is restored in finally, whatever the child execution does.
    try
    {
      getRun().setAllPrivileges(true);
      exec_createAction.executeAsChildOf(this);
    }
    finally
    {
      getRun().setAllPrivileges(isUowWithAllPrivileges);
    }

    // A failed creation leaves no target dataset, so table copying, report copying and the trigger
    // hook are all skipped.
    if (exec_createAction.exec_hasFailed())
      return;

    // Value tables are copied before rights tables.
    copyTables(CfContentType.VALUES);
    copyTables(CfContentType.RIGHTS);
    
    // Validation reports
    PvrRepositoryManager.copyValidationReports(sourceContent, exec_createAction.exec_getCreatedContent(), false);

    {
      TNodeRootForInstance instanceRootNode = exec_sourceInstance.getSchema().getRootTNode();
      instanceRootNode.getTriggerSupport().handleAfterDuplicate(this);
    }
  }

  private void copyTables(CfContentType aContentType) throws OperationException
  {
    // The i-th source table is copied into the i-th target table, so both lists are expected to be
    // in the same order.
    List<TblTableInTransaction> sourceTables = exec_sourceInstance.getTables(aContentType);
    List<TblTableInTransaction> targetTables = exec_createAction.exec_getCreatedDataset().getTables(aContentType);
    for (int i = 0; i < sourceTables.size(); i++)
    {
      // 1. copie de la table
      UowCfCopyTable copyTable = new UowCfCopyTable();
      copyTable.setSourceTableCache(sourceTables.get(i));
      copyTable.setTargetTableCache(targetTables.get(i));
      copyTable.setIncludeEditionDelete(true);
      copyTable.setIncludeOcculting(true);
      // 2. execution de la transformation
      copyTable.executeAsChildOf(this);
      // The first failed table copy ends this content type, and its remaining tables are not
      // copied.
      if (copyTable.exec_hasFailed())
        return;
    }
  }

  // ----- Public -----

  @Override
  public ActionPermission getActionPermission()
  {
    // Reads exec_sourceInstance, which is only set during execution, so the source dataset must
    // already have been resolved.
    final AcfDatasetPermissions datasetPermissions = getSession().getPermissionsManager().getDatasetPermissions(exec_sourceInstance.getAdaptation());
    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.DUPLICATE);
  }
  
  @Override
  public void addToPrinter(UnitOfWorkPrinter aPolicy)
  {
    aPolicy.add_Copy(this);
  }

  public void setSourceContent(CfContent aSource)
  {
    sourceContent = aSource;
  }  

  Adaptation exec_getCreatedAdaptation()
  {
    return this.exec_getCreatedInstance();
  }

  public CfContent exec_getCreatedInstance()
  {
    // Null until execution has built the create action.
    if (exec_createAction == null) 
        return null;
    return exec_createAction.exec_getCreatedContent();
  }

  DstDataset getDatasetToCopy()
  {
    return exec_sourceInstance;
  }

  @Override
  protected void toStringDetail(OToString oto)
  {
    // sourceContent must be set before this is printed.
    oto.appendKeyValue("source", sourceContent.toStringId());
  }

  @Override
  protected void toStringDetail(StringBuilder aBuilder)
  {
    aBuilder.append("copy");
  }
  
  public void setRequestedName(AdaptationReference requestedName)
  {
    this.requestedName = requestedName;
  }

  public void setOwner(Profile owner)
  {
    this.owner = owner;
  }

  public void setLocalizedDocumentation(LabelDescription dataSetCreationDocumentation)
  {
    this.documentation  = dataSetCreationDocumentation;
  }

  // ----- Local -----

  private CfContent sourceContent;
  private DstDataset exec_sourceInstance;

  private UowCfCreateInstance exec_createAction;
  private AdaptationReference requestedName;
  private Profile owner;
  private LabelDescription documentation;
}
