package com.daldador.adaptation;

import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Role cache for a session.
 */
final class SessionRoleCache {
  /** The session. */
  private final SessionImpl session;

  /** The cache. */
  private final ConcurrentMap<Profile, Boolean> cache = new ConcurrentHashMap<>();
  // ---------------------------------------------------------------------------
  // Constructor and initialization
  // ---------------------------------------------------------------------------

  /**
   * Constructor.
   * @param session the session whose roles are cached
   */
  protected SessionRoleCache(SessionImpl session) {
    super();
    this.session = session;
  }

  // ---------------------------------------------------------------------------
  // Checks
  // ---------------------------------------------------------------------------
  /**
   * Default implementation the profile must be included in the current session's profiles.
   * @param aProfile the profile
   * @return true if the profile is included in current profile.
   */
  protected boolean isUserInRole(final Profile aProfile) {
    // System and unset users never match any profile, even one equal to their own reference. These
    // checks run before the user reference is read.
    if( this.session.isSystemUser()) {
      return false;
    }
    if( this.session.isUnsetUser()) {
      return false;
    }
    final UserReference userReference = this.session.getUserReference();
    // A profile equal to the user's own reference matches at once, without using the directory or
    // the cache.
    if (userReference.equals(aProfile)) {
      return true;
    }

    final DirectoryHandler directory = this.session.getDirectory();
    // With no directory, only the direct equality above can match.
    if( directory == null) {
      return false;
    }

    return getCacheResult(userReference, aProfile, directory);
  }

  /**
   * Is user belongs to any role of profiles.
   */
  protected boolean isUserInRoles(Iterable<Profile> profiles) {
    // A null or empty collection of profiles returns false.
    if (profiles == null) {
      return false;
    } else if (this.session.isSystemUser()) {
      return false;
    } else if ( this.session.isUnsetUser()) {
      return false;
    } else {
      // Unlike isUserInRole, a missing directory returns false here even when a profile equals the
      // user reference.
      final DirectoryHandler directory = this.session.getDirectory();
      if( directory == null) {
        return false;
      }

      UserReference userReference = this.session.getUserReference();
      // Stops at the first match, so later profiles are neither checked nor cached.
      for (Profile p : profiles){
        if (userReference.equals(p)) {
          return true;
        } else if (getCacheResult(userReference, p, directory)){
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Method to be called when the user roles has been updated to clean the cache.
   */
  protected void clearCache() {
    // Call this whenever the session's roles change. Cached answers are otherwise kept and reused.
    this.cache.clear();
  }

  /**
   * Insert or get cache result for a role.
   */
  private boolean getCacheResult(
      final UserReference aUserReference,
      final Profile aProfile,
      final DirectoryHandler aDirectory) {
    // The key is the profile alone, not the user. The cache holds only as long as the session's
    // user reference does not change without clearCache. computeIfAbsent queries the directory at
    // most once per profile, even under concurrent calls.
    return this.cache.computeIfAbsent(
      aProfile,
      p -> aDirectory.isProfileIncluded( aUserReference, p));
  }
}
