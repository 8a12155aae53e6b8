/*
 * Decides, for one dataspace and one session, whether each dataspace-level action is enabled,
 * disabled (usually with a reason message) or hidden. Each public method runs an ordered chain of
 * guard checks and returns at the first one that matches, so an earlier check always wins over a
 * later one. Many chains end in a lookup into the map of UI permissions handed to the constructor,
 * which system users bypass. Change owner and change permissions end instead in a check against
 * the dataspace's own record. The instance keeps no mutable state, so its methods may be called in
 * any order.
 */
package com.valbenia.permissions.internal.resolvers.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.HomeAction;
import com.valbenia.cce.cache.dataspace.RtaStatusBean;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfDataspacePermissions.InternalAction;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.WorkflowHelper;

import java.util.Map;

/**
 * Each public method is an independent query over the same dataspace, session and permission map,
 * so no call depends on another having run first.
 */
public final class AcrDataspaceInternalActionRules
{
  private final SessionImpl session;
  private final DspDataspace dataspace;
  /**
   * Fallback permission per internal action, used by most rules as their last step; the
   * constructor stores the given map reference as is, not a copy.
   */
  private final Map<InternalAction, ActionPermission> resolvedUIPermissions;

  public AcrDataspaceInternalActionRules(DspDataspace aDataspace, SessionImpl aSession, final Map<InternalAction, ActionPermission> resolvedUIPermissionsForAllActions)
  {
    this.session = aSession;
    this.dataspace = aDataspace;
    this.resolvedUIPermissions = resolvedUIPermissionsForAllActions;
  }

  /**
   * Read-only users are stopped first, even when they hold special privilege on the home. Special
   * privilege then enables outright and skips the record check. A non-owner is disabled, and an
   * owner still needs the change-owner action to be allowed on the dataspace record.
   */
  public ActionPermission getPermissionToChangeOwner()
  {
    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    if (this.session
        .isSpecialPrivilegeOnHome(this.dataspace))
    {
      return ActionPermission.getEnabled();
    }

    if (!this.session.isHomeOwner(this.dataspace))
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_HomeReason_UserNotHomeOwner(Severity.ERROR));
    }

    return this.getBranchActionPermission(HomeAction.CHANGE_OWNER);
  }

  /**
   * A version hides the action before any user is considered. A branch must be open and, when
   * locked, locked by this user. Only after that are special privilege and ownership weighed, in
   * the same way as for change owner.
   */
  public ActionPermission getPermissionToChangePermissions()
  {
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getHidden();
    }

    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    if (!this.dataspace.isOpenBranch())
    {
      return ActionPermission.getDisabled(CompilationMessages
          .get_Perm_HomeReason_BranchAlreadyClosed(Severity.ERROR, this.dataspace));
    }

    if (this.dataspace.isLockedBranch()
        && !this.session.isUserLockOwner(this.dataspace))
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_HomeReason_BranchLocked(
          Severity.ERROR, this.dataspace));
    }

    if (this.session
        .isSpecialPrivilegeOnHome(this.dataspace))
    {
      return ActionPermission.getEnabled();
    }

    if (!this.session.isHomeOwner(this.dataspace))
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_HomeReason_UserNotHomeOwner(Severity.ERROR));
    }

    return this.getBranchActionPermission(HomeAction.CHANGE_PERMISSION);
  }

  /**
   * No reason message is attached on any path here, so callers get bare enabled or disabled
   * results.
   */
  public ActionPermission getPermissionToEditInformation()
  {
    // The initial version is always disabled. Any other version takes its answer from the parent
    // branch's own edit-information permission, so a version follows whatever its branch allows.
    if (this.dataspace.isVersion())
    {
      if (this.dataspace.isInitialVersion())
      {
        return ActionPermission.getDisabled();
      }
      return this.session.getPermissionsManager().getDataspacePermissions(this.dataspace.getParentBranch()).
          getInternalActionPermission(InternalAction.EDIT_INFORMATION);
    }
    else
    {
      // On a branch, a lock held by another user disables first. Otherwise special privilege or
      // ownership enables, and everyone else is disabled.
      if (this.dataspace.isLockedBranch() && !this.session.isUserLockOwner(this.dataspace))
      {
        return ActionPermission.getDisabled();
      }
      if (this.session.isSpecialPrivilegeOnHome(this.dataspace))
      {
        return ActionPermission.getEnabled();
      }
      if (this.session.isHomeOwner(this.dataspace))
      {
        return ActionPermission.getEnabled();
      }
      return ActionPermission.getDisabled();
    }
  }

  /**
   * No user, ownership or privilege check is made here; only the dataspace's kind and state
   * decide. The order is: technical hidden, reference disabled, still open disabled, open
   * descendant disabled, else enabled.
   */
  public ActionPermission getPermissionToDelete()
  {
    if (this.dataspace.isTechnicalBranch())
    {
      return ActionPermission.getHidden();
    }

    if (this.dataspace.isBranchReference())
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Delete_Reason_IsReferenceBranch(Severity.ERROR));
    }

    if (this.dataspace.isOpen())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_Home_Delete_Reason_IsOpen(Severity.ERROR,
              this.dataspace.getKey().format()));
    }

    // A null result means no open branch remains below this dataspace, which is the only way to
    // reach the enabled result.
    final DspDataspace firstOpenBranchChild = DspBridge
        .getFirstOpenBranchChild(this.dataspace);
    if (firstOpenBranchChild != null)
    {
      // a descendant branch is still open
      return ActionPermission.getDisabled(
              CompilationMessages.get_Perm_Home_Delete_Reason_HasOpenDescendant(
                  Severity.ERROR, this.dataspace.getKey().format(), firstOpenBranchChild.getKey().format()));
    }

    return ActionPermission.getEnabled();
  }

  /**
   * DMA homes and system users are enabled right after the open-branch check. They therefore skip
   * the technical, read-only, D3 and lock checks that follow.
   */
  public ActionPermission getPermissionToCreateChildBranch()
  {
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getHidden();
    }
    if (!this.dataspace.isOpenBranch())
    {
      return ActionPermission.getDisabled(CompilationMessages
          .get_Perm_HomeReason_BranchAlreadyClosed(Severity.ERROR, this.dataspace));
    }
    if (DmaHomeSpec.isDMAHome(this.dataspace))
    {
      return ActionPermission.getEnabled();
    }
    if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }

    if (this.dataspace.isTechnicalBranch())
    {
      return ActionPermission.getHidden();
    }

    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    // Dedicated branches are hidden without a message, while D3 slave branches are hidden with an
    // explanation.
    if (D3HomeSpecForSlaveReference.isDedicatedBranch(this.dataspace))
    {
      return ActionPermission.getHidden();
    }
    if (D3Repository.getD3Repository().isD3SlaveBranch(this.dataspace))
    {
      return ActionPermission.getHidden(
          CoreMessages.get_D3_Permissions_Dataspace_Create_Child_Dataspace_Reference_Dataspace());
    }
    // A lock alone does not disable child creation; the branch's status bean decides. For example,
    // a locked branch whose bean allows child branch creation goes on to the privilege checks.
    if (this.dataspace.isLockedBranch())
    {
      final RtaStatusBean statusBean = this.dataspace.getStatusBean();
      if (!statusBean.isChildBranchCreationAllowed())
      {
        return ActionPermission.getDisabled(CompilationMessages.get_Perm_HomeReason_BranchLocked(
            Severity.ERROR, this.dataspace));
      }
    }

    //If the create Service Key privilege is granted, enable the permission.
    final UserReference userRef = this.session.getUserReference();
    // The CREATE service key privilege enables before the resolved map is consulted, so it
    // overrides a disabled map entry.
    if(userRef.isPrivilegeGranted(ServiceKey.CREATE))
    {
      return ActionPermission.getEnabled();
    }

    return this.getResolvedUIPermission(InternalAction.CREATE_CHILD_BRANCH);
  }

  /**
   * Unlike child-branch creation, the dedicated-branch check runs before the system-user shortcut,
   * so even system users see the action hidden there. No lock check is made for versions.
   */
  public ActionPermission getPermissionToCreateChildVersion()
  {
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getHidden(CompilationMessages.get_Perm_Home_CreateChildVersion_Reason_IsVersion(Severity.ERROR));
    }

    if (!this.dataspace.isOpenBranch())
    {
      return ActionPermission.getDisabled(CompilationMessages
          .get_Perm_HomeReason_BranchAlreadyClosed(Severity.ERROR, this.dataspace));
    }
    if (D3HomeSpecForSlaveReference.isDedicatedBranch(this.dataspace))
    {
      return ActionPermission.getHidden();
    }
    if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }

    if (D3Repository.getD3Repository().isD3SlaveBranch(this.dataspace))
    {
      return ActionPermission
          .getHidden(CoreMessages.get_D3_Permissions_Dataspace_Create_Snapshot_Reference_Dataspace());
    }

    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    //If the create Service Key privilege is granted, enable the permission
    final UserReference userRef = this.session.getUserReference();
    if(userRef.isPrivilegeGranted(ServiceKey.CREATE))
    {
      return ActionPermission.getEnabled();
    }

    return this.getResolvedUIPermission(InternalAction.CREATE_CHILD_VERSION);

  }


  /**
   * Only the home spec can forbid export here, and it does so without a message. Otherwise the
   * resolved map decides, or system users are enabled.
   */
  public ActionPermission getPermissionToExportArchive()
  {
    //read only user is authorised to the export the archive
    if (HomeSpecs.SINGLETON.lookupSpec(this.dataspace).isForbiddenToExportArchive())
    {
      return ActionPermission.getDisabled();
    }
    return this.getResolvedUIPermission(InternalAction.EXPORT_ARCHIVE);
  }

  /**
   * Read-only and foreign-lock checks run before the home-spec check, so a read-only user always
   * gets the read-only message even on a spec that forbids import.
   */
  public ActionPermission getPermissionToImportArchive()
  {
    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }
    if (this.dataspace.isLockedBranch() && !this.session.isUserLockOwner(this.dataspace))
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Import_Reason_IsLocked_UserNotLockOwner(Severity.ERROR));
    }
    if (HomeSpecs.SINGLETON.lookupSpec(this.dataspace).isForbiddenToImportArchive())
    {
      // The reason message names the dataspace by its label, not by its formatted key.
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Import_Reason_IsForbiddenForHomeSpec(Severity.ERROR,
              this.dataspace.getLabel()));
    }
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Home_Import_Reason_IsVersion(Severity.ERROR));
    }
    if (D3Repository.getD3Repository().isD3SlaveBranch(this.dataspace))
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_Home_Import_Reason_SlaveDeliveryBranch(Severity.ERROR));
    }

    return this.getResolvedUIPermission(InternalAction.IMPORT_ARCHIVE);
  }

  /**
   * Passing a null schema turns on the technical-branch rejection in the overload below.
   */
  public ActionPermission getPermissionToCreateRootDataset()
  {
    return this.getPermissionToCreateRootDataset(null);
  }

  public ActionPermission getPermissionToCreateRootDataset(final SchemaName aSchemaNameOrNull)
  {
    // With a schema given, a technical branch is not rejected here, and the home spec alone judges
    // it in the isForbiddenToCreateDataSet check below.
    if(aSchemaNameOrNull==null)
    {
      // without a schema, technical branches do not allow root dataset creation
      if(this.dataspace.isTechnicalBranch())
      {
        return ActionPermission.getDisabled();
      }
    }
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Home_CreateAdaptationRoot_Reason_IsVersion(Severity.ERROR));
    }
    if (HomeSpecs.SINGLETON.getHomeSpec(this.dataspace.getKey()).isForbiddenToCreateDataSet(aSchemaNameOrNull, null))
    {
      return ActionPermission.getHidden();
    }
    // Access is computed for this dataspace through the permissions manager. Anything short of
    // read-write hides the action rather than disabling it.
    AcfDataspacePermissions dataspacePermissions = this.session.getPermissionsManager().getDataspacePermissions(this.dataspace);
    if(!dataspacePermissions.access().isReadWrite())
    {
      return ActionPermission.getHidden();
    }

    return this.getResolvedUIPermission(InternalAction.CREATE_ROOT_DATASET);
  }

  /**
   * Reference branches and homes whose spec forbids closing are hidden before the read-only check,
   * so even read-only users see them hidden rather than disabled.
   */
  public ActionPermission getPermissionToClose()
  {
    if (this.dataspace.isBranchReference())
    {
      return ActionPermission.getHidden(
          CompilationMessages.get_Perm_Home_Close_Reason_ReferenceBranch(Severity.ERROR));
    }
    if (HomeSpecs.SINGLETON.getHomeSpec(this.dataspace.getKey()).isForbiddenToCloseDataspace())
    {
      return ActionPermission.getHidden(
          CompilationMessages.get_Perm_Home_Close_Reason_TechnicalBranch(Severity.ERROR));
    }
    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }
    // A closed dataspace is hidden, with wording that depends on whether it is a branch or a
    // version.
    if (!this.dataspace.isOpen())
    {
      if (this.dataspace.isBranch())
      {
        return ActionPermission.getHidden(CompilationMessages
            .get_Perm_HomeReason_BranchAlreadyClosed(Severity.ERROR, this.dataspace));
      }
      return ActionPermission.getHidden(CompilationMessages
          .get_Perm_HomeReason_VersionAlreadyClosed(Severity.ERROR, this.dataspace));
    }
    // Any lock disables closing, even one held by this user, unlike change permissions and import,
    // which allow the lock owner.
    if (this.dataspace.isLockedBranch())
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_HomeReason_BranchLocked(
          Severity.ERROR, this.dataspace));
    }
    if (DspBridge.hasOpenBranchChild(this.dataspace))
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Close_Reason_HasOpenChild(Severity.ERROR));
    }
    if (D3HomeSpecForSlaveReference.isDedicatedBranch(this.dataspace))
    {
      return ActionPermission.getHidden(
          CompilationMessages.get_Perm_Home_Close_Reason_TechnicalBranch(Severity.ERROR));
    }

    // System users skip only the checks below this point: D3 branches, the initial version,
    // published workflows and the last broadcast version.
    if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }

    if (this.dataspace.isBranch())
    {
      if (D3Repository.getD3Repository().isD3Branch(this.dataspace))
      {
        return ActionPermission
            .getHidden(CoreMessages.get_D3_Permissions_Dataspace_Close_Technical_Dataspace(
                this.dataspace.getKey().format()));
      }
    }
    else
    {
      if (this.dataspace.isInitialVersion())
      {
        return ActionPermission.getHidden(
            CompilationMessages.get_Perm_Home_Close_Reason_InitialVersion(Severity.ERROR));
      }
      // A version made from the workflow-definition branch cannot be closed while it still holds
      // published workflows.
      if (RepositoryConstants.isWorkflowDefinitionBranch(this.dataspace.getParent().getKey()))
      {
        if (WorkflowHelper.isPublishedWorkflowsInVersion(this.dataspace))
        {
          return ActionPermission.getDisabled(
              CompilationMessages.get_Perm_Home_Close_Reason_WorkflowPublished(Severity.ERROR));
        }
      }
      if (D3Repository.getD3Repository().isD3LastBroadcastVersion(this.dataspace))
      {
        // The message names the parent branch's key, not this version's key.
        return ActionPermission.getHidden(
            CoreMessages.get_D3_Permissions_Dataspace_Close_Current_Snapshot(this.dataspace
            .getParentBranch().getKey().format()));
      }
    }

    //If the close Service Key privilege is granted, enable the permission
    final UserReference userRef = this.session.getUserReference();
    // The CLOSE service key privilege enables before the resolved map is consulted.
    if(userRef.isPrivilegeGranted(ServiceKey.CLOSE))
    {
      return ActionPermission.getEnabled();
    }

    return this.getResolvedUIPermission(InternalAction.CLOSE);
  }

  public ActionPermission getPermissionToMerge()
  {
    // Assumes the caller has not locked the parent branch, so a lock on the parent held by another
    // user is checked.
    return this.getPermissionToMerge(false);
  }

  /**
   * Passing true skips the check for a parent branch locked by another user; the dataspace's own
   * lock is still checked.
   */
  public ActionPermission getPermissionToMerge(boolean hasParentAlreadyLocked)
  {
    if (this.dataspace.isBranchReference())
    {
      return ActionPermission.getHidden();
    }
    if (this.dataspace.isVersion())
    {
      return ActionPermission.getHidden();
    }

    // When a safe-merge branch is current, its being an open branch decides visibility in place of
    // this dataspace's own open state.
    final DspDataspace homeToMerge = this.dataspace._getCurrentSafeMergeBranch();
    if (homeToMerge != null)
    {
      if (!homeToMerge.isOpenBranch())
      {
        return ActionPermission.getHidden();
      }
    }
    else
    {
      if (!this.dataspace.isOpen())
      {
        return ActionPermission.getHidden();
      }
    }

    if (this.dataspace.isTechnicalBranch())
    {
      return ActionPermission.getHidden();
    }

    if (this.session.isUserReadOnly())
    {
      return ActionPermission.getHidden();
    }

    if (D3Repository.getD3Repository().isD3Branch(this.dataspace))
    {
      return ActionPermission
          .getHidden(CoreMessages.get_D3_Permissions_Dataspace_Merge_Technical_Dataspace(this.dataspace.getKey().format()));
    }

    // A non-enabled map result ends the method only when the user also lacks the MERGE service key
    // privilege. For example, with the map disabled but MERGE granted, the lock, open-child and
    // target checks still run and can still enable.
    final ActionPermission perm = this.getResolvedUIPermission(InternalAction.INITIALIZE_MERGE);
    if (!perm.isEnabled())
    {
      if(!this.session.getUserReference().isPrivilegeGranted(ServiceKey.MERGE))
        return perm;
    }

    final DspDataspace parentBranch = this.dataspace.getParentBranch();
    // The dataspace's own lock must belong to this user. If the dataspace is unlocked, a parent
    // lock matters only when the caller has not locked the parent already.
    if (this.dataspace.isLockedBranch())
    {
      if (!this.session.isUserLockOwner(this.dataspace))
      {
        return ActionPermission
            .getDisabled(CompilationMessages.get_Perm_Home_Merge_Reason_IsAlreadyLocked(Severity.ERROR));
      }
    }
    else if (parentBranch.isLockedBranch() && !hasParentAlreadyLocked)
    {
      if (this.isLockedByAnotherUser())
      {
        return ActionPermission
            .getDisabled(CompilationMessages.get_Perm_Home_Merge_Reason_TargetIsAlreadyLocked(Severity.ERROR));
      }
    }
    if (DspBridge.hasOpenBranchChild(this.dataspace))
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_Home_Merge_Reason_HasOpenChild(Severity.ERROR));
    }

    // A merge is disabled when the target parent branch is hidden to this user, even though every
    // earlier check passed.
    AcfDataspacePermissions parentDataspacePermissions = this.session.getPermissionsManager().getDataspacePermissions(parentBranch);
    if(parentDataspacePermissions.access().isHidden())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_Home_Merge_Reason_TargetIsHidden(Severity.ERROR));
    }
    return ActionPermission.getEnabled();
  }

  public ActionPermission getPermissionToReopen()
  {
    // Requires read-write global repository-management permission, unless the session is the
    // system user. This is the only rule here that checks a global permission.
    if (!this.session.getPermissionsImpl().getGlobalPermissionToRepositoryManagement().isReadWrite()
        && !this.session.isSystemUser())
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Reopen_Reason_MustBeAdminProfile(Severity.ERROR));
    }
    if (this.session.isUserReadOnly())
    {
      return ActionPermission
          .getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }
    if (this.dataspace.isOpen())
    {
      if (this.dataspace.isBranch())
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Home_Reopen_Reason_BranchAlreadyOpen(Severity.ERROR));
      }
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Reopen_Reason_VersionAlreadyOpen(Severity.ERROR));
    }
    // A dataspace cannot be reopened under a closed parent branch, so branches must be reopened
    // from the top down.
    if (DspBridge.hasClosedParentBranch(this.dataspace))
    {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Home_Reopen_Reason_HasClosedParentBranch(Severity.ERROR));
    }
    if (this.dataspace.isVersion()
        && this.dataspace.isInitialVersion())
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Home_Reopen_Reason_InitialVersion(Severity.ERROR));
    }
    return ActionPermission.getEnabled();
  }


  /**
   * System users are always enabled. Everyone else gets exactly the map entry the caller resolved
   * for the action.
   */
  private ActionPermission getResolvedUIPermission(final InternalAction anAction)
  {
    if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }
    return this.resolvedUIPermissions.get(anAction);
  }

  private boolean isLockedByAnotherUser()
  {
    // Before the repository cache is initialized this always answers false, so a parent lock
    // cannot block a merge at that stage.
    if (!this.dataspace.getRepository().getCache().isCacheInitialized())
    {
      return false;
    }
    final DspDataspace parentBranch = this.dataspace.getParentBranch();
    final RtaStatusBean status = parentBranch.getStatusBean();
    // A locked parent blocks only when the current user is not the lock owner and has no special
    // privilege on the parent; system users are never blocked.
    if (status.isLocked() && !this.session.isSystemUser())
    {
      final Profile currentUser = this.session.getUserReference();
      final Profile lockOwner = DspBridge.getLockOwner(parentBranch);
      return !currentUser.equals(lockOwner)
          && !this.session
              .isSpecialPrivilegeOnHome(parentBranch);
    }
    return false;
  }

  /** check the action is enabled on branch record. */
  private ActionPermission getBranchActionPermission(final HomeAction action)
  {
    // A dataspace with no record is disabled, with no reason message.
    final Adaptation adaptation = this.dataspace.getEbxDataspaceRecord();
    if (adaptation == null)
    {
      return ActionPermission.getDisabled();
    }
    final ActionPermission perm = action.getPermissionForRecord(adaptation);
    // Disabled and hidden record results are both turned into disabled, with a message naming the
    // action and user, so this path never returns hidden.
    if (perm.isDisabledOrHidden())
    {
      final UserMessage disabledReason = CompilationMessages.get_Perm_Home_Action_Reason_OnBranchTable_IsDisabledForProfile(Severity.ERROR,
          action.getLabel(), this.session.getUserReference());
      return ActionPermission.getDisabled(disabledReason);
    }
    // Otherwise the record's permission is returned unchanged.
    return perm;
  }
}
