/*
 * Extends a perspective action with a flag telling whether it is a service, plus the module path,
 * component path, typed parameters and profile permissions that component actions supply.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.perspective.PerspectiveAction;

import java.util.List;

@EBXInternalAPI
public interface PerspectiveActionExtended extends PerspectiveAction
{
  public boolean isService();
  public String getModulePath();
  public String getComponentPath();
  public List<PerspectiveComponentActionParameter> getComponentParameters();
  public List<PerspectiveComponentActionPermission> getPermissions();
}
