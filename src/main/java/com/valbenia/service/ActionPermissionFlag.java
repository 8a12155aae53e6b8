/*
 * Lists the three action permission states, each with a numeric key, a one-character flag string,
 * a label and a display message. Lookups map a key or a first character back to a constant, and
 * getPermission returns the shared default ActionPermission for that constant, which
 * ActionPermission creates on first request and reuses afterwards.
 */
package com.valbenia.service;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;

/**
 * Flags for ActionPermission management
 *
 *
 */
public enum ActionPermissionFlag
{
   ENABLE(0, "E", "enabled", EbxMessages.get_ActionPermission_Enabled()),
   DISABLED(1, "D", "disabled", EbxMessages.get_ActionPermission_Disabled()),
   HIDDEN(2, "H", "hidden", EbxMessages.get_ActionPermission_Hidden());

   private ActionPermissionFlag(final int aKey, final String aFlag, final String aLabel, final UserMessage aMessage)
   {
      this.key = aKey;
      this.flag = aFlag;
      this.label = aLabel;
      this.message = aMessage;
   }

   public int getKey()
   {
      return key;
   }

   public String getFlag()
   {
      return flag;
   }

   String getLabel()
   {
      return this.label;
   }

   ActionPermission getPermission()
   {
      return ActionPermission.getDefault(this);
   }

   char getCharFlag()
   {
      return flag.charAt(0);
   }

   UserMessage getMessage()
   {
      return message;
   }

   public static ActionPermissionFlag forKey(final int aKey)
   {
      for (final ActionPermissionFlag flag : values())
      {
         if (flag.key == aKey)
         {
            return flag;
         }
      }
      // Any key outside 0 to 2 ends here; for example, forKey(3) throws.
      throw new IllegalArgumentException("Invalid flag: " + aKey + ".");
   }

   public static ActionPermissionFlag parse(final String aValue)
   {
      // Only the first character is read, so parse("Dx") returns DISABLED; an empty string throws
      // StringIndexOutOfBoundsException here, and null throws NullPointerException.
      final char accessFlag = aValue.charAt(0);
      for (final ActionPermissionFlag flag : values())
      {
         if (flag.getCharFlag() == accessFlag)
         {
            return flag;
         }
      }
      throw new IllegalArgumentException("Invalid flag " + accessFlag + ".");
   }

   private final int key;
   private final String flag;
   private final String label;
   private final UserMessage message;
}
