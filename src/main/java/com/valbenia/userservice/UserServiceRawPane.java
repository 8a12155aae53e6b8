package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A raw pane of a user service.
 *
 */
@EBXPublicAPI
public interface UserServiceRawPane
{
  /**
   * Method invoked to write the body of a pane.
   *
   *
   * @param aContext
   *          the context for the writer.
   * @param aWriter
   *          the writer used to create the pane body.
   */
  public void writePane(UserServiceRawPaneContext aContext, UserServiceRawPaneWriter aWriter);

  /**
   * Indicates if padding is enabled. By default, the padding is disabled.
   *
   * @return true, if padding is enabled, otherwise false. By default, the method returns false.
   */
  public default boolean isPaddingEnabled()
  {
    // A raw pane gets no padding unless it overrides this, the reverse of UserServicePane, whose
    // default returns true.
    return false;
  }
}
