/*
 * Treats table content as changed when the create-and-delete view counter moves, or when the table
 * is RML-backed.
 */
package com.daldador.adaptation;

/**
 * For full count.
 */
final class RequestChangeDetector_fullSize
extends RequestChangeDetector
{
  protected RequestChangeDetector_fullSize(Request aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected final boolean isTableContentProbablyChanged()
  {
    return isChanged_viewCountDependingOnCreateAndDelete();
 }
}
