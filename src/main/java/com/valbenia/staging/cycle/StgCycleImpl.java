/*
 * Holds the ordered steps of a broken cycle: breakSCC puts the duplicated vertex's step at the
 * front, appends the remaining cycle steps, then closes with a step that has no edge or
 * dependency. Each CycleStepImpl finds its position by looking itself up in its cycle's shared
 * list, so isFirst, isLast, next and prev follow any rotation done by startAt.
 */
package com.valbenia.staging.cycle;

import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.StagingComponentRef;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class StgCycleImpl implements StgCycle
{
  private final List<StgCycleStep> elements = new ArrayList<>();
  /**
   * When set, toString does not repeat the first step at the end, because the list already closes
   * on a breaking step.
   */
  private boolean hasBreakingStep = false;

  public void add(StgComponentSorter.Vertex v, StgComponentSorter.Edge e, StagingComponentRef cr, StagingDependency dependency)
  {
    // Inserts at index 0, so this step precedes everything added earlier; breakSCC calls it before
    // appending the other steps.
    elements.add(0, new CycleStepImpl(v, e, cr, dependency, this));
  }

  void add(StgCycleStep step)
  {
    elements.add(step);
  }

  @Override
  public int size()
  {
    return elements.size();
  }

  @Override
  public StagingComponentRef getComponentRef(int i)
  {
    return elements.get(i).getComponentRef();
  }

  @Override
  public String toString()
  {
    return elements.stream().map(StgCycleStep::toString).collect(Collectors.joining(" > ")) + //
        (hasBreakingStep ? "" : " > " + elements.get(0));
  }

  @Override
  public List<StgCycleStep> getElements()
  {
    return elements;
  }

  /**
   * Reorder the cycle so the cycle starts at index
   * for instance cycle a > b > c > a
   * with index 1 will turn into cycle b > c > a > b
   * @param index the index of the step to start the cycle at
   */
  public void startAt(int index)
  {
    // An index equal to the size is rejected, while a negative index passes and the loop below
    // does nothing.
    if (index >= elements.size())
    {
      throw new IndexOutOfBoundsException("index is out of bound for cycle rotation");
    }

    for (int i = 0; i < index; ++i)
    {
      // Each pass moves the head to the tail, so a > b > c with index 1 becomes b > c > a.
      elements.add(elements.remove(0));
    }
  }

  void addBreakingCycle(StgComponentSorter.Vertex vertex, StagingComponentRef cr)
  {
    this.hasBreakingStep = true;
    this.elements.add(new CycleStepImpl(vertex, null, cr, null, this));
  }

  /**
   * An implementation for a step in a cycle
   */
  public static class CycleStepImpl implements StgCycleStep
  {
    private final StagingDependency dependency;
    private final StagingComponentRef cr;
    private final StgCycleImpl cycle;
    private final StgComponentSorter.Vertex v;
    private final StgComponentSorter.Edge e;

    CycleStepImpl(StgComponentSorter.Vertex v, StgComponentSorter.Edge e, StagingComponentRef cr, StagingDependency dependency, StgCycleImpl cycle)
    {
      this.v = v;
      this.e = e;
      this.cr = cr;
      this.dependency = dependency;
      this.cycle = cycle;
    }

    @Override
    public boolean isFirst()
    {
      // indexOf relies on equals, which is not overridden here, so the lookup is a linear scan by
      // identity.
      return cycle.elements.indexOf(this) == 0;
    }

    @Override
    public boolean isLast()
    {
      return cycle.elements.indexOf(this) == cycle.elements.size() - 1;
    }

    @Override
    public StagingDependency getDependency()
    {
      return dependency;
    }

    @Override
    public StagingComponentRef getComponentRef()
    {
      return cr;
    }

    public StgCycleStep next()
    {
      int index = cycle.elements.indexOf(this);
      // Wraps around: for the last of 3 steps, (2 + 1) % 3 = 0 gives the first step.
      return cycle.getElements().get((index + 1) % cycle.size());
    }

    public StgCycleStep prev()
    {
      int index = cycle.elements.indexOf(this);
      // Adding the size keeps the operand non-negative; index 0 of 3 steps gives (3 + 0 - 1) % 3 =
      // 2.
      return cycle.getElements().get((cycle.size() + index - 1) % cycle.size());
    }

    @Override
    public StgComponentSorter.Vertex getVertex()
    {
      return this.v;
    }

    @Override
    public StgComponentSorter.Edge getEdge()
    {
      return this.e;
    }
  }
}
