package com.valbenia.addon;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

/**
 * An <code>AddonResourceBuilder</code> determines whether a node can represent an addon resource, such as 
 * an Image.  If so, it builds the URL requested to retrieve the addon resource.
 * 
 * @see AddonResourceBuilderContext
 * 
 */
@EBXAddonAPI
public interface AddonResourceBuilder
{
  /**
   * This enumeration enumerates the types of Addon resource that can be handled by the {@link AddonResourceBuilder}.
   */
  @EBXAddonAPI
  public static enum ResourceType
  {
    /**
     * An image
     */
    IMAGE;
  }

  /**
   * Determines whether the input node represents an addon resource, such as an Image.
   *
   * @param aVerifyContext
   *          Context of the resource verification.
   * @return <code>true</code> if the input schema node represents an addon resource, such as an image, otherwise
   *          <code>false</code>.
   */
  public boolean isSupported(
      AddonResourceVerifyContext aVerifyContext);

  /**
   * Builds the URL requested to retrieve the addon resource, such as an image.
   *
   * @param aContext
   *          Addon resource context used for URL building, such as addon resource adaptation, corresponding path, type
   *          of resource, etc.
   * @param aSession
   *          The current Session.
   * @return the URL requested to retrieve the addon resource, otherwise <code>null</code>.
   */
  public String getResourceURL(
      AddonResourceBuilderContext aContext,
      Session aSession);

}
