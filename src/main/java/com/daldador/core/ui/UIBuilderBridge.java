/*
 * Builds a new UIBuilder that shares the request and response of an existing one but works in an
 * ancestor session, either the direct parent or the topmost one, copying that session's state and
 * pane into it.
 */
package com.daldador.core.ui;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIBuilderBridge
{
  public static UIBuilder getUIBuilderForParentSession(UIBuilder origineBuilder)
  {
    SessionImpl parentSession = origineBuilder.getSession().getParentSession();
    UIBuilder builderForParentSession = new UIBuilder(parentSession.getUserSession(), origineBuilder.getRequest(), origineBuilder.getResponse());
    builderForParentSession._deprecated_copyStateAndPane(parentSession);
    return builderForParentSession;
  }
  
  public static UIBuilder getUIBuilderForRootSession(UIBuilder origineBuilder)
  {
    SessionImpl rootSession = origineBuilder.getSession();
    // Follows parent links until it reaches a session that is not a sub-session. A session that is
    // not a sub-session is used as it is.
    while(rootSession.isSubSession())
    {
      rootSession = rootSession.getParentSession();
    }
    UIBuilder builderForParentSession = new UIBuilder(rootSession.getUserSession(), origineBuilder.getRequest(), origineBuilder.getResponse());
    builderForParentSession._deprecated_copyStateAndPane(rootSession);
    return builderForParentSession;
  }
}
