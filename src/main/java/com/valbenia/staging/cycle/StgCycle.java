/*
 * Declares a cycle as an indexed, ordered sequence of steps, each tied to a component.
 */
package com.valbenia.staging.cycle;

import com.valbenia.staging.domain.StagingComponentRef;

import java.util.List;

public interface StgCycle
{
  public int size();

  public StagingComponentRef getComponentRef(int index);

  public List<StgCycleStep> getElements();
}
