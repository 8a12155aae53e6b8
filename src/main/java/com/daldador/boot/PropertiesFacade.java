/*
 * Loads the main configuration for the running VM, merges it with a chain of default property
 * files, and passes the result to many settings holders. _initializePropertiesFacade finds the
 * main file in one of four places: a system property, a servlet init-param, the real path of the
 * default WEB-INF file, or a servlet stream. A file that is found is validated, watched by the
 * resources watchdog and loaded through the File overload of _updateProperties. Every load ends in
 * _updateProperties(boolean), which either initializes or updates the settings holders, then
 * derives the server mode, logging setup and schema root. Getters expose these values, and helper
 * methods place temporary cache and import directories under the configured roots.
 */
package com.daldador.boot;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.CouldNotCreateDirectoryException;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.PropertiesFileAccessException;
import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.resource.ResourceProxy;
import com.daldador.base.resource.ResourcesWatchdog;
import com.daldador.base.schema.definition.DataModelingProperties;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.service.OperationProperties;
import com.daldador.base.validation.ValidationProperties;
import com.daldador.boot.workflow.WorkflowProperties;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.rdb.Mig56Migration5to6Properties;
import com.valbenia.cce.calcite.CteCacheProperties;
import com.valbenia.cce.calcite.RequestProperties;
import com.valbenia.cce.rdb.ddl.execution.SseConfiguration;
import com.valbenia.cce.rdb.rdbms.RdpDatabaseConfiguration;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.d3.D3PropertiesFacade;
import com.valbenia.dataservices.DsvProperties;
import com.valbenia.i18n.Localization;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.PermissionsPropertiesFacade;
import com.valbenia.rest.internal.RtkProperties;
import com.valbenia.security.auditlog.framework.internal.AuditLogPropertiesFacade;
import com.valbenia.service.directory.DirectoryPropertiesFacade;
import com.valbenia.staging.StgProperties;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.function.Function;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * The API of the properties file.
 */
@EBXInternalAPI
public final class PropertiesFacade extends CommonPropertiesHolder
{
  /**
   * Set only in _initializeBasic, so a reload keeps the license read at startup. _updateBasic
   * re-reads only the site name.
   */
  private String license;
  /**
   * Re-read through getPropertyRequired on both initialization and every later update.
   */
  private String siteName;
  /**
   * Text describing where the main file came from, used in log lines and BootException messages.
   * Each branch of _initializePropertiesFacade sets it before _initializeFromFile runs, because
   * that method logs it and puts it in its error messages.
   */
  private String propertiesLocationInfo;
  /**
   * Comes from the JVM system property ebx.vm.id. It falls back to "1" when that property is
   * absent and is never changed by reloads.
   */
  private String vmId;
  public boolean isAutomaticReportingActivate;
  public int automaticReportingTimerHour;
  public int automaticReportingTimerMinute;
  /**
   * Rebuilt on every update by basicReadSchemaLocationRoot, so it always ends with a slash.
   */
  private String schemaLocationRoot;
  /**
   * basicReadServerMode only ever returns one of these three constants, which lets
   * isDevelopmentMode and its siblings compare with == instead of equals.
   */
  private static final AspectKey _modeDevelopment = AspectKey.forName("development");
  private static final AspectKey _modeIntegration = AspectKey.forName("integration");
  private static final AspectKey _modeProduction = AspectKey.forName("production");
  private final DirectoryPropertiesFacade directoryProperties = new DirectoryPropertiesFacade();
  private final AuditLogPropertiesFacade auditLogProperties = new AuditLogPropertiesFacade();
  private final CteCacheProperties cacheProperties = new CteCacheProperties();
  private final OperationProperties operationProperties = new OperationProperties();
  private final TechnicalPropertiesHandler technicalHandler = new TechnicalPropertiesHandler();
  private final WorkflowProperties workflowProperties = new WorkflowProperties();
  private final ViewsProperties tableViewsSettings = new ViewsProperties();
  private final LogProperties logSettings = new LogProperties();
  private final D3PropertiesFacade d3Properties = new D3PropertiesFacade();
  private final RroConfiguration reoConfiguration = new RroConfiguration();
  private final SseConfiguration sseConfiguration = new SseConfiguration();
  private final RdpDatabaseConfiguration databaseProperties = new RdpDatabaseConfiguration();
  private final DsvProperties dsvProperties = new DsvProperties();
  private final RtkProperties rtkProperties = new RtkProperties();
  private final ValidationProperties validationProperties = new ValidationProperties();
  private final DataModelingProperties dataModelingProperties = new DataModelingProperties();
  private final PerspectiveProperties perspectiveProperties = new PerspectiveProperties();
  private final Mig56Migration5to6Properties v6MigrationProperties = new Mig56Migration5to6Properties();
  private final RequestProperties requestProperties = new RequestProperties();
  private final SidebarProperties sidebarProperties = new SidebarProperties();
  private final BackgroundTaskProperties backgroundTaskProperties = new BackgroundTaskProperties();
  private final HelpButtonProperties helpButtonProperties = new HelpButtonProperties();
  private final SecurityProperties securityProperties = new SecurityProperties();
  private final StgProperties stagingProperties = new StgProperties();
  private final FileUploadProperties fileUploadProperties = new FileUploadProperties();
  private final CloudProperties cloudProperties = new CloudProperties();
  private final PermissionsPropertiesFacade permissionsProperties = new PermissionsPropertiesFacade();
  /**
   * Watchdog interval key, read only by _updateWatchdogChecksInterval.
   */
  private static final String CHECKS_INTERVAL_KEY = "thisfile.checks.intervalInSeconds";
  private static final String SERVER_MODE_KEY = "backend.mode";
  /**
   * Used when the interval key is absent or is not a parsable integer.
   */
  private static final int CHECKS_INTERVAL_DEFAULT_VALUE = 5000;
  private static final String SCHEMAS_LOCATION_PREFIX_DEFAULT_VALUE = "https://schema.valbenia.com/";
  /**
   * Assigned only after a load from a real file path succeeds. It stays null when the
   * configuration comes from a servlet-context stream.
   */
  private String propertiesPath;
  /**
   * Null until the first _updateProperties(boolean) finishes, and recomputed on every later
   * update.
   */
  private AspectKey serverMode;

  /**
   * An injected license constant takes precedence over the ebx.license property. Without the
   * constant, a missing property leaves the license null.
   */
  private void _initializeBasic()
  { if (ModuleName.CORE_PRODUCT_LICENSE_INJECTED)
    {this.license = ModuleName.CORE_PRODUCT_LICENSE;
    }
    else
    {this.license = this.getPropertyOrNull("ebx.license");
    }
    // Read with getPropertyRequired, unlike the optional license above.
    this.siteName = this.getPropertyRequired("ebx.site.name");
  }
  /**
   * Update-time counterpart of _initializeBasic; only the site name is refreshed.
   */
  private void _updateBasic()
  { this.siteName = this.getPropertyRequired("ebx.site.name");
  }
  /**
   * Validates that the path names an existing regular file, registers it with the watchdog, loads
   * it, and only then records propertiesPath.
   */
  private void _initializeFromFile(String aPath) throws BootException
  { File propertiesFile = new File(aPath);
    // Logged before the existence checks, so the log shows where the lookup pointed even when boot
    // fails.
    VM.log.kernelInfo(_ProductInfo.getProductName(For.LOG)+" configuration location: "+this.propertiesLocationInfo);
    // A missing file and a directory each raise a BootException whose message includes the
    // location info.
    if (!propertiesFile.exists())
    { throw new BootException(_ProductInfo.getProductName(For.LOG)+" main configuration file '"+aPath+"' does not exist ("+this.propertiesLocationInfo+").");
    }
    if (propertiesFile.isDirectory())
    { throw new BootException(_ProductInfo.getProductName(For.LOG)+" main configuration file '"+aPath+"' is a directory ("+this.propertiesLocationInfo+").");
    }
    // This object is registered as the change listener of the watched file.
    ResourceProxy proxy = ResourcesWatchdog.SINGLETON.addResourceToWatch(propertiesFile);
    proxy.addResourceChangeListener(this);
    // Loads with isInitialization true: the default chain is merged under the file's entries, then
    // the full initialization path runs.
    this._updateProperties(propertiesFile,true);
    this.propertiesPath = aPath;
  }
  /**
   * Looks for the main file in a fixed order: the ebx.properties system property, then the servlet
   * init-param of the same name, then the real path of /WEB-INF/ebx.properties, and last the same
   * resource as a stream. The first source found wins and returns early.
   */
  public void _initializePropertiesFacade() throws BootException
  { this.vmId = System.getProperty("ebx.vm.id","1");
    String path = System.getProperty("ebx.properties");
    if (path != null)
    { this.propertiesLocationInfo = "System property ["+"ebx.properties"+"="+path+"]";
      this._initializeFromFile(path);
      return;
    }
    // Detect whether EBX is in the servlet container
    ServletConfig servletConfig = VM.resourceLocator.getServletConfig();
    // Without the system property, a servlet config is required. Running outside the front servlet
    // with no system property ends boot here.
    if (servletConfig == null)
    { throw new BootException("System property ["+"ebx.properties"+"] must be set ("+_ProductInfo.getProductName(For.LOG)+" has not been initialized by FrontServlet)."); 
    }
    String pathInitParameter = servletConfig.getInitParameter("ebx.properties");
    if (pathInitParameter != null)
    { this.propertiesLocationInfo = "'web.xml' init-param ["+"ebx.properties"+"="+pathInitParameter+"]";
      this._initializeFromFile(pathInitParameter);
      return;
    }
    // Use default ebx.properties file if no other choice is possible
    ServletContext context = servletConfig.getServletContext();
    String pathInModule = "/WEB-INF/"+"ebx.properties";
    // The servlet API returns null from getRealPath when the container cannot map the virtual path
    // to a file. That case falls through to the stream lookup below.
    String realPath = context.getRealPath(pathInModule);
    if (realPath!=null)
    { this.propertiesLocationInfo = "default '"+pathInModule+"' is file ["+realPath+"]";
      this._initializeFromFile(realPath);
      return;
    }
    // Stream fallback for the default resource. A null stream means no default file exists at all,
    // which is fatal.
    InputStream inputStream = context.getResourceAsStream(pathInModule);
    if (inputStream == null)
    { throw new BootException(_ProductInfo.getProductName(For.LOG)+" main configuration file is set to default '"+pathInModule+"' but no stream can be opened by servlet (apparently, no file is defined).");   
    }
    // In this branch the properties come straight from the stream. The default property chain, the
    // watchdog registration and the watchdog interval update are all skipped, and propertiesPath
    // stays null.
    this.propertiesLocationInfo = "default '"+pathInModule+"' is a stream managed by servlet context";
    VM.log.kernelInfo(_ProductInfo.getProductName(For.LOG)+" configuration location: "+this.propertiesLocationInfo); 
    try
    { this.setProperties(PropertiesUtils.loadProperties(inputStream,pathInModule));
    }
    catch (PropertiesFileAccessException ex)
    { VM.log.kernelError("Failure when reading properties file ["+pathInModule+"].",ex);
      // A read failure is logged and boot continues with an empty property set. Any later
      // getPropertyRequired lookup then runs against no entries.
      this.setProperties(new Properties());
    }
    this._updateProperties(true);
  }

  /**
   * Splits ebx.resource.exclude on commas and passes the pieces to the resource locator as regular
   * expressions.
   */
  private void _updateResourceExclude()
  { String excludeValue = this.getPropertyOrNull("ebx.resource.exclude");
    // When the property is absent, the method returns without calling the locator, so an exclude
    // list set earlier stays in force.
    if (excludeValue == null)
    { return;
    }
    List<String> excludeRegexps = new ArrayList<String>();
    StringTokenizer st = new StringTokenizer(excludeValue,",");
    while (st.hasMoreElements())
    {
      // Tokens are not trimmed, so "a.*, b.*" yields "a.*" and " b.*" with the leading space kept.
      excludeRegexps.add(st.nextToken());
    }

    VM.resourceLocator.setResourceExcludeRegexps(excludeRegexps);
  }

  /**
   * Central refresh run on every load. It distributes the current properties to all settings
   * holders and recomputes the derived state.
   */
  @Override
  public void _updateProperties(boolean isInitialization)
  { this.checkRemovedPropertiesAreNoMoreUsed();
    // On initialization, the license manager, the resource locator and the core holders get
    // _initialize. On reload, only part of them gets _update: the d3, reo, sse and database
    // configurations are touched only at initialization.
    if (isInitialization)
    {this._initializeBasic();
      VM.productLicenseManager._initialize(this);
      VM.resourceLocator._initialize(this);
      this.directoryProperties._initialize(this);
      this.auditLogProperties._initialize(this);
      this.technicalHandler._initialize(this);
      this.workflowProperties.updateProperties(true,this);
      this.d3Properties._initialize(this);
      this.reoConfiguration._initialize(this);
      this.sseConfiguration._initialize(this);
      this.databaseProperties._initialize(this);
      this.permissionsProperties._initialize(this);
    }
    else
    {this._updateBasic(); 
      VM.productLicenseManager._update(this);
      VM.resourceLocator._update(this);
      this.technicalHandler._update(this);
      this.workflowProperties.updateProperties(false,this);
      this.directoryProperties._update(this);
      this.auditLogProperties._update(this);
      this.permissionsProperties._update(this);
    }
    // Holders below this point run on both paths and receive the flag themselves. The rtk,
    // validation and staging holders take no flag.
    this.logSettings.updateProperties(isInitialization,this);
    this.cacheProperties.updateProperties(isInitialization,this);
    this.operationProperties.updateProperties(isInitialization,this);
    this.tableViewsSettings.updateProperties(isInitialization,this);
    this.dsvProperties.updateProperties(isInitialization,this);
    this.rtkProperties.updateProperties(this);
    this.validationProperties._update(this);
    this.dataModelingProperties.updateProperties(isInitialization,this);
    this.perspectiveProperties.updateProperties(isInitialization,this);
    this.v6MigrationProperties.updateProperties(isInitialization,this);
    this.requestProperties.updateProperties(isInitialization,this);
    this.helpButtonProperties.updateProperties(isInitialization,this);
    this.securityProperties.updateProperties(isInitialization,this);
    this.stagingProperties.updateProperties(this);
    this.fileUploadProperties.updateProperties(isInitialization,this);
    this.sidebarProperties.updateProperties(isInitialization,this);
    this.backgroundTaskProperties.updateProperties(isInitialization,this);

    // The superclass refresh runs after every holder above has seen the new properties.
    super._updateProperties(isInitialization);

    this._updateResourceExclude();

    // Recomputed on each load, so editing backend.mode in a watched file changes the mode after a
    // reload.
    this.serverMode = basicReadServerMode();
    // Written into the property set before the log configurator reads getProperties(). The
    // configurator therefore always sees the product line prefix, and any value given for this key
    // in the file is overwritten.
    this.setProperty("log.defaultConversionPattern",LogFacade.getLogLinePrefixPattern());

    // Logging is configured from the merged properties together with the VM's rolling format and
    // backup threshold.
    OLog4JPropertyConfigurator configurator = new OLog4JPropertyConfigurator();
    configurator.doConfigure(this.getProperties(),VM.resourceLocator,VM.log.getAppenderFileRollingFormat(),VM.log.getFileBackupThreshold());

    // Read after server mode and logging.
    this.schemaLocationRoot = basicReadSchemaLocationRoot();

    // The VM's end-of-init hook runs only on the first load, once logging, server mode and schema
    // root are set.
    if (isInitialization)
    { VM._initializeFromPropertiesFacade_end();
    }
    // Module loggers are refreshed on every load, after the core configuration summary is logged.
    this.logConfigurationInfo(isInitialization);
    // Does nothing on initialization; on reload it refreshes compiled modules.
    this._updateCompiledModules(isInitialization);
    VM.moduleHome.updateNonCoreModulesLoggers();
  }

  /**
   * Each listed key names a resource that is now fixed by the web application's deployment
   * descriptor. A key that is present is reported, and the load goes on.
   */
  private void checkRemovedPropertiesAreNoMoreUsed()
  { checkRemovedPropertyIsNoMoreUsed(
      "ebx.persistence.datasource",
      "The environment entry 'jdbc/EBX_REPOSITORY' of type 'javax.sql.DataSource' is no longer configurable."+TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.mail.datasource",
        "The environment entry 'mail/EBX_MAIL_SESSION' of type 'javax.mail.Session' is no longer configurable."+TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.connection.factory",
        "The environment entry 'jms/EBX_JMSConnectionFactory' of type 'javax.jms.ConnectionFactory' is no longer configurable."+TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.queue.in",
        "The environment entry 'jms/EBX_QueueIn' of type 'javax.jms.Queue' is no longer configurable."+TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.queue.failure",
        "The environment entry 'jms/EBX_QueueFailure' of type 'javax.jms.Queue' is no longer configurable."+TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.d3.reply.queue",
        "The environment entry 'jms/EBX_D3ReplyQueue' of type 'javax.jms.Queue' is no longer configurable."+ TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.d3.master.queue",
        "The environment entry 'jms/EBX_D3MasterQueue' of type 'javax.jms.Queue' is no longer configurable."+ TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.d3.slave.archive.queue",
        "The environment entry 'jms/EBX_D3ArchiveQueue' of type 'javax.jms.Queue' is no longer configurable."+ TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");

    checkRemovedPropertyIsNoMoreUsed(
        "ebx.jms.d3.slave.communication.queue",
        "The environment entry 'jms/EBX_D3CommunicationQueue' of type 'javax.jms.Queue' is no longer configurable."+ TextUtils.LINE_SEPARATOR+"See the deployment descriptor of the web application 'ebx' (web.xml).");
  }

  /**
   * Logs an error only when the key has a value. Absent keys produce no output.
   */
  private void checkRemovedPropertyIsNoMoreUsed(String aPropertyKey, String aReason)
  { if (getPropertyOrNull(aPropertyKey) == null){
      return;
    }
    
    VM.log.kernelError(
        _ProductInfo.getProductName(For.LOG)+" main configuration file: "
        + TextUtils.LINE_SEPARATOR
        + "The property '"
        + aPropertyKey
        + "' "
        + "is no longer used and must be removed. Reason:"
        + TextUtils.LINE_SEPARATOR
        + aReason);
}

  /**
   * Updates the properties of compiled modules. Nothing is done on initialization.
   */
  private void _updateCompiledModules(boolean isInitialization)
  { if (isInitialization)
    { return;
    }
    // Only modules whose compilation has finished get their module properties refreshed. The
    // others are skipped on this reload.
    for (final com.daldador.base.repository.Module aModule:VM.moduleHome.findAllModules())
    { if (aModule.getCompiler().isCompilationDone())
      { aModule.getModuleProperties()._updateProperties(false);
      }
    }
  }

  /**
   * Builds one multi-line summary and logs it as a single kernel info message.
   */
  private void logConfigurationInfo(boolean isInitialization)
  { StringBuilder info = new StringBuilder();
    if (isInitialization)
    { info.append("Initialized ").append(_ProductInfo.getProductName(For.LOG)).append(" core configuration:");
    }
    else
    { info.append("Updated ").append(_ProductInfo.getProductName(For.LOG)).append(" core configuration:");
    }
    info.append(TextUtils.LINE_SEPARATOR);
    this.getProductInfo(info);
    // Environment info is appended only at initialization, so reload summaries show just the
    // product section.
    if (isInitialization) this.getEnvironmentInfo(info);
    
    info.append("------------------------------------------------------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    
    VM.log.kernelInfo(info.toString());
  }
  
  /**
   * Appends a header, then the product boot information formatted for the log locale. It appends
   * to the caller's builder instead of returning text.
   */
  public void getProductInfo(StringBuilder info)
  { info.append("--------------------------").append(_ProductInfo.getProductName(For.LOG).toUpperCase()).append(" CONFIGURATION--------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    ConfigurationsPrinter.appendBootInfoEBXAsRawText("  ",VM.getLocalization().getLocaleForLog(),info);
  }
  
  /**
   * Appends a header, then the VM and system information formatted for the log locale.
   */
  public void getEnvironmentInfo(StringBuilder info)
  { info.append("--------------------------SYSTEM CONFIGURATION--------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    ConfigurationsPrinter.appendBootInfoVMAsRawText("  ",VM.getLocalization().getLocaleForLog(),info);
  }
  
  /**
   * Appends nothing if there is no default repository or it is not ready. Any exception is
   * swallowed, and the header may already have been appended by then.
   */
  public void getRepositoryInfo(StringBuilder info)
  { try
    { Repository repository = VM.getDefaultRepositoryOrNull();
      if (repository==null) return;
      if (!RepositoryBridge.isRepositoryReady(repository)) return;
      info.append("--------------------------REPOSITORY INFORMATION--------------------------");
      info.append(TextUtils.LINE_SEPARATOR);
      ConfigurationsPrinter.appendRepositoryInfoAsRawText("  ",info);
    }
    catch (Exception e)
    { // Errors raised by repository access are ignored
    }
  }
   
  ///////////////////////////////////////////////////////////////////////////////////////
  //
  // Default values of optional properties.
  //
  ///////////////////////////////////////////////////////////////////////////////////////
  @Override
  protected boolean basicGetDefaultIsEndUserInDebugMode()
  { VM.log.kernelWarn("Undefined property ["+"frontEnd.debugMode"+"] --> default is '"+Boolean.FALSE+"'");
    // Default used when frontEnd.debugMode is undefined. A warning is logged each time this
    // default is taken.
    return false;
  }
  @Override
  protected boolean basicGetDefaultIsReloadableResources()
  { VM.log.kernelWarn("Undefined property ["+"templates.checksIfUpdated"+"] --> default mode = false");
    // Default used when templates.checksIfUpdated is undefined; it warns and returns false.
    return false;
  }
  private AspectKey basicGetDefaultServerMode()
  { VM.log.kernelWarn("Undefined server mode property ["+SERVER_MODE_KEY+"] --> default mode = production");
    // Used only when backend.mode is absent.
    return _modeProduction;
  }
  private String basicReadSchemaLocationRoot()
  { String result = this.getPropertyOrNull("ebx.schema.location.prefix");
    if (result == null)
    { result = SCHEMAS_LOCATION_PREFIX_DEFAULT_VALUE;
    }
    if (!result.endsWith("/"))
    { result = result + "/";
    }
    return result;
  }
  /**
   * Matches without regard to case and accepts short aliases. "DEV" gives development and "inte"
   * gives integration. An unknown value such as "staging" logs a malformed-value warning and falls
   * back to production.
   */
  private AspectKey basicReadServerMode()
  { String mode = this.getPropertyOrNull(SERVER_MODE_KEY);
    if (mode == null)
    { return basicGetDefaultServerMode();
    }
    if (mode.equalsIgnoreCase("prod") || mode.equalsIgnoreCase("production"))
    { return _modeProduction;
    }
    else if (mode.equalsIgnoreCase("inte") || mode.equalsIgnoreCase("integration"))
    { return _modeIntegration;
    }
    else if (mode.equalsIgnoreCase("dev") || mode.equalsIgnoreCase("development"))
    { return _modeDevelopment;
    }
    VM.log.kernelWarn("Malformed server mode property ['"+SERVER_MODE_KEY+"="+mode+"] --> default mode = production");
    return _modeProduction;
  }
  /**
   * Builds the key "vm.<id>.logDir", so vmID "2" reads vm.2.logDir. It returns null when the key
   * is absent and otherwise reads the same key again through getPropertyRequired.
   */
  public String getExternalVmLogDir(String vmID)
  { String value = this.getPropertyOrNull("vm."+vmID+".logDir");
    if (value!=null)
    { return this.getPropertyRequired("vm."+vmID+".logDir");
    }
    return null;
  }
  /**
   * A missing or blank ebx.locales.available gives the product default localization. Otherwise
   * each comma-separated token is trimmed and parsed in order, so "en_US, fr" yields two locales.
   */
  Localization createLocalization()
  { String availableLocalesProp = this.getPropertyOrNull("ebx.locales.available");
    if (availableLocalesProp == null || availableLocalesProp.trim().length() == 0)
    { return Localization.createProductDefault();
    }
    List<Locale> locales = new ArrayList<Locale>();
    StringTokenizer st = new StringTokenizer(availableLocalesProp,",");
    while (st.hasMoreTokens())
    { String localeProp = st.nextToken().trim();
      Locale loc;
      try
      { loc = LocaleUtils.parseLocale(localeProp);
      }
      catch (Exception ex)
      { throw new BootException("In main configuration file, property 'ebx.locales.available': Invalid locale '"+localeProp+"'.",ex);
      }
      locales.add(loc);
    }
    // The locale order follows the property's token order.
    return Localization.createLocalization(null,locales);
  }
  /**
   * Null before the first _updateProperties(boolean) finishes.
   */
  public AspectKey getCurrentServerMode()
  { return this.serverMode;
  }
  public String getSchemaLocationRoot()
  { return this.schemaLocationRoot;
  }
  public String getSiteName()
  { return this.siteName;
  }
  public String getVmID()
  { return this.vmId;
  }
  /**
   * Label used when this configuration appears in log messages.
   */
  @Override
  public String toStringForLog()
  { return _ProductInfo.getProductName(For.LOG)+" configuration file"; 
  }
  
  /**
   * Sets how often the watchdog checks. The value is trimmed before parsing, so " 10 " gives 10.
   * An absent key or a non-integer falls back to the default with a warning.
   */
  private void _updateWatchdogChecksInterval()
  { ResourcesWatchdog watchdog = ResourcesWatchdog.SINGLETON;
    String interval = this.getPropertyOrNull(CHECKS_INTERVAL_KEY);
    if (interval == null)
    { VM.log.kernelWarn(watchdog+": property "+CHECKS_INTERVAL_KEY+" is not defined. Set it to default ["+CHECKS_INTERVAL_DEFAULT_VALUE+"].");
      watchdog.setChecksInterval(CHECKS_INTERVAL_DEFAULT_VALUE);
      return;
    }
    try
    { watchdog.setChecksInterval(Integer.parseInt(interval.trim()));
    }
    catch (NumberFormatException e)
    { VM.log.kernelWarn(watchdog+": property "+CHECKS_INTERVAL_KEY+" is set to ["+interval+"], it raised ["+e+"]. Set it to default ["+CHECKS_INTERVAL_DEFAULT_VALUE+"].");
      watchdog.setChecksInterval(CHECKS_INTERVAL_DEFAULT_VALUE);
    }
  }
  
  /**
   * Loads the default properties, overlays those of the given file, then updates
   * the configuration.
   */
  @Override protected synchronized void _updateProperties(File aPropertiesFile, boolean isInitialization)
  { Properties properties = loadDefaultProperties();
    // Defaults are loaded first and the file's entries are added over them, so any key in the file
    // overrides the same key from the default chain.
    properties.putAll(PropertiesUtils.loadProperties(aPropertiesFile)); 
    this.setProperties(properties);
    // Set before the main update, so the interval follows each reload of the watched file. This
    // method is synchronized, so concurrent reloads run one at a time.
    this._updateWatchdogChecksInterval();
    this._updateProperties(isInitialization);
  }
  
  /**
   * Chooses where the default chain is read from. Outside a servlet container it uses the class
   * loader. In a servlet container that gives no servlet config, it uses an empty set. Otherwise
   * it uses the servlet context under /WEB-INF/.
   */
  private static Properties loadDefaultProperties()
  { // EBX may not be configured within a servlet container.
    ServletConfig servletConfig = VM.resourceLocator.getServletConfig();
    if (servletConfig == null)
    { if (VM.getMode().isServletContainer())
      { VM.log.kernelWarn("Cannot read servlet config. Assuming there is no default properties file.");
        return new Properties();
      }
      // Outside a servlet container (serverless runs), the default files are read from the class path.
      ClassLoader classLoader = PropertiesFacade.class.getClassLoader();
      // The first default file may be missing (ignoreIfMissing true), but every parent it names
      // must exist.
      return loadDefaultProperties(name -> classLoader.getResourceAsStream(name),_Boot.BOOT_DEFAULT_PROPERTIES_FILE,true);
    }
    ServletContext context = servletConfig.getServletContext();
    return loadDefaultProperties(name -> context.getResourceAsStream("/WEB-INF/"+name),_Boot.BOOT_DEFAULT_PROPERTIES_FILE,true);
  }
  
  /**
   * Recursively follows ebx.file.previous from child to parent. The child's entries are added over
   * the parent's, so the nearest file wins. If A names B and B names no parent, the result is B's
   * entries overlaid by A's, with the link key removed.
   */
  private static Properties loadDefaultProperties(Function<String,InputStream> anOpener, String propertyFileName, boolean ignoreIfMissing)
  { InputStream inputStream = anOpener.apply(propertyFileName);
    if (inputStream == null)
    { if (ignoreIfMissing) return new Properties(); // First default properties file (ebx-default.properties) is not required. 
      // Raised only for a missing parent file, since only the first file is loaded with
      // ignoreIfMissing true.
      throw new EbxRuntimeException(_ProductInfo.getProductName(For.LOG)+" default main configuration file chain is broken: cannot open stream for property file [" + propertyFileName + "]");   
    }
    Properties properties = PropertiesUtils.loadProperties(inputStream,propertyFileName);
    // Link to the parent default file.
    String parentPropertiesName = properties.getProperty("ebx.file.previous");
    if (StringUtils.isEmpty(parentPropertiesName)) return properties;
    Properties consolidatedProperties = loadDefaultProperties(anOpener,parentPropertiesName,false);
    consolidatedProperties.putAll(properties);
    // The link key is dropped from the merged result, so it does not leak into the final
    // configuration.
    consolidatedProperties.remove("ebx.file.previous");
    return consolidatedProperties;
  }

  /**
   * Same text used in boot log lines and error messages.
   */
  public String getPropertiesLocationInfo()
  { return this.propertiesLocationInfo;
  }
  public String getPropertiesPath()
  { return this.propertiesPath;
  }

  /**
   * Several temp-directory getters below delegate to this handler.
   */
  public TechnicalPropertiesHandler getTechnicalSettings()
  { return this.technicalHandler;
  }
  public WorkflowProperties getWorkflowProperties()
  { return this.workflowProperties;
  }
  ViewsProperties getTableViewsSettings()
  { return this.tableViewsSettings;
  }
  public LogProperties getLogSettings()
  { return this.logSettings;
  }
  ValidationProperties getValidationSettings()
  { return this.validationProperties;
  }
  public DataModelingProperties getDataModelingProperties()
  { return this.dataModelingProperties;
  }
  PerspectiveProperties getPerspectiveProperties()
  { return this.perspectiveProperties;
  }
  Mig56Migration5to6Properties getSettingsForMigrationTov6()
  { return this.v6MigrationProperties;
  }
  HelpButtonProperties getHelpButtonProperties()
  { return this.helpButtonProperties;
  }
  SecurityProperties getSecurityProperties()
  { return this.securityProperties;
  }
  SidebarProperties getSidebarProperties()
  { return this.sidebarProperties;
  }
  BackgroundTaskProperties getBackgroundTaskProperties()
  { return this.backgroundTaskProperties;
  }
  /**
   * Gets the temporary directory from the technical settings.
   */
  public File getTmpDir()
  { return this.technicalHandler.getTmpDir();
  }
  public File getTmpCacheDir()
  { return this.technicalHandler.getTmpCacheDir();
  }
  public File getTmpImportDir()
  { return this.technicalHandler.getTmpImportDir();
  }
  /**
   * Falls back to the shared temporary root when no cache directory is configured. Otherwise it
   * returns a "cache" subdirectory, creating it if needed.
   */
  public File getTemporaryRootForCache()
  { File baseTmpCacheDir = this.getTmpCacheDir();
    if (null == baseTmpCacheDir)
      return FileUtils.getTemporaryRoot(false);
    File tmpCacheDir = new File(baseTmpCacheDir, "cache");
    if (!tmpCacheDir.exists())
      tmpCacheDir.mkdirs();
    return tmpCacheDir;
  }
  /**
   * Reads the import root through VM.properties rather than this instance. Each call creates a new
   * directory with prefix "import" under <importRoot>/imports, so callers do not share a
   * directory.
   */
  public File getTemporaryDirectoryForFileImport()
  { File baseTmpImportDir = VM.properties.getTmpImportDir();
    try
    {
      if (null == baseTmpImportDir)
        return FileUtils.getTemporaryRoot(false);
      File tmpImportsFile = new File(baseTmpImportDir, "imports");
      if (!tmpImportsFile.exists())
        tmpImportsFile.mkdirs();
      return FileUtils.createNewVirginDirectory("import", "", tmpImportsFile);
    }
    catch (CouldNotCreateDirectoryException ex)
    {
      // The checked directory-creation failure is rethrown unchecked, so callers need no throws
      // clause.
      throw new RuntimeException(ex);
    }
  }
  /**
   * Unlike the file-import variant, returns the shared imports directory itself rather than a new
   * subdirectory per call.
   */
  public File getTemporaryDirectoryForArchiveImport()
  { File baseTmpImportDir = VM.properties.getTmpImportDir();
    if (null == baseTmpImportDir)
      return FileUtils.getTemporaryRoot(false);
    File tmpImportsFile = new File(baseTmpImportDir, "imports");
    if (!tmpImportsFile.exists())
      tmpImportsFile.mkdirs();
    return tmpImportsFile;
  }
  /**
   * Walks up from aFile's parent and compares absolute path strings with the temp, cache and
   * import roots. With temp root /data/tmp, the file /data/tmp/a/b.txt gives true at its second
   * ancestor. aFile equal to a root gives false because the walk starts at its parent.
   */
  public boolean isWithinTempDir(File aFile)
  { File ancestor = aFile; File tempDir = VM.properties.getTmpDir();
    File tempCacheDir = VM.properties.getTmpCacheDir();
    File tempImportDir = VM.properties.getTmpImportDir();
    while ((ancestor=ancestor.getParentFile()) != null)
    { String ancestorAbsolutePath = ancestor.getAbsolutePath();
      if (ancestorAbsolutePath.equals(tempDir.getAbsolutePath()))
        return true;
      if (tempCacheDir!=null)
      { if (ancestorAbsolutePath.equals(tempCacheDir.getAbsolutePath()))
          return true;
      }
      if (tempImportDir!=null)
      { if (ancestorAbsolutePath.equals(tempImportDir.getAbsolutePath()))
          return true;
      }
    }
    // Reached once the walk passes the filesystem root without a match.
    return false;
  }
  public boolean isIncrementDisableTableCheck()
  { return this.technicalHandler.isIncrementDisableTableCheck();
  }
  public DirectoryPropertiesFacade getDirectoryProperties()
  { return this.directoryProperties;
  }
  public AuditLogPropertiesFacade getAuditLogProperties()
  { return this.auditLogProperties;
  }
  public CteCacheProperties getCacheProperties()
  { return this.cacheProperties;
  }
  public OperationProperties getOperationProperties()
  { return this.operationProperties;
  }
  public D3PropertiesFacade getD3Properties()
  { return this.d3Properties;
  }
  public RroConfiguration getReoConfiguration()
  { return this.reoConfiguration;
  }
  public SseConfiguration getSseConfiguration()
  { return this.sseConfiguration;
  }
  public RdpDatabaseConfiguration getDatabaseProperties()
  { return this.databaseProperties;
  }
  public DsvProperties getDsvProperties()
  { return this.dsvProperties;
  }
  public RtkProperties getRtkProperties()
  { return this.rtkProperties;
  }
  public StgProperties getStagingProperties()
  { return this.stagingProperties;
  }
  public RequestProperties getRequestProperties()
  { return this.requestProperties;
  }
  public FileUploadProperties getFileUploadProperties()
  { return this.fileUploadProperties;
  }
  public CloudProperties getCloudProperties()
  { return this.cloudProperties;
  }
  /**
   * Identity comparison is enough because serverMode only ever holds one of the three static
   * constants.
   */
  public boolean isDevelopmentMode()
  { return _modeDevelopment == this.getCurrentServerMode();
  }
  public boolean isIntegrationMode()
  { return _modeIntegration == this.getCurrentServerMode();
  }
  public boolean isProductionMode()
  { return _modeProduction == this.getCurrentServerMode();
  }
  /**
   * Dereferences serverMode, so it may be called only after the first update has set it.
   */
  public String displayCurrentServerMode()
  { return this.serverMode.format();
  }
  /**
   * License fixed at initialization and not refreshed by reloads.
   */
  public String getLicense()
  { return this.license;
  }
  /**
   * Delegates to the technical settings, which are refreshed on each reload.
   */
  public boolean isProductWarningDisabled()
  { return this.technicalHandler.isProductWarningDisabled();
  }
  /**
   * Permissions settings are initialized at first load and updated on each reload.
   */
  public PermissionsPropertiesFacade getPermissionsProperties()
  { return this.permissionsProperties;
  }
  
}
