/*
 * Treats any change of the table's general view counter, or an RML-backed table, as a content
 * change.
 */
package com.daldador.adaptation;

/**
 * For pages.
 */
final class RequestChangeDetector_page
extends RequestChangeDetector
{
  protected RequestChangeDetector_page(Request aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected boolean isTableContentProbablyChanged()
  {
    return isChanged_viewCount();
  }
}
