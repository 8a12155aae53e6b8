/*
 * Models a sub-session that shares its parent session's state. Version, attributes, user
 * reference, user avatar and repository are read from or written to the parent, so changes made
 * through either object are seen by both. Only the explicit input parameters (null here) and the
 * sub-session flag differ from the parent.
 */
package com.daldador.adaptation;

import com.daldador.core.session.UserSession;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.UserAvatar;
import com.valbenia.ui.UIHttpManagerComponent;

import java.util.Map;
import java.util.Set;

/**
 * Implementation of sub-session created for sub-operation.
 */
final class SubSessionImpl
// //////////////////////////////////////////////////////////
    extends
    SessionImpl {

  /** Parent session, to which most calls are delegated. */
  private final SessionImpl parentSession;

  // ---------------------------------------------------------------------------
  // Creation
  // ---------------------------------------------------------------------------

  /**
   * Constructor.
   */
  protected SubSessionImpl(SessionImpl aParent, UserSession aUserSession,
                           UIHttpManagerComponent initialRequestParameters) {
    // The parent's repository is passed to the superclass at creation, though getRepository below
    // still reads it from the parent on each call.
    super(aUserSession, initialRequestParameters,aParent.getRepository());
    this.parentSession = aParent;

  }

  // ---------------------------------------------------------------------------
  // Getters (synchronize with parent)
  // ---------------------------------------------------------------------------

  @Override
  int getSessionVersion() {
    // Taking the parent's version means the sub-session reports the same version as its parent.
    return getParentSession().getSessionVersion();
  }

  @Override
  public Map<String, String> getExplicitInputParameters() {
    // No explicit input parameters are kept here, so callers receive null rather than an empty
    // map.
    return null;
  }

  @Override
  public Object getAttribute(String aName) {
    return getParentSession().getAttribute(aName);
  }

  @Override
  public Set<String> getAttributeNames() {
    return getParentSession().getAttributeNames();
  }

  @Override
  public void setAttribute(String aName, Object aValue) {
    // Writes land in the parent's attributes, so the parent sees them too.
    getParentSession().setAttribute(aName, aValue);
  }

  @Override
  public UserReference getUserReference() {
    return getParentSession().getUserReference();
  }

  @Override
  public UserAvatar getUserAvatar() {
    return getParentSession().getUserAvatar();
  }

  @Override
  public void resetUserAvatar() {
    // The reset applies to the parent's avatar, so the parent's avatar is reset as well.
    getParentSession().resetUserAvatar();
  }

  // ---------------------------------------------------------------------------
  // Sub-session
  // ---------------------------------------------------------------------------

  @Override
  public boolean isSubSession() {
    return true;
  }

  // ---------------------------------------------------------------------------
  // Other accessors
  // ---------------------------------------------------------------------------

  @Override
  public SessionImpl getParentSession() {
    return this.parentSession;
  }

  /**
   * get the current repository.
   */
  @Override
  public CfRepository getRepository() {
    return getParentSession().getRepository();
  }


  @Override
  public boolean isRepositoryReady() {
    return getParentSession().isRepositoryReady();
  }

}
