package com.valbenia.rest.internal.administration;

import com.valbenia.build.EBXInternalAPI;

import java.util.Optional;

/**
 * Common interface for resource, provider and application.
 *
 */
@EBXInternalAPI
public interface RtkCommonDesc
{
  String getClassCanonicalName();

  String getClassSimpleName();

  Optional<String> getDocumentation();
  
  /**
   * Empty when the described class has no applicable path.
   */
  Optional<String> getPath();
}
