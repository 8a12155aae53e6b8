package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

import java.util.Iterator;
import java.util.Set;

/**
 * A reference to a user, a kind of {@link Profile}, optionally holding the service privileges
 * granted to this user.
 */
@EBXPublicAPI
public class UserReference extends Profile
{
  private final Set<ServiceKey> servicePrivileges;

  /**
   * servicePrivileges may be null, which means no privileges are defined. The set is stored as
   * given.
   */
  protected UserReference(char user_reference_prefix, String aUserId, Set<ServiceKey> servicePrivileges)
  {
    super(user_reference_prefix, aUserId);
    this.servicePrivileges = servicePrivileges;
  }

  /**
   *
   * @return the user identifier.
   */
  public String getUserId()
  {
    return this.getLabel();
  }

  /**
   * Checks if the specified service privilege is granted.
   *
   * @param aServiceKey
   *          the identifier of the service.
   * @return <code>true</code> if granted, <code>false</code> otherwise.
   */
  public boolean isPrivilegeGranted(ServiceKey aServiceKey)
  {
    // With no privilege set, nothing is granted.
    if (this.servicePrivileges == null)
    {
      return false;
    }
    return this.servicePrivileges.contains(aServiceKey);
  }

  /**
   * @return the service privileges assigned to this user directly,
   *         or null if no privileges are defined.
   */
  public Iterator<ServiceKey> getPrivileges()
  {
    // Returns null rather than an empty iterator, so callers must check for null before iterating.
    if (this.servicePrivileges == null)
    {
      return null;
    }
    return this.servicePrivileges.iterator();
  }
}
