package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.InstallationProperties;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.rdb.CfpStoreFactoryHelper;

import java.io.File;
import java.util.Date;
import java.util.function.Consumer;

/**
 * Holds the default {@link CfRepository} and the objects used to create it.
 */
@EBXInternalAPI
public final class CfRepositoryEnvelope {

  /**
   * Per-thread flag that defaults to allowed. Only invokeDenyingRepositoryAccess clears it, and
   * only for the duration of one call.
   */
  private static final ThreadLocal<Boolean> ALLOW_REPOSITORY_ACCESS = ThreadLocal.withInitial(() -> Boolean.TRUE);
  
  private File rootDirectory;
  private CfpRdbStoreFactory storeFactory;
  private CfRepository repository;
  /**
   * {@code true} if the repository could not be created because it is not yet installed.
   */
  private boolean repositoryNotYetInstalled = true;
  private WizardProperties installationProperties;

  /**
   * System property holding the time when the default repository was initialized.
   */
  private static final String EBX_REPOSITORY_DEFAULT_START = "ebx.repository.default.start";

  /**
   * Initializes the {@code rootDirectory} field.
   * 
   * @throws BootException if it is not possible to initialize this field.
   */
  private void initializeRootDirectory() {
    rootDirectory = new File(VM.resourceLocator.getRepositoryDirectory());
    // mkdirs is tried only when the directory is missing, and a failure raises BootException.
    if ((!rootDirectory.exists()) && (!rootDirectory.mkdirs())) {
      throw new BootException("Invalid " + _ProductInfo.getProductName(For.LOG) + " repository: its root directory [" + rootDirectory
              + "] does not exist and it is not possible to create it.");
    }

    // An existing path that is a plain file also fails here.
    if (!rootDirectory.isDirectory()) {
      throw new BootException("Invalid " + _ProductInfo.getProductName(For.LOG) + " repository: its root [" + rootDirectory + "] is not a directory.");
    }
  }


  /**
   * Initializes the field {@code storeFactory} with the boot store factory, configured from {@link VM#properties}.
   */
  private void initializeStoreFactory() {
    storeFactory = CfpStoreFactoryHelper.getBootStoreFactory(rootDirectory, VM.properties);
  }

  /**
   * @throws BootException if an exception occurs while trying to access the repository.
   */
  public synchronized void initializeDefaultRepository() throws BootException {
    initializeRepository_firstSteps();
    CfRepositoryBootProcess bootProcess = CfRepositoryBootProcess.getBootOnExistingRepository(VM.properties.getReoConfiguration());
    initializeRepository(bootProcess);
  }
  
  public synchronized void initializeRepositoryForMigration() throws BootException {
    initializeRepository_firstSteps();
    CfRepositoryBootProcess bootProcess = CfRepositoryBootProcess.getBootForInterDatabaseMigration(VM.properties.getReoConfiguration());
    initializeRepository(bootProcess);
  }
  
  private void initializeRepository_firstSteps() {
    initializeRootDirectory();
    initializeStoreFactory();
  }
  
  
  /**
   * Tries to initialize the field {@link #repository}.
   * 
   * @param aBootProcess -- the repository boot process -- see {@link CfRepositoryBootProcess}.<br/>
   *                       Not-null.
   * 
   * @throws BootException if an exception occurs while trying to access the repository.
   */
  private void initializeRepository(final CfRepositoryBootProcess aBootProcess) throws BootException {

    // When the repository is not installed, this may call itself again with the installing boot
    // process.
    if (aBootProcess == null) {
      throw new IllegalArgumentException("Undefined boot process.");
    }
    final CfRepository theCandidateRepository;
    try {
      theCandidateRepository = CfRepository.newRepository(storeFactory, rootDirectory, aBootProcess);
      repositoryNotYetInstalled = false;

    } catch (CfpRepositoryNotInstalledException ex) {
      // A failover standby instance never installs the repository itself.
      if (aBootProcess.getExclusiveOwnershipConfiguration().isModeFailoverStandby()) {
        throw new BootException("Default repository is not yet installed and this instance in failover standby mode."
            + " You should either check the repository configuration or disable failover mode.");
      }
      if (!aBootProcess.isNewInstallation() && InstallationProperties.isEnabled()) {
        CfRepositoryBootProcess theBootProcess2 = CfRepositoryBootProcess.getBootForInstalling(aBootProcess.getExclusiveOwnershipConfiguration());
        initializeRepository(theBootProcess2);
        return;
      }
      // Leaves the repository unset, with the flag true, and returns without an exception so the
      // installation wizard can run later.
      VM.log.kernelWarn("Could not initialize " + _ProductInfo.getProductName(For.LOG) + " repository, it is not yet installed.");
      VM.log.kernelWarn(
          "You must access the web user interface " + _ProductInfo.getProductName(For.LOG) + " to run the installation wizard...");
      repositoryNotYetInstalled = true;
      return;
    } catch (Exception ex) {
      throw new BootException("Could not create default repository.", ex);
    }
    // A wizard installation is checked and all of its schemas are refreshed before the repository
    // is published.
    if (aBootProcess.isWizardInstallation()) {
      try {
        theCandidateRepository.checkRepositoryIsReady();
        theCandidateRepository.forceRefreshForAllSchemas();
      } catch (Exception ex) {
        throw new BootException("Problem for initializing the newly installed repository.", ex);
      }
    }
    // The new repository is published first, then the previous one is shut down.
    final CfRepository thePreviousRepository = repository;
    repository = theCandidateRepository;
    VM.log.kernelInfo("Initialized " + _ProductInfo.getProductName(For.LOG) + " default repository: " + theCandidateRepository.toStringId());
    // Marks that initialization has succeeded at least once; getDefaultRepository uses it to
    // choose its error message.
    System.getProperties().setProperty(EBX_REPOSITORY_DEFAULT_START, new Date().toString());

    // we shutdown the old repo
    if (thePreviousRepository != null) {
      thePreviousRepository.shutdown();
    }

    // In standby mode the boot thread is not started, so the boot status stays NOT_INITIALIZED
    // until activation.
    if (repository.getStorage().getRepositoryOwnership().isModeFailoverStandby()) {
      VM.log.kernelInfo("Failover stand-by mode, " + _ProductInfo.getProductName(For.LOG) + " repository requires to be activated first! "
          + TextUtils.LINE_SEPARATOR + theCandidateRepository.toStringInfo());
    } else {
      CfRepositoryBootThread.startThread(theCandidateRepository);
    }
  }

  /**
   * Installs the default repository from the installation properties, if they were specified.
   * 
   * @return {@code false} if no installation properties were specified.
   * @throws BootException if an exception occurs while trying to access the repository.
   */
  public synchronized boolean initializeDefaultRepositoryByInstallingItIfPropertiesSpecified() throws BootException {
    // The properties are used once: they are cleared in finally even if initialization throws, so
    // a second call returns false.
    if (installationProperties == null) {
      return false;
    }
    CfRepositoryBootProcess bootProcess = CfRepositoryBootProcess.getBootForInstallingFromProperties(VM.properties.getReoConfiguration(), installationProperties);
    try {
      initializeRepository(bootProcess);
      return true;
    } finally {
      installationProperties = null;
    }
  }

  /**
   * @return the default repository.
   * @throws EbxRuntimeException if the default repository is not initialized.
   */
  public CfRepository getDefaultRepository() throws EbxRuntimeException {
    // With no repository, a missing start property means initialization never ran. A present
    // property means it ran, yet this envelope holds no repository.
    final CfRepository theRepository = getDefaultRepositoryOrNull();
    if (theRepository != null) {
      return theRepository;
    }
    if (System.getProperty(EBX_REPOSITORY_DEFAULT_START, null) == null) {
      throw new EbxRuntimeException("Apparently, " + _ProductInfo.getProductName(For.LOG)
          + " is not yet initialized. Please check kernel log: is the "
          + "repository installed and has the web application 'ebx.war' terminated its init process.");
    }
    throw new EbxRuntimeException("Apparently, " + _ProductInfo.getProductName(For.LOG) + " is not correctly deployed. Please check that file 'ebx.jar' is not deployed twice on the application server class-loading system.");
  }

  /**
   * @return the default repository if it was initialized, or {@code null} if it is not.
   * @throws IllegalStateException if repository access is denied in the current thread.
   */
  public synchronized CfRepository getDefaultRepositoryOrNull() {
    // Throws inside invokeDenyingRepositoryAccess, even if a repository exists.
    if (ALLOW_REPOSITORY_ACCESS.get().booleanValue()) {
      return repository;
    }
    throw new IllegalStateException("The repository can not be accessed in this context.");
  }

  /**
   * Returns {@code true} if the repository has not been created because it is not yet installed.
   */
  public synchronized boolean isRepositoryNotYetInstalled() {
    return repositoryNotYetInstalled;
  }
  

  /**
   * @param aProperties -- the repository installation properties, possibly {@code null} to indicate that they are not specified.
   */
  public synchronized void setInstallationProperties(final WizardProperties aProperties) throws BootException {
    installationProperties = aProperties;
  }
  
  /**
   * Do not allow the repository to be accessed while calling aConsumer.accept(aConsumerParameter).
   * 
   * @param <T> the type which is the argument of aConsumer.accept().
   * @param aConsumerParameter -- the parameter for the consumer.
   * @param aConsumer -- the consumer of the parameter.
   */
  public <T> void invokeDenyingRepositoryAccess(final T aConsumerParameter, final Consumer<T> aConsumer) {
    // The finally block restores TRUE rather than the earlier value, so after a nested call
    // returns, access is allowed again inside the outer call.
    ALLOW_REPOSITORY_ACCESS.set(Boolean.FALSE);
    try {
      aConsumer.accept(aConsumerParameter);
    } finally {
      ALLOW_REPOSITORY_ACCESS.set(Boolean.TRUE);
    }
  }
}
