package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXAddonAPI;

import java.util.List;
import java.util.Map;

/**
 * DTO for {@link com.valbenia.staging.dependency.StagingDependency} objects. The optional
 * field {@link #source} is the staging element the dependency came from.
 * 
 */
@EBXAddonAPI
public final class DependencyDTO {

  /**
   * Name of the StgDependencyType; it decides which of the fields below DTOConverters.DEPENDENCY
   * reads.
   */
  public String type;
  /**
   * Must hold at least one entry. The first is the main path and the rest are extra paths.
   */
  public List<String> paths;
  public boolean isWeak;
  public StagingElementDTO source;
  /**
   * sourceLabel and targetLabel are used only when source is set.
   */
  public String sourceLabel;
  public String targetLabel;
  public boolean canBreakCycles;
  public StagingElementDTO datasetId;
  public String tablePath;
  public String fieldPath;
  public String serviceKey;
  public String addon;
  public Map<String, String> serviceSelection;
  public String name;
  public String moduleName;
  public String url;
  public StagingElementDTO stagingElementId;
  public String schemaLocation;
  public String datasetReference;
}
