/*
 * Holds the session, repository and locale given to header menu items, all fixed at construction,
 * and creates the components those items target.
 */
package com.valbenia.ui.header;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.Locale;

@EBXInternalAPI
public final class HeaderMenuItemContextImpl
implements
  HeaderMenuItemContext
{
  private final Session session;
  private final Repository repository;
  private final Locale locale;

  public HeaderMenuItemContextImpl(
    Session session,
    Repository repository,
    Locale aLocale)
  {
    this.session = session;
    this.repository = repository;
    this.locale = aLocale;
  }

  /**
   * The locale comes only from the constructor argument, not from the session.
   */
  public final Locale getLocale()
  {
    return this.locale;
  }

  public final Session getSession()
  {
    return this.session;
  }

  public final Repository getRepository()
  {
    return this.repository;
  }

  public UIHttpManagerComponent createUIHttpManagerComponent()
  {
    // Delegates to the bridge for the root session with an empty string argument; the stored
    // session and repository are not consulted here.
    return UIHttpManagerComponentBridge.createWebComponentForRootSession("");
  }
}
