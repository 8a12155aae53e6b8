package com.valbenia.service.extensions;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaLockBean;
import com.valbenia.cce.cache.dataspace.RtaStatusBean;
import com.valbenia.service.Profile;

/**
 * Bridge on {@link LockSpec}.
 *
 * @see LockSpec
 */
@EBXInternalAPI
public final class LockSpecBridge
{

  /**
   * Creates the lock <code>$MERGED$</code>.
   *
   */
  public static LockSpec createLockMerged(UserMessage description)
  {
    // Each factory builds a new spec. Specs with the same id are interchangeable for
    // isBranchLockedByThisLock.
    return new LockSpec("$MERGED$", description);
  }

  /**
   * Creates a lock for import.
   *
   * @param description
   *    description of the lock.
   * @return a LockSpec with the lock Id <code>$MERGE_ARCHIVE$</code>.
   */
  public static LockSpec createLockForImport(UserMessage description)
  {
    return new LockSpec("$MERGE_ARCHIVE$", description);
  }

  /**
   * Creates a lock for merging.
   *
   * @param description
   *    a message indicating the description of the lock.
   * @return a LockSpec with the lock Id <code>$MERGE_BRANCH$</code>.
   */
  public static LockSpec createLockForMerge(UserMessage description)
  {
    return new LockSpec("$MERGE_BRANCH$", description);
  }

  /**
   * Creates a lock for merging on the parent dataspace; child dataspace creation is allowed.
   *
   * @param description
   *    a message indicating the description of the lock.
   * @return a LockSpec with the lock Id <code>$MERGE_BRANCH_PARENT$</code>.
   */
  public static LockSpec createLockForMergeParent(UserMessage description)
  {
    LockSpec lock = new LockSpec("$MERGE_BRANCH_PARENT$", description);
    // Parent locks allow child dataspaces to be created while the lock is held. The matching
    // child-side locks keep the default, which forbids this.
    lock.setChildBranchCreationAllowed(true);
    return lock;
  }

  /**
   * Creates a lock for a safe merge.
   *
   * @param description
   *    a message indicating the description of the lock.
   * @return a LockSpec with the lock Id <code>$SAFE_MERGE_BRANCH$</code>.
   */
  public  static LockSpec createLockForSafeMerge(UserMessageString description)
  {
    return new LockSpec("$SAFE_MERGE_BRANCH$", description);
  }

  /**
   * Creates a lock for a safe merge on the parent dataspace; child dataspace creation is allowed.
   *
   * @param description
   *    a message indicating the description of the lock.
   * @return a LockSpec with the lock Id <code>$SAFE_MERGE_BRANCH_PARENT$</code>.
   */
  public  static LockSpec createLockForSafeMergeParent(UserMessage description)
  {
    // This is the safe merge counterpart of createLockForMergeParent, with the same child creation
    // rule.
    LockSpec lock = new LockSpec("$SAFE_MERGE_BRANCH_PARENT$", description);
    lock.setChildBranchCreationAllowed(true);
    return lock;
  }

  /**
   * Returns the child dataspace of the merge operation.<br>
   *
   * @param spec
   *    a LockSpec related to the branch that has been locked.
   * @return an AdaptationHome corresponding to the child for the merge operation.
   */
  public static AdaptationHome getChildForMerge(LockSpec spec)
  {
    return spec.getChildForMerge();
  }

  /**
   * Sets the child dataspace of the merge operation.<br>
   *
   * @param spec
   *    the LockSpec created to lock a parent lock.
   *
   * @param child
   *    an AdaptationHome corresponding to the child for the merge operation.
   */
  public static void setChildForMerge(LockSpec spec, AdaptationHome child)
  {
    spec.setChildForMerge(child);
  }

  /**
   * Returns a lock by its identifier and associates a message.<br>
   *
   * @param aLockId
   *    identifier of the lock.
   * @param description
   *    a message indicating the purpose of the lock.
   */
  public static LockSpec createLockWithAnyId(String aLockId, UserMessage description)
  {
    // The id is taken as given. isLockedForMerge and isLockedForSafeMerge match only the ids
    // listed there.
    return new LockSpec(aLockId, description);
  }


  /**
   * Gets the Profile whose status lock the DataSpace.
   *
   * @param aBranch
   *    a dataspace from the current repository.
   *
   * @return the profile who have locked the branch, or <code>null</code> if the branch is not locked
   */
  public static Profile getProfileHasLockedDataSpace(AdaptationHome aBranch)
  {
    // Each step returns null rather than throwing: no dataspace, not locked, no status bean, or no
    // lock bean.
    if (aBranch == null)
    {
      return null;
    }

    if (!aBranch.isLockedBranch())
    {
      return null;
    }

    // Reached only for a locked dataspace, which must be a DspDataspace for the cast to succeed.
    RtaStatusBean rtaStatusBean = ((DspDataspace)aBranch).getStatusBean();

    if (rtaStatusBean == null)
    {
      return null;
    }

    RtaLockBean rtaLockBean = rtaStatusBean.getLock();
    if (rtaLockBean == null)
    {
      return null;
    }

    return rtaLockBean.getStatusProfile();
  }

  /**
   * Returns the lock Id.<br>
   */
  public static String getLockId(LockSpec spec)
  {
    return spec.getLockId();
  }

  /**
   * Returns <code>true</code> if the dataspace is locked by this Lock.
   *
   * @param aBranch
   *    a dataspace from the current repository.
   * @return <code>true</code> if the dataspace is locked by this Lock.
   */
  public static boolean isBranchLockedByThisLock(LockSpec spec, AdaptationHome aBranch)
  {
    return spec.isBranchLockedByThisLock(aBranch);
  }

  /**
   * Indicates whether the lock Id is one of the merge locks.
   *
   * @param aLockId
   *    a lock Id.
   * @return <code>true</code> if the lock Id is <code>$MERGE_BRANCH$</code> or <code>$MERGE_BRANCH_PARENT$</code>.
   */
  public static boolean isLockedForMerge(String aLockId)
  {
    // The constants are on the left, so a null id returns false. The safe merge ids are not
    // included here.
    return "$MERGE_BRANCH$".equals(aLockId) || "$MERGE_BRANCH_PARENT$".equals(aLockId);
  }

  /**
   * Indicates whether the lock Id is one of the safe merge locks.
   *
   * @param aLockId
   *    a lock Id.
   * @return <code>true</code> if the lock Id is <code>$SAFE_MERGE_BRANCH$</code> or <code>$SAFE_MERGE_BRANCH_PARENT$</code>.
   */
  public static boolean isLockedForSafeMerge(String aLockId)
  {
    // A null id returns false. The plain merge ids are not included here.
    return "$SAFE_MERGE_BRANCH$".equals(aLockId) || "$SAFE_MERGE_BRANCH_PARENT$".equals(aLockId);
  }
}
