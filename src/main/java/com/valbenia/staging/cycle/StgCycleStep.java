package com.valbenia.staging.cycle;

import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.StagingComponentRef;

public interface StgCycleStep
{
  /**
   * Return the cycle step in a user friendly way to be printed in logs
   */
  @Override
  public String toString();

  /**
   * @return true if this step in the cycle is the first step to be loaded in sequence for the cycle
   */
  public boolean isFirst();

  /**
   * @return true if this step in the cycle is the last step to be loaded in sequence for the cycle
   */
  public boolean isLast();

  /**
   * @return the dependency used to travel to this cycle step from the prior cycle step
   */
  public StagingDependency getDependency();

  /**
   * The component related to the cycle step
   */
  public StagingComponentRef getComponentRef();

  /**
   * For the first step of a broken cycle, this is the duplicated vertex.
   */
  public StgComponentSorter.Vertex getVertex();

  /**
   * Null for the breaking step, and when no edge to the next vertex exists.
   */
  public StgComponentSorter.Edge getEdge();
}
