/*
 * Static helpers that build in-memory repositories. The governance path wraps a repository,
 * unwrapping one level first when it is already virtual, in a governance factory. It then creates
 * a repository rooted at the VM repository directory and returns its reference branch. The wizard
 * path uses the wizard factory and installs the default manager. Failures there become
 * BootException. Two predicates classify a factory by its type.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryWizardInstallation;
import com.daldador.boot.BootException;
import com.daldador.boot.InstallationProperties;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.instance.BranchKey;

import java.io.File;

/**
 * Allow to create a virtual repository either for governance or for installation wizard.
 */
public final class CfpVirtualRepositoryHelper
{
  /**
   * Return true if the store factory is a virtual repository store factory.
   */
  public static boolean isVirtualRepository(CfpStoreFactory aFactory)
  {
    // Both the governance and wizard factories are assigned to CfpVirtualStoreFactory variables
    // below, so they count as virtual too; null yields false.
    return (aFactory instanceof CfpVirtualStoreFactory);
  }
  
  /**
   * Create a virtual repository and return its reference branch.
   */
  private static DspDataspace createVirtualHome(CfpVirtualStoreFactory aStoreFactory)
  {
    // Even a virtual repository is given the VM's repository directory as its root.
    File rootDirectory = new File(VM.resourceLocator.getRepositoryDirectory());
    CfRepository newRepository = CfRepository.newRepository(aStoreFactory,rootDirectory);
    //
    return newRepository.getReferenceBranch();
  }
  
  public static DspDataspace createVirtualHome(BranchKey aKeyForReferenceBranch,CfRepository aGovernanceRepository)
  {
    CfRepository wrappedRepository = aGovernanceRepository;
    // A virtual governance repository is replaced by the repository it wraps, so wrappers do not
    // stack. getWrappedRepository returns null for any other virtual factory, and that null is
    // passed on to the new factory.
    if (aGovernanceRepository.isVirtual())
    {
      wrappedRepository = getWrappedRepository(aGovernanceRepository);
    }
    CfpVirtualStoreFactory storeFactory = new CfpVirtualStoreFactoryEnablingGovernance(wrappedRepository,aKeyForReferenceBranch); 
    return createVirtualHome(storeFactory);
  }
  
  public static CfRepository getWrappedRepository(CfRepository aRepository)
  {
    CfpStoreFactory factory = aRepository.getFactory();
    if (factory instanceof CfpVirtualStoreFactoryEnablingGovernance)
    {
      return ((CfpVirtualStoreFactoryEnablingGovernance)factory).getWrappedRepository();
    }
    return null;
  }
  
  /**
   * Create a virtual repository for installation wizard, install the default manager
   * and return the reference dataspace.
   */
  public static DspDataspace createRepositoryForInstallationWizard()
  {
    // Logged before the check, so the message appears even when the wizard is refused.
    VM.log.kernelInfo("Creates transient repository for running installation wizard.");
    // The wizard runs only when installation properties are not enabled; otherwise boot stops
    // here.
    if (InstallationProperties.isEnabled())
    {
      throw new BootException("Wizard is disabled");
    }
    CfpVirtualStoreFactory storeFactory = new CfpVirtualStoreFactoryForInstallationWizard();
    DspDataspace ref = createVirtualHome(storeFactory);
    // Installs manager.
    CfRepositoryWizardInstallation installer = new CfRepositoryWizardInstallation(ref);
    // The reference dataspace is returned only after the manager installs; any exception from the
    // installer is wrapped, keeping the cause.
    try
    {
      installer.installDefaultManager();
      return ref;
    }
    catch(Exception ex)
    {
      throw new BootException("Could not create transient repository.",ex);
    }
  }
  
  public static boolean isInstallationWizard(CfpStoreFactory aFactory)
  {
    return (aFactory instanceof CfpVirtualStoreFactoryForInstallationWizard);
  }
}
