/*
 * Validates and wires up addon modules as the platform loads them, and formats their version
 * strings. Registration runs in order: step1 attaches the registration to the module name only if
 * it is an addon module. Step2 then casts that name without checking, checks release
 * compatibility, and only on success initializes the addon and registers its data model
 * extensions. At repository startup, virtual repositories and unaccepted licenses are skipped
 * before the addon's start handler and documentation indexing run. Shutdown lets the module name
 * react before the registration's stop handler.
 */
package com.valbenia.addon;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.boot._ProductVersion;
import com.valbenia.documentation.SearchInDocumentation;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.module.ModuleDataModelExtensionRegistrationContextImpl;
import com.valbenia.module.RepositoryStartContext;
import com.valbenia.service.OperationException;

/**
 * The AddOnRegistrationUtils class is internal to the EBX kernel (DO NOT USE!).
 *
 * This class is used to avoid to give access to this methods to the user.
 */
final class AddonRegistrationUtils
{
  /**
   * Read once when the class is initialized, so every compatibility check compares against the
   * same running product version.
   */
  private static final _ProductVersion CP_CURRENT_VERSION =
      _ProductInfo.getCurrentVersion();

  /**
   * Version 5.9.3. Both the running product and the product version the addon was built against
   * must be at or above it under the full comparison, or the addon is rejected with the "can not
   * run with" message.
   */
  private static final _ProductVersion TIBCO_CUTOFF =
      _ProductVersion.builder().major(5).minor(9).servicePack(3).build();

  /**
   * Version 6.1.1, the lowest build version accepted by checkAddonBuildPublicRelease.
   */
  private static final _ProductVersion CP_6_1_1 = _ProductVersion.builder().major(6).minor(1).servicePack(
          1).build();

  private AddonRegistrationUtils()
  {
  }

  /**
   * Calls the version and deployment check directly, without the two environment shortcuts that
   * checkPublicRelease applies first.
   */
  static boolean checkPublicReleaseForTest(
      final AddonModuleName anAddonModuleName,
      final AddonRegistration anAddonRegistration)
  {
    return checkPublicRelease_Internal(anAddonModuleName, anAddonRegistration);
  }

  private static boolean checkPublicRelease(
      final AddonModuleName anAddonModuleName,
      final AddonRegistration anAddonRegistration)
  {
    // The || operators short-circuit, so in either internal environment any addon is accepted
    // without the version comparisons or the deployment check.
    return VM.dev.isInternalDevelopmentEnvironment()
        || AddonDevelopment.isInternalAddonDevelopmentEnvironment()
        || checkPublicRelease_Internal(anAddonModuleName, anAddonRegistration);
  }

  /**
   * Example: product 6.2.0 and addon built against 6.2.1 are both at least 5.9.3, share
   * major.minor 6.2 and the build is at least 6.1.1, so the deployment check decides. An addon
   * built against 6.1.0 on 6.2.0 fails the major.minor match and gets "not compatible". One built
   * against 5.8.0 gets "can not run".
   */
  private static boolean checkPublicRelease_Internal(
      final AddonModuleName anAddonModuleName,
      final AddonRegistration anAddonRegistration)
  {
    final String productVersion = _ProductInfo.getProductPublicRelease();
    final String addOnBuildVersionStr = anAddonModuleName.getModuleInfo().getProductVersion();
    final _ProductVersion addOnBuildVersion = _ProductVersion.parse(addOnBuildVersionStr);
    if (_ProductVersion.FULL_VERSION_COMPARATOR.compare(CP_CURRENT_VERSION, TIBCO_CUTOFF) >= 0
        && _ProductVersion.FULL_VERSION_COMPARATOR.compare(addOnBuildVersion, TIBCO_CUTOFF) >= 0)
    {
      if (_ProductVersion.MAJOR_MINOR_COMPARATOR.compare(CP_CURRENT_VERSION, addOnBuildVersion) == 0
          && checkAddonBuildPublicRelease(addOnBuildVersion))
      {
        VM.log.kernelInfo("Module addon [" + anAddonModuleName.getStringName() + "] - Release: "
            + anAddonRegistration.getAddonPublicRelease() + " -  Build #: "
            + anAddonRegistration.getAddonBuildNumber() + ".");
        try
        {
          // A false result from the addon's own deployment check rejects it even when every
          // version matches.
          if (!anAddonRegistration.performDeploymentCheck(new PerformDeploymentContextImpl()))
          {
            VM.log.kernelError(
                "Module addon [" + anAddonModuleName.getStringName() + "] - Release: "
                    + anAddonRegistration.getAddonPublicRelease() + " for "
                    + _ProductInfo.getProductName(For.LOG) + " " + addOnBuildVersionStr
                    + " is not deployed correctly.");
            return false;
          }
          return true;
        }
        catch (final Throwable t)
        {
          // Any Throwable from the deployment check, errors included, is reported with its cause
          // and turned into rejection instead of propagating to registration.
          VM.log.kernelError("Unable to check deployment of module addon ["
              + anAddonModuleName.getStringName() + "] - Release: "
              + anAddonRegistration.getAddonPublicRelease() + " for "
              + _ProductInfo.getProductName(For.LOG) + " " + addOnBuildVersionStr + ".", t);
          return false;
        }
      }
      // Reached when both versions pass the cutoff but major.minor differs or the build is below
      // 6.1.1.
      VM.log.kernelError("Module addon [" + anAddonModuleName.getStringName() + "] - Release: "
          + anAddonRegistration.getAddonPublicRelease() + " for " + _ProductInfo.getProductName(For.LOG) + " "
          + addOnBuildVersionStr + " is not compatible with " + _ProductInfo.getProductName(For.LOG) + " "
          + productVersion + ".");
    }
    else
    {
      VM.log.kernelError("Module addon [" + anAddonModuleName.getStringName() + "] - Release: "
          + anAddonRegistration.getAddonPublicRelease() + " for " + _ProductInfo.getProductName(For.LOG) + " "
          + addOnBuildVersionStr + " can not run with " + _ProductInfo.getProductName(For.LOG) + " "
          + productVersion + ".");
    }
    return false;

  }

  private static boolean checkAddonBuildPublicRelease(
      final _ProductVersion addOnBuildCPVersion)
  {
    // Uses the full comparison, so a build against 6.1.0 is refused and 6.1.1 or later is
    // accepted.
    return _ProductVersion.FULL_VERSION_COMPARATOR.compare(addOnBuildCPVersion, CP_6_1_1) >= 0;
  }

  /**
   * Order matters: the virtual check and the license check each return early before the addon's
   * start handler, so a repository failing either never reaches the addon. The repository is cast
   * to CfRepository and the context to RepositoryStartContext, so both must be those types.
   */
  static void handleRepositoryStartup(
      final AddonRegistration anAddonRegistration,
      final AddonModuleName anAddonModuleName,
      final ModuleContextOnRepositoryStartup aContext) throws OperationException
  {
    // discard virtual repositories
    if ((((CfRepository) aContext.getRepository()).isVirtual()))
    {
      return;
    }

    // A new initializer is created on every startup call.
    final AddonLicenseInitializer addonLicenseInitializer =
        new AddonLicenseInitializer(anAddonModuleName);

    // discard if the license is not accepted
    if (!addonLicenseInitializer.initializeLicense(aContext.getRepository()))
    {
      return;
    }

    anAddonRegistration.handleRepositoryStart((RepositoryStartContext) aContext);

    // Documentation indexing is started only in servlet container mode, and only after the addon's
    // start handler has returned without throwing.
    if (VM.getMode().isServletContainer())
    {
      // Let's start the indexing of this repository documentation
      SearchInDocumentation.startThreadForIndexing(anAddonModuleName.resolveOrNull());
    }
  }

  static void handleRepositoryShutdown(
      final AddonRegistration anAddonRegistrationListener,
      final AddonModuleName anAddonModuleName)
  {
    // A null module name skips only its own shutdown. The registration's stop handler still runs
    // afterward.
    if (anAddonModuleName != null)
    {
      anAddonModuleName.handleRepositoryShutdown();
    }
    anAddonRegistrationListener.handleRepositoryStop();
  }

  static boolean performAdditionalChecksAndInitialization_step1(
      final ModuleName aModuleName,
      final AddonRegistration aAddonInfo)
  {

    // A module that is not an addon is rejected before any registration info is attached to it.
    if (!aModuleName.isAddonModule())
    {
      VM.log.kernelError("Module [" + aModuleName.getStringName() + "] is not known as a "
          + _ProductInfo.getProductName(For.LOG) + " " + _ProductInfo.getProductFullVersion() + " addon.");
      return false;
    }

    ((AddonModuleName) aModuleName).setModuleInfo(aAddonInfo);
    return true;
  }

  static boolean performAdditionalChecksAndInitialization_step2(
      final ModuleName aModuleName,
      final AddonRegistration aAddonInfo)
  {

    final AddonModuleName addonModuleName = (AddonModuleName) aModuleName;

    // If the release check fails, neither initialization nor extension registration runs.
    if (!checkPublicRelease(addonModuleName, aAddonInfo))
    {
      return false;
    }

    // Initialization without a repository runs before data model extensions are registered.
    aAddonInfo.initializeWithoutRepository(new AddonInitializationContext(aModuleName));
    aAddonInfo.handleDataModelExtensionRegistration(new ModuleDataModelExtensionRegistrationContextImpl(aModuleName));
    return true;
  }

  static String getAddonMajorMinorVersion(
      final AddonDefinition anAddonRegistration)
  {
    // Example: major 6 and minor 2 give "6.2".
    return anAddonRegistration.getAddonMajorVersion() + "."
        + anAddonRegistration.getAddonMinorVersion();
  }

  static String getAddonPublicRelease(
      final AddonDefinition anAddonRegistration)
  {
    // Appends the minor increment. Example: increment 0 gives "6.2.0".
    return getAddonMajorMinorVersion(anAddonRegistration) + "."
        + anAddonRegistration.getAddonMinorVersionIncrement();
  }

  public static String getAddonFullVersion(
      final AddonRegistration anAddonRegistration)
  {
    // Example: "6.2.0 [123]". When the build is not production ready, a space and the tag follow.
    return anAddonRegistration.getAddonPublicRelease() + " [" + anAddonRegistration.getAddonBuildNumber() + "]"
        + (anAddonRegistration.isNotProductionReady() ? (" " + anAddonRegistration.getNotProductionReadyTag()) : "");
  }

  static String getAddonNameWithFullVersion(
      final AddonDefinition anAddonRegistration)
  {
    return anAddonRegistration.getAddonName() + " - " + anAddonRegistration.getAddonFullVersion();
  }

  static String getAddonBuildTag(
      final AddonRegistration anAddonRegistration)
  {
    return anAddonRegistration.getAddonPublicRelease()
        + (anAddonRegistration.isNotProductionReady() ? ("-" + anAddonRegistration.getNotProductionReadyTag()) : "")
        + "." + anAddonRegistration.getAddonBuildNumber();
  }

}
