/*
 * Exposes one static entry point that returns a staging registry built by
 * StgTestHelper.createRegistry.
 */
package com.valbenia.staging.test;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.StagingRegistry;

@EBXAddonAPI
public class StagingTestHelper
{
  public static StagingRegistry createStagingRegistry()
  {
    return StgTestHelper.createRegistry();
  }
}
