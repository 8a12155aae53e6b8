/*
 * Prepares an add-on's license state at startup and keeps its entry in the add-on catalog table up
 * to date. initializeLicense refuses obsolete add-ons, registers the add-on in the catalog when
 * auto-licensing is on, refreshes the license manager from the repository, and then logs whether
 * the add-on is activated or why not. The register and unregister helpers look up the catalog
 * record by the formatted add-on id and do nothing when the table is missing or the record is
 * already in the wanted state. Otherwise they run a procedure inside a unit of work and log any
 * returned error instead of throwing it.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class AddonLicenseInitializer
{
  private final AddonModuleName moduleName;

  public AddonLicenseInitializer(AddonModuleName moduleName)
  {
    this.moduleName = moduleName;
  }

  /**
   * Initialize License Manager
   */
  boolean initializeLicense(Repository aRepository)
  {
    // Returns false only for obsolete modules; every other path returns true, even when the add-on
    // ends up disabled.
    if (this.moduleName.isAddonModuleObsolete())
    {
      VM.log.kernelWarn("Module addon [" + this.moduleName.getAddonName()
          + "] is deprecated and should be undeployed.");
      return false;
    }
    // Runs before the license manager is refreshed, so a catalog record with its activated flag
    // set exists before activation is read below.
    if (AddonActivationBridge.isAutoLicensing()) ensureAddonRegistration(this.moduleName, aRepository);

    AddonLicenseManager licenseManager = this.moduleName.getLicenseManager();
    // Re-reads the active key and decodes it, so the activation lookup that follows sees the
    // current license.
    licenseManager._initialize(aRepository);
    AddonActivation activation = AddonActivationBridge.getActivation(this.moduleName, aRepository);

    if (activation.isEnabled())
    {
      VM.log.kernelInfo("Module addon [" + this.moduleName.getAddonName() + "] is activated.");
    }
    else
    {
      // The disabled reason is formatted in the locale used for logging.
      VM.log.kernelInfo("Module addon [" + this.moduleName.getAddonName() + "] cannot be used. "
          + activation.getDisabledReason().formatMessage(VM.getLocalization().getLocaleForLog()));
    }

    return true;
  }

  /**
   * Static and synchronized on the same class lock as unregistration, so the check-then-create and
   * check-then-delete sequences cannot interleave with each other.
   */
  private static synchronized void ensureAddonRegistration(final ModuleName addonModuleName, Repository aRepository)
  {
    // First check if the table exist
    final AdaptationTable addonTable = AddonAccessor.getAddonTable(aRepository);
    // A missing catalog table makes registration a silent no-op.
    if (addonTable == null) return;

    // Then check if the add-on is already in the catalog
    final Adaptation addonRecord = addonTable.lookupAdaptationByPrimaryKey(PrimaryKey
        .parseString(AddonAccessor.formatId(addonModuleName)));
    // An existing record is left untouched, including its activated flag.
    if (addonRecord != null) return;

    // Then add the add-on in the catalog
    Procedure addonRegistration = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // The new record gets the formatted id as its key and is created already activated.
        ValueContextForUpdate newAddonRegistration = aContext.getContextForNewOccurrence(addonTable);
        newAddonRegistration.setValue(AddonAccessor.formatId(addonModuleName),
            AddonsAdaptationPaths._addonCatalog_addonIdPath);
        newAddonRegistration.setValue(Boolean.TRUE, AddonsAdaptationPaths._addonCatalog_activatedPath);
        aContext.doCreateOccurrence(newAddonRegistration, addonTable);
      }
    };

    String trackingInformation = "Register add-on [" + AddonAccessor.formatId(addonModuleName) + "] in catalog.";
    // Runs against the home that contains the table; failures come back as a returned exception
    // and are not thrown.
    OperationException operationException = UnitOfWork.execute(addonRegistration,
        trackingInformation,
        addonTable.getContainerAdaptation().getHome());
    if (operationException == null) return;

    VM.log.kernelError("Unexpected error when executing the procedure: " + trackingInformation, operationException);
  }
  
  static synchronized void ensureAddonUnregistration(final ModuleName addonModuleName, Repository aRepository)
  {
    // First check if the table exist
    final AdaptationTable addonTable = AddonAccessor.getAddonTable(aRepository);
    // Mirrors registration: a missing table or a missing record means nothing to delete.
    if (addonTable == null) return;

    // Then check if the add-on is already in the catalog
    final Adaptation addonRecord = addonTable.lookupAdaptationByPrimaryKey(PrimaryKey
        .parseString(AddonAccessor.formatId(addonModuleName)));
    if (addonRecord == null) return;

    // Then remove the add-on in the catalog
    Procedure addonUnregistration = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // Deletes the record found during the lookup above, identified by its adaptation name.
        aContext.doDelete(addonRecord.getAdaptationName(), false);
      }
    };

    String trackingInformation = "Unregister add-on [" + AddonAccessor.formatId(addonModuleName) + "] in catalog.";
    OperationException operationException = UnitOfWork.execute(addonUnregistration,
        trackingInformation,
        addonTable.getContainerAdaptation().getHome());
    if (operationException == null) return;

    VM.log.kernelError("Unexpected error when executing the procedure: " + trackingInformation, operationException);
  }
}
