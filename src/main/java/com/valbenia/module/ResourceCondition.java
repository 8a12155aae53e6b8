package com.valbenia.module;

import com.valbenia.build.EBXAddonAPI;

/**
 * A condition on a packaged resource (JavaScript or CSS).
 */
@EBXAddonAPI
public interface ResourceCondition
  {
  /**
   * Indicates if a packaged JavaScript or CSS resource should be included
   * in the UI.
   */
  public boolean shouldBeIncluded(ResourceConditionContext context);

  }
