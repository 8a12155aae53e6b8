package com.valbenia.cce.lucene.index;

/**
 * Severe exception that requires the index to be closed.
 */
final class LxiSevereException extends LxiException
{
  LxiSevereException(Throwable aCause, LxiState aState)
  {
    // Built from a cause, the exception carries an empty message.
    super("", aState, aCause);
  }
  
  LxiSevereException(String aMessage, LxiState aState)
  {
    super(aMessage, aState);
  }
  
  /**
   * Always true, so any instance of this exception closes the index.
   */
  @Override
  boolean shouldCloseIndex()
  {
    return true;
  }
}
