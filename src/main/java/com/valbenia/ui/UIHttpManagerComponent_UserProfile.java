package com.valbenia.ui;

import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.service.Session;
import com.valbenia.service.URLBuilder;

/**
 * Specific internal URLs related to the user's own profile.
 * <p>
 * For details, refer to the specification of {@link UIHttpManagerComponent}.
 */
public final class UIHttpManagerComponent_UserProfile extends UIHttpManagerComponent_Internal
{
  /**
   * Kept because the profile URI is built from the builder, not from the base URI the superclass
   * computes.
   */
  private final UIBuilder builder;

  /**
   * Creates a URL builder which produces link to EBX Web interface of the current installation.
   *
   * <p>
   * The link may contain a specific identifier which allows EBX to continue the current user's session in the browser.
   * Next call to this custom URL will restore the current session of the user, e.g. the navigation
   * in the perspectives.
   *
   * @param aSession
   *          the session which can be continued by calling the URL in a browser. There are two distinct cases:
   *          <ul>
   *          <li>A User Session, e.g., an EBX online user session</li>
   *          <li>A Technical Session or any other kind of session. In this case, the link contains only the information
   *          for starting a fresh user session; it does not allow to continue directly the technical session.</li>
   *          </ul>
   * @param aBuilder
   *          referencial URL builder, relative to which this builder is constructed. No session identifier is
   *          transferred from
   *          the UIBuilder but it can be requested as HTTP parameters.
   */
  public UIHttpManagerComponent_UserProfile(
    Session aSession,
    UIBuilder aBuilder)
  {
    // The superclass constructor throws unless the session is a user session.
    super(
      aSession,
      aBuilder);
    this.builder = aBuilder;
  }

  /**
   * @return
   *         The URL of the user's own profile
   */
  protected final String getURIToMyProfileWithoutParameters()
  {
    // Built only from the builder; parameters set on this component are not part of it.
    URLBuilder url = VM.dispatch.formatActivationLinkForSubSessionToMyProfile(this.getBuilder());
    return URLBuilder.format(url);
  }

  protected final UIBuilder getBuilder()
  {
    return this.builder;
  }

  /**
   * Marks this component as targeting the user's own profile; the Internal parent answers false.
   */
  @Override
  protected boolean isInternalUserProfile()
  {
    return true;
  }

}
