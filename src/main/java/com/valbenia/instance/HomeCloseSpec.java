/*
 * Holds a session and the dataspace to close. Both are fixed at construction and read back through
 * plain getters.
 */
package com.valbenia.instance;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.Session;

public final class HomeCloseSpec
{
  private final DspDataspace homeToClose;
  private final Session session;
  
  /**
   * The session comes first and the dataspace second.
   */
  public HomeCloseSpec(Session aSession, DspDataspace homeToClose)
  {
      this.homeToClose = homeToClose;
      session = aSession;
  }
  
  public DspDataspace getHomeToClose()
  {
    return homeToClose;
  }

  public Session getSession()
  {
    return session;
  }
}
