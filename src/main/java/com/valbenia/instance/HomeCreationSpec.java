package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Profile;

/**
 * Specification of a new dataspace/snapshot to be created.
 * <p>
 * A <code>HomeCreationSpec</code> is a specification of:
 * <ul>
 *   <li>
 *   	the new repository home, together with its parent ({@link #getParent()})
 *      and its owner ({@link #getOwner()}).
 *   </li>
 *   <li>
 *   	(optional) the dataspace from which permissions are copied
 *      (see {@link #setHomeToCopyPermissionsFrom(AdaptationHome)}).
 *   </li>
 *   <li>
 *   	(optional) its label and description.
 *   </li>
 * </ul>
 * </p>
 * 
 */
@EBXPublicAPI
public class HomeCreationSpec
{
  /**
   * Unset (null) until setKey is called, which checks the length and pattern.
   */
  private HomeKey key;

  private AdaptationHome parent;

  private Profile owner;

  private UserMessage label;

  private UserMessage description;

  private AdaptationHome homeToCopyPermissionsFrom;

  private boolean startWithEmptyContent;

  private BranchKey branchToBeMergedSafely;

  /**
   * Once set through setUsedForValidation, this flag cannot be cleared.
   */
  private boolean isUsedByValidation = false;

  /**
   * Parent validation reports are copied unless a caller turns this off.
   */
  private boolean copyParentValidationReports = true;

  /**
   * Creates an empty specification. It has to be configured before being passed to a dataspace
   * creation method.
   */
  public HomeCreationSpec()
  {
  }

  /**
   * Returns the key that will be given to the created home.
   * 
   * @return <code>null</code> by default.
   */
  public HomeKey getKey()
  {
    return this.key;
  }

  /**
   * Sets the key of the new home.
   * 
   * @param aDataSpaceOrSnapshotKey
   *          A key whose name is at most {@value HomeKey#MAX_KEY_LENGTH} characters long and
   *          matches the regular expression {@value HomeKey#KEY_PATTERN}.
   * @throws IllegalArgumentException
   *           the key specified is not valid.
   */
  public void setKey(HomeKey aDataSpaceOrSnapshotKey)
  {
    // The null check must come first, because getName() below would otherwise throw a
    // NullPointerException instead.
    if(aDataSpaceOrSnapshotKey == null)
      throw new IllegalArgumentException("Home key specified is null.");
    String name=aDataSpaceOrSnapshotKey.getName();
    // Checked before the pattern so that an over-long name gets the length message. For example, a
    // 33-character name is refused here.
    if(name.length()>HomeKey.MAX_KEY_LENGTH)
      throw new IllegalArgumentException("Home key ["+name+"] is longer than the maximum characters allowed ("+HomeKey.MAX_KEY_LENGTH+" characters).");
    if(!HomeKey.KEY_PATTERN_COMPILED.matcher(name).matches())
      throw new IllegalArgumentException("Home identifier ["+name+"] does not conform to regular expression \""+HomeKey.KEY_PATTERN+"\".");
    this.key = aDataSpaceOrSnapshotKey;
  }

  /**
   * Returns the parent used to create the new home.
   * 
   * @return <code>null</code> by default.
   */
  public AdaptationHome getParent()
  {
    return this.parent;
  }

  /**
   * Sets the parent of the new home.
   * 
   * @param aDataSpace
   *          the home from which the new home will inherit its content.
   * @throws IllegalArgumentException
   *           the data space specified is not valid (null or snapshot).
   */
  public void setParent(AdaptationHome aDataSpace)
  {
    // Only a dataspace can be a parent. A snapshot is refused even though its key is otherwise
    // valid.
    if(aDataSpace == null)
      throw new IllegalArgumentException("Parent specified is null.");
    if(aDataSpace.isVersion())
      throw new IllegalArgumentException("A snapshot has been specified: currently, dataspaces and snapshots can only be created from a parent dataspace.");
    parent = aDataSpace;
  }

  /**
   * Returns the owner of the created home.
   * 
   * @return <code>null</code> by default.
   */
  public Profile getOwner()
  {
    return this.owner;
  }

  /**
   * Sets the <code>Profile</code> owner of the new home.
   * 
   * @param anOwner
   *          the owner of the created repository home. Cannot be null.
   * @throws IllegalArgumentException
   *           when <code>anOwner</code> is <code>null</code>.
   */
  public void setOwner(Profile anOwner)
  {
    if(anOwner == null)
      throw new IllegalArgumentException("Owner specified is null.");
    owner = anOwner;
  }

  /**
   * Retrieves the label of the home. This value can be null.
   * 
   * @return <code>null</code> by default.
   */
  public UserMessage getLabel()
  {
    return label;
  }

  /**
   * Defines the label of the home. (Optional operation).
   */
  public void setLabel(UserMessage label)
  {
    this.label = label;
  }

  /**
   * Retrieves the description of the home. This value can be null.
   * 
   * @return <code>null</code> by default.
   */
  public UserMessage getDescription()
  {
    return description;
  }

  /**
   * Defines the description of the home. (Optional operation).
   */
  public void setDescription(UserMessage description)
  {
    this.description = description;
  }

  /**
   * Retrieves the dataspace from which the permissions will be copied.
   * <p>
   * This parameter is optional.
   * </p>
   * 
   * @return <code>null</code> by default.
   */
  public AdaptationHome getHomeToCopyPermissionsFrom()
  {
    return this.homeToCopyPermissionsFrom;
  }

  /**
   * Defines the dataspace from which the permissions need to be copied.
   * <p>
   * This parameter is optional.
   * </p>
   * 
   * @param aDataSpace
   *          The source dataspace used to copy permissions. It cannot be a snapshot.
   * @throws IllegalArgumentException
   *           if a snapshot is specified.
   */
  public void setHomeToCopyPermissionsFrom(AdaptationHome aDataSpace)
  {
    // A null argument is allowed and clears any dataspace set earlier.
    if( aDataSpace!=null && aDataSpace.isVersion())
    {
      throw new IllegalArgumentException("A snapshot has been specified: permissions can only be copied from a dataspace"
          + ", as snapshots do not have compatible permissions.");
    }
    this.homeToCopyPermissionsFrom=aDataSpace;
  }

  /**
   * Protected; internal code reaches it through HomeCreationSpecBridge.
   */
  protected BranchKey getBranchToBeMergedSafely()
  {
    return branchToBeMergedSafely;
  }

  protected void setBranchToBeMergedSafely(BranchKey aDataSpaceKeyToMerge)
  {
    this.branchToBeMergedSafely = aDataSpaceKeyToMerge;
  }

  /**
   * Deprecated: does nothing.
   * 
   * @return Always return false
   */
  @Deprecated
  public boolean isRelationalModeDataSpace()
  {
    // Kept for compatibility. Its value is ignored, and the setter below stores nothing.
    return false;
  }

  /**
   * Deprecated: does nothing.
   */
  @Deprecated
  public void setRelationalModeDataSpace(boolean isRelationalModeDataSpace)
  {
  }

  /**
   * Defaults to false. Internal code reads and sets it through HomeCreationSpecBridge.
   */
  protected boolean isStartWithEmptyContent()
  {
    return startWithEmptyContent;
  }

  protected void setStartWithEmptyContent(boolean startWithEmptyContent)
  {
    this.startWithEmptyContent = startWithEmptyContent;
  }

  /**
   * Sets whether the validation reports of the parent must be copied to the created
   * dataspace or snapshot.
   * 
   * @param copyValidationReports <code>true</code> by default.
   */
  public void setCopyParentValidationReports(boolean copyValidationReports)
  {
    copyParentValidationReports = copyValidationReports;
  }

  /**
   * Returns <code>true</code> if and only if the validation reports of the parent are copied to the 
   * created dataspace or snapshot.
   * @see #setCopyParentValidationReports(boolean)
   * @return  <code>true</code> by default.
   */
  public boolean isCopyParentValidationReports()
  {
    return copyParentValidationReports;
  }

  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public String toString()
  {
    // Only the key and parent are printed; the owner, label and flags are left out.
    return new OToString(this)
        .appendKeyValue("key", key)
        .appendKeyValue("parent", parent)
        .finishWithHashCode();
  }

  /**
   * Package-private and final, so this flag is only set through HomeCreationSpecBridge.
   */
  final void setUsedForValidation()
  {
    isUsedByValidation = true;
  }

  final boolean isUsedForValidation()
  {
    return isUsedByValidation;
  }
}
