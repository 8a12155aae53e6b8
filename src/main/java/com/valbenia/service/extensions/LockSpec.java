package com.valbenia.service.extensions;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaStatusBean;
import com.valbenia.cce.cache.dataspace.RtaStatusHelper;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

/**
 * Description of a lock on a dataspace.
 *
 * <ul>
 * <li>A description of the lock; that is, a user message describing the purpose of the lock. See {@link #getDescription()}.</li>
 * <li>Whether the lock owner holds all privileges on the locked dataspace. See {@link #isOwnerPrivileges()}.</li>
 * <li>Whether the lock reason is ignored. See {@link #isIgnoreLockReason()}.</li>
 * <li>Whether child dataspaces can be created while the lock is held. See {@link #setChildBranchCreationAllowed(boolean)}.</li>
 * </ul>
 *
 * @see #lock
 */
@EBXPublicAPI
public class LockSpec
{

  /**
   * The lock Id, <code>$PROCESS_RUNNING$</code> by default.
   */
  private final String   lockId;                        // exposed through LockSpecBridge

  /**
   * Set and read only through LockSpecBridge. It is null unless a merge sets it.
   */
  private AdaptationHome childForMerge;                 // child dataspace involved in a merge

  private UserMessage    description;

  /**
   * All three flags start false. The bridge's parent merge factories are the ones there that turn
   * on child dataspace creation.
   */
  private boolean        ownerPrivileges          = false;

  private boolean        ignoreLockReason         = false;

  private boolean        childBranchCreationAllowed = false;

  /**
   * Default constructor.
   */
  public LockSpec()
  {
    super();
    // The public constructor always uses this id. Other ids can only be created through the
    // protected constructor, which the bridge uses.
    this.lockId = "$PROCESS_RUNNING$";
  }

  /**
   * Constructor with lockId and description message.
   */
  protected LockSpec(String lockId, UserMessage description)
  {
    super();
    this.lockId = lockId;
    this.description = description;
  }

  /**
   * Returns the lock Id, <code>$PROCESS_RUNNING$</code> by default.
   */
  protected String getLockId()
  {
    return this.lockId;
  }

  /**
   * Locks a dataspace.<br>
   *
   *
   * @param aDataSpace
   *    A dataspace from the current repository.
   */
  public void lock(AdaptationHome aDataSpace, Session aSession) throws OperationException
  {
    // The dataspace must be a DspDataspace, otherwise the cast throws ClassCastException. The same
    // applies to unlock.
    RtaStatusHelper.lock(this, (DspDataspace)aDataSpace, aSession);
  }

  /**
   * Unlocks a dataspace.<br>
   *
   * @param aDataSpace
   *    a dataspace from the current repository.
   */
  public void unlock(AdaptationHome aDataSpace, Session aSession) throws OperationException
  {
    RtaStatusHelper.unlock(this, (DspDataspace)aDataSpace, aSession);
  }

  /**
   * Returns <code>true</code> if the dataspace is locked by this Lock.
   *
   * @param aDataSpace
   *    a dataspace from the current repository.
   * @return <code>true</code> if the dataspace is locked by this Lock.
   */
  protected boolean isBranchLockedByThisLock(AdaptationHome aDataSpace)
  {
    RtaStatusBean rtaStatusBean = ((DspDataspace)aDataSpace).getStatusBean();
    // True only when the dataspace is locked, the lock has an id, and that id equals this spec's
    // id. Two specs with the same id therefore match each other's locks.
    return (rtaStatusBean.isLocked() && rtaStatusBean.getLock().hasLockId()) && rtaStatusBean.getLock().getLockId().equals(this.lockId);
  }

  /**
   * Returns a user message that describes the purpose of the lock.
   *
   * @return a user message that describes the purpose of the lock.
   */
  public UserMessage getDescription()
  {
    return this.description;
  }

  /**
   * Sets a description for this lock.
   *
   * @param description
   *    a user message describing the purpose of the lock.
   */
  public void setDescription(UserMessage description)
  {
    this.description = description;
  }

  /**
   * Specifies whether the lock reason is ignored.
   *
   * @param ignoreLockReason
   *    whether the lock reason is ignored.
   */
  public void setIgnoreLockReason(boolean ignoreLockReason)
  {
    this.ignoreLockReason = ignoreLockReason;
  }

  /**
   * Specifies whether child dataspaces can be created while this lock is held.
   *
   * @param canCreate
   *    whether child dataspaces can be created.
   */
  public void setChildBranchCreationAllowed(boolean canCreate)
  {
    this.childBranchCreationAllowed = canCreate;
  }

  /**
   * Indicates whether child dataspaces can be created while this lock is held.
   *
   * @return whether child dataspaces can be created.
   */
  public boolean isChildBranchCreationAllowed()
  {
    return this.childBranchCreationAllowed;
  }

  /**
   * Package access lets LockSpecBridge expose this without making it public API.
   */
  protected void setChildForMerge(AdaptationHome home)
  {
    this.childForMerge = home;
  }

  protected AdaptationHome getChildForMerge()
  {
    return this.childForMerge;
  }

  /**
   * Returns <code>true</code> if the lock owner holds all privileges on the dataspace he has locked.
   *
   * @return <code>true</code> if the lock owner holds all privileges on the dataspace he has locked.
   */
  public boolean isOwnerPrivileges()
  {
    return this.ownerPrivileges;
  }

  /**
   * Use this method to indicate whether an owner of the lock holds all privileges on the dataspace he has locked.
   *
   * @param ownerPrivileges
   *    <code>true</code> if an owner of the lock holds all privileges on the dataspace he has locked.
   */
  public void setOwnerPrivileges(boolean ownerPrivileges)
  {
    this.ownerPrivileges = ownerPrivileges;
  }

  /**
   * Returns <code>true</code> if the lock reason is ignored.
   *
   * @return <code>true</code> if the lock reason is ignored.
   */
  public boolean isIgnoreLockReason()
  {
    return this.ignoreLockReason;
  }
}
