/*
 * Holds a lock as shown in UI forms: the profile and timestamp inherited from
 * RtaProfileAndTimestampBean, a lock id and a label description. The LOCKED_ constants are public
 * for use outside this class. isLockedBy decides ownership by comparing this bean's lock id with
 * the one LockSpecBridge extracts from a LockSpec.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

/** Bean for UI form representation of locks. */
public final class RtaLockBean extends RtaProfileAndTimestampBean
{

  private static final String lockedMarker =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_PROCESS =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_MERGE_PARENT =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_IMPORT_ARCHIVE =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_SAFE_MERGE =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_MERGE =
    unscramble(toChars(""));
  public static final String LOCKED_MERGED =
    unscramble(toChars(""));
  public static final String LOCKED_FOR_SAFE_MERGE_PARENT =
    unscramble(toChars(""));
  private LabelDescription description = new LabelDescription();
  private String lockId = strings[1];

  public LabelDescription getDescription()
  {
    return description;
  }

  public void setDescription(LabelDescription description)
  {
    this.description = description;
  }

  protected void setDocumentations(UserMessage flatDoc,
    UserMessage truncatedDoc)
  {
    // A new LabelDescription replaces the old one rather than being filled in place, so an
    // instance passed earlier to setDescription is left unchanged.
    description = new LabelDescription();
    description.setLocalizedDocumentationsForEBXLocales(flatDoc,
      truncatedDoc);
  }

  public String getLockId()
  {
    return lockId;
  }

  public void setLockId(String lockId)
  {
    this.lockId = lockId;
  }

  @Override
public String toString()
  {
    // Only lockId is appended, so profile, timestamp and description do not appear in the text.
    return (new OToString(this)).appendItem(lockId).finish();
  }

  public boolean hasLockId()
  {
    // The lock counts as present whenever lockId differs from the first entry of strings. equals
    // is called on that entry, so a null lockId does not throw here.
    return !strings[0].equals(lockId);
  }

  protected boolean isLockedBy(LockSpec lockSpecWithVoidedTms)
  {
    String myLockId = getLockId();
    String sIdFromLockSpec =
      LockSpecBridge.getLockId(lockSpecWithVoidedTms);

    if (myLockId == null)
      return false; // Not locked at all
    // Ownership is exact string equality, so a null id from the lock spec never matches a non-null
    // lockId.
    if (myLockId.equals(sIdFromLockSpec))
      return true;
    return false; // Otherwise, it is locked by a different lock.
  }

  static private final String[] strings = {
    unscramble(toChars("")), // 0 
    unscramble(toChars("")) // 1 
  };

  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x55;
    return chars;
  }

  private static String unscramble(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 98;
          break;
        case 1:
          key = 89;
          break;
        case 2:
          key = 58;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 85;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
