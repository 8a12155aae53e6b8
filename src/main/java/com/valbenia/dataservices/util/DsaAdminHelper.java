package com.valbenia.dataservices.util;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

/**
 * Class that helps in managing with the administration.
 *
 */
public final class DsaAdminHelper
{
  private DsaAdminHelper()
  {
    super();
  }

  /**
   * Checks if the given session has the repository management permissions.
   *
   * @param aSession
   *          The session to check
   */
  public static final boolean hasRepositoryManagementPermission(
                                                                Session aSession)
  {

    // Administrators pass without any permission lookup.
    if (aSession.isUserInRole(Profile.ADMINISTRATOR))
    {
      return true;
    }
    SessionImpl session = (SessionImpl) aSession;
    AccessPermission accessPermission = session.getPermissionsImpl()
        .getGlobalPermissionToRepositoryManagement();
    // Any permission that is not hidden, read-only included, counts as repository management
    // permission.
    if (!accessPermission.isHidden())
    {
      return true;
    }
    return false;
  }
}
