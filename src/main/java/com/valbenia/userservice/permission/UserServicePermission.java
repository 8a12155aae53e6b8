package com.valbenia.userservice.permission;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.service.ActionPermission;

import java.util.Locale;

/**
 * Represents a user service permission.
 * <p>
 * The following permissions are available:
 * <ul>
 * <li>enabled</li>
 * <li>disabled</li>
 * </ul>
 * There is no "hidden" permission.
 * 
 */
@EBXPublicAPI
public final class UserServicePermission {

  /**
   * Always 'E' or 'D'. Every constructor sets one of the two, and parseFlag maps 'H' to DISABLED,
   * so no instance holds 'H'.
   */
  private final char flag;

  /**
   * Non-null only when built from an ActionPermission. toActionPermission then returns it
   * unchanged instead of rebuilding one from the flag.
   */
  private final ActionPermission originalActionPermission;

  /**
   * Derived from the flag and read only by toString.
   */
  private final String label;
  
  private final UserMessage disabledReason;


  /** Utility constant for {@link #parseFlag(char)}. */
  private static final char ENABLED_FLAG = 'E';
  /** Value is "enabled". */
  private static final String ENABLED_LABEL = "enabled";


  /** Utility constant for {@link #parseFlag(char)}. */
  private static final char DISABLED_FLAG = 'D';
  /** Value is "disabled". */
  private static final String DISABLED_LABEL = "disabled";
  
  /** Represents an enabled flag. */
  private static final UserServicePermission ENABLED = new UserServicePermission(ENABLED_FLAG);
  /** Represents a disabled flag. */
  
  private static final UserServicePermission DISABLED = new UserServicePermission(DISABLED_FLAG);
  
  /**
   * Returns a shared instance. Compare permissions with isEnabled or isDisabled, because
   * getDisabled(UserMessage) creates new instances and == would not match them.
   */
  public static UserServicePermission getEnabled() {
    return ENABLED;
  }
  
  
  public static UserServicePermission getDisabled() {
    return DISABLED;
  }
  
  /**
   * A new instance on each call. A null reason gives a permission equal in flag to DISABLED but a
   * different object.
   */
  public static UserServicePermission getDisabled(UserMessage aReason) {
    return new UserServicePermission(DISABLED_FLAG,aReason);
  }
  
  private UserServicePermission(char aFlag) {
    this(aFlag,null);
  }
  
  /**
   * Any flag other than 'E' gets the disabled label.
   */
  private UserServicePermission(char aFlag,UserMessage disabledReason) {
    this.flag = aFlag;
    if(flag==ENABLED_FLAG) label = ENABLED_LABEL;
    else label = DISABLED_LABEL;
    this.disabledReason = disabledReason;
    this.originalActionPermission = null;
  }
 
  /**
   * The reason is taken from anActionPermission whatever its enabled state. A null argument throws
   * NullPointerException.
   */
  UserServicePermission(ActionPermission anActionPermission) {
    if(anActionPermission.isEnabled()) {
      flag = ENABLED_FLAG;
      label = ENABLED_LABEL;
    }
    else {
      flag = DISABLED_FLAG;
      label = DISABLED_LABEL;
    }
    this.disabledReason = anActionPermission.getDisabledReason();
    this.originalActionPermission = anActionPermission;
  }



  /** {@inheritDoc} */
  @Override
  public String toString() {
    return new OToString(this).appendBasic(label).finish();
  }


  /**
   * @return <code>true</code> if the user service is enabled,
   *         <code>false</code> otherwise.
   */
  public boolean isEnabled() {
    return flag == ENABLED_FLAG;
  }


  /**
   * @return <code>true</code> if the user service is disabled,
   *         <code>false</code> otherwise.
   */
  public boolean isDisabled() {
    return flag == DISABLED_FLAG;
  }

  
  /**
   * @return A message containing the reason why service is disabled, or null if the service is not disabled or if the reason is unspecified.
   */
  public UserMessage getDisabledReason() {
    return disabledReason;
  }
  

  /**
   * Builds a permission based on its flag representation.
   * 
   * @param actionFlag
   *          the flag string; its first character is used.
   * 
   * @return the permission corresponding to the given flag.
   * 
   * @throws IllegalArgumentException
   *           if flag is null, empty or not a known flag.
   */
  public static UserServicePermission parseFlag(String actionFlag)
    throws IllegalArgumentException {
    // Only the first character is read, so "Exx" parses as enabled.
    if (actionFlag == null) {
      throw new IllegalArgumentException("Undefined flag.");
    }
    if (actionFlag.length() < 1) {
      throw new IllegalArgumentException("Invalid flag " + actionFlag + " (incorrect size).");
    }
    return parseFlag(actionFlag.charAt(0));
  }


  /**
   * Builds a permission based on its flag representation.
   * 
   * @param accessFlag
   *          'E' for enabled, 'D' or 'H' for disabled.
   * 
   * @return the permission corresponding to the given flag.
   * 
   * @throws IllegalArgumentException
   *           if flag is not a known flag.
   */
  public static UserServicePermission parseFlag(char accessFlag)
    throws IllegalArgumentException {
    // 'H' maps to disabled because a user-service permission has no hidden state. Any other
    // character, including lowercase letters, throws.
    switch (accessFlag) {
      case ENABLED_FLAG:
        return ENABLED;
      case HIDDEN_FLAG:
      case DISABLED_FLAG:
        return DISABLED;
      default:
        throw new IllegalArgumentException("Invalid flag " + accessFlag + ".");
    }
  }


  /** Utility constant for {@link #parseFlag(char)}. */
  private static final char HIDDEN_FLAG = 'H';


  /** @return the flag representation of this permission. */
  public char getFlag() {
    return flag;
  }


  /**
   * @return the permission flag as a string.
   * 
   */
  public String getFlagString() {
    return String.valueOf(flag);
  }


  /**
   * Checks if the permission flag is the same as the expected flag string.
   * 
   * @param aFlagString
   *          the flag string to be compared with the flag
   * 
   * @return <code>true</code> if flag is the same,<code>false</code>
   *         otherwise.
   * 
   */
  public boolean isSameFlag(String aFlagString) {

    // Fast test
    if (aFlagString.length() != 1) {
      // A null string throws NullPointerException here. The comparison is case-sensitive, so "e"
      // does not match 'E'.
      return false;
    }

    char otherFlag = aFlagString.charAt(0);
    return flag == otherFlag;
  }


  /**
   * @param aLocale
   *          the expected display locale.
   * @return the display string of this permission.
   */
  public String toDisplayString(Locale aLocale) {

    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

    // The flag is always 'E' or 'D', so the default branch is unreachable for any built instance.
    switch (flag) {
      case ENABLED_FLAG:
        return displayPolicy.formatUserMessage(
          EbxMessages.get_ActionPermission_Enabled());
      case DISABLED_FLAG:
        return displayPolicy.formatUserMessage(
          EbxMessages.get_ActionPermission_Disabled());
      default:
        throw new IllegalArgumentException("Invalid flag " + flag + ".");
    }
  }
  
  
   /**
   * INTERNAL ONLY : if this user service permission was built from an {@link ActionPermission},
   * it returns it.
   * Otherwise, it returns {@code null}.
   * 
   * @return the {@link ActionPermission} from which this user service permission
   *         was built; {@code null} if it was not built from an
   *         {@link ActionPermission}.
   */
  ActionPermission getOriginalActionPermission() {
    return originalActionPermission;
  }

  
  /**
   * Returns the minimum between this permission and another permission.
   * @param anotherPermission another permission; if it is null, this permission is returned.
   * @return the lowest permission between this and the specified permission.
   * Principle is that {@link #getDisabled()} is the lowest one.
   */
  public UserServicePermission min(UserServicePermission anotherPermission) {
    // On a tie, this permission is returned. Example: two disabled permissions whose reasons have
    // the same severity give this one.
    if(anotherPermission==null) {
      return this;
    }
    if(this.compareTo(anotherPermission)<=0) {
      return this;
    } else {
      return anotherPermission;
    }
  }
  
  
  /**
   * Returns the maximum between this permission and another permission.
   * @param anotherPermission another permission; if it is null, this permission is returned.
   * @return the highest permission among this and the specified ones.
   * Principle is that {@link #getDisabled()} is the lowest permission.
   */
  public UserServicePermission max(UserServicePermission anotherPermission) {
    // On a tie, this permission is returned. Example: max(DISABLED, getDisabled(reason)) returns
    // the one with the reason, because a present reason ranks higher.
    if(anotherPermission==null) {
      return this;
    }
    if(this.compareTo(anotherPermission)>=0) {
      return this;
    } else {
      return anotherPermission;
    }
  }
  
  
  /**
   * Method used to compare two permissions to determine which one is the lowest or the highest.
   * @param anotherPermission The permission to compare this one to.
   * @return 1 if this permission is higher than another, 0 if equal, -1 otherwise.
   * 
   */
  private int compareTo(UserServicePermission anotherPermission) {      
    // Order: enabled is above disabled. For the same flag, a present reason is above no reason,
    // and a more severe reason is above a less severe one. Message text is never compared.
    if(anotherPermission==null) {
      // no other permission
      return 1;
    }
    // Reasons are compared for enabled permissions too, since one built from an ActionPermission
    // may carry a reason.
    if(this.flag==anotherPermission.flag) {
      // In case of same flag, let's compare the reasons for being disabled, in case there are given.
      if(this.disabledReason==null) {  
        // if both reasons are null, then UserServicePermission are identical
        if(anotherPermission.disabledReason==null) {
          return 0;
        } else {
          // another prevails
          return -1;
        }
      } else {
        if(anotherPermission.disabledReason==null) {
          return 1;
        } else {
          // Equal severity counts as equal, even if the messages differ.
          if(this.disabledReason.getSeverity()==anotherPermission.disabledReason.getSeverity()) {
            return 0;
          } else if(this.disabledReason.getSeverity().isEqualOrMoreSevereThan(anotherPermission.disabledReason.getSeverity())) {
            return 1;
          } else {
            return -1;
          }
        }
      }
    }
    // Let's take the one which is enabled
    if(isEnabled() && anotherPermission.isDisabled()) {
      return 1;
    }
    return -1;
  }

  
  
}
