package com.valbenia.workflow.impl.definition.permissions;

import com.valbenia.build.EBXReflection;

/**
 * Permission to hide a process node in the graphical view.
 * <p>
 * The action is disabled if permission to modify the node is denied
 * or if the process node is already hidden in the graphical view.
 */
@EBXReflection
public final class WfPermissionHideInGraphicalView
  extends WfAbstractPermissionHideShowInGraphicalView
{

  /**
   * Always true, so the action is disabled for a node already hidden in the graphical view.
   */
  @Override
  public boolean mustHideInGraphicalView()
  {
    return true;
  }

}
