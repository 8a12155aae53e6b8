/*
 * Reads the workflow priority configuration from the workflow executions data set, reached through
 * the container. getAllPriorities and getPriorityForLevel query the priorities table and wrap each
 * record in a read-mode WfiPriority through newWfiPriorityForRead. getDefaultPriorityOrNull reads
 * a single field of the data set. Each request result is closed in a finally block, so it is
 * released on return and on exceptions alike.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class WfiPriorityHelper
{
  /**
   * The data set is looked up again through this container on every call; no adaptation is cached
   * here.
   */
  private final WfiHelper container;

  public WfiPriorityHelper(final WfiHelper container)
  {
    this.container = container;
  }

  /**
   * Return the list of all WfiPriority configured for this workflow engine.
   */
  public final List<WfiPriority> getAllPriorities()
  {
    final List<WfiPriority> result = new ArrayList<>();
    final Request request = this.container.getContainer()
      .getWorkflowExecutionsAdaptation()
      .getTable(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities.getPathInSchema())
      .createRequest();
    final RequestResult requestResult = request.execute();
    try
    {
      Adaptation record;
      // The loop stops when nextAdaptation returns null. The request sets no sort, so the list
      // follows the order the result yields.
      while((record = requestResult.nextAdaptation()) != null)
      {
        final WfiPriority priority = newWfiPriorityForRead(record);
        result.add(priority);
      }
      return result;
    }
    finally
    {
      requestResult.close();
    }
  }

  /**
   * Return null or a WfiPriority object
   *
   * @param level
   */
  public final WfiPriority getPriorityForLevel(final int level)
  {
    final Request request = this.container.getContainer()
      .getWorkflowExecutionsAdaptation()
      .getTable(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities.getPathInSchema())
      .createRequest();
    request.setXPathFilter(WfiPriorityPredicateUtils.getExecution_priority_for_level(level));
    final RequestResult requestResult = request.execute();

    try
    {
      if(requestResult.isEmpty())
      {
        return null;
      }

      // Each level must match at most one record. For example, two records at level 3 fail the
      // size check and throw an IllegalStateException whose message ends with 3.
      if(requestResult.isSizeEqual(1))
      {
        final Adaptation record = requestResult.nextAdaptation();
        // Guards against the result yielding no record despite the size check, returning null as
        // for an empty result.
        if(record == null)
        {
          return null;
        }
        return newWfiPriorityForRead(record);
      }
      else
      {
        throw new IllegalStateException("An error occured to get the workflow priority " + level);
      }
    }
    finally
    {
      requestResult.close();
    }
  }

  public final WfiPriority newWfiPriorityForRead(final Adaptation aRecord)
  {
    final WfiPriority object = new WfiPriority();
    // Binds the record to the new object's adapter for reading, so the getters of WfiPriority read
    // that record's fields.
    object.mdpAdapter().initForRead(aRecord);
    return object;
  }

  /**
   * Return the specified default priority or null if the priority is not configured
   */
  public final Integer getDefaultPriorityOrNull()
  {
    final Adaptation workflowExecutionsAdaptation = this.container.getContainer().getWorkflowExecutionsAdaptation();
    // The cast assumes the field holds an Integer. A value of any other type would throw
    // ClassCastException.
    return (Integer) workflowExecutionsAdaptation
      .get(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_DefaultPriority);
  }
}
