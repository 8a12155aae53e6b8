package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Set;

/**
 * The context in which the user service is used: on a dataset, on a record, etc.
 *
 * @param <S> The type of entity selection this user service can work on.
 */
@EBXPublicAPI
public interface ActivationContext<S extends EntitySelection>
{
  /**
   * Define the default permission used to control user service accessibility.
   *
   * @param aPermissionRule The default permission.
   */
  void setDefaultPermission(UserServicePermission aPermissionRule);

  /**
   * Define the permission rule used to control user service accessibility on the entity selection.
   *
   * @param aPermissionRule The permission rule on the entity selection.
   */
  void setPermissionRule(ServicePermissionRule<? super S> aPermissionRule);

  /**
   * Determines the display behavior for all the toolbar locations.
   *
   * @param actionDisplaySpec The specified display behavior for both locations "Action" menu and "Custom toolbar".
   *
   * @see ActionDisplaySpec
   * @see #setDisplayForLocations(ActionDisplaySpec, ToolbarLocation...)
   */
  void setDisplayForAllLocations(ActionDisplaySpec actionDisplaySpec);

  /**
   * Defines the display behavior of the user service for the specified toolbar locations.
   *
   * @param actionDisplaySpec The specified display behavior for the default action menu or the custom toolbar.
   * @param locations The toolbar locations defining where to display the user service. Note that
   * it is possible to supply several locations.
   *
   * @see ToolbarLocation
   */
  void setDisplayForLocations(ActionDisplaySpec actionDisplaySpec, ToolbarLocation... locations);

  /**
   * Returns the available toolbar locations. When you define the action display options for the user service,
   * you can use such a set to select one or several locations where the action should be available,
   * especially when using the {@link #setDisplayForLocations(ActionDisplaySpec, ToolbarLocation...)} method.
   *
   * @return The available toolbar locations.
   */
  Set<ToolbarLocation> getAvailableToolbarLocations();


}
