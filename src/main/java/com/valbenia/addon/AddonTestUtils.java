package com.valbenia.addon;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.daldador.test.servlet.ModuleRegistrationOutsideApplicationServer;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.module.ModuleRegistrationServlet;

import java.io.File;

/**
 * A set of utilities to help write unit tests. These methods can be combined with <code>TestEnvironment</code> or not, to optimise the time required to run tests.
 */
@EBXAddonAPI
public final class AddonTestUtils
{

  /**
   * Guard shared by the registration helpers: it throws IllegalStateException unless the VM mode
   * reports serverless test, so these helpers fail before touching any module.
   */
  private static void check()
    throws IllegalStateException
  {
    if(! VM.getMode().isServerless_Test())
    {
      throw new IllegalStateException("This method can only be used during unit tests.");
    }
  }

  /**
   * This method must be called first, before any other method.
   * 
   * @param modulesRootDir root directory for modules to register.
   * @param propertiesFile properties applied for initialize server.
   * @param useInMemoryIndexing true if you want all searches performed during unit tests to be done in memory, without indexing (Lucene).
   * @throws Exception Thrown if an exception occurred while trying to initiate the test environment.
   */
  public static void prepareEnvironment(File modulesRootDir,
                                        File propertiesFile,
                                        boolean useInMemoryIndexing)
    throws Exception
  {
    // The root directory and VM mode are set before TestEnvironment.prepareEnvironment runs, so
    // both are already in place when the environment starts.
    System.setProperty("ebx.test.chroot",modulesRootDir.getAbsolutePath());
    // The in-memory flag selects ADDON_TEST_IN_MEMORY; false selects EXTERNAL_TEST.
    VM.setMode(useInMemoryIndexing ? VM.Mode.ADDON_TEST_IN_MEMORY : VM.Mode.EXTERNAL_TEST);
    TestEnvironment.prepareEnvironment(propertiesFile,true);
  }

  /**
   * Executes the init() method of any Addon module. Typically, this method must be called first, before any other, such as in <code>setUp()</code>, or in <code>beforeClass()</code> (JUnit 4).
   * Initializes main singletons and creates or upgrades the database, if needed.
   * @param aModuleDir directory of addon module. Withholds initialisation process for all modules of repository where this directory could be found.
   * @return registration servlet instance found.
   * @throws RuntimeException thrown if init fails.
   */
  public static ModuleRegistrationServlet performInitOfRegistrationServlet(File aModuleDir)
  {
    // Throws unless the VM is in serverless test mode, so no lookup or registration happens
    // otherwise.
    check();

    // register our module
    ModuleRegistrationServlet servlet
      = ModuleRegistrationOutsideApplicationServer.createModuleRegistrationServletOrNull(null,aModuleDir);
    // A null lookup result means no ModuleRegistrationServlet was found in the directory; it
    // becomes a RuntimeException naming that directory, so callers never receive null.
    if(servlet==null)
    {
      throw new RuntimeException("No servlet being an instance of "+ModuleRegistrationServlet.class.getName()+" found in "+FileUtils.getPreferredAbsolutePath(aModuleDir)+".");
    }
    ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModule(
      servlet,
      aModuleDir);
    return servlet;
  }
  
  /**
   * Executes the init() method of any Addon module. Typically, this method must be called first, before any other, such as in <code>setUp()</code>.
   * Initializes main singletons and creates or upgrades the database, if needed.
   * @param aListener listener for registration steps.
   * @param aModuleDir directory of addon module. Withholds initialization process for all modules of repository where this directory could be found.
   */
  public static void performInitOfRegistration(final AddonRegistrationListener aListener, final File aModuleDir)
  {
    check();
    // Unlike performInitOfRegistrationServlet, no servlet is looked up here; the listener itself
    // is registered for the directory.
    ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModule(
      aListener,
      aModuleDir);
  }
}
