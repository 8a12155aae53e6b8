package com.valbenia.staging.dependency;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.domain.dto.ConvertibleToDTO;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dependency between artifacts, declared from one or more paths of the source.
 */
@EBXAddonAPI
public abstract class StagingDependency implements ConvertibleToDTO<DependencyDTO> {

  /**
   * Holds the declaring paths in order; the first is always the one passed first to the
   * constructor.
   */
  private final List<String> paths = new ArrayList<>();

  private boolean isWeak = false;

  /**
   * The source of the dependency.
   */
  private StagingElementId source;

  /**
   * A string defining the source of this artifact.
   */
  private String sourceLabel;

  private String targetLabel;

  private boolean canBreakCycles = false;

  /**
   * The signature requires at least one path; the others are appended after it in order.
   */
  StagingDependency(String path, String... others) {
    paths.add(path);
    paths.addAll(Arrays.asList(others));
  }

  /**
   * The copy takes paths, weakness, source and target label; sourceLabel and canBreakCycles keep
   * their defaults.
   */
  StagingDependency(StagingDependency original) {
    this.paths.addAll(original.paths);
    this.isWeak = original.isWeak;
    this.source = original.source;
    this.targetLabel = original.targetLabel;
  }

  public boolean canBreakCycles() {
    return canBreakCycles;
  }

  public void setCanBreakCycles(boolean canBreakCycles) {
    this.canBreakCycles = canBreakCycles;
  }

  @Override
  public abstract boolean equals(Object obj);

  @Override
  public abstract int hashCode();

  /**
   * Compute the label of the target of this dependency.
   *
   * @param stagingProcess
   *          the context
   * @return the computed label
   * @throws DependencyNotFoundException
   *           in case a element in a dependency cannot be found
   */
  public abstract String computeTargetLabel(StagingFactory stagingProcess) throws DependencyNotFoundException;

  /**
   * Check whether a dependency can be resolved
   *
   * @param artifactService
   *          the staging factory
   * @return true if exists, false otherwise
   */
  public abstract boolean exists(StagingFactory artifactService);

  public boolean isWeak() {
    return isWeak;
  }

  public void setWeak(boolean weak) {
    isWeak = weak;
  }

  public StagingElementId getSource() {
    return source;
  }

  /**
   * Returns a new array, so callers cannot alter the stored paths through it.
   */
  public String[] getPaths() {
    return paths.toArray(new String[paths.size()]);
  }

  public String getTargetLabel() {
    return targetLabel;
  }

  public String getSourceLabel() {
    return sourceLabel;
  }

  public void setSource(StagingElementId source) {
    this.source = source;
  }

  public void setLabels(StagingFactory stagingProcess, String sourceLabel) throws DependencyNotFoundException {
    // The source label is stored before the target label is computed, so it stays set even if
    // computeTargetLabel throws.
    this.sourceLabel = sourceLabel;
    this.targetLabel = computeTargetLabel(stagingProcess);
  }

  public void setSourceAndTargetLabels(StagingElementId sourceId, String sourceLabel, String targetLabel) {
    this.source = sourceId;
    this.sourceLabel = sourceLabel;
    this.targetLabel = targetLabel;
  }

  public String getPathsAsString() {
    return String.join(", ", paths);
  }

  void addPath(String... paths) {
    this.paths.addAll(Arrays.asList(paths));
  }

  @Override
  public DependencyDTO toDTO() {
    DependencyDTO dto = new DependencyDTO();
    // The DTO receives this same list, not a copy.
    dto.paths = this.paths;
    dto.canBreakCycles = this.canBreakCycles;
    dto.isWeak = this.isWeak;
    if (this.source != null) {
      dto.source = this.source.toDTO();
    }
    dto.sourceLabel = this.sourceLabel;
    dto.targetLabel = this.targetLabel;
    return dto;
  }

  /**
   * Null for dependencies that do not point at a staging element; element and field dependencies
   * override it.
   */
  public StagingElementId getDependencyOnElement() {
    return null;
  }

}
