package com.daldador.test;

import com.daldador.base.misc.CouldNotCreateDirectoryException;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Contains information about the development & execution environment of tests.
 *
 *
 */
@EBXInternalAPI
final class TestEnvironmentBase {

    /**
     * When set and not empty, this variable replaces the identifier computed from the host name.
     */
    private static final String EBX_USER_VARIABLE_NAME = "EBX_USER";

    private static final String TIBCO_TRIGRAM_PREFIX = "STAFF-";

    //Shared by all tests of the JVM.
    protected static final TestEnvironmentBase SINGLETON =
            new TestEnvironmentBase();

    /**
     * Characters not allowed in the folder name of a test.
     */
    private final static Pattern REMOVE_SPECIAL_CHARS =
            Pattern.compile("[^a-zA-Z0-9\\.\\-]");

    /**
     * Id of host, used by logic.
     */
    private final String                  hostIdentifier;

    /**
     * Provider for local dev environment.
     */
    private final LocalDevEnvironment     localDevEnvironment;

    /**
     * Temporary folder for tests. All content produced locally by any test, for the initialization and execution uses this folder.
     */
    private final File                    temporaryRootFolderCommonToAllTests;

    /**
     * Temporary folder for test reports. A subfolder of the folder common to all tests.
     */
    private final File                    temporaryRootFolderForTestReports;

    /**
     * Test count.
     */
    private int                           testCount = 0;

    /**
     * It is changed at each new test.
     */
    File temporaryRootFolderForCurrentTest;

    /**
     * the execution mode for the current test.
     */
    private final TestExecutionMode       executionMode;

    /**
     * The prefix of the repository identifier used in tests
     */
    private final String                  repositoryPrefix;

    /**
     * The database used in this test for repository migration
     */
    private final TestEnvironment_LocalDB testEnvironment_LocalDB;

    /**
     * The version of the initial repository used as source for the export-import
     */
    private final String               interDatabaseMigrationVersion;

    /**
     * The path where the files for repository migration are located.
     */
    private final Path      localStoragePathForRepositoryMigrationFiles;

    /**
     * Created on the first call to getRepository and reused by all later calls.
     */
    private CfpRdbStoreFactory storeFactory;

    private List<CfpRdbStoreFactory> targetRepositories;

    /**
     * Any exception thrown here aborts the static SINGLETON initializer, so the first use of this
     * class fails with ExceptionInInitializerError.
     */
    private TestEnvironmentBase() {

        final String user = System.getenv(EBX_USER_VARIABLE_NAME);
        // An empty EBX_USER counts as unset and falls back to the host name.
        this.hostIdentifier = StringUtils.isNotEmpty(user) ? user : this
                .computeHostIdentifier();

        // Must run after hostIdentifier is assigned, since the class name lookup uses it as a
        // suffix.
        this.localDevEnvironment = this.findLocalDevEnvironment();
        final LocalDevEnvironmentContext ctx =
                new LocalDevEnvironmentContext();
        // The context is only filled by setup, so it must run before any of its getters are read
        // below.
        this.localDevEnvironment.setup(ctx);
        //Local root folder common to all tests. It may contain multiple temp folder, for each test.
        this.temporaryRootFolderCommonToAllTests =
                this.prepareTemporaryRootFolderCommonToAllTests(ctx);

        // Depends on the common folder assigned just above, so these two steps cannot be swapped.
        this.temporaryRootFolderForTestReports = this.prepareTemporaryRootFolderForTestReports();

        // A mode set by the local environment takes precedence over the system property.
        if(ctx.getExecutionMode() == null){
            this.executionMode = this.parseExecutionModeFromSystemProperties();
        }else{
            this.executionMode = ctx.getExecutionMode();
        }


        if(TestEnvironment.TESTS_CONTINUOUS_INTEGRATION){
            this.testEnvironment_LocalDB = this.parseLocalDBForRepositoryMigrationTestsFromSystemProperties();
            this.localStoragePathForRepositoryMigrationFiles = this.parseLocalStoragePathForRepositoryMigrationFilesFromSystemProperties();
            this.interDatabaseMigrationVersion = this.parseRepoInitialVersionForRepositoryMigrationFromSystemProperties();
        } else {
            this.testEnvironment_LocalDB = ctx.getLocalDBForRepositoryMigrationTest();
            this.localStoragePathForRepositoryMigrationFiles = ctx.getLocalStoragePathForRepositoryMigrationFiles();
            this.interDatabaseMigrationVersion = ctx.getInterDatabaseMigrationVersion();
        }

        // Reads hostIdentifier when no other prefix source applies, so it must stay after that
        // field is assigned.
        this.repositoryPrefix = this.computeRepositoryPrefix();

        // Runs last, once every field has been assigned.
        if (VM.dev.INTERNAL_DEV) {
            TestEnvironment.testsConfigurationForLog();
        }
    }

    private File prepareTemporaryRootFolderCommonToAllTests(final LocalDevEnvironmentContext aContext) {
        String tmpGlobalRoot = aContext.getCommonRootForTemporaryFiles();
        if(tmpGlobalRoot==null){
            tmpGlobalRoot = System.getProperty("java.io.tmpdir");
        }
        String workspaceFolderName = "ebx.test";
        if(VM.dev.isInternalDevelopmentEnvironment()){
          //Distinguish the workspaces by the name of their directory.
          final String workspaceDir = new File(".").getAbsoluteFile().getParentFile().getParentFile().getName();
          // The name is that of the parent of the working directory, e.g. a working directory of
          // /ws/ws1/module gives "ebx.test.ws1".
          workspaceFolderName += "."+workspaceDir;
        }
        final File workspaceRoot = new File(tmpGlobalRoot, workspaceFolderName);

        // Two JVMs started in the same millisecond with the same workspace name collide, and the
        // second one fails below.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd.HH-mm-ss.SSS");
        final String processFileName = fmt.format(new java.util.Date());
        final File processDir = new File(workspaceRoot, processFileName);
        if(processDir.exists()){
            throw new IllegalStateException(
                    "Could not create root folder for tests because it already exists: "+processDir);
        }

        boolean created = processDir.mkdirs();
        if(!created){
            // The folder did not exist at the check above but mkdirs failed, so another process
            // created it in between.
            if(processDir.exists()){
                throw new IllegalStateException(
                        "Could not create root folder for tests because it has been apparently created by another process: "+processDir);
            }else{
                throw new IllegalStateException(
                        "Could not create root folder for tests: "+processDir);
            }

        }
        //Will redirect all temp folder to this
        System.setProperty("java.io.tmpdir", processDir.getAbsolutePath());
        return processDir;
    }

    private File prepareTemporaryRootFolderForTestReports() {
        final String temporaryFolderRelativePathForTestReports =
                "log/__testReports__";
        final File folderForTestReports = new File(this.temporaryRootFolderCommonToAllTests, temporaryFolderRelativePathForTestReports);
        try {
            FileUtils.createDirectoryIfNotExists(folderForTestReports);
        } catch (final CouldNotCreateDirectoryException aE) {
            throw new EbxRuntimeException(aE);
        }
        return folderForTestReports;
    }

    /**
     * A folder created for the current test. It must be prepared
     * by the test rule.
     * @return never null.
     */
    File getTemporaryRootFolderForCurrentTest() {
        // Null until the first call to prepareTemporaryRootFolderForNewTest.
        if(this.temporaryRootFolderForCurrentTest==null){
            throw new IllegalStateException(
                    "Should have been prepared by the test rule.");
        }
        return this.temporaryRootFolderForCurrentTest;
    }

    /**
     * A folder created for the all the tests of the JVM, intended for useful logs.
     * @return never null.
     */
    File getTemporaryRootFolderForTestReports() {
        return this.temporaryRootFolderForTestReports;
    }

    /**
     * A folder created once for all the tests of the JVM, for temporary files.
     * @return never null.
     */
    File getTemporaryRootFolderCommonToAllTests(){
        return this.temporaryRootFolderCommonToAllTests;
    }

    /**
     * Prints the line, flushing the standard streams before and after.
     * @param aLine
     */
    public static void printLine(final String aLine) {
        flush();
        System.out.println(aLine);
        flush();
    }

    /**
     * Flushes the standard output and error streams.
     */
    public static void flush() {
        //Quick hack, to try to do all queued flush.
        for (int i = 0; i < 3; i++) {
            Thread.yield();
            Thread.yield();
            try {
                // Sleeping 1 nanosecond gives other threads a chance to write their pending output
                // before the flush; an interrupt is rethrown unchecked.
                Thread.sleep(0, 1);
            } catch (final InterruptedException aE) {
                throw new RuntimeException(aE);
            }
            System.out.flush();
            System.err.flush();
        }
    }

    /**
     * Logs the start of a test, if the local environment asks for it.
     */
    public void notifyTestEvaluation(final String aTestName) {
        if (this.localDevEnvironment.isLoggingTestStart()) {
            flush();
            System.out.println("========== test: " + aTestName);
        }
    }



    /**
     * This creates a new temp folder for tests.
     * @param aTestName
     */
    void prepareTemporaryRootFolderForNewTest(final String aTestName) {
        // The folder of the previous test is removed only when its path contains "ebx.test", which
        // limits deletion to folders under the test root.
        if(this.localDevEnvironment.mustDeletePreviousTestFolder()
                && temporaryRootFolderForCurrentTest!=null
                && this.temporaryRootFolderForCurrentTest.getAbsolutePath().contains("ebx.test")){//only delete folders created for tests
            this.deleteFilesRecursively(this.temporaryRootFolderForCurrentTest);
        }

        // Any character other than letters, digits, dot and dash becomes "_", e.g. "MyTest#run[1]"
        // becomes "MyTest_run_1_".
        final String normalizedTestName = REMOVE_SPECIAL_CHARS.matcher(aTestName)
        .replaceAll("_");
        //required to avoid error creating the path by file system with the too long folder name.
        final String reducedTestName = normalizedTestName.substring(0, Math.min(
                normalizedTestName.length(), 100));
        final String dirName = "test" + StringUtils.toBase10String(
                this.testCount, 4) + "_" + reducedTestName;//pad 4
        // The counter rises at each call, so two tests whose names normalize to the same text
        // still get distinct folders; the first folder uses 0.
        this.testCount++;

        final File newFolder = new File(this.temporaryRootFolderCommonToAllTests, dirName);
        this.temporaryRootFolderForCurrentTest = newFolder;
        // mkdir rather than mkdirs is enough, as the parent is the common folder created by the
        // constructor.
        final boolean created = newFolder.mkdir();
        if (!created) {
            if (newFolder.exists()) {
                throw new IllegalStateException(
                        "Could not create temp folder for new test because it already exists: "
                                + newFolder);
            } else {
                throw new IllegalStateException(
                        "Could not create temp folder for new test: "+newFolder);
            }
        }

        //At test session level, ask kernel that tmpDirForTest return that folder.
        VM.properties.getTechnicalSettings().setTmpDirForTest(newFolder);
    }

    /**
     * Delete all files and folders under the given file.<br/>
     * A file that cannot be deleted is only logged, so the deletion
     * continues with the other files.
     *
     * @param aFile
     */
    private void deleteFilesRecursively(final File aFile) {
        // listFiles returns null for a plain file, which is then deleted directly; children go
        // first because File.delete fails on a non-empty directory.
        final File[] files = aFile.listFiles();
        if (files != null) {
            for (final File each : files) {
                this.deleteFilesRecursively(each);
            }
        }
        final boolean isDeleted = aFile.delete();
        if (!isDeleted) {
            VM.log.kernelDebug("The file '"+aFile.getAbsolutePath()+"' can not be deleted");
        }
    }

    TestExecutionMode getExecutionModeForTests() {
        return this.executionMode;
    }


    /**
     * Returns a repository prefix for tests.
     * @return the repository prefix
     */
    String getRepositoryPrefix() {
        return this.repositoryPrefix;
    }

    List<CfpRdbStoreFactory> getTargetRepositoriesFactory() {
        // Computed on the first call and cached afterwards, even when the result is empty.
        if(null == this.targetRepositories){
            this.targetRepositories = this.computeTargetRepositories();
        }
        return this.targetRepositories;
    }

    private List<CfpRdbStoreFactory> computeTargetRepositories() {
        if(TestEnvironment.TESTS_CONTINUOUS_INTEGRATION){
            return TestEnvironment_ContinuousIntegration.getTargetRepositories();
        }else{
            // An empty property yields an empty list, not the local environment fallback, because
            // blank entries are skipped; "a, ,b" gives two repositories, and duplicates are kept.
            final String testDBs = System.getProperty("ebx.test.targetdbs");
            VM.log.kernelInfo("Destination target repository for tests:" + testDBs);
            if(testDBs!=null){
                final List<CfpRdbStoreFactory> result = new ArrayList<>();
                for(String testDB : testDBs.split(",")){
                    testDB = testDB.trim();
                    testDB = testDB.trim();
                    if(!testDB.isEmpty()){
                        result.add(TestEnvironment_ReservedDBForTest.getRepositoryForTestProperty(testDB));
                    }
                }
                return result;
            }else{
                return this.localDevEnvironment.getTargetRepositoriesForInterDatabaseMigration();
            }
        }
    }

    /**
     * Returns the repository used by tests. The first call may be long, as it initializes the repository.
     *
     * @return the test database environment information.
     */
    CfpRdbStoreFactory getRepository() {
        if(null == this.storeFactory){
            this.storeFactory = this.initRepository();
        }
        return this.storeFactory;
    }

    private CfpRdbStoreFactory initRepository(){
        // 1. TESTS_CONTINUOUS_INTEGRATION
        if(TestEnvironment.TESTS_CONTINUOUS_INTEGRATION){
            return TestEnvironment_ContinuousIntegration.getRepositoryForTestProperty();
        }

        // 2. Bench DB
        final String benchmarkDB = System.getProperty("ebx.bench.db");
        VM.log.kernelInfo("Repository for bench:" + benchmarkDB);
        // Only null is tested, so an empty property still selects this source over the test and
        // local ones.
        if (benchmarkDB != null) {
            return TestEnvironment_ReservedDBForBench.getRepositoryForBenchmarkProperty(benchmarkDB);
        }

        // 3. Test DB
        final String testDB = System.getProperty("ebx.test.db");
        VM.log.kernelInfo("Repository for tests:" + testDB);
        if (testDB != null) {
            return TestEnvironment_ReservedDBForTest.getRepositoryForTestProperty(testDB);
        }

        // 4. local environment
        return this.localDevEnvironment.getRepository();
    }

    /**
     * Reads the execution mode of the tests from the system properties.
     *
     * @return never null.
     */
    private TestExecutionMode parseExecutionModeFromSystemProperties() {
        //execution of tests with resource monitor
        final String property = System.getProperty("ebx.tests.modes");
        if(property==null || property.length()==0){
            return TestExecutionMode.NM;
        }else{
            // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name.
            return TestExecutionMode.valueOf(property);
        }


    }

    private TestEnvironment_LocalDB parseLocalDBForRepositoryMigrationTestsFromSystemProperties() {
        final String property = System.getProperty("ebx.tests.localDB");
        // An absent or empty property defaults to H2.
        if (StringUtils.isEmpty(property)) {
            return TestEnvironment_LocalDB.H2;
        }
        return TestEnvironment_LocalDB.parse(property);
    }

    private Path parseLocalStoragePathForRepositoryMigrationFilesFromSystemProperties() {
        final String property = System.getProperty("ebx.tests.localStorage");
        if (StringUtils.isEmpty(property)) {
            // Absent or empty gives the folder "repository-migration" under the user home.
            return Paths.get(System.getProperty("user.home"), "repository-migration");
        }
        return Paths.get(property);
    }

    private String parseRepoInitialVersionForRepositoryMigrationFromSystemProperties() {
        final String property = System.getProperty("ebx.tests.repoInitialVersion");
        // Absent or empty gives the default initial version.
        if (StringUtils.isEmpty(property)) {
            return "5.9.14";
        }
        return property;
    }

    private LocalDevEnvironment findLocalDevEnvironment() {
        if(TestEnvironment.TESTS_CONTINUOUS_INTEGRATION){
            // Don't use convention
            return new LocalDevEnvironment_ContinuousIntegration();
        }else{
            //Search by convention.
            final String className =  this.computeLocalDevEnvironmentClassName();
            Class<?> clazz;
            try {
                // By convention the class is LocalDevEnvironment_ plus the host identifier, in the
                // package of LocalDevEnvironment.
                clazz = Class.forName(className);
                VM.log.kernelInfo("TestEnvironment: using " + clazz.getName() + ".");
            } catch (final ClassNotFoundException ignore) {
                //Ignore and use the default environment.
                clazz = LocalDevEnvironment_Default.class;
                VM.log.kernelInfo("TestEnvironment: unable to find class " + className + ". Using " + clazz.getName());
            }
            try {
                // The class must have a default constructor; any failure here stops the tests
                // instead of falling back to the default.
                return ((LocalDevEnvironment) JavaClassUtils.getDefaultConstructor(clazz).newInstance((Object[]) null));
            } catch (final Exception anEx) {
                throw new RuntimeException(anEx);
            }
        }
    }



    private String computeLocalDevEnvironmentClassName() {
        // Outside internal development the default class is always used, so its lookup cannot
        // fail.
        if(!VM.dev.isInternalDevelopmentEnvironment()){
            return LocalDevEnvironment_Default.class.getName();
        }
        final String suffix = this.hostIdentifier;
        return LocalDevEnvironment.class.getName() + "_" + suffix;
    }

    private String computeHostIdentifier() {
        try {
            final InetAddress localHost = InetAddress.getLocalHost();
            String hostName = localHost.getHostName();
            hostName = hostName.toUpperCase();
            final String osName = System.getProperty("os.name");
            if(osName.contains("Mac OS") || osName.contains("mac os")){
                // Only the last dot segment is removed, e.g. "MYMAC.LOCAL" becomes "MYMAC", and
                // this runs before the domain and prefix rules below.
                final int lastDotIndex = hostName.lastIndexOf(".");
                if(lastDotIndex>-1){
                    hostName = hostName.substring(0,lastDotIndex);//On Mac, the network name ends with a suffix such as .local
                }
            }
            final String tibcoDomain = "BUILDMACHINES.EXAMPLE";
            if(hostName.endsWith(tibcoDomain)){
                // Cuts 22 characters, which are the 21 of the domain constant plus the dot before
                // it, e.g. "HOST1.BUILDMACHINES.EXAMPLE" becomes "HOST1".
                hostName = hostName.substring(0, hostName.length()-22);//same as: hostName.replace("."+tibcoDomain, "");
            }
            // Dots are replaced because this identifier becomes a class name suffix, and a dot
            // there would be read as a package separator by Class.forName.
            hostName = hostName.replace('.', '_');
            if(hostName.startsWith("BUILDHOST-")){
                hostName = hostName.substring(10);
            }else if(hostName.startsWith("VIRTUALBOX-")){
                hostName = hostName.substring(11);
            }
            //Keep only the trigram that follows the prefix.
            final int prefixPos = hostName.toUpperCase().indexOf(TIBCO_TRIGRAM_PREFIX);
            // Keeps only the three characters after the prefix, and only when the prefix is
            // followed by exactly three characters up to the end, e.g. "PC_STAFF-ABC" becomes
            // "ABC" while "PC_STAFF-ABCD" is left unchanged.
            if(prefixPos>-1 && prefixPos+TIBCO_TRIGRAM_PREFIX.length()==hostName.length()-3){
                hostName = hostName.toUpperCase().substring(prefixPos+TIBCO_TRIGRAM_PREFIX.length());
            }
            //Keep only the part before the first dash.
            if(hostName.indexOf('-')>0){
                hostName = hostName.substring(0, hostName.indexOf('-'));
            }
            return hostName;
        } catch (final UnknownHostException aE) {
            throw new RuntimeException(aE);
        }
    }

    private String computeRepositoryPrefix() {
        if(TestEnvironment.TESTS_CONTINUOUS_INTEGRATION){
            return TestEnvironment_ContinuousIntegration.computePrefixFromEnvironment();
        }else{
            // The system property takes precedence over the host identifier, and an empty value is
            // returned as it is.
            final String sysProp = System.getProperty("repository.prefix", null);
            if(sysProp != null){
                return sysProp;
            }
            return this.hostIdentifier;
        }

    }

    boolean isLoggingOnMultiTests() {
        return this.localDevEnvironment.isLoggingOnMultiTests();
    }

    boolean isResourceMonitorLoggingDetails() {
        return this.localDevEnvironment.isResourceMonitorLoggingDetails();
    }

    TestEnvironment_LocalDB getLocalDBForRepositoryMigrationTest() {
        return this.testEnvironment_LocalDB;
    }

    String getInterDatabaseMigrationVersion() {
        return this.interDatabaseMigrationVersion;
    }

    Path getLocalStoragePathForRepositoryMigrationFiles() {
        return this.localStoragePathForRepositoryMigrationFiles;
    }

}
