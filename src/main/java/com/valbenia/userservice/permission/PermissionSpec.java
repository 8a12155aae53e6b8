/*
 * Collects per-service permission settings keyed by ServiceKey, each pairing a configurable flag
 * with a default permission that may be null. One call to setUserServiceState shares a single
 * state object among all the keys passed, and a later call for the same key replaces the earlier
 * entry.
 */
package com.valbenia.userservice.permission;

import com.valbenia.service.ServiceKey;

import java.util.HashMap;
import java.util.Map;

/** Specification of user service permissions. */
public final class PermissionSpec {
  
  /** 
   * Default configuration flag for a service key. 
   * Value is {@value}. 
   */ 
  
  public final static boolean DEFAULT_IS_CONFIGURABLE = false;
  
  /** 
   * Default permission for a service key that has no specification.
   */

  public final static UserServicePermission DEFAULT_SERVICE_PERMISSION = UserServicePermission.getDisabled();
  
  
  /**
   * Package-visible so PermissionSpecHolder can copy and query entries without accessors.
   */
  final Map<ServiceKey,UserServiceState> map = new HashMap<>();
  
  static final class UserServiceState {
    final boolean isConfigurable;
    final UserServicePermission servicePermission;
    
    UserServiceState(boolean aIsConfigurable,UserServicePermission aDefaultPermissionOrNull) {
      this.isConfigurable = aIsConfigurable;
      this.servicePermission = aDefaultPermissionOrNull;
    }
  }
  
  
  public void setUserServiceState(boolean isConfigurable,UserServicePermission aDefaultPermissionOrNull,ServiceKey ... serviceKeys) {
    // A null or empty key list is rejected rather than silently recording nothing.
    if(serviceKeys==null || serviceKeys.length==0) {
      throw new IllegalArgumentException("ServiceKeys must be specified");
    }
    final UserServiceState spec = new UserServiceState(isConfigurable,aDefaultPermissionOrNull);
    for(ServiceKey serviceKey:serviceKeys) {
      this.map.put(serviceKey, spec);
    }
  }
  
  
}
