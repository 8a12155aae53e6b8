package com.daldador.boot;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.text.Severity;
import com.daldador.core.session.ServerPath;
import com.daldador.core.session.ServerPathHttp;
import com.daldador.core.session.ServerPathHttps;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.Archive;
import com.valbenia.service.Archive_ZipFile;
import com.valbenia.service.OperationException;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;

/**
 * Centralized class to manage location of :
 *
 * <ul>
 * <li>the file path of log files, repository data, archives, schemas and
 * indexes
 * <li>the addresses of the EBX5 servlet and of the external resources
 * </ul>
 */
@EBXInternalAPI
public final class ResourcesLocator {
  /**
   * Used inside application server context only.
   *
   * @see _initializeServletConfig
   */
  protected ServletConfig servletConfig;

  public static final String HTTP_SCHEME = "http";

  public static final String HTTPS_SCHEME = "https";

  public static final Integer HTTP_DEFAULT_PORT = Integer.valueOf(80);

  public static final Integer HTTPS_DEFAULT_PORT = Integer.valueOf(443);

  /**
   * Default path of the UI servlet, used when no UI path is configured.
   */
  public static final String DEFAULT_NEW_UI_MODULE_PUBLIC_PATH = "ebx-ui/";

  /**
   * When true, getHttpTestUrl ignores the configured host and port.
   */
  public boolean wwwServletLocalUrl = false;

  public final ServerPathHttp wwwServletHttp = new ServerPathHttp();

  public final ServerPath wwwUIServletHttp = new ServerPathHttp();

  public final ServerPath wwwServletHttps = new ServerPathHttps();

  public final ServerPath wwwUIServletHttps = new ServerPathHttps();

  public boolean wwwExternalResourceLocalUrl = false;

  public final ServerPathHttp wwwExternalResourceHttp = new ServerPathHttp();

  public final ServerPath wwwExternalResourceHttps = new ServerPathHttps();

  public static final String ARCHIVE_SUB_DIRECTORY = "archives";
  public static final String ARCHIVE_DATA_MODELS_SUB_DIRECTORY = "archives/dataModels";
  public static final String SCHEMAS_SUB_DIRECTORY = "schemas";
  public static final String INDEXES_SUB_DIRECTORY = "indexes";
  public static final String PURGE_LOGS_SUB_DIRECTORY = "db.purge";

  protected String logsDirectory;

  protected String repositoryDirectory;

  /**
   * Default name of the modules directory. MUST BE terminated by a '/' char.
   */
  protected static final String DEFAULT_MODULES_DIR_NAME = "webapps/";

  /**
   * If this property is left out, HTTPS support is assumed.
   */
  protected boolean httpsSupport = true;

  /**
   * Public path prefix for all modules, <code>null</code> when not configured.
   */
  protected String modulePublicPathPrefix = null;

  /**
   * Directory of the external resources, terminated by a file separator;
   * <code>null</code> in standalone mode.
   */
  protected String moduleExternalResourceDirectory = null;

  /** Regular expressions of excluded resources. */
  protected List<String> resourceExcludeRegexps;

  /**
   * Adaptation data folder name.
   */
  public static final String ADAPTATION_DIR = "Adaptation";
  /**
   * History data folder name.
   */
  public static final String HISTORY_DIR = "History";
  protected static final String LOG_SUFFIX = ".log";

  protected static final String LOG_DATE_PATTERN = "'.'yyyy-MM-dd";

  public static final String EBX_MAIN_PROPERTIES_PATH = "/WEB-INF/ebx.properties";

  /* Initialize methods : */

  /**
   * Initializes directories, module public path prefix and URLs from the
   * properties.
   */
  protected void _initialize(PropertiesFacade watchdog) {
    // Directories and the module prefix are set only here; _update refreshes the URLs alone, so
    // later property changes reach only the URLs.
    _initializeDirectories(watchdog);
    _initializeModulePathPrefix(watchdog);
    _updateURLs(watchdog);
  }

  private void _initializeDirectories(PropertiesFacade props) {
    String logsDirectoryPath = props.getPropertyRequired("ebx.logs.directory");
    this.logsDirectory = FileUtils.terminateWithFileSeparator(logsDirectoryPath);

    String repositoryDirectoryPath = props.getPropertyRequired("ebx.repository.directory");
    this.repositoryDirectory = FileUtils.terminateWithFileSeparator(repositoryDirectoryPath);

    String externalResourcesPath = props.getPropertyOrNull("ebx.webapps.directory.externalResources");
    // An empty value counts as absent, so moduleExternalResourceDirectory stays null and
    // isStandaloneMode() stays true.
    if (externalResourcesPath != null && externalResourcesPath.length() > 0) {
        this.moduleExternalResourceDirectory = FileUtils.terminateWithFileSeparator(externalResourcesPath);
    }

    // Only the logs directory is created at start-up; repository subdirectories are created on
    // first use by their getters through prepareDirectory.
    this.createDirectoryIfNotExist(this.logsDirectory);
  }

  private void _initializeModulePathPrefix(PropertiesFacade props) {
    String prefix = props.getPropertyOrNull("ebx.module.publicPath.prefix");
    // A blank or empty prefix is stored as null, so callers test a single "not configured" value.
    this.modulePublicPathPrefix = StringUtils.isEmpty(prefix) ? null : prefix.trim();
  }

  /**
   * Sets the servlet configuration when running in an application server.
   */
  protected void _initializeServletConfig(ServletConfig aConfig) {
    this.servletConfig = aConfig;
  }

  protected void _update(PropertiesFacade watchdog) {
    _updateURLs(watchdog);
  }

  private void _updateURLs(PropertiesFacade watchdog) {
    String isHttpsSupport = watchdog.getPropertyOrNull("ebx.https.support");
    this.httpsSupport = !"false".equalsIgnoreCase(isHttpsSupport); // "false" is the
    // only thing
    // that prevents
    // to activate
    // EBX5 https
    // support !

    this.wwwExternalResourceLocalUrl = "true"
        .equalsIgnoreCase(watchdog.getPropertyOrNull("ebx.externalResources.useLocalUrl"));
    this.wwwExternalResourceHttp.setHost(watchdog.getPropertyOrNull("ebx.externalResources.http.host"));
    this.wwwExternalResourceHttp.setPortAsString(watchdog.getPropertyOrNull("ebx.externalResources.http.port"));
    this.wwwExternalResourceHttp.setPath(watchdog.getPropertyOrNull("ebx.externalResources.http.path"));
    this.wwwExternalResourceHttp
        .setUseHttpsSettings(watchdog.getPropertyOrNull("ebx.externalResources.http.useHttpsSettings"));

    this.wwwExternalResourceHttps.setHost(watchdog.getPropertyOrNull("ebx.externalResources.https.host"));
    this.wwwExternalResourceHttps.setPortAsString(watchdog.getPropertyOrNull("ebx.externalResources.https.port"));
    this.wwwExternalResourceHttps.setPath(watchdog.getPropertyOrNull("ebx.externalResources.https.path"));

    this.wwwServletLocalUrl = "true".equalsIgnoreCase(watchdog.getPropertyOrNull("ebx.servlet.useLocalUrl"));
    this.wwwServletHttp.setHost(watchdog.getPropertyOrNull("ebx.servlet.http.host"));
    this.wwwServletHttp.setPortAsString(watchdog.getPropertyOrNull("ebx.servlet.http.port"));
    this.wwwServletHttp.setPath(watchdog.getPropertyOrNull("ebx.servlet.http.path"));
    this.wwwServletHttp.setUseHttpsSettings(watchdog.getPropertyOrNull("ebx.servlet.http.useHttpsSettings"));
    // The UI servlet reuses the host and port of the main HTTP servlet. Only its path has its own
    // property, which falls back to "ebx-ui/" when empty.
    this.wwwUIServletHttp.setHost(watchdog.getPropertyOrNull("ebx.servlet.http.host"));
    this.wwwUIServletHttp.setPortAsString(watchdog.getPropertyOrNull("ebx.servlet.http.port"));
    String uiServletHttpPath = watchdog.getPropertyOrNull("ebx.servlet.http.ui.path");
    if (StringUtils.isEmpty(uiServletHttpPath)) {
        uiServletHttpPath = ResourcesLocator.DEFAULT_NEW_UI_MODULE_PUBLIC_PATH;
    }
    this.wwwUIServletHttp.setPath(uiServletHttpPath);

    this.wwwServletHttps.setHost(watchdog.getPropertyOrNull("ebx.servlet.https.host"));
    this.wwwServletHttps.setPortAsString(watchdog.getPropertyOrNull("ebx.servlet.https.port"));
    this.wwwServletHttps.setPath(watchdog.getPropertyOrNull("ebx.servlet.https.path"));
    // The HTTPS UI servlet likewise shares host and port with the HTTPS servlet and defaults its
    // path to "ebx-ui/".
    this.wwwUIServletHttps.setHost(watchdog.getPropertyOrNull("ebx.servlet.https.host"));
    this.wwwUIServletHttps.setPortAsString(watchdog.getPropertyOrNull("ebx.servlet.https.port"));
    String uiServletHttpsPath = watchdog.getPropertyOrNull("ebx.servlet.https.ui.path");
    if (StringUtils.isEmpty(uiServletHttpsPath)) {
        uiServletHttpsPath = ResourcesLocator.DEFAULT_NEW_UI_MODULE_PUBLIC_PATH;
    }
    this.wwwUIServletHttps.setPath(uiServletHttpsPath);
  }

  /**
   * Trims the path and makes it start with a '/' char.
   */
  public static String formatPath(String aPath) {
    if (aPath == null) {
      return null;
    }
    // Examples: null gives null, "  " gives "/", " a/b " gives "/a/b", and "/x" is returned
    // unchanged.
    String resultPath = aPath.trim();
    if (resultPath.length() == 0) {
      return "/";
    }
    if (resultPath.charAt(0) != '/') {
      return "/" + resultPath;
    }
    return resultPath;
  }

  public String getHttpTestUrl() {
    if (this.wwwServletLocalUrl) {
      return HTTP_SCHEME + "://127.0.0.1/";
    }
    ServerPath serverPath = wwwServletHttp;
    String host = serverPath.getHost();
    if (host == null || host.length() == 0) {
      host = "127.0.0.1";
    }
    Integer port = serverPath.getPort();
    if (port == null) { // NB : port may remain null when not configured
      port = HTTP_DEFAULT_PORT;
    }
    return new StringBuilder(HTTP_SCHEME).append("://").append(host).append(":").append(port.toString()).append("/")
        .toString();
  }

  private void createDirectoryIfNotExist(String directoryName) {
    File directory = new File(directoryName);
    if (!directory.exists()) {
      directory.mkdirs();
    }
  }

  /** Describes where the external resources are located, for display. */
  public String displayModuleExternalResourceDirectory() {
    if (isStandaloneMode()) {
      return "inside web apps (directory '/www/')";
    }
    return this.moduleExternalResourceDirectory
        + " (external resources are hosted by proxy server, and are accessible with File System)";
  }

  /* Get methods - Used by other objects : */

  public String getLogDirectory() {
    return this.logsDirectory;
  }

  public String getLogFileName(String aBasicFileName) {
    // logsDirectory already ends with a separator, so "server" becomes "<logs>/server.log".
    return this.logsDirectory + aBasicFileName + LOG_SUFFIX;
  }

  public String getModuleLogFileName(com.daldador.base.repository.Module aModule, String aSpecificCategoryName) {
    String moduleName = aModule.getModuleName().getStringName();
    if (StringUtils.isEmpty(aSpecificCategoryName)) {
      return this.logsDirectory + moduleName + LOG_SUFFIX;
    } else {
      // For example, module "m" and category "audit" give "<logs>/m-audit.log".
      return this.logsDirectory + moduleName + "-" + aSpecificCategoryName + LOG_SUFFIX;
    }
  }

  public String getModulesExternalResourcesDirectory() {
    return this.moduleExternalResourceDirectory;
  }

  public String getModulesPublicPathPrefix() {
    return this.modulePublicPathPrefix;
  }

  public String getRepositoryDirectory() {
    return this.repositoryDirectory;
  }

  /**
   * Overrides the repository directory, for tests.
   */
  public void setRepositoryDirectoryForTest(String repositoryDirectory) {
    // Stored as given, with no trailing separator added, unlike the value set in
    // _initializeDirectories.
    this.repositoryDirectory = repositoryDirectory;
  }

  /**
   * Get Archive class for accessing (export and import) to particular archive
   * file.
   *
   * @param aFileName
   *          Archive filename without any other path (full path is only
   *          directory where all archives with export are stored)
   * @return Archive object
   * @throws OperationException
   */
  public static Archive getArchive(String aFileName) throws OperationException {
	return getArchive(false, aFileName);
  }
  
  public static Archive getArchive(boolean isDataModelArchive, String fileName) throws OperationException {
    File archiveFile = new File(fileName);
    // File.getName() keeps only the last path segment, so "a/b.zip" or "../x.zip" differ from the
    // input and are rejected. Only a bare file name passes, which keeps the archive inside the
    // archives directory.
    if (!archiveFile.getName().equals(fileName)) {
      throw OperationException.createError(CompilationMessages.get_Archive_Export_Filename_Invalid(Severity.ERROR, fileName));
    }
    // This is a static method, so it resolves through the shared locator rather than through any
    // instance.
    File archiveFileInArchiveDir = new File(VM.resourceLocator.getArchivesDirectory(isDataModelArchive), fileName);
    return new Archive_ZipFile(archiveFileInArchiveDir);
  }

  /**
   * Gets the directory containing Archive, within the repository. Resulting
   * Archive directory is created if it did not already exist.
   *
   * @return the directory.
   * @throws OperationException
   *           This means that something is wrong (eg : there is a file named
   *           'archives' at same position than needed archives directory).
   */
  public File getArchivesDirectory(boolean isDataModelArchive) throws OperationException {
	String subPath;
	if(isDataModelArchive) {
	  // The data-model directory is nested inside "archives"; mkdirs creates both levels when
	  // needed.
	  subPath = ARCHIVE_DATA_MODELS_SUB_DIRECTORY;
	} else {
	  subPath = ARCHIVE_SUB_DIRECTORY;
	}
    File archiveDirectory = new File(repositoryDirectory, subPath);
    prepareDirectory(archiveDirectory);
    return archiveDirectory;
  }

  /**
   * Gets sorted (and may be empty) list containing Archive file names.
   * 
   * @return sorted (and may be empty) list containing Archive file names.
   */
  public List<String> getAllSortedArchiveFileNames(boolean isDataModelArchive) {
    File archiveDir = null;
    try {
      archiveDir = this.getArchivesDirectory(isDataModelArchive);
    } catch (OperationException ex) {
      // The checked exception is wrapped, so callers of this listing do not handle
      // OperationException.
      throw new RuntimeException(ex);
    }
    List<String> filesInArchiveDir = new ArrayList<String>();

    File[] listFiles = archiveDir.listFiles();
    if (listFiles.length == 0) {
      return filesInArchiveDir;
    }
    for (int i = 0; i < listFiles.length; i++) {
      // Only regular files are listed. Subdirectories, such as "dataModels" inside "archives",
      // never appear in the plain archive list.
      if (listFiles[i].isFile()) {
        filesInArchiveDir.add(listFiles[i].getName());
      }
    }

    // Natural String order, which is case-sensitive.
    Collections.sort(filesInArchiveDir);
    return filesInArchiveDir;
  }

  /**
   * Gets the schemas directory, creating it if needed.
   * 
   * @return the directory to store schemas
   **/
  public File getSchemasDirectory() {
    File schemaDirectory = new File(repositoryDirectory, SCHEMAS_SUB_DIRECTORY);
    try {
      prepareDirectory(schemaDirectory);
      return schemaDirectory;
    } catch (OperationException ex) {
      // The failure is rethrown unchecked, keeping only the message and not the cause.
      throw new IllegalStateException(ex.getMessage());
    }
  }

  public Path getIndexesDirectory() {
	File indexesDirectory = new File(repositoryDirectory, INDEXES_SUB_DIRECTORY);
	try {
		prepareDirectory(indexesDirectory);
	} catch (OperationException ex) {
		throw new IllegalStateException(ex.getMessage());
	}
	return indexesDirectory.toPath();
  }

  
  /**
   * Do the same that {@link #getSchemasDirectory()} excepted that if schemas
   * directory doesn't exist,
   * this method returns <code>null</code> instead of creating the directory.
   * 
   * @return the schema directory or <code>null</code>
   * @see #getSchemasDirectory()
   */
  public File getSchemasDirectoryOrNull() {
    // Unlike getSchemasDirectory(), this creates nothing and also returns null when a plain file
    // occupies the path.
    File schemaDirectory = new File(repositoryDirectory, SCHEMAS_SUB_DIRECTORY);
    if (!schemaDirectory.exists()) {
      return null;
    }
    // if this is not a directory, return null anyway
    if (!schemaDirectory.isDirectory()) {
      return null;
    }
    return schemaDirectory;
  }

  public File getPurgeLogsDirectory() {
    File directory = new File(repositoryDirectory, PURGE_LOGS_SUB_DIRECTORY);
    try {
      prepareDirectory(directory);
      return directory;
    } catch (OperationException ex) {
      throw new IllegalStateException(ex.getMessage());
    }
  }

  /**
   * Creates directory if needed and check its existence
   * 
   * @param aDirectory
   * @throws OperationException
   * @see getArchivesDirectory()
   */
  private void prepareDirectory(File aDirectory) throws OperationException {
    // Try to create the directory
    if (!aDirectory.exists()) {
      // Reached only when the path did not exist, so false means creation failed. The failure is
      // logged as a setup warning before throwing.
      boolean created = aDirectory.mkdirs();
      if (!created) {
        String msg = "Could not create directory '" + aDirectory.getAbsolutePath() + "'.";
        VM.log.setupWarn(msg);
        throw OperationException.createError(msg);
      }
    }

    // Check that it is a directory
    if (!aDirectory.isDirectory()) {
      String msg = "The file '" + aDirectory.getAbsolutePath() + "' should be a directory !";
      VM.log.setupWarn(msg);
      throw OperationException.createError(msg);
    }
  }

  protected ServletConfig getServletConfig() {
    return servletConfig;
  }

  /**
   * Detects whether the servlet container is WebLogic.
   */
  public boolean isServletContainerWebLogic() {
    // Always false outside a servlet container, because no config is set. Inside one, detection
    // relies only on the server info text.
    return (this.servletConfig != null && this.servletConfig.getServletContext().getServerInfo().contains("WebLogic"));
  }

  /**
   * Returns the URL of an image resource of the builder's module.
   */
  public String getURLCommonForImage(UIBuilder builder, String name) {
    return builder.getURLForResource(null, builder.getModule(), OResourceTypes.Image, name);
  }

  public boolean isPlatformProvidingHttps() {
    return this.httpsSupport;
  }

  public boolean isResourceExcluded(String path) {
    // A null list means nothing is excluded.
    if (this.resourceExcludeRegexps == null) {
      return false;
    }
    for (int i = 0; i < this.resourceExcludeRegexps.size(); i++) {
      String regexp = this.resourceExcludeRegexps.get(i);
      if (regexp.startsWith("m:")) {
        // strips the "m:" prefix and an optional trailing ':'
        regexp = regexp.substring(2);
        if (regexp.endsWith(":")) {
          regexp = regexp.substring(0, regexp.length() - 1);
        }
      }
      // Pattern.matches requires the whole path to match. ".*\\.bak" matches "a/b.bak", but
      // "\\.bak" does not. Each pattern is compiled again on every call.
      if (Pattern.matches(regexp, path)) {
        return true;
      }
    }
    return false;
  }

  public boolean isServletAware() {
    return this.servletConfig != null;
  }

  public boolean isStandaloneMode() {
    return this.moduleExternalResourceDirectory == null;
  }

  public List<String> getResourceExcludeRegexps() {
    return resourceExcludeRegexps;
  }

  public void setResourceExcludeRegexps(List<String> list) {
    resourceExcludeRegexps = list;
  }

  public void setHttpsSupport(boolean isEbxHttpsSupportActivated) {
    this.httpsSupport = isEbxHttpsSupportActivated;
  }

  public boolean getHttpsSupport() {
    return this.httpsSupport;
  }

}
