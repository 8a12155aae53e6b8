/*
 * Holds the steps of one process instance history and its termination type, and exposes them
 * through the public ProcessInstanceHistory interface. The constructor wraps the step list and
 * scans it once to cache the current step, so later changes to a step's current flag do not move
 * that cached step.
 */
package com.valbenia.workflow.history;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessInstanceHistory;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceStep;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public class WfhProcessInstanceHistory implements ProcessInstanceHistory
{
  private final List<WfhProcessInstanceStep> steps;
  private final ProcessInstanceStep currentStep;
  private final TerminationType terminationType;

  public WfhProcessInstanceHistory(List<WfhProcessInstanceStep> steps, TerminationType terminationType)
  {
    // An unmodifiable view rather than a copy, so changes the caller makes to the original list
    // still show through getInternalSteps.
    this.steps = Collections.unmodifiableList(steps);
    this.terminationType = terminationType;

    // The first step flagged as current wins; if none is flagged, getCurrentStep returns null.
    ProcessInstanceStep currentStep = null;
    for (WfhProcessInstanceStep step : steps)
    {
      if (step.isCurrentStep())
      {
        currentStep = step;
        break;
      }
    }
    this.currentStep = currentStep;
  }

  @Override
  public TerminationType getTerminationType()
  {
    return this.terminationType;
  }

  public static WfhProcessInstanceHistory get(Repository aRepository,
    ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly)
    throws OperationException
  {
    return WfiHistoryManager.getHistory(aRepository, aProcessInstanceKey, includeNextSteps, includeHistoryOnly);
  }

  public final List<WfhProcessInstanceStep> getInternalSteps()
  {
    return this.steps;
  }

  /**
   * Returns a fresh mutable copy typed as the public step interface, so callers can change it
   * without touching the internal list.
   */
  @Override
  public List<ProcessInstanceStep> getSteps()
  {
    return new ArrayList<>(getInternalSteps());
  }

  @Override
  public final ProcessInstanceStep getCurrentStep()
  {
    return currentStep;
  }
}
