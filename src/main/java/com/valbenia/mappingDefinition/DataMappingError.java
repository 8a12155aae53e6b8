package com.valbenia.mappingDefinition;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * Wrapper around an error during the data mapping step.
 * <p>
 * {@link DataMappingError} takes the following properties :
 * <ul>
 * <li><code>fatal</code> : indicate the severity of the error
 * <li><code>cause</code> : the cause of the error.
 * </ul>
 */
@EBXInternalAPI
public final class DataMappingError
{
  private final boolean       isFatal;
  private final UserMessage   cause;
  
  /**
   * Neither argument is checked, so a null cause is stored and later returned by getCause.
   */
  public DataMappingError(
    boolean isFatal,
    UserMessage aCause)
  {
    this.isFatal = isFatal;
    this.cause = aCause;
  }
  
  public boolean isFatal()
  {
    return this.isFatal;
  }
  
  public UserMessage getCause()
  {
    return this.cause;
  }
}
