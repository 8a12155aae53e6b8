package com.valbenia.d3.common;

import com.daldador.base.misc.UUID;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;

/**
 * Provide functions to generate home keys like branch and version keys.
 * 
 */
public final class HomeKeyUtils
{

  /**
   * No instances; static helpers only.
   */
  private HomeKeyUtils()
  {
    // EMPTY
  }

  /**
   * Generate a unique home identifier with 32 characters by using the repository identifier and a
   * time-stamp based UUID, and could then be used to create a new branch.
   * 
   * @param aRepository
   *          Current instance of repository used to generate the branch key, like that the unique
   *          identifier is unique at repository level.
   * @return A new branch key.
   */
  public static BranchKey generateBranchKey(Repository aRepository)
  {
    String idStr = generateUUID(aRepository);
    return BranchKey.forBranchName(idStr);
  }

  /**
   * Generate a unique home identifier with 32 characters by using the repository identifier and a
   * time-stamp based UUID, and could then be used to create a new version.
   * 
   * @param aRepository
   *          Current instance of repository used to generate the version key, like that the unique
   *          identifier is unique at repository level.
   * @return A new version key.
   */
  public static VersionKey generateVersionKey(Repository aRepository)
  {
    String idStr = generateUUID(aRepository);
    return VersionKey.forVersionName(idStr);
  }

  /**
   * Generate a unique home identifier with 32 characters by using the repository identifier and a
   * time-stamp based UUID, and then a new home could be created.
   * 
   * @param aRepository
   *          Current instance of repository used to generate the home identifier, like that the unique
   *          identifier is unique at repository level.
   * @return A new home identifier.
   */
  private static String generateUUID(Repository aRepository)
  {
    UUID uuid = UUID.createFromCurrentTimeStamp(aRepository.getDeclaration().getRepositoryId());
    String uuid32Str = uuid.format32Characters();
    // Both checks run before the text reaches BranchKey or VersionKey: more than 32 characters, or
    // a character outside the home key pattern, throws IllegalArgumentException instead of
    // returning a key.
    if (uuid32Str.length() > 32)
    {
      throw new IllegalArgumentException(
        "Home key [" + uuid32Str + "] is longer than the maximum characters allowed (32 characters).");
    }
    // The message quotes the pattern as literal text, not read from KEY_PATTERN_COMPILED, so both
    // must be changed together.
    if (!HomeKey.KEY_PATTERN_COMPILED.matcher(uuid32Str).matches())
    {
      throw new IllegalArgumentException(
        "Home identifier [" + uuid32Str + "] does not conform to regular expression \"[a-zA-Z0-9_:.\\-\\|]*\".");
    }
    return uuid32Str;
  }

}
