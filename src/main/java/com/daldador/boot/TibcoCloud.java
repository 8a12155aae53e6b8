package com.daldador.boot;

import com.valbenia.build.EBXAddonAPI;

/**
 * Helps at knowing whether this platform have been configured to running on a cloud environment (like TIBCO Cloud).
 */
@EBXAddonAPI
public interface TibcoCloud {
  /**
   * Both methods are static and only delegate; there is nothing to implement.
   */
  public static boolean isEnabled() {
    return VM.isCloudTIBCO();
  }

  public static void reloadEnablement() {
    VM.getSettingsForCloud().reloadCloudModeEnabled();
  }
}
