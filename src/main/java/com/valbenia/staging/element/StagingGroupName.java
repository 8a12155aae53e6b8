package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;

/** A StagingGroupName is used to define a group. */
@EBXAddonAPI
public final class StagingGroupName {

  private final String groupId;

  /**
   * Package-private, so only this package can create group names.
   */
  StagingGroupName(String aGroupId) {
    this.groupId = aGroupId;
  }

  /**
   * @return the name of the group
   */
  public String getGroupName() {
    return this.groupId;
  }
}
