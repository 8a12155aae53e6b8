package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.WritingContextWrapper;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;

/** This class is internal and subject to change without notice.
 * Wrapper holding a pane context and its writer. No setter method.  
 */
@EBXInternalAPI
public final class UserServiceWritingContextWrapper implements WritingContextWrapper
{

  private final UserServicePaneContext context;
  private final UserServicePaneWriter writer;
  
  /**
   * Both references are fixed at construction and not checked for null.
   */
  public UserServiceWritingContextWrapper(UserServicePaneContext aContext,UserServicePaneWriter aWriter) {
    this.context = aContext;
    this.writer = aWriter;
  }

  public final UserServicePaneContext getContext()
  {
    return context;
  }

  public final UserServicePaneWriter getWriter()
  {
    return writer;
  }

  
}
