/*
 * Builds XPath-style predicate strings over the process-instance table for use as request filters.
 * Each one joins field paths and single-quoted values with "and".
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.schema.definition.XsFormats;

import java.util.Date;

public final class WfiProcessInstancePredicateUtils {

  /**
   * The date is formatted with the XsFormats date-time format and compared strictly against the
   * last update. The state must be COMPLETED and the parent null, which selects main instances
   * only.
   */
  public static final String getCompleteMainProcessForDatePrior(Date date) {
    String formatDate = XsFormats.SINGLETON.formatDateTime(date);
    return WfiPaths._Execution_Process._State.format()
        + " = '"
        + WfiProcessInstance.State.COMPLETED.format()
        + "' and osd:is-null("
        + WfiPaths._Execution_Process._Parent.format()
        + ") and date-less-than("
        + WfiPaths._Execution_Process._LastUpdate.format()
        + ",'"
        + formatDate
        + "')";
  }

  /**
   * Matches instances of the given publication whose state is ACTIVE.
   */
  public static final String getActiveProcessForPublication(
      WfiProcessPublication definitionPublished) {
    return WfiPaths._Execution_Process._Publication.format()
        + " = '"
        + definitionPublished.getPrimaryKey().format()
        + "' and "
        + WfiPaths._Execution_Process._State.format()
        + " = '"
        + WfiProcessInstance.State.ACTIVE.format()
        + "'";
  }

  public static final String forPublication(WfiProcessPublication definitionPublished) {
    return WfiPaths._Execution_Process._Publication.format()
        + " = '"
        + definitionPublished.getPrimaryKey().format()
        + "'";
  }

  /**
   * The state clause is added only when a filter is given; a null filter matches every child of
   * the instance.
   */
  public static final String getSubWorkflows(
      WfiProcessInstance processInstance, WfiProcessInstance.State filter) {
    String predicate = WfiPaths._Execution_Process._Parent.format() + " = '" + processInstance.getPrimaryKey().format() + "'";
    if (filter == null) {
      return predicate;
    }
    predicate += " and " + WfiPaths._Execution_Process._State.format() + " ='" + filter.format() + "'";
    return predicate;
  }
}
