package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A pane of a user service.
 *
 */
@EBXPublicAPI
public interface UserServicePane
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
  public void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter);

  /**
   * Indicates if padding is enabled.
   *
   * @return true, if padding is enabled, otherwise false. By default, the method returns true.
   */
  public default boolean isPaddingEnabled()
  {
    // Padding stays on unless an implementation overrides this. UserServiceRawPane defaults the
    // other way, so moving a pane between the two types changes its padding.
    return true;
  }
}
