/*
 * Transfer form of a staging element id: type name, id and an optional string context map.
 */
package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXReflection;

import java.util.Map;

/**
 * DTO for a {@link com.valbenia.staging.element.StagingElementId} object.
 * 
 */
@EBXReflection
public final class StagingElementDTO {

  public String typeName;
  public String id;
  public Map<String, String> context;
}
