package com.daldador.adaptation;

/**
 * The way a request is executed, as chosen by its optimization.
 */
interface RequestPlan
{
  /**
   * @return a short description of the plan, for logs and traces.
   */
  String getDescription();

  /**
   * @return true when the records given by the plan must be sorted again to follow the order of
   *         the request.
   */
  boolean requiresAdditionalSort();

  /**
   * @return true when the plan reads the records of the table, not only an index.
   */
  boolean requiresTableAccess();
}
