/*
 * Describes one component to import: its element id, name, outgoing dependencies, content hash and
 * import options, and turns them into a ComponentRefDTO. Each constructor points every held
 * dependency's source at this component's own element id, so the dependencies read as leaving this
 * component. The main constructor keeps the given dependency objects themselves, while the copy
 * constructor clones each through StagingDependencyFactory before re-pointing it.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.dependency.StgGenericDatasetDependenciesHandler;
import com.valbenia.staging.domain.dto.ComponentRefDTO;
import com.valbenia.staging.domain.dto.ConvertibleToDTO;
import com.valbenia.staging.element.StagingElementId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Domain component to be imported.
 */
@EBXAddonAPI
public final class StagingComponentRef implements ConvertibleToDTO<ComponentRefDTO>
{
  private final StagingElementId elementId;
  private final String name;
  private final List<StagingDependency> dependencies;
  private String hash;
  private final StagingImportOptions importOptions;

  public StagingComponentRef(String name, StagingElementId elementId)
  {
    // Name and id come in the reverse order of the other constructors; this gives no dependencies,
    // a null hash and null import options.
    this(elementId, name, null, null);
  }

  public StagingComponentRef(StagingElementId elementId, String name, List<StagingDependency> dependencies, String hash)
  {
    this(elementId, name, dependencies, hash, null);
  }

  public StagingComponentRef(StagingElementId elementId, String name, List<StagingDependency> dependencies, String hash, Map<String, String> importOptions)
  {
    this.dependencies = new ArrayList<>();
    this.elementId = new StagingElementId(elementId);
    this.name = name;
    // A null list leaves the component with no dependencies. The given objects are not cloned, so
    // setSource also changes the caller's instances.
    if (dependencies != null)
    {
      // copy dependencies
      for (StagingDependency d : dependencies)
      {
        d.setSource(this.elementId);
        this.dependencies.add(d);
      }
    }
    // A null map still yields an options object; its lookups then return empty.
    this.importOptions = new StagingImportOptions(importOptions);
    this.setHash(hash);
  }

  public StagingComponentRef(StagingComponentRef original)
  {
    dependencies = new ArrayList<>();
    // Only the copy constructor rejects a null name.
    if (original.name == null)
    {
      throw new IllegalArgumentException("Domain component without name is not supported.");
    }
    this.name = original.name;
    this.elementId = new StagingElementId(original.elementId);
    if (original.dependencies != null)
    {
      for (StagingDependency dependency : original.dependencies)
      {
        StagingDependency d = StagingDependencyFactory.cloneDependency(dependency);
        d.setSource(this.elementId);
        this.dependencies.add(d);
      }
    }
    // The options object is shared with the original, not rebuilt.
    importOptions = original.importOptions;
    this.setHash(original.getHash());
  }

  public StagingElementId getElementId()
  {
    return elementId;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Returns the internal list, so changes made through it alter this component.
   */
  public List<StagingDependency> getDependencies()
  {
    return dependencies;
  }

  /**
   * Own dependencies come first, then those the resolved set holds for this component; the result
   * is a fresh list each call.
   */
  public List<StagingDependency> getAllDependencies(StgGenericDatasetDependenciesHandler.StgResolvedDependencies additionalDependencies)
  {
    final List<StagingDependency> allDependencies = new ArrayList<>();
    allDependencies.addAll(this.getDependencies());
    allDependencies.addAll(additionalDependencies.getDependencies(this));
    return allDependencies;
  }

  public String getHash()
  {
    return hash;
  }

  public void setHash(String hash)
  {
    this.hash = hash;
  }

  public StagingImportOptions getImportOptions()
  {
    return this.importOptions;
  }

  @Override
  public ComponentRefDTO toDTO()
  {
    ComponentRefDTO dto = new ComponentRefDTO();
    dto.hash = this.getHash();
    dto.elementId = this.getElementId().toDTO();
    dto.name = this.name;
    dto.dependencies = new ArrayList<>();
    for (StagingDependency dependency : dependencies)
    {
      dto.dependencies.add(dependency.toDTO());
    }
    // The raw map, which is null when the component was built without options.
    dto.importOptions = this.importOptions.getOptions();
    return dto;
  }
}
