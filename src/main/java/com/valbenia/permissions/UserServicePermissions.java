/*
 * Exposes, for each user service key, the permission that the current user holds on that service.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.UserServicePermission;

/**
 * Defines the rights of a user on the user services.
 */
@EBXAddonAPI
public interface UserServicePermissions {

  public UserServicePermission getPermission(ServiceKey key);
}
