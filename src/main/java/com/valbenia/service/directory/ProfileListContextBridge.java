/*
 * Static factories for ProfileListContext, one per context key. Sharing its package, they can
 * reach the protected constructor and nested key enum. Each call returns a new instance, so tell
 * contexts apart with the isFor predicates rather than by identity.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ProfileListContextBridge {

  public static ProfileListContext getForOwningBranch() {
    return new ProfileListContext(ProfileListContext.ProfileListContextKey.BRANCH_OWNER);
  }

  public static ProfileListContext getForOwningAdaptation() {
    return new ProfileListContext(ProfileListContext.ProfileListContextKey.INSTANCE_OWNER);
  }

  @EBXInternalAPI
  public static ProfileListContext getForDefiningPermission() {
    return new ProfileListContext(ProfileListContext.ProfileListContextKey.DEFINE_PERMISSION);
  }

  public static ProfileListContext getForWorkflow() {
    return new ProfileListContext(ProfileListContext.ProfileListContextKey.WORKFLOW);
  }

  public static ProfileListContext getForDefiningViews() {
    return new ProfileListContext(ProfileListContext.ProfileListContextKey.VIEWS);
  }

}
