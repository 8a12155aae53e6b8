/*
 * Full transfer form of a domain definition. It adds component references, external dependencies,
 * documentation, staging info, a hash and global import options to the inherited summary fields.
 */
package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;

import java.util.List;
import java.util.Map;

/**
 * DTO for a {@link com.valbenia.staging.domain.StgDomainDefinition} object.
 * 
 */
@EBXReflection
public final class DomainDefinitionDTO extends DomainSummaryDTO {

  public List<ComponentRefDTO> componentRefs;
  public List<DependencyDTO> externalDependencies;
  public List<DocumentationDTO> documentation;
  public StagingInfoDTO stagingInfo;
  public String hash;
  public Map<String, String> globalImportOptions;
}
