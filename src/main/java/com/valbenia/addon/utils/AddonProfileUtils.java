package com.valbenia.addon.utils;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

/**
 * Utilities for profiles, users and roles details.
 */
@EBXAddonAPI
public final class AddonProfileUtils
{

  private AddonProfileUtils()
  {
  }
  
  /**
   * Return the profile list context for the owning adaptation.
   * 
   * @return The context.
   * 
   * @see ProfileListContext
   */
  public static ProfileListContext getProfileListContextForOwningAdaptation()
  {
    // Takes no arguments; which owning adaptation is used is decided entirely by the bridge.
    return ProfileListContextBridge.getForOwningAdaptation();
  }

}
