/*
 * Decides, as a stateless singleton, whether a session may lock or unlock a dataspace, returning
 * either an enabled ActionPermission or a disabled one carrying an error-severity message. Locking
 * checks the dataspace's state first, then branches on the spec's lock id: the two merge ids use
 * the dataspace's lock permission, the archive id uses the import-archive permission, and the two
 * parent-merge ids use the lock permission of the child dataspace. Unlocking checks that a lock
 * exists and that the spec matches its reason before looking at who is asking.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessageHelper;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

public final class SSpHomeSetStatus
{
  public static final SSpHomeSetStatus SINGLETON = new SSpHomeSetStatus();

  private SSpHomeSetStatus()
  {
    // prevent instantiation
  }

  public ActionPermission getHomeActionPermissionToLockHome(
    final LockSpec lockSpec,
    final DspDataspace aHome,
    final SessionImpl aSession)
  {
    // A running unit of work blocks locking only on a dataspace that is not a branch reference.
    if (!aHome.isBranchReference() && aHome.npa_getUnitOfWorkCurrentlyRunning() != null)
    {
      return ActionPermission.getDisabled(UserMessageHelper
        .updateSeverityToError(EbxMessages.get_Lock_Already_UowCurrentlyRunning(aHome)));
    }
    if (aHome.isLockedBranch())
    {
      return ActionPermission.getDisabled(UserMessageHelper
        .updateSeverityToError(EbxMessages.get_Lock_Already_Locked(aHome)));
    }
    
    // base lock ability for session on permissions on the branch
    final AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();
    final AcfDataspacePermissions dspPerms = permissionsManager.getDataspacePermissions(aHome);
    // Each lock-id branch returns, so for these ids special privileges, home ownership and the
    // owner-privileges flag are never consulted: a home owner without import-archive permission is
    // refused a $MERGE_ARCHIVE$ lock.
    if ("$MERGE_BRANCH$".equals(LockSpecBridge.getLockId(lockSpec))
    || "$SAFE_MERGE_BRANCH$".equals(LockSpecBridge.getLockId(lockSpec)))
    {
      final ActionPermission actionPermissionToLock = dspPerms.getActionPermissionToLock();
      if (actionPermissionToLock.isDisabledOrHidden())
      {
        return ActionPermission.getDisabled(UserMessageHelper
          .updateSeverityToError(EbxMessages.get_Lock_Unable_No_Sufficient_Rights(aHome)));
      }
      //Persmission are granted, merge could be done
      return ActionPermission.getEnabled();
    }
    else if ("$MERGE_ARCHIVE$".equals(LockSpecBridge.getLockId(lockSpec)))
    {
      final ActionPermission actionPermissionToLock = dspPerms.getInternalActionPermission(AcfDataspacePermissions.InternalAction.IMPORT_ARCHIVE);
      if (actionPermissionToLock.isDisabledOrHidden())
      {
        return ActionPermission.getDisabled(UserMessageHelper
          .updateSeverityToError(EbxMessages.get_Lock_Unable_No_Sufficient_Rights(aHome)));
      }
      //Persmission are granted, import archive could be done
      return ActionPermission.getEnabled();
    }
    else if ("$MERGE_BRANCH_PARENT$".equals(LockSpecBridge.getLockId(lockSpec))
      || "$SAFE_MERGE_BRANCH_PARENT$".equals(LockSpecBridge.getLockId(lockSpec)))
    {
      // Select the child dataspace for the merge operation
      DspDataspace childDataSpace = (DspDataspace) LockSpecBridge.getChildForMerge(lockSpec);
      // Get the dataspace_permission_set based on the child Dataspace
      final AcfDataspacePermissions inBranchdspPerms = 
        permissionsManager.getDataspacePermissions(childDataSpace);
      final ActionPermission actionPermissionToLock = 
        inBranchdspPerms.getActionPermissionToLock();
      if (actionPermissionToLock.isDisabledOrHidden())
      {
        // The message names the dataspace being locked, not the child whose permission was
        // checked.
        return ActionPermission.getDisabled(UserMessageHelper
          .updateSeverityToError(EbxMessages.get_Lock_Unable_No_Sufficient_Rights(aHome)));
      }
      // Persmission are granted, merge could be done
      return ActionPermission.getEnabled();
    }
    
    // Only lock ids outside the merge set reach here; special privilege on the home, ownership of
    // the home, or a spec flagged with owner privileges each enables the lock.
    if (aSession.isSpecialPrivilegeOnHome(aHome))
    {
      return ActionPermission.getEnabled();
    }
    
    if (aSession.isHomeOwner(aHome) || lockSpec.isOwnerPrivileges())
    {
      return ActionPermission.getEnabled();
    }
  
    return ActionPermission.getDisabled(UserMessageHelper
      .updateSeverityToError(EbxMessages.get_Lock_Unable_No_Sufficient_Rights(aHome)));
  }
  
  public ActionPermission getHomeActionPermissionToUnlockHome(
    final LockSpec lockSpec,
    final DspDataspace aHome,
    final SessionImpl aSession)
  {
    if (!aHome.isLockedBranch())
    {
      return ActionPermission.getDisabled(UserMessageHelper
        .updateSeverityToError(EbxMessages.get_Lock_Already_Unlocked(aHome)));
    }

    // The reason check is skipped when the spec ignores lock reasons or the current lock has no
    // id; otherwise only a spec for which isLockBy holds may go on.
    RtaStatusBean currentStatus = aHome.getStatusBean();
    // NB: We allow the merge behaviour to unlock for all clients if lock reason doesn't have any lock Id
    if (!lockSpec.isIgnoreLockReason() && currentStatus.getLock().hasLockId() && !currentStatus.getLock().isLockBy(lockSpec))
    {
      return ActionPermission.getDisabled(UserMessageHelper
        .updateSeverityToError(EbxMessages.get_Lock_Unable_Unlocked_Reason(aHome)));
    }

    final Profile currentUser = aSession.getUserReference();
    final Profile lockOwner = DspBridge.getLockOwner(aHome);
    // Once the reason check passes, the user who holds the lock may always unlock it; unlike
    // locking, home ownership alone does not enable an unlock.
    if (currentUser.equals(lockOwner))
    {
      return ActionPermission.getEnabled();
    }
    
    if (aSession.isSpecialPrivilegeOnHome(aHome))
    {
      return ActionPermission.getEnabled();
    }
    
    final boolean isOwnerPrivileges = lockSpec.isOwnerPrivileges();
    if (isOwnerPrivileges)
    {
      // do not check home owner
      return ActionPermission.getEnabled();
    }

    return ActionPermission.getDisabled(UserMessageHelper
      .updateSeverityToError(EbxMessages.get_Lock_Unable_Setlock(aHome)));
  }
}
