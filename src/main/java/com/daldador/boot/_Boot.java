/*
 * Central list of property key names read from ebx.properties, plus the names of the properties
 * files themselves. Every value is a compile-time String constant, so javac copies it into each
 * class that uses it. Changing a value therefore needs those classes recompiled, and renaming a
 * key means existing properties files that still use the old name are no longer matched.
 */
package com.daldador.boot;

/**
 * A set of constants for the <code>/WEB-INF/ebx.properties</code> file.
 */
public final class _Boot
{

  /** name of properties file */
  public static final String BOOT_PROPERTIES_FILE = "ebx.properties";

  /** name of the default properties file */
  public static final String BOOT_DEFAULT_PROPERTIES_FILE = "ebx-default.properties";

  /** name of the previous replaced version of the default properties file */
  public static final String PREVIOUS_DEFAULT_PROPERTIES_FILE = "ebx.file.previous";
  /** properties name **/
  static final String LICENSE = "ebx.license";
  /**
   * The license key is matched by prefix when it is saved, so a new key starting with
   * "ebx.license" would be replaced by the license line. Public keys are read outside this
   * package, package-private ones only inside com.daldador.boot.
   */
  public static final String WORKFLOW_HISTORY_MIGRATION_BATCH_SIZE = "ebx.workflow.historyMigration.batchSize";
  /**
   * The VM id and site name keys are package-private, like every key here without the public
   * modifier.
   */
  static final String VM_ID = "ebx.vm.id";
  static final String SITE_NAME = "ebx.site.name";

  public static final String HTTPS_SUPPORT = "ebx.https.support";
  /**
   * Servlet URL keys come in an http group and an https group with parallel host, port, path and
   * ui.path suffixes. Only the http group has a useHttpsSettings key, and useLocalUrl plus both
   * ui.path keys are package-private while the rest are public.
   */
  static final String SERVLET_LOCAL_URL = "ebx.servlet.useLocalUrl";
  public static final String SERVLET_HTTP_HOST = "ebx.servlet.http.host";
  public static final String SERVLET_HTTP_PORT = "ebx.servlet.http.port";
  public static final String SERVLET_HTTP_PATH = "ebx.servlet.http.path";
  static final String SERVLET_HTTP_UI_PATH = "ebx.servlet.http.ui.path";
  public static final String SERVLET_HTTP_USE_HTTPS_SETTINGS = "ebx.servlet.http.useHttpsSettings";
  public static final String SERVLET_HTTPS_HOST = "ebx.servlet.https.host";
  public static final String SERVLET_HTTPS_PORT = "ebx.servlet.https.port";
  public static final String SERVLET_HTTPS_PATH = "ebx.servlet.https.path";
  static final String SERVLET_HTTPS_UI_PATH = "ebx.servlet.https.ui.path";

  /**
   * External resource keys repeat the servlet layout under ebx.externalResources, without ui.path
   * keys. useLocalUrl is again the only package-private key in the group.
   */
  static final String EXTERNAL_RESOURCE_LOCAL_URL = "ebx.externalResources.useLocalUrl";
  public static final String EXTERNAL_RESOURCE_HTTP_HOST = "ebx.externalResources.http.host";
  public static final String EXTERNAL_RESOURCE_HTTP_PORT = "ebx.externalResources.http.port";
  public static final String EXTERNAL_RESOURCE_HTTP_PATH = "ebx.externalResources.http.path";
  public static final String EXTERNAL_RESOURCE_HTTP_USE_HTTPS_SETTINGS = "ebx.externalResources.http.useHttpsSettings";
  public static final String EXTERNAL_RESOURCE_HTTPS_HOST = "ebx.externalResources.https.host";
  public static final String EXTERNAL_RESOURCE_HTTPS_PORT = "ebx.externalResources.https.port";
  public static final String EXTERNAL_RESOURCE_HTTPS_PATH = "ebx.externalResources.https.path";

  public static final String MODULE_PUBLIC_PATH_PREFIX = "ebx.module.publicPath.prefix";
  static final String SCHEMA_LOCATION_PREFIX = "ebx.schema.location.prefix";

  /**
   * Of the directory keys, only the repository directory is public. The logs directory and the
   * external-resources webapp directory stay package-private.
   */
  static final String LOGS_DIR = "ebx.logs.directory";
  public static final String REPOSITORY_DIR = "ebx.repository.directory";
  /**
   * Connection tracking and statement tracking are two separate keys, so each can be set on its
   * own.
   */
  static final String TRACK_DATABASE_CONNECTIONS = "ebx.persistence.trackDatabaseConnections";
  static final String TRACK_DATABASE_STATEMENTS = "ebx.persistence.trackDatabaseStatements";
  static final String WEBAPP_DIR_PROXY_EXTERNAL_RESOURCE = "ebx.webapps.directory.externalResources";
  static final String RESOURCE_EXCLUDE = "ebx.resource.exclude";
    
  // ------------------------------------
  // ----- Mail Constants ---------------
  // ------------------------------------
  public static final String MAIL_SMTP_DATASOURCE = "ebx.mail.datasource";
  /**
   * SMTP keys cover host and port, three distinct timeouts (connectionTimeout, timeout and
   * writeTimeout), login and password, and SSL activation with provider and factory.
   */
  public static final String MAIL_SMTP_HOST = "ebx.mail.smtp.host";
  public static final String MAIL_SMTP_PORT = "ebx.mail.smtp.port";
  public static final String MAIL_SMTP_CNX_TIMEOUT = "ebx.mail.smtp.connectionTimeout";
  public static final String MAIL_SMTP_TIMEOUT = "ebx.mail.smtp.timeout";
  public static final String MAIL_SMTP_WRITE_TIMEOUT = "ebx.mail.smtp.writeTimeout";
  /**
   * Activation and polling interval sit next to the SMTP keys but outside the ebx.mail.smtp
   * namespace.
   */
  public static final String MAIL_ACTIVATE = "ebx.mail.activate";
  public static final String MAIL_POLLING_INTERVAL = "ebx.mail.polling.interval";
  public static final String MAIL_SMTP_LOGIN = "ebx.mail.smtp.login";
  public static final String MAIL_SMTP_PASSWORD = "ebx.mail.smtp.password";
  public static final String MAIL_SSL_ACTIVATE = "ebx.mail.smtp.ssl.activate";
  public static final String MAIL_SSL_PROVIDER = "ebx.mail.smtp.ssl.provider";
  public static final String MAIL_SSL_FACTORY = "ebx.mail.smtp.ssl.factory";
  // ------------------------------------
  // ----- Audit logs Constants ---------
  // ------------------------------------
  public static final String AUDIT_LOG_ACTIVATED = "ebx.audit.log.activated";
  public static final String AUDIT_LOG_MANAGER = "ebx.audit.log.manager";
  
  public static final String DIRECTORY_FACTORY = "ebx.directory.factory";
  /**
   * The directory keys do not all share a prefix: the password reminder key lives under
   * ebx.password, not ebx.directory.
   */
  public static final String DIRECTORY_DISABLE_BUILTIN_ADMINISTRATOR = "ebx.directory.disableBuiltInAdministrator";
  public static final String DIRECTORY_DEFAULT_PWD_REMIND = "ebx.password.remind.auto";

  public static final String INCREMENT_DISABLE_TABLE_CHECK = "ebx.autoIncrement.disableMaxTableCheck";  

  // ------------------------------------
  // ----- Miscellaneous Constants ------
  // ------------------------------------
  public static final String LOCALES_AVAILABLE = "ebx.locales.available";
  public static final String SECURITY_HEADERS_ACTIVATED = "ebx.security.headers.activated";
  public static final String DEFAULT_CONFIDENTIALITY = "ebx.permissions.defaultConfidentiality";

  /**
   * The only constructor is private and the class is final, so it can be neither instantiated nor
   * subclassed.
   */
  private _Boot()
  {
  }

}
