package com.valbenia.instance;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors to the internal details of {@link HomeKey}
 */
@EBXInternalAPI
public final class HomeKeyBridge
{
  /** Value of the version/branch prefix indicating that a home is a branch. */
  public static final char BRANCH='B';
  
  /** Value of the version/branch prefix indicating that a home is a version. */
  public static final char VERSION='V';

  public static final long TERMINATION_DATE_DEFAULT=-1L;

  /** Return the lower bound of the home key index which is the first one. */
  public static final long getMinKey()
  {
    return 0;
  }

  /** Return the upper bound of the home key index which is the last one plus one. */
  public static final long getMaxKey()
  {
    // Returns the next unused version id plus one. For example, after two names the sequence is 4,
    // so this returns 5.
    return Integer.toUnsignedLong(HomeKey.getVersionSequence()+1);
  }

  /**
   * Value of the version/branch prefix indicating that a home is a version.
   */
  public static char getVersionPrefix()
  {
    return HomeKey.VERSION_PREFIX;
  }

  /**
   * Value of the version/branch prefix indicating that a home is a branch.
   */
  public static char getBranchPrefix()
  {
    return HomeKey.BRANCH_PREFIX;
  }

  /**
   * Returns the cache identifier of a home, as an unsigned value.
   */
  public static long getCacheId(HomeKey aKey)
  {
    // Read as unsigned so that an id which has wrapped past Integer.MAX_VALUE still maps to a
    // non-negative long.
    return Integer.toUnsignedLong(aKey.getCacheId());
  }

  /**
   * Indicates if the home is a branch type.
   * @param aHomeKey the home key.
   * @return 'B' if the home key is a branch, 'V' if it is a version.
   */
  public static String homeType_format(HomeKey aHomeKey)
  {
    if(aHomeKey.isBranch())
      return String.valueOf(BRANCH);
    
    return String.valueOf(VERSION);
  }

  /**
   * Parses home type and home name and returns the corresponding home key.
   * @param homeType {@link #BRANCH} or {@link #VERSION}.
   * @param homeName the home name.
   * @param reverse if <code>true</code>, the meaning of the home type is inverted.
   * @return the home key, or <code>null</code> if the identifier syntax is not supported.
   * @throws IllegalStateException  Home type is illegal.
   */
  public static HomeKey homeType_parse(char homeType, String homeName, boolean reverse)
  {
    try
    {
      // When reverse is set, VERSION means branch, and any other character, BRANCH included,
      // yields a version. The IllegalStateException is only reached when reverse is false.
      if(!reverse && homeType==BRANCH || reverse && homeType==VERSION)
      {
        return HomeKey.forBranchName(homeName);
      }
      else if(homeType==VERSION || reverse)
        return HomeKey.forVersionName(homeName);
      else
        throw new IllegalStateException("Home type ["+homeType+"] is illegal.");
    }
    // Home identifier syntax is no longer supported.
    catch (IllegalArgumentException ex)
    {
      // The IllegalArgumentException from forBranchName or forVersionName, for example on a null
      // name, is logged and turned into a null result. An IllegalStateException is not caught.
      VM.log.kernelError("Could not load home ["+homeName+"] because identifier syntax is no longer supported.",ex);
      return null;
    }
  }
}
