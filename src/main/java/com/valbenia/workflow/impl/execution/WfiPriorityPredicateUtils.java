/*
 * Builds a predicate string comparing the priority level field to a given integer, such as the
 * field's formatted last step followed by " = 3" for level 3.
 */
package com.valbenia.workflow.impl.execution;

public final class WfiPriorityPredicateUtils {

  public static String getExecution_priority_for_level(final int level) {
    return WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._Level
            .getLastStep()
            .format()
        + " = "
        + level;
  }
}
