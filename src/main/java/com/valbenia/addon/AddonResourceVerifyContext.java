package com.valbenia.addon;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Input of the verification of an addon resource, as an image
 *
 * @see AddonResourceBuilder#isSupported(AddonResourceVerifyContext)
 */
@EBXAddonAPI
public interface AddonResourceVerifyContext
{
  /**
   * Schema node being tested as a resource.
   */
  public SchemaNode getNode();

  /**
   * Kind of resource requested, such as IMAGE.
   */
  public AddonResourceBuilder.ResourceType getResourceType();

}
