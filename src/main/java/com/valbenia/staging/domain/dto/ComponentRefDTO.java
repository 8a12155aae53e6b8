/*
 * Public-field transfer object for a staging component reference, holding its element id, name,
 * hash, import options and dependency DTOs.
 */
package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DTO for {@link com.valbenia.staging.domain.StagingComponentRef} objects.
 * 
 */
@EBXReflection
public final class ComponentRefDTO {

  public StagingElementDTO elementId;
  public String name;
  public List<DependencyDTO> dependencies;
  public String hash;
  public Map<String, String> importOptions;

  /**
   * dependencies starts as an empty mutable list, which DTOConverters.COMPONENT iterates without a
   * null check.
   */
  public ComponentRefDTO() {
    this.dependencies = new ArrayList<>();
  }

}
