/*
 * Converts between the ActionPermission, AccessPermission and UserServicePermission models, and
 * folds lists of access rights into a maximum or a minimum. The conversions are not symmetric:
 * toActionPermission returns the exact ActionPermission a UserServicePermission was built from
 * when there is one, and otherwise rebuilds a value from the disabled reason or the flag.
 */
package com.valbenia.userservice.permission;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;

import java.util.List;

/** Helper class. */
public final class PermissionUtils
{
  
  
  /** 
   * Returns the maximum of access rights. 
   */
  public static AccessPermission getMaxOfAccessRights(List<AccessPermission> permissions) {
    // An empty list yields hidden; otherwise each permission is folded in with max.
    AccessPermission maxPerm = AccessPermission.getHidden();
    for (AccessPermission accessPermission : permissions) {
      maxPerm = maxPerm.max(accessPermission);
    }
    return maxPerm;
  }
  
  
  /** 
   * Returns the minimum of access rights. 
   */
  public static AccessPermission getMinOfAccessRights(List<AccessPermission> permissions) {
    // An empty list yields read-write, the starting value of the min fold.
    AccessPermission minPerm = AccessPermission.getReadWrite();
    for (AccessPermission accessPermission : permissions) {
      minPerm = minPerm.min(accessPermission);
    }
    return minPerm;
  }
    
  
  /** Converts {@link ActionPermission} to {@link UserServicePermission}. */  
  public static UserServicePermission toUserServicePermission(ActionPermission anActionPermission) {
    return new UserServicePermission(anActionPermission);
  }


  /** 
   * Converts {@link AccessPermission} to {@link UserServicePermission}. 
   * Hidden maps to {@link UserServicePermission#getDisabled()},
   * any other permission maps to {@link UserServicePermission#getEnabled()}.
   */  
  public static UserServicePermission toUserServicePermission(AccessPermission anAccessPermission) {
    if(anAccessPermission.isHidden()) {
      return UserServicePermission.getDisabled();
    }
    return UserServicePermission.getEnabled();   
  }

  
  public static ActionPermission toActionPermission(UserServicePermission aUserServicePermission) {
    ActionPermission originalActionPermission = aUserServicePermission.getOriginalActionPermission();
    if(originalActionPermission!=null) {
      return originalActionPermission;          
    }
    // A disabled permission carrying a reason keeps that reason; without one, or when enabled, the
    // flag character 'E' or 'D' is passed to ActionPermission.parseFlag.
    if(aUserServicePermission.isDisabled()) {        
      UserMessage disabledReason = aUserServicePermission.getDisabledReason();
      if(disabledReason!=null) { 
        return ActionPermission.getDisabled(disabledReason);
      }
    }
    return ActionPermission.parseFlag(aUserServicePermission.getFlag());
  }


}
