/*
 * Wraps an HriDimensionLevel so it can be used as a HiDimensionLevel, passing each call on to the
 * wrapped level. Methods that return another level go through adapt, which wraps that level in a
 * new adapter or keeps null. Callers therefore only see HiDimensionLevel objects, and navigation
 * ends on null. A new adapter is created on each call, so two calls for the same level give
 * distinct objects.
 */
package com.valbenia.cce.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.hierarchy.HiDimensionLevel;

/**
 * Presents an internal dimension level through the {@link HiDimensionLevel} interface. The levels
 * reached from it (next, previous, target, last) are adapted in turn; a missing level gives null.
 */
public final class DimensionLevelAdapter implements HiDimensionLevel
{
  /**
   * Never null, since the constructor rejects null.
   */
  private final HriDimensionLevel level;

  public DimensionLevelAdapter(HriDimensionLevel aLevel)
  {
    if (aLevel == null)
    {
      throw new IllegalArgumentException("A dimension level must be specified.");
    }
    this.level = aLevel;
  }

  private static HiDimensionLevel adapt(HriDimensionLevel aLevel)
  {
    // Null stays null so the end of a chain shows to callers; each non-null level gets a new
    // adapter.
    return aLevel == null ? null : new DimensionLevelAdapter(aLevel);
  }

  @Override
  public HiDimensionLevel getNextLevel()
  {
    return adapt(this.level.getNextLevel());
  }

  @Override
  public HiDimensionLevel getPreviousLevel()
  {
    return adapt(this.level.getPreviousLevel());
  }

  @Override
  public AdaptationTable getTable()
  {
    return this.level.getTable();
  }

  @Override
  public AdaptationTable getJoinTableIfAny()
  {
    return this.level.getJoinTableIfAny();
  }

  /**
   * The dataset where the table of this level is located.
   */
  @Override
  public Adaptation getInstance()
  {
    // Converts the level's dataset to an Adaptation.
    return this.level.getDataset().asAdaptation();
  }

  @Override
  public Path getTablePathInSchema()
  {
    return this.level.getTablePathInSchema();
  }

  @Override
  public boolean isTarget()
  {
    return this.level.isTarget();
  }

  @Override
  public HiDimensionLevel getTargetLevel()
  {
    return adapt(this.level.getTargetLevel());
  }

  @Override
  public String getReference()
  {
    return this.level.getReference();
  }

  @Override
  public boolean isAllLevel()
  {
    return this.level.isAllLevel();
  }

  @Override
  public boolean isLast()
  {
    return this.level.isLast();
  }

  @Override
  public SchemaNode getTableSchemaNode()
  {
    return this.level.getTableSchemaNode();
  }

  @Override
  public boolean isRecursive()
  {
    return this.level.isRecursive();
  }

  /**
   * The predicate of the level followed by the user filter, if any.
   */
  @Override
  public AdaptationFilter getRequestFilter()
  {
    // The request filter is the wrapped level's combined level and user filter.
    return this.level.getLevelAndUserFilter();
  }

  @Override
  public HiDimensionLevel getLastLevel()
  {
    return adapt(this.level.getLastLevel());
  }

  @Override
  public int getDepth()
  {
    // Passed through from the wrapped level.
    return this.level.getDepth();
  }
}
