/*
 * Package-private holder that pairs a profile with a restriction flag, exposed through
 * PerspectiveComponentActionPermission. Nothing is validated, so the profile may be null.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.service.Profile;

/**
 * One permission of a component action: a profile and whether it restricts the action.
 */
final class PpvComponentActionPermission implements PerspectiveComponentActionPermission
{
  private final Profile profile;
  private final boolean isRestriction;

  PpvComponentActionPermission(Profile aProfile, boolean isRestriction)
  {
    this.profile = aProfile;
    this.isRestriction = isRestriction;
  }

  @Override
  public Profile getProfile()
  {
    return this.profile;
  }

  @Override
  public boolean isRestriction()
  {
    return this.isRestriction;
  }
}
