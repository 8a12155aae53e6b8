package com.valbenia.addon;

import com.valbenia.build.EBXAddonAPI;

/**
 * The utility class for Add-on development.
 */
@EBXAddonAPI
public final class AddonDevelopment
{
   /**
    * Single hidden instance that holds the cached flag; the private constructor keeps other
    * instances out.
    */
   private static final AddonDevelopment INSTANCE = new AddonDevelopment();
   private Boolean p_isInternalAddonDevelopmentEnvironment;
   
   /**
    * Switches the returned value of method {@link #isInternalAddonDevelopmentEnvironment()}.
    * <ul>
    * <li>If <code>false</code>, the returned value depends on the existence of the internal class
    * <code>com.valbenia.addon.InternalAddonDevelopmentEnvironmentFlag</code>;
    * <li>If <code>true</code>, the returned value is enforced to <code>false</code>, independently of the existence of that class.
    * </ul>
    */
   private static final boolean ENFORCE_TO_EXTERNAL = false;
   
   private AddonDevelopment()
   {
   }
   
   /**
    * Only the presence of the flag class is tested; the loaded class is never used.
    */
   private Boolean computeIsInternalAddonDevelopmentEnvironment()
   {
      try
      {
         Class.forName("com.valbenia.addon.InternalAddonDevelopmentEnvironmentFlag");
         // With ENFORCE_TO_EXTERNAL false, finding the class always yields TRUE.
         return ENFORCE_TO_EXTERNAL ? Boolean.FALSE : Boolean.TRUE;
      }
      catch (ClassNotFoundException ex)
      {
         return Boolean.FALSE;
      }
   }
   
   /**
    * Indicates whether the internal add-on development flag class is available.
    * The result is computed once and then cached.
    * @return <code>true</code> if the internal flag class is present; <code>false</code> otherwise
    */
   public static boolean isInternalAddonDevelopmentEnvironment()
   {
      // Null means not yet computed; once set, the class lookup is not repeated.
      if (INSTANCE.p_isInternalAddonDevelopmentEnvironment == null)
      {
         INSTANCE.p_isInternalAddonDevelopmentEnvironment = INSTANCE.computeIsInternalAddonDevelopmentEnvironment();
      }
      return INSTANCE.p_isInternalAddonDevelopmentEnvironment;
   }
   
}
