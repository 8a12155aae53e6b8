package com.valbenia.ui.perspective;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.UserReference;

/**
 * Provides access to {@link PerspectiveHandler} methods.
 */
@EBXAddonAPI
public final class AddonPerspectiveHandlerBridge {
  /**
   * Get the favorite perspective of the given user.
   * 
   * @param aUser
   *          the current user
   * @param aDeviceId
   *          the device to be used or <code>null</code>
   * @return the favorite perspective
   */
  public static Perspective getFavoritePerspective(
    PerspectiveHandler perspectiveHandler,
    UserReference aUser,
    String aDeviceId) {
    // PerspectiveHandler's device-id overloads are protected; being in the same package lets this
    // bridge call them. A null device id behaves like the public one-argument overload. The result
    // is null when none is found.
    return perspectiveHandler.getFavoritePerspective(aUser, aDeviceId);
  }

  /**
   * Get the recommended perspective of the given user.
   * 
   * @param aUser
   *          the current user
   * @param aDeviceId
   *          the device to be used or <code>null</code>
   * @return the recommended perspective
   */
  public Perspective getRecommendedPerspective(
    PerspectiveHandler perspectiveHandler,
    UserReference aUser,
    String aDeviceId) {
    // Returns null when no recommended perspective is found.
    return perspectiveHandler.getRecommendedPerspective(aUser, aDeviceId);
  }

  /**
   * Get the perspective to apply "by default" for the given user.
   * 
   * @param aUser
   *          the current user
   * @param aDeviceId
   *          the device to be used or <code>null</code>
   * @return the perspective to apply
   */
  public Perspective getPerspectiveToApply(
    PerspectiveHandler perspectiveHandler,
    UserReference aUser,
    String aDeviceId) {
    // Returns null when no perspective to apply can be resolved.
    return perspectiveHandler.getPerspectiveToApply(aUser, aDeviceId);
  }
}
