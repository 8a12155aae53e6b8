package com.valbenia.service.extensions;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;

import java.io.File;

/**
 * Main class for executing a Batch on a repository.<br>
 * <br>
 * Example :
 *
 * <pre>
 * <code>
 * BatchLauncher.prepareServerLessEnvironment(modulesRootDir, propertiesFile);
 * BatchLauncher batchLauncher = BatchLauncher.getBatchLauncher();
 * batchLauncher.executeBatch(new MyBatchExample());
 * </code>
 * </pre>
 *
 * @see Batch
 */

@EBXPublicAPI
public final class BatchLauncher
{
  // Instance variable:
  private final Repository repository;

  /**
   * Limited constructor.
   */
  private BatchLauncher(Repository aRepository)
  {
    this.repository=aRepository;
  }

  /**
   * Prepares an EBX "server less" environment for running batches.
   * This method must be called before calling {@link #getBatchLauncher}.
   *
   * @param rootDir
   *    the root directory of the modules.
   * @param propertiesFile
   *    optional file containing the properties of the environment.
   *
   * @throws IllegalArgumentException
   *    if the modules directory is undefined or does not exist, or if the properties file does not exist.
   * @throws IllegalStateException
   *    if the environment is already initialized.
   * @throws Exception
   *    if any other initialization error occurs.
   * @see #getBatchLauncher()
   */
  public static synchronized void prepareServerLessEnvironment(File rootDir, File propertiesFile) throws Exception
  {
    // Any earlier initialization is refused. The message tells apart a servlet container, an
    // earlier server less setup, and otherwise a test setup.
    if (VM.isInitializationDone())
    {
      if (VM.getMode().isServletContainer())
      {
        throw new IllegalStateException("Cannot be called within a JEE container.");
      }
      if (VM.getMode().isServerless())
      {
        throw new IllegalStateException("Environment already initialized for server less container.");
      }
      throw new IllegalStateException("Environment already initialized for tests.");
    }
    if (rootDir == null)
    {
      throw new IllegalArgumentException("Path to module is undefined.");
    }
    if (rootDir.exists() == false)
    {
      throw new IllegalArgumentException("Path to module does not refer to an existing directory.");
    }
    // The property is set before the properties file is checked. If that file is missing, the
    // exception is thrown with the property already set.
    System.setProperty("ebx.test.chroot", rootDir.getAbsolutePath());
    if (propertiesFile != null)
    {
      if (propertiesFile.exists() == false)
      {
        throw new IllegalArgumentException("Path to properties does not refer to an existing file");
      }
      TestEnvironment.setEBXPropertiesLocation(propertiesFile.getPath());
    }
    // Initialization runs only after every argument has been validated.
    VM.initializeBatch();
  }

  /**
   * Returns a batch launcher on the default repository.
   *
   * @throws IllegalStateException
   *    if the repository has not been initialized.
   */
  public static BatchLauncher getBatchLauncher()
  {
    // Each call returns a new launcher bound to the default repository. It fails unless the
    // environment has been initialized beforehand.
    CfRepository repository = VM.getDefaultRepository();
    if (repository == null)
    {
      throw new IllegalStateException("Repository has not been initialized.");
    }
    return new BatchLauncher(repository);
  }

  /**
   * Returns the repository the batches are executed on.
   */
  private Repository getRepository()
  {
    return repository;
  }

  /**
   * Executes the batch on the repository of this launcher.
   *
   * @param aBatch
   *    the batch to execute.
   *
   * @throws Exception
   *    if an error occurs.
   *
   * @see Batch
   */
  public void executeBatch(Batch aBatch) throws Exception
  {
    // The batch runs on the calling thread. Any exception it throws reaches the caller unchanged.
    aBatch.executeBatch(getRepository());
  }
}
