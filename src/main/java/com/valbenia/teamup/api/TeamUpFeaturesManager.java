package com.valbenia.teamup.api;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.teamup.api.impl.TeamUpCommentsManagerImpl;
import com.valbenia.teamup.api.impl.TeamUpRatingsManagerImpl;
import com.valbenia.teamup.api.impl.TeamUpTagCatalogsManager;
import com.valbenia.teamup.api.impl.TeamUpTagsManagerImpl;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;

import java.util.Objects;

/**
 * A class defining the entry point for all TeamUp features.
 */
@EBXInternalAPI
public final class TeamUpFeaturesManager
{

  // PUBLIC

  /**
   * Returns a {@link TeamUpCommentsManager} instance associated to a specific record.
   *
   * @param aRecord the record
   * @param aSession the session of the current user
   *
   * @return the {@link TeamUpCommentsManager} instance, null if the feature is disabled for the user
   *
   * @throws NullPointerException if any argument is {@code null}
   */
  public static TeamUpCommentsManager getCommentsManager(Adaptation aRecord, Session aSession)
  {
    Objects.requireNonNull(aRecord);
    Objects.requireNonNull(aSession);

    // The cast requires the session to be a SessionImpl; any other Session type throws
    // ClassCastException. A disabled feature or a hidden record gives null rather than an
    // exception, so callers must check the result.
    if (isFeatureEnabledForUser(aRecord, (SessionImpl) aSession, TeamUpConfigurationManager.TeamUpFeature.COMMENTS))
    {
      return new TeamUpCommentsManagerImpl(aRecord, aSession);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns a {@link TeamUpRatingsManager} instance associated to a specific record.
   *
   * @param aRecord the record
   * @param aSession the session of the current user
   *
   * @return the {@link TeamUpRatingsManager} instance, null if the feature is disabled for the user
   *
   * @throws NullPointerException if any argument is {@code null}
   */
  public static TeamUpRatingsManager getRatingsManager(Adaptation aRecord, Session aSession)
  {
    Objects.requireNonNull(aRecord);
    Objects.requireNonNull(aSession);

    if (isFeatureEnabledForUser(aRecord, (SessionImpl) aSession, TeamUpConfigurationManager.TeamUpFeature.RATINGS))
    {
      return new TeamUpRatingsManagerImpl(aRecord, aSession);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns a {@link TeamUpTagsManager} instance associated to a specific record.
   *
   * @param aRecord the record
   * @param aSession the session of the current user
   *
   * @return the {@link TeamUpTagsManager} instance, null if the feature is disabled for the user or misconfigured
   *
   * @throws NullPointerException if any argument is {@code null}
   */
  public static TeamUpTagsManager getTagsManager(Adaptation aRecord, Session aSession)
  {
    Objects.requireNonNull(aRecord);
    Objects.requireNonNull(aSession);

    // A tags manager also needs a tag catalog configured for the record's table. Without one, null
    // is returned even when the feature is allowed.
    if (isFeatureEnabledForUser(aRecord, (SessionImpl) aSession, TeamUpConfigurationManager.TeamUpFeature.TAGS))
    {
      Integer tagCatalogId = TeamUpConfigurationManager.getTableConfigurationOrNull(aRecord.getContainerTable())
        .getTagCatalogId();

      if (tagCatalogId != null)
      {
        return new TeamUpTagsManagerImpl(aRecord, aSession, tagCatalogId);
      }
    }

    return null;
  }

  /**
   * Returns a {@link TeamUpTagCatalogsManager} instance associated to the current session's user.
   *
   * @param aSession the session of the current user
   *
   * @return the {@link TeamUpTagCatalogsManager} instance
   *
   * @throws NullPointerException if any argument is {@code null}
   */
  public static TeamUpTagCatalogsManager getTagCatalogsManager(Session aSession)
  {
    Objects.requireNonNull(aSession);

    // No feature or record check is made here, because this manager depends only on the session.
    return new TeamUpTagCatalogsManager(aSession);
  }

  // PRIVATE

  /**
   * Verify whether a given feature is enabled for the current user.
   *
   * @param aRecord the record for which the feature must be enabled
   * @param aSession the session of the current user
   * @param aFeature the feature to check
   *
   * @return true if the feature is enabled, false otherwise.
   */
  private static boolean isFeatureEnabledForUser(Adaptation aRecord, SessionImpl aSession, TeamUpConfigurationManager.TeamUpFeature aFeature)
  {
    // Check if the feature is enabled for this table and user.

    TeamUpConfigurationManager.TeamUpTablePermissions tablePermissions = TeamUpConfigurationManager.getTablePermissionsOrNull(
        aRecord.getContainerTable(), aSession);
    boolean isFeatureAllowed = tablePermissions != null && tablePermissions.isFeatureAllowed(aFeature);

    // The table-level permission is checked first. Record permissions are only queried when the
    // feature is allowed.
    if (!isFeatureAllowed)
    {
      return false;
    }

    // Check if the user can view the record.

    AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();
    AccessPermission recordAccess = permissionsManager.getRecordPermissions(aRecord).access();
    // A record the user cannot see disables every feature for it, even when the table allows the
    // feature.
    if (recordAccess.isHidden())
    {
      return false;
    }

    return true;
  }

}
