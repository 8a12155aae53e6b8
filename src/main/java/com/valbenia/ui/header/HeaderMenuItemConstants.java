package com.valbenia.ui.header;

import com.valbenia.build.EBXAddonAPI;

/**
 * Gathers the constants to be used within {@link HeaderMenuItem} instances.
 */
@EBXAddonAPI
public interface HeaderMenuItemConstants
{
  /////////////////////////////////////////////////////////////////////
  // Some possible values for the position of a header menu item ! //
  /////////////////////////////////////////////////////////////////////

  public static final int DATA_POSITION             = 100;
  /**
   * The values are 100 apart so that an item can sit between two sections. For example, 250 lies
   * between DATA_SPACE_POSITION and WORKFLOW_POSITION.
   */
  public static final int DATA_SPACE_POSITION       = 200;
  public static final int WORKFLOW_POSITION         = 300;
  public static final int DATA_MODELING_POSITION    = 400;
  public static final int WORKFLOW_MODELING_POSITION= 500;
  public static final int DATA_SERVICES_POSITION    = 600;
  public static final int ADMIN_POSITION            = 700;
}
