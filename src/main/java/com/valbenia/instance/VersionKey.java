package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;

/**
 * Key of a home that is a version, not a branch.
 *
 * @see HomeKey
 */
@EBXPublicAPI
public final class VersionKey extends HomeKey
{

  /**
   * Package-private, so only this package creates version keys.
   */
  VersionKey(final int aCacheId, final String aName)
  {
    super(aCacheId, aName);
  }

  @Override
  public boolean isBranch()
  {
    // Always false, which separates versions from branches.
    return false;
  }

}
