package com.daldador.test;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootProcess;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.CouldNotCreateDirectoryException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaProxyBridgeForTests;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.FilenameUtils;
import com.daldador.tools.ant.EbxBatchTask;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrConnectionSupplier;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.Repository;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Archive;
import com.valbenia.service.directory.DirectoryFactory;
import com.valbenia.service.extensions.TestHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Manages properties and directory.
 * Use this API in your tests.
 */
@EBXInternalAPI
public final class TestEnvironment
{
  /**
   * Base domain name suffix of the servers.
   */
  public static final String DN_SUFFIX = ".corp.example";

  public static final String TESTS_REPORT_PROPERTY = "ebx.tests.report";

  public static final String DISABLE_FAST_CLEANUP_PROPERTY = "ebx.tests.disableFastCleanUp";
  
  public static final String EBX_TEST_CHROOT = "ebx.test.chroot";

  /** System property enabling the continuous integration mode. */
  private static final String TESTS_CONTINUOUS_INTEGRATION_PROPERTY = "ebx.tests.ci";
  
  /** True mean that you are running in CI mode, false otherwise. */
  public static final boolean TESTS_CONTINUOUS_INTEGRATION = Boolean.getBoolean(TESTS_CONTINUOUS_INTEGRATION_PROPERTY);

  /**
   * For test purpose in serverless mode, to detect bugs in EBX.
   */
  @Deprecated
  private static final boolean ENABLE_TESTS_DETECTING_BUGS = false;

  private static final String TESTS_LONGRUN_PROPERTY = "ebx.tests.longrun";
  private static final String TESTS_VERY_LONGRUN_PROPERTY = "ebx.tests.verylongrun";

  private static final String TEST_FORCE_DISK_INDEX_PROPERTY = "ebx.tests.forceDiskIndex";

  /** True when running heavy tests, false otherwise. */
  public static final boolean TESTS_LONGRUN = Boolean.getBoolean(TESTS_LONGRUN_PROPERTY);

  /** True when running heavier tests, false otherwise. */
  public static final boolean TESTS_VERY_LONGRUN = Boolean.getBoolean(TESTS_VERY_LONGRUN_PROPERTY);
  
  
  /** 
   * True when the tests must run using the disk index.
   */
  public static final boolean TESTS_FORCE_DISK_INDEX = Boolean.getBoolean(TEST_FORCE_DISK_INDEX_PROPERTY);
  

  /** Local property enabling full integrity checks. */
  private static final String TESTS_WITH_FULL_INTEGRITY_CHECK_PROPERTY = "ebx.tests.withfullintegritycheck";

  /** True when integrity checks must be performed. */
  private static final boolean TESTS_WITH_FULL_INTEGRITY_CHECK_ = Boolean
      .getBoolean(TESTS_WITH_FULL_INTEGRITY_CHECK_PROPERTY);

  public static final String LOCAL_DB_FOR_REPOSTIROY_MIGRATION_TESTS_PROPERTY = "ebx.tests.localDB";

  /**
   * Migration tests are on as soon as the local DB property is non-empty when the class loads.
   */
  private static final boolean REPOSTIROY_MIGRATION_TESTS_ENABLED = !StringUtils
      .isEmpty(System.getProperty(LOCAL_DB_FOR_REPOSTIROY_MIGRATION_TESTS_PROPERTY));

  public static final String LOCAL_STORAGE_FOR_REPOSTIROY_MIGRATION_TESTS_PROPERTY = "ebx.tests.localStorage";
  public static final String REPO_INITIAL_VERSION_FOR_REPOSTIROY_MIGRATION_TESTS_PROPERTY = "ebx.tests.repoInitialVersion";

  public static final String DEFAULT_REPO_INITIAL_VERSION_FOR_REPOSTIROY_MIGRATION_TESTS = "5.9.14";

  public static final String TESTS_MODES_PROPERTY = "ebx.tests.modes";

  /**
   * JDBC URL of the benchmark database.
   */
  public static final String BENCHMARK_DB_PROPERTY = "ebx.bench.db";

  /**
   * JDBC URL for the database to use for tests.
   */
  public static final String TESTS_DB_PROPERTY = "ebx.test.db";

  public static final String TEST_DESTINATIONS_DB_PROPERTY = "ebx.test.targetdbs";

  /**
   * Name of the property giving the Tomcat home directory.
   */
  public static final String CATALINA_HOME_PROPERTY = "catalina.home";

  /**
   * Name of the base directory.
   */
  public static final String BASE_DIR_PROPERTY = "baseDir";

  public static final String IS_CONTINUUM_PROPERTY = "is.continuum";

  private static boolean IS_FULL_INSTALLATION_REQUIRED = true;

  public static final String REPOSITORY_PREFIX = "repository.prefix";
  
  public static boolean isContinuum()
  {
    final String isContinuum = System.getProperty(IS_CONTINUUM_PROPERTY);
    // A missing property means false. Any other value is compared with "true" ignoring case.
    if (isContinuum == null)
    {
      return false;
    }
    return isContinuum.equalsIgnoreCase(Boolean.toString(true));
  }
  
  public static boolean isFullInstallationRequired()
  {
    // The system property forces a full installation even after the flag was cleared. The flag
    // starts as true.
    return Boolean.getBoolean(DISABLE_FAST_CLEANUP_PROPERTY) || IS_FULL_INSTALLATION_REQUIRED;
  }
  
  public static void setFullInstallationRequired(boolean isFullInstallationRequired)
  {
    IS_FULL_INSTALLATION_REQUIRED = isFullInstallationRequired;
  }
  
  /**
   * Put the given system property to the system properties.
   */
  public static void setSystemProperty(final String aKey, final String aValue)
  {
    System.setProperty(aKey, aValue);
  }

  /**
   * Whether the execution of a unit of work shall throw.
   */
  public static boolean UNIT_OF_WORK_EXECUTE_SHALL_THROW = true;

  public static String getEbxPropertiesPath()
  {
    return System.getProperty("ebx.properties.debug", "ebx.properties");
  }

  /**
   * For test purpose in serverless mode, to detect bugs in EBX.
   */
  @Deprecated
  public static boolean enableTestsDetectingBugs()
  {
    return ENABLE_TESTS_DETECTING_BUGS;
  }

  /** Prepares the environment with the default test directory factory. */
  public static void initializeCacheIfNotYetDone()
  {
    prepareEnvironment(null);
  }

  /**
   * Prepares the test environment with the given directory factory,
   * or with the test directory factory when <code>null</code>.
   */
  public static void prepareEnvironment(Class<? extends DirectoryFactory> aDirectoryFactoryClass)
  {
    final Class<? extends DirectoryFactory> actualDirectoryFactoryClass;
    // Null selects DirectoryForTestFactory.
    if (aDirectoryFactoryClass == null)
    {
      actualDirectoryFactoryClass = DirectoryForTestFactory.class;
    }
    else 
    {
      actualDirectoryFactoryClass = aDirectoryFactoryClass;
    }
    
    // This is set before the VM initialization done by the delegate call.
    setSystemProperty("ebx.directory.test", actualDirectoryFactoryClass.getName());
    
    prepareEnvironment(getSourceFile(getEbxPropertiesPath()), false);
  }

  /**
   * Initializes the VM from the given properties file and, once, the empty repository.
   */
  public static void prepareEnvironment(final File anEBXPropertiesFile, boolean isExternal)
  {
    // The properties location must be set before the VM is initialized below.
    setEBXPropertiesLocation(anEBXPropertiesFile.getPath());

    try
    {
      VM.initializeTest(isExternal);
    }
    catch (final Exception e)
    {
      VM.log.kernelError(TestEnvironment.class.getName(), e);
      // The failure is logged to the kernel log and then rethrown unchanged, so the caller still
      // sees it.
      throw e;
    }

    // The VM temporary directory is redirected only while a test has its own root folder.
    if (TestEnvironmentBase.SINGLETON.temporaryRootFolderForCurrentTest != null)
    {
      VM.properties.getTechnicalSettings().setTmpDirForTest(TestEnvironment.getTemporaryRootFolderForCurrentTest());
    }

    // This runs once per class load. The flag is set only after all three steps succeed, so a
    // failure is printed and the next call retries.
    if(!IS_EMPTY_REPOSITORY_INITIALIZED)
    {
      try
      {
        RepositoryBridge.getEmptyHome();
        AccessRightsSchemaDefinition.resetInstanceForTests();
        SchemaProxyBridgeForTests.resetSchemaProxies();
        IS_EMPTY_REPOSITORY_INITIALIZED = true;
      }
      catch(final Throwable t)
      {
        t.printStackTrace();
      }
    }
    
  }

  private static boolean IS_EMPTY_REPOSITORY_INITIALIZED = false;

  /**
   * Temporary root folder of the current test.
   */
  public static File getTemporaryRootFolderForCurrentTest()
  {
    return TestEnvironmentBase.SINGLETON.getTemporaryRootFolderForCurrentTest();
  }

  /**
   * Temporary root folder common to all tests.
   */
  public static File getTemporaryRootFolderCommonToAllTests()
  {
    return TestEnvironmentBase.SINGLETON.getTemporaryRootFolderCommonToAllTests();
  }

  /**
   * Registers the modules found under the test chroot directory.
   */
  public static void registerModules()
  {
	  // A missing chroot passes null to the batch task.
	  String modulesPath = System.getProperty("ebx.test.chroot");
	  EbxBatchTask task = EbxBatchTask.initForModulesPath(modulesPath);
	  task.execute();
  }

  public static void setEBXPropertiesLocation(String path)
  {
    setSystemProperty("ebx.properties", path);
  }

  /**
   * Transformed into a relative path with prefix <code>/WEB-INF/ebx/schema</code>
   * @see #getSchemasLocation() root directory for test schemas
   */
  public static SchemaLocation getSchemaLocationInModuleEbxTest(final String aFileName)
  {
    return (SchemaLocation.forPathInModule("/WEB-INF/ebx/schema/" + aFileName, "ebx-test"));
  }

  
  public static SchemaName getSchemaLocation(String aFileName)
  {
	  // The file name is resolved under the test schema root from getSchemasLocation.
	  File loc = getSchemasLocation();
	  loc = new File(loc, aFileName);
	  return SchemaName.forSchemaLocation(null, loc.getPath());
  }
  
  public static SchemaName getSchemaLocation(String aDirectory,String aFileName)
  {
	  File loc = getSchemasLocation();
	  loc 	   = new File(loc,aDirectory);
	  loc    = new File(loc,aFileName);
	  return SchemaName.forSchemaLocation(null, loc.getPath());
  }
  /**
   * Root directory for test schemas (Java resources).
   */
  public static File getSchemasLocation()
  {
    // This resolves under the chroot when that property is set, otherwise under "..".
    return getFileInRootProjectsDir("_ebx-test", "webapps", "ebx-test", "WEB-INF", "ebx", "schema");
  }

  /**
   * Link to a source file. Plain old Java file system.
   */
	public static File getSourceFile(String aFileName)
	{
		final String resourceDir;
		boolean isCIBuild = Boolean.getBoolean(TESTS_CONTINUOUS_INTEGRATION_PROPERTY);
		// The property is read again here instead of using TESTS_CONTINUOUS_INTEGRATION, so a
		// value set after class loading still counts. The integration folder is used only for the
		// EBX properties file, and only when migration tests are off.
		if (isCIBuild && aFileName.equals(getEbxPropertiesPath()) && !REPOSTIROY_MIGRATION_TESTS_ENABLED)
		{
			// When in a CI build mode, we try to use the integration properties to get use the configuration
			// of the integration build as we use this one to get the right file location
			resourceDir = "/_ebx-integration";
		}
		else
		{
			resourceDir = "/_ebx-test";
		}
		final String testChroot = System.getProperty(EBX_TEST_CHROOT);
		// An empty chroot falls back to "..". For example, chroot "/w", CI off and "a.txt" give
		// "/w/_ebx-test/files/a.txt".
		if (StringUtils.isNotEmpty(testChroot))
		{
			return new File(new File(testChroot + resourceDir, "files"), aFileName);
		}
		else
		{
			return new File(new File(".." + resourceDir, "files"), aFileName);
		}
	}
	/**
	 * Copies the source file to a new temporary file.
	 */
	public static File getSourceFileTempCopy(String aFileName)
	{
		final File sourceFile = getSourceFile(aFileName);
		try
		{
			// File.createTempFile needs a prefix of at least three characters, so a base name like
			// "ab" throws IllegalArgumentException. For example, "conf.xml" gives
			// "conf<random>.xml", and a name without an extension gets the suffix ".".
			final File copiedTempFile = File.createTempFile(
					FilenameUtils.getBaseName(sourceFile.getName()),
					"." + FilenameUtils.getExtension(sourceFile.getName()),
					FileUtils.getTemporaryRoot(true));
			// REPLACE_EXISTING is needed because createTempFile has already created the empty
			// target file.
			Files.copy(sourceFile.toPath(), copiedTempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return copiedTempFile;
		}
		catch (IOException anIOException)
		{
			throw new RuntimeException(anIOException);
		}
	}
  
  
  public static File getSourceFile(String aDirectory,String aFileName)
  {
	  // The directory is resolved like a source file name, and the file name is then appended
	  // below it.
	  return new File(getSourceFile(aDirectory),aFileName);

  }

  /**
   * In Eclipse a relative directory ".." corresponds to the directory
   * that contains all the Eclipse projects.
   */
  public static File getRootProjectsDir()
  {
    final String rootDirProperty = System.getProperty(EBX_TEST_CHROOT);
    // Any non-null chroot is used as is, including an empty one. Otherwise the path is relative to
    // the working directory.
    if (rootDirProperty != null)
    {
      return new File(rootDirProperty);
    }
    return new File("..");
  }

  /**
   * In Eclipse a relative directory ".." corresponds to the directory
   * that contains all the Eclipse projects.
   */
  public static File getFileInRootProjectsDir(final String... aFileName)
  {
    // Each name adds one more nested level. For example, ("a", "b") gives "<root>/a/b".
    File f = getRootProjectsDir();
    for (final String fname : aFileName)
    {
      f = new File(f, fname);
    }
    return f;
  }

  public static synchronized File getUpgTempDirectory() throws CouldNotCreateDirectoryException
  {
    // Synchronized, so concurrent callers create their directories one at a time.
    return FileUtils.createTempDirectory("UpgGeneration", false);
  }

  /**
   * Enable HTTP access to URL in the archives server.
   * Caution, locationInArchivesBench must be relative.
   */
  public static Archive getArchiveFromArchivesServer(final String locationInArchivesBench)
  {
    // Only a leading slash is rejected. For example, "x/y.zip" resolves to the intranet base plus
    // "/archives-bench/x/y.zip".
    if (locationInArchivesBench.startsWith("/"))
    {
      throw new IllegalArgumentException("Path must be relative, it cannot start with /:" + locationInArchivesBench);
    }
    final String fullPath = getIntranetBaseURI() + "/archives-bench/" + locationInArchivesBench;
    final URL url;
    try
    {
      url = new URL(fullPath);
    }
    catch (final MalformedURLException ex)
    {
      throw new RuntimeException("Could not create URL [" + fullPath + "]", ex);
    }
    try
    {
      return Archive.forStream(fullPath, url.openStream());
    }
    catch (final IOException ex)
    {
      throw new RuntimeException("Could not open stream on URL [" + fullPath + "]", ex);
    }
  }

  /**
   * Intranet base URI.
   */
  public static URI getIntranetBaseURI()
  {
    return getIntranetBaseUriBuilder().build();
  }

  /**
   * Intranet base URI builder.
   */
  public static UriBuilderExtended getIntranetBaseUriBuilder()
  {
    return UriBuilderExtended.fromPath("https://intranet.corp.example");
  }

  /**
   * SCM base URI.
   */
  public static URI getSCMBaseURI()
  {
    return getSCMBaseUriBuilder().build();
  }

  /**
   * SCM base URI builder.
   */
  public static UriBuilderExtended getSCMBaseUriBuilder()
  {
    return UriBuilderExtended.fromPath("https://scm.corp.example");
  }

  public static void setSystemProperties()
  {
    final File schemasLocation = TestEnvironment.getSchemasLocation();
    setSystemProperty("ebx.test.schemas", schemasLocation.getPath());
    setSystemProperty("ebx.test.schemas.file.absolute", URLUtils.convertFileToURIString(schemasLocation));
    // The "relative" entry holds the same path as "ebx.test.schemas".
    setSystemProperty("ebx.test.schemas.file.relative", schemasLocation.getPath());
    setSystemProperty("ebx.test.schemas.http.absolute", getIntranetBaseURI() + "/devResources/test/schemas/");
  }

  public static CfpRdbStoreFactory getRepository()
  {
   return TestEnvironmentBase.SINGLETON.getRepository();
  }
  
  public static List<CfpRdbStoreFactory> getTargetRepositoriesFactory()
  {
   return TestEnvironmentBase.SINGLETON.getTargetRepositoriesFactory();
  }

  public static String getRepositoryPrefix()
  {
    return TestEnvironmentBase.SINGLETON.getRepositoryPrefix();
  }

  public static CfpRdbStoreFactory getRepositoryFactory(final String url, final RdpDatabasePolicy aDatabasePolicy)
  {
    // Fixed test credentials are used, with the current repository prefix.
    return newStoreFactoryForTest("user", "password", url, aDatabasePolicy);
  }

  /**
   * For tests using standalone DB, uses {@link #getRepositoryPrefix()} as prefix.
   */
  public static CfpRdbStoreFactory newStoreFactoryForTest(final String user, final String pw, final String url, final RdpDatabasePolicy aDatabasePolicy)
  {
    // The default factory keeps its connections open when the repository closes.
    return newStoreFactoryForTest(user, pw, url, aDatabasePolicy,
                                  getRepositoryPrefix(),
                                  false);
  }

  public static CfpRdbStoreFactory newStoreFactoryForTest(final String user, final String pw, final String url, final RdpDatabasePolicy aDatabasePolicy,
      final String aPrefix, final boolean aCloseWithRepository)
  {
    final String driver = aDatabasePolicy.getDefaultDriver();
    final DbrConnectionSupplier ds = DbrConnectionSupplier.newDbcpSupplier(aDatabasePolicy, url, driver, user, pw, 3000L, aCloseWithRepository);
    return new CfpRdbStoreFactory(aPrefix, ds, aDatabasePolicy);
  }

  public static Repository getNewRepositoryH2StandaloneDB(final File tempDir, final boolean isWorkflowEnabled)
  {
    // The prefix is null and the factory closes with the repository.
    final CfpRdbStoreFactory factory = TestEnvironment_DBForDev.getRepository_H2_Standalone(null,
                                                                                            tempDir,
                                                                                            true);
    final CfRepositoryBootProcess boot = CfRepositoryBootProcess.getBootForTestStartingOnNewRepository(TestHelper.class.getName(), isWorkflowEnabled);
    try
    {
      return CfRepository.newRepository(factory, tempDir, boot);
    }
    catch (final Exception ex)
    {
      // Any failure while creating the repository surfaces as a BootException.
      throw new BootException("Could not prepare repository.", ex);
    }
  }

  /**
   * Opens an existing H2 standalone repository located in the given directory.
   */
  public static Repository getRepositoryExistingH2StandaloneDB(final File aRootDirectory,
                                                               final String aPrefix,
                                                               final boolean isWorkflowEnabled,
                                                               final boolean aCloseWithRepository)
  {
    // The location is checked before any store factory is built.
    if(aRootDirectory == null)
    {
      throw new IllegalArgumentException("Existing database location not declared!");
    }
    if (!aRootDirectory.isDirectory())
    {
      throw new IllegalArgumentException("Existing database location must be a directory, check " + aRootDirectory.getAbsolutePath() + " !");
    }
    final CfpRdbStoreFactory factory =  TestEnvironment_DBForDev.getRepository_H2_Standalone(aPrefix,
                                                                                          aRootDirectory,    aCloseWithRepository);
    final RroConfiguration conf = VM.properties.getReoConfiguration();
    try{
      final CfRepository newRepository = CfRepository.newRepository(factory,
                                               aRootDirectory,
                                               CfRepositoryBootProcess.getBootForTestOnExistingRepository(conf, isWorkflowEnabled));
      return newRepository;
    }
    catch(final Exception ex)
    {
      // Checked failures are wrapped so that callers need no throws clause.
      throw new RuntimeException(ex);
    }
  }


  /**
   * True when full integrity checks are enabled and the internal serverless test mode is active.
   */
  public static boolean isWithFullIntegrityCheck()
  {
    // The flag was read at class loading, but the mode is checked on each call.
    return VM.getMode().isServerless_TestInternal() && TESTS_WITH_FULL_INTEGRITY_CHECK_;
  }

  public static boolean isForceDiskIndex()
  {
    return TESTS_FORCE_DISK_INDEX;
  }

  /**
   * True when logging is disabled for internal serverless runs of several tests.
   */
  public static boolean isLogDisabled()
  {
    // Every condition must hold, and the count must exceed one, so the first test of a run always
    // logs.
    return VM.dev.isInternalDevelopmentEnvironment() &&
        VM.getMode().isServerless_TestInternal() && !TESTS_LONGRUN &&
        !TestEnvironmentBase.SINGLETON.isLoggingOnMultiTests() && TestCounter.getTestsCount() > 1;
  }

  /**
   * Get a file from the test files server.<br>
   * Must use it when you need to get a file like LDIF or other, not accessible in local directory.
   *
   * @param aFileLocation
   *          An organized relative directory to file, not start with /.
   */
  public static InputStream getInputStreamFromTestFilesServer(final String aFileLocation,int aTimeout)
  {
    // Only a leading slash is rejected, because the location is appended after "/test-files/".
    if (aFileLocation.startsWith("/"))
    {
      throw new IllegalArgumentException("Path must be relative, it cannot start with /:" + aFileLocation);
    }
    final String fullPath = getIntranetBaseURI() + "/test-files/" + aFileLocation;
    VM.log.kernelInfo("Test file location URL: " + fullPath);
    return getInputStreamFromFullPath(fullPath,aTimeout);
  }
  /**
   * @param aTimeout a negative value opens the stream without setting timeouts
   */
  private static InputStream getInputStreamFromFullPath(final String fullPath,int aTimeout)
  {
    final URL url;
    try
    {
      url = new URL(fullPath);
    }
    catch (final MalformedURLException ex)
    {
      throw new RuntimeException("Could not create URL [" + fullPath + "]", ex);
    }
    
    try
    {
      // A negative value skips timeouts entirely. Zero sets timeouts of zero, which URLConnection
      // treats as waiting forever.
      if (aTimeout < 0) 
        return url.openStream();
      final URLConnection  huc = url.openConnection();
      huc.setConnectTimeout(aTimeout);
      huc.setReadTimeout(aTimeout);
      huc.connect();
      return huc.getInputStream();
    }
    catch (final IOException ex)
    {
      // The message holds only the URL path, not the host.
      throw new RuntimeException("Could not connect or get input stream for URL ["+url.getPath()+"]", ex);
    }
  }
  
  /**
   * @param fileLocation
   *          An organized file location on a local disk.
   */
  public static InputStream getInputStreamFromLocalFile(final String fileLocation,int aTimeout)
  {
    final String fullPath = "file://" + fileLocation;
    return getInputStreamFromFullPath(fullPath, aTimeout);
  }
  /**
   * Gets the version used for inter schema/database migration tests.
   */
  public static String getInterDatabaseMigrationVersion()
  {
    return TestEnvironmentBase.SINGLETON.getInterDatabaseMigrationVersion();
  }

  /**
   * Gets the local DB connection for repository migration tests
   */
  public static TestEnvironment_LocalDB getLocalDBForRepositoryMigrationTest()
  {
    return TestEnvironmentBase.SINGLETON.getLocalDBForRepositoryMigrationTest();
  }

  public static Path getLocalStorageForRepositoryMigrationFiles()
  {
    return TestEnvironmentBase.SINGLETON.getLocalStoragePathForRepositoryMigrationFiles();
  }
  
  /**
   * Log configuration for tests.
   */
  public static void testsConfigurationForLog()
  {
    VM.log.kernelInfo("Heavy tests (" + TESTS_LONGRUN_PROPERTY + "): " + (TESTS_LONGRUN ? "enabled" : "disabled"));
    VM.log.kernelInfo("Heavier tests (" + TESTS_VERY_LONGRUN_PROPERTY + "): " + (TESTS_VERY_LONGRUN ? "enabled" : "disabled"));
    VM.log.kernelInfo("Full integrity check (" + TESTS_WITH_FULL_INTEGRITY_CHECK_PROPERTY + "): " + (isWithFullIntegrityCheck() ? "enabled" : "disabled"));
    VM.log.kernelInfo("CI environment (" + TESTS_CONTINUOUS_INTEGRATION_PROPERTY + "): " + (TESTS_CONTINUOUS_INTEGRATION ? "enabled" : "disabled"));
  }
}
