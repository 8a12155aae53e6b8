/*
 * Record of a process instance's steps, its current step, and how it ended, given as a
 * TerminationType.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

import java.util.List;

@EBXPublicAPI
public interface ProcessInstanceHistory {
  List<ProcessInstanceStep> getSteps();
  
  ProcessInstanceStep getCurrentStep();
  
  TerminationType getTerminationType();
  
  @EBXPublicAPI
  public enum TerminationType {
    NOT_TERMINATED, TERMINATED_NORMALLY, TERMINATED_FORCED;
  }
}
