package com.valbenia.addon.utils;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.device.DeviceHelper;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.internal.PpvMenuItem;
import com.valbenia.ui.perspective.internal.PpvPerspective;

/**
 * Utilities for {@link Perspective}.
 */
@EBXAddonAPI
public final class AddonPerspectiveBridge
{
  
  /**
   * Return true if the perspective can be executed from the device.
   * <br>
   * @param aPerspective The perspective.
   * @param aDeviceId The device identifier.
   * @return True if the perspective can be executed.
   */
  public static boolean isAllowedForDevice(Perspective aPerspective, String aDeviceId)
  {
    // The perspective must be a PpvPerspective; any other implementation fails with
    // ClassCastException. Null passes the cast and fails on the call with NullPointerException.
    return ((PpvPerspective)aPerspective).isAllowedForDevice(aDeviceId);
  }
  
  
  /**
   * Return true if the perspective is explicitly allowed from this device.
   * <br>
   * @param aPerspective The perspective.
   * @param aDeviceId The device identifier.
   * @return True if the perspective is explicitly allowed.
   */  
  public static boolean isExplicitlyAllowedForDevice(Perspective aPerspective, String aDeviceId)
  {
    // Same precondition: the perspective must be a PpvPerspective.
    return ((PpvPerspective)aPerspective).isExplicitlyAllowedForDevice(aDeviceId);
  }
  
  
  /**
   * Return true if no allowed devices are listed for the perspective.
   * <br>
   * @param aPerspective The perspective.
   * @return True if the allowed devices are empty.
   */
  public static boolean isAllowedDevicesEmpty(Perspective aPerspective)
  {
    // Same precondition: the perspective must be a PpvPerspective.
    return ((PpvPerspective)aPerspective).isAllowedDevicesEmpty();
  }
  
  
  /**
   * Return true if the menu item can be executed from the device.
   * <br>
   * @param aPerspectiveItem The menu item.
   * @param aDeviceId The device identifier.
   * @return True if the menu item can be executed.
   */
  public static boolean isAllowedForDevice(PerspectiveItem aPerspectiveItem, String aDeviceId)
  {
    // The item must be a PpvMenuItem. The decision is made by DeviceHelper from the item's own
    // list of allowed devices.
    return DeviceHelper.isDeviceAllowed(aDeviceId,
      ((PpvMenuItem)aPerspectiveItem).getAllowedDevices());
  }
  
}
