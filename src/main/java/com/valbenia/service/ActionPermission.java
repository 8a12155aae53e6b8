package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Defines access to perform actions.
 * <p>
 * There are two types of <i>active</i> permission:
 * <ul>
 * <li>{@link #getEnabled() enabled},</li>
 * <li>{@link #getDisabled() disabled}.</li>
 * </ul>
 *
 * Besides, there is <i>hidden</i> permission. This permission is used to define that the
 * concerned button should not be displayed.
 * <ul>
 * <li>{@link #getHidden() hidden}.</li>
 * </ul>
 *
 * @see ActionRule
 * @see Session
 *
 *
 */
@EBXPublicAPI
public final class ActionPermission
{

   /**
    * Default permission instance for each flag.
    */
   private static final Map<ActionPermissionFlag, ActionPermission> DEFAULTS =
         new EnumMap<>(ActionPermissionFlag.class);

   /**
    * Cache nomenclature for ActionPermission
    */
   private static final ConcurrentMap<Locale, Nomenclature<String>> ALL_ACTIONPERMISSION_NOMENCLATURE =
         new ConcurrentHashMap<>();

   /**
    * Cache nomenclature for read-only ActionPermission
    */
   private static final ConcurrentMap<Locale, Nomenclature<String>> ALL_READONLY_ACTIONPERMISSION_NOMENCLATURE =
         new ConcurrentHashMap<>();

   /**
    * One reasonless instance per flag is created on first request and shared afterwards. parseFlag
    * and the no-argument getters return these.
    */
   static ActionPermission getDefault(final ActionPermissionFlag aFlag)
   {
      return DEFAULTS.computeIfAbsent(aFlag, ActionPermission::new);
   }

   /**
    * Returns a standard action permission.
    * <p>
    * The action is enabled but no reason will be displayed when a tooltip is available.
    * <p>
    * <i>Note:</i> in this case, {@link #getDisabledReason()} returns <code>null</code>.
    *
    * @return a standard action permission.
    */
   public static ActionPermission getEnabled()
   {
      return getDefault(ActionPermissionFlag.ENABLE);
   }

   /**
    * Returns a standard disabled action permission.
    * <p>
    * The action is disabled but no reason will be displayed when a tooltip is available.
    * <p>
    * <i>Note:</i> in this case, <code>getDisabledReason</code> returns <code>null</code>.
    *
    * @return a standard disabled action permission.
    *
    * @see #getDisabled(UserMessage)
    */
   public static ActionPermission getDisabled()
   {
      return getDefault(ActionPermissionFlag.DISABLED);
   }

   /**
    * Returns a standard disabled action permission.
    * <p>
    * The action is disabled for a particular reason that will be displayed when a tooltip is available.
    * <p>
    * <i>Note:</i> in this case, <code>getDisabledReason</code> returns <code>aReason</code>.
    *
    * @return a standard disabled action permission.
    *
    * @see #getDisabled()
    */
   public static ActionPermission getDisabled(final UserMessage aReason)
   {
      // A new instance is built on each call, so identity comparisons with getDisabled() fail. A
      // null reason behaves like the default instance.
      return new ActionPermission(ActionPermissionFlag.DISABLED, aReason);
   }

   /**
    * Returns a standard hidden action permission.
    * <p>
    * The action should not be displayed.
    * <p>
    * <i>Note:</i> in this case, <code>getDisabledReason</code> returns <code>null</code>.
    *
    * @return a standard hidden action permission.
    *
    * @see #getHidden(UserMessage)
    */
   public static ActionPermission getHidden()
   {
      return getDefault(ActionPermissionFlag.HIDDEN);
   }

   /**
    * Returns a standard hidden action permission.
    * <p>
    * The action should not be displayed.
    * <p>
    * The reason is stored and can be displayed if information is useful.
    * <p>
    * <i>Note:</i> in this case, <code>getDisabledReason</code> returns <code>aReason</code>.
    *
    * @return a standard hidden action permission.
    *
    * @see #getHidden()
    */
   public static ActionPermission getHidden(final UserMessage aReason)
   {
      return new ActionPermission(ActionPermissionFlag.HIDDEN, aReason);
   }

   private ActionPermission(final ActionPermissionFlag aFlag)
   {
      this(aFlag, null);
   }

   private ActionPermission(final ActionPermissionFlag aFlag, final UserMessage disabledReason)
   {
      flag = aFlag;
      this.disabledReason = disabledReason;
   }

   @Override
   public String toString()
   {
      // Prints only the flag label; the reason is left out.
      return new OToString(this).appendBasic(flag.getLabel()).finish();
   }

   /**
    * Indicates if the action is enabled.
    *
    * @return <code>true</code> if the action is enabled, <code>false</code> otherwise.
    */
   public boolean isEnabled()
   {
      return flag == ActionPermissionFlag.ENABLE;
   }

   /**
    * Indicates if the action is disabled.
    *
    * @return <code>true</code> if the action is disabled.
    */
   public boolean isDisabled()
   {
      return flag == ActionPermissionFlag.DISABLED;
   }

   /**
    * Indicates if the action is hidden.
    *
    * @return <code>true</code> if the action is hidden, <code>false</code> otherwise.
    */
   public boolean isHidden()
   {
      return flag == ActionPermissionFlag.HIDDEN;
   }

   /**
    * Indicates if the action is disabled or hidden.
    *
    * @return <code>true</code> if the action is disabled or hidden.
    */
   public boolean isDisabledOrHidden()
   {
      return isDisabled() || isHidden();
   }

   /**
    * Returns the reason of this permission, <code>null</code> if none was given.
    *
    * @return the reason of this permission, <code>null</code> if none was given.
    */
   public UserMessage getDisabledReason()
   {
      return disabledReason;
   }

   /**
    * Retrieves an access permission using a flag.
    *
    * @param actionFlag Flag: 1 character ('E', 'D' or 'H').
    *
    * @throws IllegalArgumentException Unknown flag.
    *
    * @return An instance of {@link ActionPermission} matching the flag.
    *
    */
   public static ActionPermission parseFlag(final String actionFlag)
   {
      // Null and empty strings are rejected. Longer strings are accepted and only their first
      // character is used, so "Enabled" parses as enabled.
      if (actionFlag == null)
      {
         throw new IllegalArgumentException("Undefined flag.");
      }
      if (actionFlag.length() < 1)
      {
         throw new IllegalArgumentException("Invalid flag " + actionFlag + " (incorrect size).");
      }
      return parseFlag(actionFlag.charAt(0));
   }

   /**
    * Retrieves an access permission using a flag.
    *
    * @param accessFlag
    *           Flag one 1 character.
    *
    * @throws IllegalArgumentException
    *            Unknown flag.
    *
    * @return An instance of {@link ActionPermission} matching the flag.
    *
    * @see #getFlag()
    *
    */
   public static ActionPermission parseFlag(final char accessFlag)
   {
      // Linear scan over the three flags. Matching is case-sensitive, so 'e' is rejected.
      for(ActionPermissionFlag flag : ActionPermissionFlag.values())
      {
         if(flag.getCharFlag() == accessFlag)
         {
            return flag.getPermission();
         }
      }
      throw new IllegalArgumentException("Invalid flag " + accessFlag + ".");
   }

   /**
    * Returns the flag of this instance.
    *
    * @return The flag of this instance.
    *
    * @see #parseFlag(char)
    */
   public char getFlag()
   {
      return flag.getCharFlag();
   }

   /**
    * Returns the flag of this instance.
    *
    * @return The flag of this instance.
    *
    * @see #parseFlag(char)
    */
   public String getFlagString()
   {
      return flag.getFlag();
   }

   /**
    * Test if permission is the same flag than the argument.
    *
    * @param aFlagString
    *          ActionPermission's flag.
    *
    * @return <code>true</code> if same flag, <code>false</code> otherwise.
    */
   public boolean isSameFlag(final String aFlagString)
   {
      // Unlike parseFlag(String), the string must be exactly one character long: "E" matches
      // enabled but "En" never matches. A null argument throws NullPointerException.
      if (aFlagString.length() != 1)
      {
         return false;
      }
      final char otherFlag = aFlagString.charAt(0);
      return flag.getCharFlag() == otherFlag;
   }

   /**
    * Returns a Nomenclature for ActionPermission.
    *
    * @param currentLocale
    *
    * @return a Nomenclature with ActionPermissionFlags <code>as value</code> and ActionPermission label <code>as display</code>
    */
   public static Nomenclature<String> getActionPermissionNomenclature(final Locale currentLocale)
   {
      // A nomenclature is built once per locale and then reused.
      final Nomenclature<String> nomenc = ALL_ACTIONPERMISSION_NOMENCLATURE.get(currentLocale);
      if (null != nomenc)
      {
         return nomenc;
      }

      final Nomenclature<String> newNomenc = new Nomenclature<>();
      for (final ActionPermissionFlag flag : ActionPermissionFlag.values())
      {
         final ActionPermission actionPermission = flag.getPermission();
         final String label = actionPermission.toDisplayString(currentLocale);
         // Item values are the lowercase labels such as "enabled", not the one-letter flags; the
         // display text is localized.
         newNomenc.addItemValue(flag.getLabel(), label);
      }

      // Two threads may build one at the same time. putIfAbsent keeps the first stored, and every
      // caller returns that stored instance.
      final Nomenclature<String> nomencInMap = ALL_ACTIONPERMISSION_NOMENCLATURE.putIfAbsent(currentLocale, newNomenc);
      if (null != nomencInMap)
      {
         return nomencInMap;
      }
      return newNomenc;
   }

   /**
    * Returns a Nomenclature for read-only ActionPermission.
    *
    * @param currentLocale
    *
    * @return a Nomenclature with ActionPermissionFlags <code>as value</code> and ActionPermission label <code>as display</code>
    */
   public static Nomenclature<String> getReadOnlyActionPermissionNomenclature(final Locale currentLocale)
   {
      final Nomenclature<String> nomenc = ALL_READONLY_ACTIONPERMISSION_NOMENCLATURE.get(currentLocale);
      if (null != nomenc)
      {
         return nomenc;
      }

      final Nomenclature<String> newNomenc = new Nomenclature<>();
      // This nomenclature offers only the hidden choice.
      final ActionPermission actionPermission = ActionPermissionFlag.HIDDEN.getPermission();
      final String label = actionPermission.toDisplayString(currentLocale);
      newNomenc.addItemValue(ActionPermissionFlag.HIDDEN.getLabel(), label);

      final Nomenclature<String> nomencInMap = ALL_READONLY_ACTIONPERMISSION_NOMENCLATURE.putIfAbsent(currentLocale, newNomenc);
      if (null != nomencInMap)
      {
         return nomencInMap;
      }
      return newNomenc;
   }

   /**
    * Return the minimum access permission between this permission and the given one.
    * This method can be used to force access to become more restrictive.
    * <p>
    * If both permissions have the same flag,
    * the one having the more severe non null reason is chosen. Otherwise returns this one.
    * <p>
    * Restrictions are applied in the following priority: hidden, disabled, or enabled.
    *
    * @param anotherPermission
    *           Permission used in the <code>min</code> computation.
    *
    * @return An {@link ActionPermission} computed from the two given permissions.
    *
    */
   public ActionPermission min(final ActionPermission anotherPermission)
   {
      if (anotherPermission == null)
      {
         return this;
      }
      // A positive weight means this permission is more permissive, with enabled above disabled
      // above hidden.
      final int weight = compareTo(anotherPermission);
      if (weight == 0)
      {
         return getActionPermissionWithMoreSevereReasonIfAny(anotherPermission);
      }
      if (weight < 0)
      {
         return this;
      }
      // Example: getEnabled().min(getHidden()) compares as 1, so the hidden argument is returned.
      return anotherPermission;
   }

   /**
    * Return the maximum access permission between this permission and the given one.
    * This method can be used to allow access to become more relaxed.
    * <p>
    * If both permissions have the same flag,
    * the one having the more severe non null reason is chosen. Otherwise returns this one.
    * <p>
    * Permissions are applied in the following priority: enabled, disabled, or hidden.
    *
    * @param anotherPermission
    *           Permission used in the <code>max</code> computation.
    *
    * @return An {@link ActionPermission} computed from the two given permissions.
    *
    */
   public ActionPermission max(final ActionPermission anotherPermission)
   {
      if (anotherPermission == null)
      {
         return this;
      }
      // Same ordering as min, with the more permissive side kept.
      final int weight = compareTo(anotherPermission);
      if (weight == 0)
      {
         return getActionPermissionWithMoreSevereReasonIfAny(anotherPermission);
      }
      if (weight > 0)
      {
         return this;
      }
      return anotherPermission;
   }

   private ActionPermission getActionPermissionWithMoreSevereReasonIfAny(final ActionPermission anotherPermission)
   {
      // Ties go to this instance. When neither has a reason, or both have reasons of equal
      // severity, this one is returned. A reason beats no reason.
      if (disabledReason == null && anotherPermission.disabledReason == null)
      {
         return this;
      }
      if (disabledReason != null
            && (anotherPermission.disabledReason == null
                  || disabledReason.getSeverity().isEqualOrMoreSevereThan(anotherPermission.disabledReason.getSeverity())))
      {
         return this;
      }
      return anotherPermission;
   }

   private int compareTo(final ActionPermission anotherPermission)
   {
      // min and max return early on null, so this check only guards other callers.
      Objects.requireNonNull(anotherPermission);
      if (flag == anotherPermission.flag)
      {
         return 0;
      }
      // Returns 1 when this is enabled and the other is not, or when this is disabled and the
      // other is hidden.
      if ((isEnabled() && anotherPermission.isDisabledOrHidden()) || (isDisabled() && anotherPermission.isHidden()))
      {
         return 1;
      }
      return -1;
   }

   /**
    * Returns the localized label of this permission's flag.
    */
   public String toDisplayString(final Locale aLocale)
   {
      final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
      // Only the flag's message is formatted; a disabled reason is not part of the text.
      return displayPolicy.formatUserMessage(flag.getMessage());
   }

   private final ActionPermissionFlag flag;

   private final UserMessage disabledReason;
}
