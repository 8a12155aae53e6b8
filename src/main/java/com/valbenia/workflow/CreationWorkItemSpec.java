package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Representation of the work item creation choices with the following values:
 * <ul>
 * <li>allocatedTo: <code>UserReference</code> value of the user to whom the work item is
 * allocated.</li>
 * <li>offeredToProfiles: set of <code>Profile</code> values to which the work item is offered.</li>
 * </ul>
 *
 * There are three possible configurations:
 * <ul>
 * <li>1. Allocated to a user, possibly with a set of profiles for reallocation.
 * <br>Use methods:
 * <ul>
 * <li>{@link #forAllocation}</li>
 * <li>{@link #forAllocationWithPossibleReallocation}</li>
 * </ul>
 * </li>
 * <li>2. Offered to a set of profiles without a specific allocated user.
 * <br>Use methods:
 * <ul>
 * <li>{@link #forOffer}</li>
 * <li>{@link #forOfferring}</li>
 * </ul>
 * </li>
 * <li>3. Neither allocated, nor offered.
 * <br>Use method {@link #forNone}</li>
 * </ul>
 */
@EBXPublicAPI
public final class CreationWorkItemSpec
{
  private final List<Profile> offeredToProfiles;
  private final UserReference allocatedTo;
  private String notificationMail;
  private Profile profileMailCC;
  private UserMessage specificLabel;

  /**
   * A null role gives an empty immutable list. Otherwise the result is an immutable list holding
   * exactly that role.
   */
  private static Collection<Profile> collectionFromSingleReference(Role role)
  {
    if(role != null)
    {
      List<Profile> profiles = new ArrayList<>(1);
      profiles.add(role);
      return Collections.unmodifiableList(profiles);
    }

    return Collections.emptyList();
  }


  /**
   * A null profile collection is stored as empty, so getOfferedToProfiles never returns null.
   */
  private CreationWorkItemSpec(Collection<Profile> offeredToProfiles, UserReference allocatedTo)
  {
    this.allocatedTo = allocatedTo;
    
    // Duplicate profiles are removed
    Collection<Profile> checkedOfferedTo = offeredToProfiles != null ? offeredToProfiles : Collections.emptyList();
    // Passing through a HashSet drops duplicates by equals/hashCode and loses the caller's order.
    // For example, [A, B, A] becomes two profiles in hash order. The stored list cannot be
    // modified.
    this.offeredToProfiles = Collections.unmodifiableList(new ArrayList<>(new HashSet<>(checkedOfferedTo)));
  }


  /**
   * Represents the work item to be allocated to a user.
   *
   * @param allocatedTo User being allocated by default.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getAllocatedTo
   */
  public static CreationWorkItemSpec forAllocation(UserReference allocatedTo)
  {
    if(allocatedTo == null)
    {
      throw new IllegalArgumentException("allocatedTo cannot be null.");
    }
    
    return new CreationWorkItemSpec(null, allocatedTo);
  }

  /**
   * Represents the work item to be offered to users having the <code>offeredTo</code> role.
   *
   * @param offeredTo Role to which the work item is offered.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getOfferedToProfiles
   */
  public static CreationWorkItemSpec forOffer(Role offeredTo)
  {
    if(offeredTo == null)
    {
      throw new IllegalArgumentException("offeredTo cannot be null.");
    }

    return new CreationWorkItemSpec(collectionFromSingleReference(offeredTo), null);
  }
  
  /**
   * Represents the work item to be allocated to a user reference or offered to a role.
   *
   * @param offeredOrAllocatedTo Profile on which the work item is offered or allocated.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getOfferedToProfiles
   */
  public static CreationWorkItemSpec forOfferring(Profile offeredOrAllocatedTo)
  {
    if(offeredOrAllocatedTo == null)
    {
      throw new IllegalArgumentException("offeredTo cannot be null.");
    }

    // A user reference becomes an allocation, not an offer, so getOfferedToProfiles is empty in
    // that case.
    return offeredOrAllocatedTo.isUserReference()
        ? forAllocation((UserReference) offeredOrAllocatedTo) 
        : forOffer((Role) offeredOrAllocatedTo);
  }

  /**
   * Represents the work item to be offered to the <code>offeredToProfiles</code> set of profiles.
   * A collection with a single profile is handled as {@link #forOfferring(Profile)}.
   *
   * @param offeredToProfiles Profiles to which the work item is offered.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getOfferedToProfiles
   */
  public static CreationWorkItemSpec forOfferring(Collection<Profile> offeredToProfiles)
  {
    if(offeredToProfiles == null)
    {
      throw new IllegalArgumentException("offeredToProfiles cannot be null.");
    }

    // A one-element collection is routed through the single-profile path. For example, [user]
    // becomes an allocation to that user, and [null] throws IllegalArgumentException. An empty
    // collection gives a spec with no profiles and no allocated user, the same as forNone.
    if(offeredToProfiles.size() == 1)
    {
      return forOfferring(offeredToProfiles.iterator().next());
    }
    else
    {
      return new CreationWorkItemSpec(offeredToProfiles, null);
    }
  }

  /**
   * Represents the work item to be allocated to a user, who can then reallocate it to the given role.
   *
   * @param allocatedTo User being allocated by default.
   * @param offeredTo   Role to which the work item can be reallocated.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getAllocatedTo
   */
  public static CreationWorkItemSpec forAllocationWithPossibleReallocation(UserReference allocatedTo, Role offeredTo)
  {
    if(allocatedTo == null)
    {
      throw new IllegalArgumentException("allocatedTo cannot be null.");
    }

    if(offeredTo == null)
    {
      throw new IllegalArgumentException("offeredTo cannot be null.");
    }
    
    return new CreationWorkItemSpec(collectionFromSingleReference(offeredTo), allocatedTo);
  }

  
  /**
   * Represents the work item to be allocated to a user, who can then reallocate it to a set of profiles.
   *
   * @param allocatedTo         User being allocated by default.
   * @param offeredToProfiles   Profiles to which the work item can be reallocated.
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @throws IllegalArgumentException If nullable values are given.
   *
   * @see #getAllocatedTo
   */
  public static CreationWorkItemSpec forAllocationWithPossibleReallocation(UserReference allocatedTo, Collection<Profile> offeredToProfiles)
  {
    if(allocatedTo == null)
    {
      throw new IllegalArgumentException("allocatedTo cannot be null.");
    }

    if(offeredToProfiles == null)
    {
      throw new IllegalArgumentException("offeredToProfiles cannot be null.");
    }

    // The collection may contain user references as well as roles. It is deduplicated by the
    // constructor.
    return new CreationWorkItemSpec(offeredToProfiles, allocatedTo);
  }

  /**
   * Represents the work item neither allocated to users nor offered to profiles.<br>
   *
   * @return <code>CreationWorkItemSpec</code> value.
   *
   * @see #getOfferedToProfiles
   * @see #getAllocatedTo
   */
  public static CreationWorkItemSpec forNone()
  {
    return new CreationWorkItemSpec(null, null);
  }
  
  /**
   * Gets the user to whom the work item is allocated, or <code>null</code> if
   * no user is set.
   *
   * @return The user to whom the work item is allocated or <code>null</code>.
   */
  public UserReference getAllocatedTo()
  {
    return this.allocatedTo;
  }
  
  /**
   * Gets the role to which the work item is offered, or <code>null</code> if
   * no profile is given.
   *
   * @return The role to which the work item is offered or <code>null</code>.
   * @throws IllegalStateException if the offered profiles are not a single role.
   * @deprecated Move to {@link #getOfferedToProfiles()}
   */
  @Deprecated
  public Role getOfferedTo()
  {
    // Returns null when nothing is offered. The single-profile case succeeds only when that
    // profile is a Role.
    if(this.offeredToProfiles.isEmpty())
    {
      return null;
    }

    if(this.offeredToProfiles.size() == 1)
    {
      Profile profile = this.offeredToProfiles.get(0);
      if( profile instanceof Role)
      {
        return (Role) profile;
      }
    }

    // Reached when two or more profiles are offered, or when the only one is not a Role.
    throw new IllegalStateException("This method can not be called for current state. Instead, use method getOfferedToProfiles().");
  }



  /**
   * Returns the set of profiles to which the work item is offered.
   *
   * @return The set of profiles to which the work item is offered.
   */
  public final Collection<Profile> getOfferedToProfiles()
  {
    return this.offeredToProfiles;
  }

  /**
   * Gets the workflow notification mail for the task. null if none.
   *
   * @return The workflow notification mail for the task or null if none.
   */
  public String getNotificationMail()
  {
    // A blank key is reported as null.
    if (this.notificationMail != null && this.notificationMail.trim().length() == 0)
    {
      return null;
    }
    return this.notificationMail;
  }

  
  /**
   * Sets the workflow notification mail for the task. null if none. The key must be convertible into an integer.
   * 
   * @param notificationMail Notification mail key.
   * 
   * @throws IllegalArgumentException if the key is not convertible with {@link Integer#parseInt(String)}
   *  
   */
  public void setNotificationMail(String notificationMail)
  {
    // A null or blank key clears the setting instead of throwing.
    if (notificationMail != null && notificationMail.trim().length() != 0)
    {
      try
      {
        // The untrimmed value is parsed, so "12" is accepted while " 12" throws, because parseInt
        // does not trim.
        Integer.parseInt(notificationMail);
      }
      catch (NumberFormatException nfe)
      {
        throw new IllegalArgumentException("The notification mail's key must be convertible into an integer.");
      }

      // The key is stored exactly as given, as a string.
      this.notificationMail = notificationMail;
    }
    else
    {
      this.notificationMail = null;
    }
  }

  
  /**
   * Gets the profile to which the workflow notification mail for the task are sent in cc, or null if none.
   * 
   * @return the cc profile of the workflow notification.
   */
  public Profile getProfileMailCC()
  {
    return this.profileMailCC;
  }

  
  /**
   * Sets the profile to which the workflow notification mail for the task are sent in cc, or null if none.
   * 
   * @param profileMailCC     A profile.
   */
  public void setProfileMailCC(Profile profileMailCC)
  {
    this.profileMailCC = profileMailCC;
  }

  
  /**
   * Sets the label of the creation work item.
   * 
   * @param specificLabel the label specific to the work item which is created.
   */
  public void setSpecificLabel(UserMessage specificLabel)
  {
    this.specificLabel = specificLabel;
  }
  
  
  /**
   * Gets the label of the creation work item.
   * 
   * @return the label specific to the work item which is created.
   */
  public UserMessage getSpecificLabel()
  {
    return this.specificLabel;
  }
}
