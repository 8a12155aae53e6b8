package com.valbenia.service.directory;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * The location for which the profile list is computed, see details in
 * {@link DirectoryHandler#getProfiles(ProfileListContext)}
 */
@EBXPublicAPI
public class ProfileListContext {

  /**
   * The enum is protected, so only this package and subclasses can create contexts. Each key
   * matches exactly one isFor method.
   */
  protected static enum ProfileListContextKey {
    BRANCH_OWNER,
    INSTANCE_OWNER,
    DEFINE_PERMISSION,
    WORKFLOW,
    VIEWS;
  }

  private final ProfileListContextKey key;

  /**
   * Create a new instance, recognized by the key.
   * 
   */
  protected ProfileListContext(ProfileListContextKey aProfileListContextKey) {
    // A null key makes every isFor method return false.
    key = aProfileListContextKey;
  }

  /**
   * @return true if the calling context is about defining the branch owner
   */
  public boolean isForSelectingBranchOwner() {
    return this.key == ProfileListContextKey.BRANCH_OWNER;
  }

  /**
   * @return true if the calling context is about defining the instance owner
   */
  public boolean isForSelectingInstanceOwner() {
    return this.key == ProfileListContextKey.INSTANCE_OWNER;
  }

  /**
   * @return true if the calling context is about defining a permission
   */
  public boolean isForDefiningPermission() {
    return this.key == ProfileListContextKey.DEFINE_PERMISSION;
  }

  /**
   * @return true if the calling context is about a workflow
   */
  public boolean isForWorkflow() {
    return this.key == ProfileListContextKey.WORKFLOW;
  }

  /**
   * @return true if the calling context is about defining views
   */
  public boolean isForDefiningViews() {
    return this.key == ProfileListContextKey.VIEWS;
  }

  @Override
  public String toString() {
    // Shows the key name plus the hash code, so two instances with the same key can still be told
    // apart.
    return new OToString(this).appendItem(key.toString()).finishWithHashCode();
  }

}
