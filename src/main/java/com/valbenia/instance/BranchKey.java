package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;

/**
 * A branch dataspace key.
 */
@EBXPublicAPI
public final class BranchKey extends HomeKey
{
  /**
   * Package-private, so branch keys can only be obtained through HomeKey.forBranchName or
   * HomeKey.parse.
   */
  BranchKey(int aCacheId, String aName)
  {
    super(aCacheId, aName);
  }

  /**
   * Always returns <code>true</code>.
   */
  @Override
  public boolean isBranch()
  {
    return true;
  }
}
