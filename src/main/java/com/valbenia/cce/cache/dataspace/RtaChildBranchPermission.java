/*
 * Holds one permission flag per HomeAction, packed two bits apiece into a single int, plus a
 * restricted marker in bit 31 and a separate services access-rights object. Each action has one
 * public String getter and setter; these convert through ActionPermissionFlag getFlag and parse
 * and delegate to the package-level flag accessors, which do the bit arithmetic. A new instance
 * starts with every action set to ENABLE.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.ActionPermissionFlag;

@EBXReflection
public final class RtaChildBranchPermission
{
  /**
   * Two-bit field mask; MASK-1 also serves as the slot width, so an action's slot starts at bit
   * 2*key.
   */
  private static final int MASK=3;
  static final ActionPermissionFlag DEFAULT_PERMISSION=ActionPermissionFlag.ENABLE;
  
  /**
   * Packed flags: the action with key k occupies bits 2k and 2k+1, and bit 31 marks restriction.
   */
  private int permissions;
  private AccessRightOnAllServices listServicesAccess=new AccessRightOnAllServices();
  
  public RtaChildBranchPermission()
  {
    // Sets each slot explicitly, since a zero slot would decode to whatever forKey returns for key
    // 0 rather than to the default.
    for(HomeAction homeaction: HomeAction.values())
    {
      setPermission(homeaction,DEFAULT_PERMISSION);
    }
  }
  
  ActionPermissionFlag getPermissionFor(HomeAction aAction)
  {
    // Multiplication binds tighter than the shift, so the int is shifted down by 2*key and masked;
    // for key 3 the flag is read from bits 6 and 7.
    return ActionPermissionFlag.forKey((permissions>>>(MASK-1)*aAction.getKey())&MASK);
  }
  
  private String getPermissionStringFor(HomeAction aAction)
  {
    return getPermissionFor(aAction).getFlag();
  }
  
  private void setPermission(HomeAction aAction, String aValue)
  {
    setPermission(aAction,ActionPermissionFlag.parse(aValue));
  }
  
  void setPermission(HomeAction aAction, ActionPermissionFlag aValue)
  {
    // Clearing the slot before OR-ing lets a new flag replace the old one instead of merging bits
    // with it; other slots and the restricted bit are left untouched.
    int offset=(MASK-1)*aAction.getKey();
    permissions&=~(MASK<<(offset));
    permissions|=(aValue.getKey())<<offset;
  }
  
  public String getChangeOwner()
  {
    return getPermissionStringFor(HomeAction.CHANGE_OWNER);
  }
  
  public void setChangeOwner(String changeOwner)
  {
    setPermission(HomeAction.CHANGE_OWNER,changeOwner);
  }

  public String getChangePermissions()
  {
    return getPermissionStringFor(HomeAction.CHANGE_PERMISSION);
  }

  public void setChangePermissions(String changePermissions)
  {
    setPermission(HomeAction.CHANGE_PERMISSION,changePermissions);
  }

  public String getChildBranchCreation()
  {
    return getPermissionStringFor(HomeAction.BRANCH_CREATION);
  }

  public void setChildBranchCreation(String childBranchCreation)
  {
    setPermission(HomeAction.BRANCH_CREATION,childBranchCreation);
  }

  public String getChildVersionCreation()
  {
    return getPermissionStringFor(HomeAction.VERSION_CREATION);
  }

  public void setChildVersionCreation(String childVersionCreation)
  {
    setPermission(HomeAction.VERSION_CREATION,childVersionCreation);
  }

  public String getCloseBranch()
  {
    return getPermissionStringFor(HomeAction.CLOSE_BRANCH);
  }

  public void setCloseBranch(String closeBranch)
  {
    setPermission(HomeAction.CLOSE_BRANCH,closeBranch);
  }

  public String getInitiateMergeBranch()
  {
    return getPermissionStringFor(HomeAction.MERGE_BRANCH);
  }

  public void setInitiateMergeBranch(String initiateMergeBranch)
  {
    setPermission(HomeAction.MERGE_BRANCH,initiateMergeBranch);
  }

  public String getExportBranch()
  {
    return getPermissionStringFor(HomeAction.EXPORT_BRANCH);
  }

  public void setExportBranch(String childExport)
  {
    setPermission(HomeAction.EXPORT_BRANCH,childExport);
  }

  public String getImportBranch()
  {
    return getPermissionStringFor(HomeAction.IMPORT_BRANCH);
  }

  public void setImportBranch(String childImport)
  {
    setPermission(HomeAction.IMPORT_BRANCH,childImport);
  }
  
  public AccessRightOnAllServices getListServicesAccess()
  {
    return this.listServicesAccess;
  }

  public void setListServicesAccess(AccessRightOnAllServices aListServicesAccess)
  {
    this.listServicesAccess=aListServicesAccess;
  }

  public String getCloseVersion()
  {
    return getPermissionStringFor(HomeAction.CLOSE_VERSION);
  }

  public void setCloseVersion(String closeVersion)
  {
    setPermission(HomeAction.CLOSE_VERSION,closeVersion);
  }

  public String getRootInstanceCreation()
  {
    return getPermissionStringFor(HomeAction.CREATE_ROOT_INSTANCE);
  }

  public void setRootInstanceCreation(String createRootInstance)
  {
    setPermission(HomeAction.CREATE_ROOT_INSTANCE,createRootInstance);
    
  }
   
  /**
   * The restricted marker is independent of the action slots, and no method in this class clears
   * it, so once set it stays set.
   */
  boolean isRestricted()
  {
    return 0!=(permissions&(1<<31));
  }
  
  void setRestricted()
  {
    permissions|=(1<<31);
  }
  
}
