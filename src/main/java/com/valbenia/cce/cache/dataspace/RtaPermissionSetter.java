/*
 * Decides whether the current session may perform a home action on a child of a dataspace, using
 * the permission records stored on the parent branch. newPermissionSetter resolves which profile
 * to test and reads the parent's owner and permission table once. It keeps them in the instance,
 * and findActionPermissionOnChildPermission then checks any number of actions against that
 * snapshot.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.CfRepository;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.service.ActionPermissionFlag;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.Collections;
import java.util.Map;

final class RtaPermissionSetter
{
  private final Profile targetProfile;
  private final boolean isAllPermissions;
  private final boolean isParentOwner;
  private final DirectoryHandler directory;
  private final Map<Profile,RtaChildBranchPermission> permissionsRecords;

  static RtaPermissionSetter newPermissionSetter(DspDataspace aHome,Session aSession,Profile aOwner)
  {
    boolean isSystemTester = aSession.isSystemUser();
    // A system session tests the given owner; any other session tests its own user and ignores
    // aOwner.
    Profile targetProfile = isSystemTester?aOwner:aSession.getUserReference();
    // A system session with no owner, or on a reserved branch, gets every action enabled without
    // reading the directory, so directory stays null in that case.
    if (isSystemTester && (aOwner==null || HomeSpecs.SINGLETON.isReservedBranch(aHome)))
      return new RtaPermissionSetter(targetProfile,true,false,null,Collections.<Profile,RtaChildBranchPermission>emptyMap());

    CfRepository repo = aHome.getRepository();
    DirectoryHandler directory = DirectoryHandler.getInstance(repo);
    DspDataspace parentHome = aHome.getParentBranch();

    // True when the tested profile belongs to the parent branch's owner; it lets records keyed by
    // the built-in owner profile apply.
    boolean isParentOwner = directory.isProfileIncluded(targetProfile,parentHome.getOwner());
    RtaTablePermissions accessTable = parentHome.getDataspaceResources().getPermissionsTable();
    Map<Profile,RtaChildBranchPermission> perms = accessTable.createPermissionMap(parentHome);

    return new RtaPermissionSetter(targetProfile,false,isParentOwner,directory,perms);
  }

  private RtaPermissionSetter(Profile targetProfile,boolean isAllPermissions,boolean isParentOwner,DirectoryHandler directory,Map<Profile,RtaChildBranchPermission> aPermissionsRecords)
  {
    this.targetProfile = targetProfile;
    this.isAllPermissions = isAllPermissions;
    this.isParentOwner = isParentOwner;
    this.directory = directory;
    this.permissionsRecords = aPermissionsRecords;
  }

  ActionPermissionFlag findActionPermissionOnChildPermission(HomeAction homeAction)
  {
    // Returning here also keeps the null directory of the all-permissions case from being used
    // below.
    if (this.isAllPermissions)
      return ActionPermissionFlag.ENABLE;

    boolean accessAllowed = false;
    for (Map.Entry<Profile,RtaChildBranchPermission> entry : this.permissionsRecords.entrySet())
    {
      Profile profile = entry.getKey();
      RtaChildBranchPermission repositoryBranchChildPermission = entry.getValue();
      
      // A record applies when its profile includes the tested one, or when it is the built-in
      // owner and the tested profile owns the parent. Any applying record that is restricted and
      // does not enable the action gives DISABLED at once, whatever its position. Otherwise one
      // enabling record is enough. Example: applying records A enabled and B restricted but not
      // enabled give DISABLED, and an empty map gives DISABLED.
      if ((this.isParentOwner && profile.isBuiltInOwner()) || this.directory.isProfileIncluded(this.targetProfile,profile))
      {
        if (ActionPermissionFlag.ENABLE == repositoryBranchChildPermission.getPermissionFor(homeAction))
          accessAllowed = true;
        else if (repositoryBranchChildPermission.isRestricted())
          return ActionPermissionFlag.DISABLED;
      }
    }
    
    return accessAllowed?ActionPermissionFlag.ENABLE:ActionPermissionFlag.DISABLED;
  }
}
