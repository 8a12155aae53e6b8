/*
 * Reads the add-on catalog of a repository. Each lookup first finds the catalog dataspace and
 * dataset through getAddonTable, then either fetches one record by a primary key built from the
 * module name, or scans every record. A record counts only when its activated field holds
 * Boolean.TRUE, so a missing record, a null value and false all read as inactive. The methods are
 * static and keep no state; each call looks the table up again. updateLicenseKey is the one method
 * that acts outside the catalog, on the license manager of an add-on.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the add-on catalog, the table of the "ebx-addons" dataset that registers the add-ons
 * of a repository, their activation and their license keys.
 * <p>
 * An add-on is identified in the catalog by the name of its module, for example
 * <i>ebx-addon-foo</i>.
 * </p>
 */
@EBXInternalAPI
public final class AddonAccessor
{

  private AddonAccessor()
  {
  }

  /**
   * Returns the catalog ID of a module: its module name.
   */
  public static String formatId(ModuleName aModuleName)
  {
    return aModuleName.getStringName();
  }

  /**
   * Returns the module named by a catalog ID. The result is an add-on module name only if that
   * add-on is known in this JVM.
   */
  public static ModuleName parseId(String anAddonId)
  {
    return ModuleName.forString(anAddonId);
  }

  /**
   * Returns the add-on catalog table, or null when its dataspace or dataset does not exist yet.
   */
  public static AdaptationTable getAddonTable(Repository aRepository)
  {
    // A missing dataspace or dataset means the catalog does not exist on this repository; every
    // caller then treats the add-on as not registered.
    final AdaptationHome branch = aRepository.lookupHome(AddonsRegisterHomeSpec.BRANCH);
    if (branch == null)
    {
      return null;
    }
    final Adaptation dataset = branch.findAdaptationOrNull(AddonsRegisterHomeSpec.INSTANCE);
    if (dataset == null)
    {
      return null;
    }
    return dataset.getTable(AddonsAdaptationPaths._addonCatalogPath);
  }

  /**
   * Indicates whether the add-on has a record in the catalog.
   */
  public static boolean isRegistered(ModuleName aModuleName, Repository aRepository)
  {
    return lookupRecordOrNull(aModuleName, aRepository) != null;
  }

  /**
   * Indicates whether the add-on has a record in the catalog and this record is activated.
   */
  public static boolean isRegisteredAndActivated(ModuleName aModuleName, Repository aRepository)
  {
    // isActivated accepts null, so an add-on without a record gives false with no separate check.
    return isActivated(lookupRecordOrNull(aModuleName, aRepository));
  }

  /**
   * Returns the license key recorded for the add-on, or null if the add-on is not registered
   * and activated in the catalog, or has no key.
   */
  public static String getActiveLicenseKey(ModuleName aModuleName, Repository aRepository)
  {
    final Adaptation addonRecord = lookupRecordOrNull(aModuleName, aRepository);
    if (!isActivated(addonRecord))
    {
      return null;
    }
    // addonRecord is not null here, because isActivated returned true.
    return addonRecord.getString(AddonsAdaptationPaths._addonCatalog_licenseKeyPath);
  }

  /**
   * Returns the modules of the activated catalog records, in the order of the catalog. Records
   * whose ID does not name an add-on known in this JVM are left out.
   */
  public static List<ModuleName> getRegisteredAndActivatedAddons(Repository aRepository)
  {
    final List<ModuleName> addons = new ArrayList<>();
    final AdaptationTable addonTable = getAddonTable(aRepository);
    if (addonTable == null)
    {
      return addons;
    }
    // The try-with-resources closes the request result even when an exception leaves the loop.
    try (RequestResult records = addonTable.createRequest().execute())
    {
      Adaptation addonRecord;
      while ((addonRecord = records.nextAdaptation()) != null)
      {
        if (!isActivated(addonRecord))
        {
          continue;
        }
        final String addonId = addonRecord.getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
        // A record without an ID is skipped rather than parsed.
        if (StringUtils.isEmpty(addonId))
        {
          continue;
        }
        final ModuleName moduleName = parseId(addonId);
        // parseId does not reject unknown names; this check drops the IDs of modules that are not
        // add-ons known here.
        if (moduleName.isAddonModule())
        {
          addons.add(moduleName);
        }
      }
    }
    return addons;
  }

  /**
   * Makes the license manager of an add-on read its key again from the catalog, after the
   * record of this add-on was created, modified or deleted. IDs that are empty or do not name an
   * add-on known in this JVM are ignored.
   */
  public static void updateLicenseKey(String anAddonId, Repository aRepository)
  {
    if (StringUtils.isEmpty(anAddonId))
    {
      return;
    }
    final ModuleName moduleName = parseId(anAddonId);
    if (!moduleName.isAddonModule())
    {
      return;
    }
    ((AddonModuleName) moduleName).getLicenseManager()._update(aRepository);
  }

  private static Adaptation lookupRecordOrNull(ModuleName aModuleName, Repository aRepository)
  {
    final AdaptationTable addonTable = getAddonTable(aRepository);
    if (addonTable == null)
    {
      return null;
    }
    // The key is the single string given by formatId, so the catalog primary key must be exactly
    // the module string name.
    return addonTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(formatId(aModuleName)));
  }

  private static boolean isActivated(Adaptation anAddonRecord)
  {
    // Boolean.TRUE.equals gives false for a null value as well as for false.
    return anAddonRecord != null
      && Boolean.TRUE.equals(anAddonRecord.get(AddonsAdaptationPaths._addonCatalog_activatedPath));
  }
}
