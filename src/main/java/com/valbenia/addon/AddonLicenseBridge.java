package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.TaskSchedulerFactory;

/**
 * Bridge access to package <code>com.valbenia.addon</code>.
 *
 */
public final class AddonLicenseBridge
{
   /**
    * Bridge method {@link com.valbenia.addon.AddonLicenseFunction#registerAddOnLicenseFunction(ModuleName)}.
    */
   public static void registerAddOnLicenseFunction(ModuleName aModuleName)
   {
      AddonLicenseFunction.registerAddOnLicenseFunction(aModuleName);
   }
   
   /**
    * Ensures that the unregistration is done for the obsolete add-ons.
    * <br/>
    * For each obsolete add-on:
    * <ul>
    * <li>It removes the scheduled tasks registered for the obsolete add-on.
    * <li>It unregisters the obsolete add-on.
    * </ul>
    *
    * @param aRepository the repository
    */
   public static void ensureObsoleteAddonsUnregistration(Repository aRepository)
   {
      // Only obsolete add-on modules are handled; all others are skipped.
      for (final AddonModuleName moduleName : AddonModuleName.ADDONS.values())
      {
         if (!moduleName.isAddonModuleObsolete())
         {
            continue;
         }
         // The module's scheduled tasks are removed first, then the add-on registration itself.
         TaskSchedulerFactory.getInstance(aRepository).ensureRemoveTasksForModuleName(moduleName);
         
         AddonLicenseInitializer.ensureAddonUnregistration(moduleName, aRepository);
      }
   }
   
}
