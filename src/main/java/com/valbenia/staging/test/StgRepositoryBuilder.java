package com.valbenia.staging.test;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.directory.DirectoryDefaultFactory;
import com.valbenia.service.directory.DirectoryFactory;
import com.valbenia.staging.RepositoryBuilder;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * Wraps RepositoryBuilder. Most settings are forwarded at once, while the properties file and the
 * DMA and addon flags are applied only in build().
 */
@EBXInternalAPI
/**
 * A helper for building test repositories. It initializes the following aspects : </br>
 * - database parameters : jdbc url, user, password,</br>
 * - directory : the default directory is used,</br>
 * - list of modules to load</br>
 * - the user and password for administrator</br>
 * - the user and password for a normal user</br>
 * - workflows are disabled by default</br>
 *
 */
public class StgRepositoryBuilder {

  /**
   * Registered as administrator by build(). Tests log in with these credentials.
   */
  public static final String ADMIN_LOGIN = "fadmin";
  
  public static final String ADMIN_PASSWORD = "password";
  
  static final String USER_LOGIN = "fuser";
  
  static final String USER_PASSWORD = "password";
  
  private final RepositoryBuilder builder;

  /**
   * The flags are read only in build(), so they can be set in any order before it.
   */
  private boolean withDMA = false;
  
  private boolean withAddon = false;
  
  /**
   * Starts as the classpath ebx.properties and is replaced by withPropertiesFile. build() passes
   * whatever value is held.
   */
  private Path propertyFile;

  /**
   * Creates a builder for a test method.
   * 
   * @param methodName  the name of the test method, uniquely defined.
   * 
   */
  public StgRepositoryBuilder(String methodName) {
    builder = new RepositoryBuilder(methodName);
    this.propertyFile = getDefaultPropertiesFile();
    // The defaults are applied right after construction, so later withDirectory or withWorkflows
    // calls override them.
    init();
  }
  
  /**
   * 
   * @param methodName  the name of the test method, uniquely defined.
   * @param id   an additional identifier of the test
   *                    
   */
  public StgRepositoryBuilder(String methodName, String id) {
    builder = new RepositoryBuilder(methodName, id);
    this.propertyFile = getDefaultPropertiesFile();
    init();
  }
  
  
  private void init() {
    builder.withDirectory(DirectoryDefaultFactory.class).withWorkflows(false);
  }

  /**
   * Return the default property file used by all tests to ensure reproductibilty.
   * 
   * @return path to the Paths.get("classpath:ebx.properties")
   */
  public static Path getDefaultPropertiesFile(){
      return getResource("ebx.properties");
  }
  
  private static Path getResource(String path){
    
    // Looked up from the class loader root, not relative to this package.
    URL fileURL = StgRepositoryBuilder.class.getClassLoader().getResource(path);
    
    try {
      // Paths.get(URI) only handles file-system URIs. A resource inside a jar throws
      // FileSystemNotFoundException.
      return Paths.get(fileURL.toURI());
    } catch (URISyntaxException e) {
      return null;
    }
    
  }
  

  /**
   * Just a forward of {@code com.valbenia.staging.RepositoryBuilder.withPostConstructTask}
   * 
   * @param aPostConstructTasks a consumer invoked after the post construct of the repository. It is passed the
   *                            freshly created repository; a good place to set user preferences.
   * @return
   *         the StgRepositoryBuilder itself.
   * @see RepositoryBuilder
   */
  public StgRepositoryBuilder withPostConstructTask(final Consumer<Repository> aPostConstructTasks) {
    builder.withPostConstructTask(aPostConstructTasks);
    return this;
  }

  /**
   * If set loads the "ebx-dma" module. It is loaded from the hard coded relative path "../../_ebx-dma/webapps/ebx-dma" or
   * "target/webapps/ebx-dma" if the jvm is run with the system property {@code StgModuleLocationForTest.ENV_VARIABLE}
   * 
   * @param enabled
   *                   if <code>true</code>loads the "ebx-dma" module else the "ebx-dma" module is not loaded.
   * @return the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder withDMA(boolean enabled) {
    this.withDMA = enabled;
    return this;
  }


  /**
   * If set loads the "ebx-addon-local-test" module. It is loaded from the hard coded relative path "target/test-classes/com/valbenia/staging/addon/ebx-addon-local-test".
   * 
   * @param enabled
   *                   if <code>true</code>loads the "ebx-addon-local-test" modular addon else the "ebx-addon-local-test" module is not loaded.
   * @return the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder withAddon(boolean enabled) {
    withAddon = enabled;
    return this;
  }

  /**
   * Defines the parent folder where infrastructure folders are created.
   * 
   * @param newFolder
   *                    the parent folder.
   * @return
   *         the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder in(File newFolder) {
    builder.in(newFolder);
    return this;
  }

  /**
   * The method sets the directory type for the repository
   * 
   * @param directoryFactory
   *                            the factory to create the directory used by tests.
   * 
   * @return the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder withDirectory(Class<? extends DirectoryFactory> directoryFactory) {
    builder.withDirectory(directoryFactory);
    return this;
  }

  /**
   * Whether or not to start the workflow engine when building the EBX Repository
   * 
   * @param enabled
   *                   true to run workflow engine.
   * @return
   *         the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder withWorkflows(boolean enabled) {
    builder.withWorkflows(enabled);
    return this;
  }
  
  /**
   * Defines an alternative property file to initialise the repository.
   * 
   * @param aPropertyFile
   *          optional paths pointing to a Java property file. This properties are applied to the ebx server before its
   *          starting.
   * 
   * @return the StgRepositoryBuilder itself.
   */
  public StgRepositoryBuilder withPropertiesFile(Path aPropertyFile) {
    this.propertyFile = aPropertyFile;
    return this;
  }

   /**
   * A modular webapps to load. Modules can be relative path, or absolute paths.
   *
   * @param aWebappPath
   *                      the webapps to load.
   * 
   */
  public StgRepositoryBuilder withModule(final java.nio.file.Path aWebappPath) {
    builder.withModule(aWebappPath);
    return this;
  }
  

  
  /**
   * Build the ebx test repository.
   * 
   * @return EBX repository suitable for tests.
   */
  public Repository build() {

    // The H2 in-memory database "test" stays alive until the JVM exits because DB_CLOSE_DELAY=-1.
    // Its contents therefore persist across connections. The root, manager and data services
    // modules are always loaded, with their paths resolved at build time.
    builder.withPropertiesFile(this.propertyFile)
        .withDatabase("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1", "sa", null)
        .withModule(StgModuleLocationForTest.EBX_ROOT.getPath())
        .withModule(StgModuleLocationForTest.EBX_MANAGER.getPath())
        .withModule(StgModuleLocationForTest.EBX_DATA_SERVICES.getPath())
        .withAdministrator(ADMIN_LOGIN, ADMIN_PASSWORD)
        .withUser(USER_LOGIN, USER_PASSWORD);

    // The DMA and addon modules are added after the core modules.
    if (withDMA) {
      builder.withModule(StgModuleLocationForTest.EBX_DMA.getPath());
    }

    if (withAddon) {
      // Resolved against the working directory, unlike the module paths that depend on the system
      // property.
      builder.withModule(Paths.get("target/test-classes/com/valbenia/staging/addon/ebx-addon-local-test"));
    }

    return builder.build();
  }

}
