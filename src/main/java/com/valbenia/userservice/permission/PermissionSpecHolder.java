/*
 * Builds the effective permission settings for a repository: every built-in service is first
 * marked configurable with a null default permission, then the contributed PermissionSpec is laid
 * over it. The holder fills its own map, so keys added to the contributed spec later are not seen.
 */
package com.valbenia.userservice.permission;

import com.daldador.adaptation.CfRepository;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Objects;

public final class PermissionSpecHolder
{

  private final PermissionSpec permissionSpec; 
  
  
  public PermissionSpecHolder(PermissionSpec aPermissionSpec,CfRepository aCfRepository) {
    Objects.requireNonNull(aPermissionSpec);
    Objects.requireNonNull(aCfRepository);
    this.permissionSpec = new PermissionSpec();

    // for built-in services
    UsdServiceManager usdServiceManager = UsdServiceManager.get(aCfRepository);
    PermissionSpec.UserServiceState specForBuiltinService = new PermissionSpec.UserServiceState(true,null);
    
    // Filled before the contributed entries are added with putAll, so a contributed entry for the
    // same key overrides the built-in one.
    for(UsdService service: usdServiceManager.getAllBuiltInServices()) {
      this.permissionSpec.map.put(service.getServiceKey(), specForBuiltinService);
    }
    // Now apply the contributed specification
    this.permissionSpec.map.putAll(aPermissionSpec.map);

    
  }
  
  
  /** Returns the configuration flag (false if not set) */
  public boolean isConfigurable(ServiceKey aServiceKey) {
    PermissionSpec.UserServiceState spec = this.permissionSpec.map.get(aServiceKey);
    if(spec!=null) {
      return spec.isConfigurable;
    } else {
      return PermissionSpec.DEFAULT_IS_CONFIGURABLE;
    }
  }
  
  
  /** Returns the default permission of the service, possibly null ({@link PermissionSpec#DEFAULT_SERVICE_PERMISSION} if not set) */
  public UserServicePermission getDefaultServicePermissionOrNull(ServiceKey aServiceKey) {
    // Unknown keys get DEFAULT_SERVICE_PERMISSION, which is disabled; a known key can still return
    // null, as every built-in service not overridden by the contribution does.
    PermissionSpec.UserServiceState spec = this.permissionSpec.map.get(aServiceKey);
    if(spec!=null) {
      return spec.servicePermission;
    } else {
      return PermissionSpec.DEFAULT_SERVICE_PERMISSION;
    }
  }
  
  
}
