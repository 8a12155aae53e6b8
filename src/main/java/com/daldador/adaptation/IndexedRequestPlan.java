package com.daldador.adaptation;

/**
 * A plan reading the records through an index.
 */
interface IndexedRequestPlan extends RequestPlan
{
  /**
   * @return the index used by the plan.
   */
  IndexDefinition getIndex();

  /**
   * @return the part of the request order given by the index.
   */
  Object getSortCriteria();

  /**
   * @return the part of the request filter resolved by the index.
   */
  Object getFilterCriteria();
}
