/*
 * Uses the create-and-delete counter when the request's sort depends only on the primary key, and
 * the general view counter otherwise.
 */
package com.daldador.adaptation;

final class RequestChangeDetector_position
extends RequestChangeDetector
{
  protected RequestChangeDetector_position(Request aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected boolean isTableContentProbablyChanged()
  {
    if (getRequest().isSortDependingOnlyOnPrimaryKey())
    {
      return isChanged_viewCountDependingOnCreateAndDelete();
    }
    else
    {
      return isChanged_viewCount();
    }
  }
}
