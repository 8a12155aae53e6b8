/*
 * Decides, for one dataset and one session, whether each dataset action (create view, edit
 * information, duplicate, activate, delete, create child) is enabled, disabled or hidden. Each
 * public method runs its own ordered checks, such as dataspace read-write access, root or
 * technical status and schema kind, and returns at the first one that settles the answer. Most
 * paths then fall through to getResolvedUIPermission, which applies the read-only, version and
 * system-user rules before looking up the permissions map handed to the constructor. Edit
 * information for non-owners of a child dataset reuses the create-child answer. Dataspace
 * permissions are fetched again from the session's permissions manager on every check.
 */
package com.valbenia.permissions.internal.resolvers.actions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.d3.D3Repository;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

import java.util.Map;

public final class AcrDatasetInternalActionRules
{
  private final SessionImpl session;
  private final DstDataset  dataset;

  /**
   * Precomputed per-action permissions consulted last by getResolvedUIPermission; when null, every
   * action that reaches that lookup is disabled without a reason.
   */
  private final Map<AcfDatasetPermissions.InternalAction, ActionPermission> resolvedUIPermissions;

  public AcrDatasetInternalActionRules(
    DstDataset aDataset,
    SessionImpl aSession,
    Map<AcfDatasetPermissions.InternalAction, ActionPermission> aResolvedUIPermissions)
  {
    session = aSession;
    dataset = aDataset;
    resolvedUIPermissions = aResolvedUIPermissions;
  }

  public ActionPermission getPermissionToCreateView()
  {
    return getResolvedUIPermission(AcfDatasetPermissions.InternalAction.CREATE_VIEW);
  }

  public ActionPermission getPermissionToEditInformation()
  {
    // A system user is enabled before the read-only, dataspace access and D3 slave branch checks
    // run.
    if (session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }

    if (session.isUserReadOnly())
    {
      return ActionPermission.getDisabled();
    }

    DspDataspace dataspace = dataset.getDataspace();
    AccessPermission dataspaceAccess =
      session.getPermissionsManager().getDataspacePermissions(dataspace).access();
    if (!dataspaceAccess.isReadWrite())
    {
      return ActionPermission.getDisabled();
    }
    if (D3Repository.getD3Repository().isD3SlaveBranch(dataspace))
    {
      return ActionPermission.getDisabled();
    }

    // A user who is neither owner nor administrator may edit only a child dataset, and only when
    // create child is enabled, so such a user is always disabled on a root dataset.
    if (!session.isUserOwner(dataset) && !session.isUserAdministrator())
    {
      boolean isChildDataset = !dataset.isRoot();
      if (isChildDataset && getPermissionToCreateChild().isEnabled())
      {
        return ActionPermission.getEnabled();
      }

      return ActionPermission.getDisabled();
    }

    return ActionPermission.getEnabled();
  }

  private ActionPermission getResolvedUIPermission(
    AcfDatasetPermissions.InternalAction anAction)
  {
    // Read-only users are still let through for CREATE_VIEW; because this check and the version
    // check come before the system-user check, even a system user is disabled when the dataspace
    // is a version.
    if (this.session.isUserReadOnly()
      && (anAction != AcfDatasetPermissions.InternalAction.CREATE_VIEW))
    {
      return ActionPermission.getDisabled(CompilationMessages
        .get_Perm_User_ReadOnly(Severity.ERROR));
    }
    else if (dataset.getDataspace().isVersion())
    {
      return ActionPermission.getDisabled(
        CompilationMessages.get_Perm_Instance_Action_Reason_HomeIsVersion(Severity.ERROR,
          AcfPermissionBridge.getActionLabel(anAction)));
    }
    else if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }
    // A null map gives a plain disabled result with no message.
    if (this.resolvedUIPermissions == null)
    {
      return ActionPermission.getDisabled();
    }
    return this.resolvedUIPermissions.get(anAction);
  }

  public ActionPermission getPermissionToDuplicate()
  {
    boolean isRoot = dataset.isRoot();
    // Duplicating a root dataset needs the right to create a root dataset for this schema in the
    // dataspace; a refusal is returned unchanged, keeping its own reason.
    if (isRoot)
    {
      ActionPermission permission = AcfPermissionBridge.getPermissionToCreateRootDataset(
        getDataspacePermissions(),
        dataset.getSchema().getSchemaName());
      if (!permission.isEnabled())
        return permission;
    }

    DspDataspace home = dataset.getDataspace();
    HomeKey homeKey = home.getKey();
    if (!RepositoryConstants.isWorkflowDefinitionBranch(homeKey)
      && !DmaHomeSpec.isDMAHome(home))
    {
      // Outside workflow-definition branches and DMA homes, only a root dataset in a technical
      // branch is refused; a child there continues to the later checks.
      if (home.isTechnicalBranch())
      {
        if (isRoot)
        {
          return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Instance_Action_Reason_NotAllowedOnTechnicalRootAdaptation(Severity.ERROR,
            AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.DUPLICATE)));
        }
      }
    }
    else
    {
      // Inside those branches, a DMA home that is not in a DMA branch hides duplication.
      if (!RepositoryConstants.isDMABranch(home.getKey()) && DmaHomeSpec.isDMAHome(home))
      {
        return ActionPermission.getHidden();
      }
    }

    // Lack of write access hides duplication rather than disabling it, unlike the D3 and
    // relational-mode cases below.
    if (!isDataspaceAccessReadWrite())
    {
      return ActionPermission.getHidden();
    }

    SchemaName schemaName = dataset.getSchema().getSchemaName();

    if (RepositoryConstants.isD3Schema(schemaName))
    {
      return ActionPermission.getDisabled();
    }

    if (dataset.getSchema().getRelationalModeHolder().isDeclaringRelationalMode())
    {
      return ActionPermission.getDisabled(
        CompilationMessages.get_Perm_Instance_Action_Reason_NotAllowedOnRelationalMode(Severity.ERROR, 
          AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.DUPLICATE)));
    }

    return getResolvedUIPermission(AcfDatasetPermissions.InternalAction.DUPLICATE);
  }

  public ActionPermission getPermissionToActivate()
  {
    if (!isDataspaceAccessReadWrite())
    {
      return ActionPermission.getDisabled();
    }
    // Only a dataset that is both technical and root is refused; a technical child can still be
    // activated.
    if (dataset.isTechnical() && dataset.isRoot())
    {
      return ActionPermission.getDisabled(
        CompilationMessages.get_Perm_Instance_Action_Reason_NotAllowedOnTechnicalRootAdaptation(Severity.ERROR,
          AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.ACTIVATE)));
    }
    SchemaName schemaName = dataset.getSchema().getSchemaName();
    if (RepositoryConstants.isD3Schema(schemaName))
    {
      return ActionPermission.getHidden();
    }

    return getResolvedUIPermission(AcfDatasetPermissions.InternalAction.ACTIVATE);
  }

  public ActionPermission getPermissionToDelete()
  {
    // The read-only profile is checked here directly, with an INFO-level reason, before
    // getResolvedUIPermission's own ERROR-level read-only check is reached.
    if (!isDataspaceAccessReadWrite() || session.isUserInRole(Profile.READ_ONLY))
    {
      return ActionPermission.getDisabled(
        CompilationMessages.get_Perm_Home_Access_Reason_UpdateNotAllowedOnHome_Or_UserIsReadOnly(Severity.INFO));
    }

    // The spec looked up for this dataspace decides whether deletion is forbidden; the refusal
    // reuses the technical-root-adaptation message.
    if (HomeSpecs.SINGLETON.lookupSpec(dataset.getDataspace()).isForbiddenToDeleteInstance(dataset))
    {
      return ActionPermission.getDisabled(
        CompilationMessages.get_Perm_Instance_Action_Reason_NotAllowedOnTechnicalRootAdaptation(Severity.ERROR,
          AcfPermissionBridge.getActionLabel(AcfDatasetPermissions.InternalAction.DELETE)));
    }

    // A dataset with a severe error can be deleted by an administrator or owner even if the
    // resolved map would refuse it, and the version-dataspace check in getResolvedUIPermission is
    // skipped.
    if (dataset.hasSevereError() && (session.isUserAdministrator() || session.isUserOwner(dataset)))
    {
      return ActionPermission.getEnabled();
    }
    return getResolvedUIPermission(AcfDatasetPermissions.InternalAction.DELETE);
  }

  public ActionPermission getPermissionToCreateChild()
  {
    // Create child is hidden, not disabled, for inheritance-disabled datasets, workflow definition
    // datasets and dataspaces without write access.
    if (dataset.isInheritanceDisabled())
    {
      return ActionPermission.getHidden(); 
    }
    if (WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME.equals(dataset.getSchema().getSchemaName()))
    {
      return ActionPermission.getHidden();
    }
    if (!isDataspaceAccessReadWrite())
    {
      return ActionPermission.getHidden();
    }

    return getResolvedUIPermission(AcfDatasetPermissions.InternalAction.CREATE_CHILD);
  }

  /**
   * Read-write access to the dataset's dataspace, the common gate for duplicate, activate, delete
   * and create child.
   */
  private boolean isDataspaceAccessReadWrite()
  {
    AcfDataspacePermissions dataspacePermissions = getDataspacePermissions();
    return dataspacePermissions.access().isReadWrite();
  }

  private AcfDataspacePermissions getDataspacePermissions()
  {
    return session.getPermissionsManager().getDataspacePermissions(dataset.getDataspace());
  }
}
