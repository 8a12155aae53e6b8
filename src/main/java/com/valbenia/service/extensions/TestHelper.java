package com.valbenia.service.extensions;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;

import java.io.File;
import java.io.IOException;

/**
 * <p>Defines standard Helper to facilitate the use of Java test of EBX components.</p>
 * 
 * <p><b>Warning: this class must not be called out of the context of the tests</b>.</p>
 * 
 */
@EBXPublicAPI
public class TestHelper
{

  /**
   * Subdirectory of the VM temporary directory that holds all test directories.
   */
  private static final String EBX_PLATFORM_DIR_FOR_TESTS = "ebx.platform.test";

  /**
   * Lets integrators prepare the environment for booting EBX outside an application server.
   * <p>
   * The flag chroot is set (with JVM property '<tt>ebx.test.chroot</tt>'), and VM mode is set with 'EXTERNAL_TEST'.
   * 
   * @param modulesRootDir the folder containing the jars of the modules to build.
   * @param propertiesFile the configuration file used by the application
   * 
   * @throws Exception If the environment cannot be prepared.
   * 
   */
  public static void prepareEnvironment(File modulesRootDir, File propertiesFile)
          throws Exception {
    // The chroot property and the VM mode are set before the test environment is prepared.
    System.setProperty("ebx.test.chroot", modulesRootDir.getAbsolutePath());
    VM.setMode(VM.Mode.EXTERNAL_TEST);
    TestEnvironment.prepareEnvironment(propertiesFile, true);
  }

  /**
   * Creates a temporary directory (with the provided name, within the standard platform directory defined for tests).
   * <p>
   * If the requested directory already exists, it is deleted recursively.
   * <p>
   * Warning: This method must not be called in production environment.
   * 
   * @param aDirectoryPrefix the name of the directory to create
   * 
   * @return The directory (as a <tt>File</tt> object) created
   * 
   * @throws Exception if the method is wrongly called or if an I/O error occurs.
   * 
   */
  public static File createTemporaryDirectory(String aDirectoryPrefix) throws Exception {
    // The directory is created under the VM temporary directory, in the platform test
    // subdirectory.
    final File tmpRoot = VM.properties.getTmpDir();
    final File parent = new File(tmpRoot, EBX_PLATFORM_DIR_FOR_TESTS);
    final File baseDir = new File(parent, aDirectoryPrefix);
    // Any existing directory with this name is deleted with its contents, so every call starts
    // from an empty directory.
    if (baseDir.exists()) {
      FileUtils.deleteDirRecursively(baseDir);
    }
    baseDir.mkdirs();
    return baseDir;
  }

  /**
   * Returns a new repository (with embedded database H2).
   * 
   * @param aTargetDirectory existing directory dedicated to this repository
   * 
   * @return the new repository
   * 
   * @see #getNewRepository(File, boolean)
   * 
   */
  public static Repository getNewRepository(File aTargetDirectory) {
    return getNewRepository(aTargetDirectory, false);
  }

  /**
   * Returns a new repository (with embedded database H2).
   * 
   * @param aTargetDirectory existing directory dedicated to this repository
   * @param isWorkflowEnabled indicates if workflows are used in tests
   * 
   * @return the new repository
   * 
   */
  public static Repository getNewRepository(File aTargetDirectory, boolean isWorkflowEnabled) {
    // Schemas are refreshed before the workflow threads start. The threads are started only when
    // workflows are enabled.
    Repository repository = TestEnvironment.getNewRepositoryH2StandaloneDB(aTargetDirectory, isWorkflowEnabled);
    refreshSchemas(repository);
    if (isWorkflowEnabled) {
      startWorkflowWorkingThreads(repository);
    }
    return repository;
  }

  private static void refreshSchemas(Repository repository) {
    repository.refreshSchemas(true);
  }

  /**
   * Returns a repository (from an existing H2 DB standalone).
   * 
   * @param aSourceDirectory existing directory dedicated to this repository.
   * @param aPrefix prefix of H2 database files.
   * 
   * @return the repository
   * 
   * @see #getRepositoryExistingH2StandaloneDB(File, String, boolean)
   * 
   */
  public static Repository getRepositoryExistingH2StandaloneDB(File aSourceDirectory,
                                                               String aPrefix) {
    return getRepositoryExistingH2StandaloneDB(aSourceDirectory, aPrefix, false);
  }

  /**
   * Returns a repository (from an existing H2 DB standalone).
   * 
   * @param aSourceDirectory existing directory dedicated to this repository.
   * @param aPrefix prefix of H2 database files.
   * @param isWorkflowEnabled indicates if workflows are used in tests
   * 
   * @return the repository
   * 
   */
  public static Repository getRepositoryExistingH2StandaloneDB(File aSourceDirectory,
                                                               String aPrefix,
                                                               boolean isWorkflowEnabled) {
    // The final true argument is always passed; callers cannot change it.
    return TestEnvironment.getRepositoryExistingH2StandaloneDB(aSourceDirectory, aPrefix, isWorkflowEnabled, true);
  }

  /**
   * Returns a repository (from an existing H2 DB standalone).
   * <p>
   * Copies the H2 database files into the <tt>h2</tt> subdirectory of the target directory, before calling {@link #getRepositoryExistingH2StandaloneDB(File, String, boolean)} on the target directory.
   * 
   * @param aSourceDirectory existing directory dedicated to the current repository
   * @param aTargetDirectory existing directory dedicated to a test repository
   * @param aPrefix prefix of H2 database files.
   * 
   * @return the repository
   * 
   * @see #getRepositoryCopyOfExistingH2StandaloneDB(File, File, String, boolean)
   * 
   */
  public static Repository getRepositoryCopyOfExistingH2StandaloneDB(File aSourceDirectory,
                                                                     File aTargetDirectory,
                                                                     String aPrefix) {
    return getRepositoryCopyOfExistingH2StandaloneDB(aSourceDirectory, aTargetDirectory, aPrefix, false);
  }

  /**
   * Returns a repository (from an existing H2 DB standalone).
   * <p>
   * Copies the H2 database files into the <tt>h2</tt> subdirectory of the target directory, before calling {@link #getRepositoryExistingH2StandaloneDB(File, String, boolean)} on the target directory.
   * 
   * @param aSourceDirectory existing directory dedicated to the current repository
   * @param aTargetDirectory existing directory dedicated to a test repository
   * @param aPrefix prefix of H2 database files.
   * @param isWorkflowEnabled indicates if workflows are used in tests
   * 
   * @return the repository
   * 
   */
  public static Repository getRepositoryCopyOfExistingH2StandaloneDB(File aSourceDirectory,
                                                                     File aTargetDirectory,
                                                                     String aPrefix,
                                                                     boolean isWorkflowEnabled) {
    // The database files go into the "h2" subdirectory, while the repository is opened on the
    // parent target directory.
    final File targetDirectory = new File(aTargetDirectory.toString() + "/h2");
    try {
      // The third argument keeps the source files' modification dates on the copies.
      com.daldador.org.apache.commons.io.FileUtils.copyDirectory(aSourceDirectory, targetDirectory, true);
    } catch (IOException ex) {
      // The checked IOException is wrapped, so callers see an unchecked exception.
      throw new RuntimeException("Error occurred while copying existing H2 database.", ex);
    }
    Repository repository = getRepositoryExistingH2StandaloneDB(aTargetDirectory, aPrefix, isWorkflowEnabled);
    // The schemas are refreshed after the repository is opened from the copied files.
    refreshSchemas(repository);
    return repository;
  }

  /**
   * Stops a repository.
   * <p>
   * Note: checks if all connections have been closed.
   * 
   * @param aRepository The repository to be stopped.
   * 
   * @see #shutdownRepository(boolean, Repository)
   * 
   */
  public static void shutdownRepository(Repository aRepository) {
    shutdownRepository(true, aRepository);
  }

  /**
   * Stops a repository.
   * 
   * @param checkConnectionsHaveBeenClosed A flag that indicates whether we check that all connections have been closed.
   * @param aRepository The repository to be stopped.
   * 
   */
  @SuppressWarnings("deprecation")
  public static void shutdownRepository(boolean checkConnectionsHaveBeenClosed, Repository aRepository) {
    if (aRepository == null) {
      throw new IllegalArgumentException("Undefined repository.");
    }
    // The cast requires a repository of type CfRepository; any other implementation throws
    // ClassCastException.
    CfRepository cfRepository = (CfRepository) aRepository;
    // Workflow shutdown runs before the repository itself is shut down.
    if (cfRepository.isWorkflowEnabled()) {
      workflowUtils.shutdownWorkflowRepository(cfRepository);
    }
    cfRepository.shutdownForTests(checkConnectionsHaveBeenClosed);
  }

  /**
   * The workflow implementation is loaded by class name, so this class compiles without a direct
   * dependency on it. Each call creates a fresh instance.
   */
  @SuppressWarnings("unchecked")
  private static void startWorkflowWorkingThreads(Repository aRepository) {
    ClassLoader classLoader = TestHelper.class.getClassLoader();
    Class<Object> aClass;
    try {
      aClass =
        (Class<Object>) classLoader.loadClass("com.valbenia.workflow.impl.TestHelperWorkflowUtilsImpl");
    } catch (ClassNotFoundException ex) {
      throw new EbxRuntimeException(ex);
    }
    TestHelperWorkflowUtils workflowUtils;
    try {
      workflowUtils = (TestHelperWorkflowUtils) JavaClassUtils.newInstanceUsingDefaultConstructor(aClass);
    } catch (Exception anEx) {
      throw new EbxRuntimeException(anEx);
    }
    workflowUtils.startWorkingThreads(aRepository);
  }

  /**
   * Any failure to load or instantiate the class is wrapped in EbxRuntimeException.
   */
  @SuppressWarnings("unchecked")
  private static TestHelperWorkflowUtils getWorkflowUtils() {
    ClassLoader classLoader = TestHelper.class.getClassLoader();
    Class<Object> aClass;
    try {
      aClass =
        (Class<Object>) classLoader.loadClass("com.valbenia.workflow.impl.TestHelperWorkflowUtilsImpl");
    } catch (ClassNotFoundException ex) {
      throw new EbxRuntimeException(ex);
    }
    try {
      return (TestHelperWorkflowUtils) JavaClassUtils.newInstanceUsingDefaultConstructor(aClass);
    } catch (Exception anEx) {
      throw new EbxRuntimeException(anEx);
    }
  }
  /**
   * Resolved once, when the class is initialized. If the workflow implementation cannot be loaded,
   * initializing TestHelper fails.
   */
  private static final TestHelperWorkflowUtils workflowUtils = getWorkflowUtils();
}
