package com.valbenia.staging.dependency;

import com.valbenia.staging.element.StagingElementId;

import java.util.ArrayList;
import java.util.List;

/**
 *         <p>
 *         Collector use to collect staging dependencies.
 *         </p>
 *         <p>
 *         This class is NOT thread safe. It is not expected to use it from
 *         multiple threads.
 *         </p>
 */
public final class StgDependencyCollector
{
  /**
   * Kept in insertion order, with no de-duplication.
   */
  private final List<StagingDependency> dependencies = new ArrayList<>();

  public StgDependencyCollector add(
      final String sourcePath,
      final StagingElementId id)
  {
    return this.add(sourcePath, id, false);
  }

  public StgDependencyCollector add(
      final String sourcePath,
      final StagingElementId id,
      final boolean isWeak)
  {
    // A null id is silently skipped, so callers can pass optional references without checking
    // them.
    if (id == null)
    {
      return this;
    }
    final StagingDependency d = StagingDependencyFactory
        .fromStagingElement(id, sourcePath);
    d.setWeak(isWeak);
    this.dependencies.add(d);
    return this;
  }

  public StgDependencyCollector add(final StagingDependency dependency)
  {
    if (dependency == null)
    {
      return this;
    }
    this.dependencies.add(dependency);
    return this;
  }

  /**
   * Returns the live internal list, not a copy, so later add calls show up in it.
   */
  public List<StagingDependency> collect()
  {
    return this.dependencies;
  }
}
