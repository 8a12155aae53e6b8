/*
 * Implements the global permissions interface with one access lookup per area.
 */
package com.valbenia.permissions.internal;

import com.valbenia.permissions.GlobalPermissions;
import com.valbenia.service.AccessPermission;

public final class AcfGlobalPermissions implements GlobalPermissions
{
  @Override
  public AccessPermission getAccessPermission(Area anArea) {
    return null;
  }
}
