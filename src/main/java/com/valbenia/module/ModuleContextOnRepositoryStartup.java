package com.valbenia.module;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Session;

/**
 * Context that is executed during the initialization of EBX.
 * <p>
 * A particular instance of the context may be considered valid only
 * during the execution of the {@link ModuleRegistration#handleRepositoryStartup(ModuleContextOnRepositoryStartup)} method.
 */
@EBXPublicAPI
public interface ModuleContextOnRepositoryStartup
{
  /**
   * @return The name of the current module this handler is contained in. Not null.
   */
  public abstract String getModuleName();

  /**
   * @return The EBX repository this module is deployed in. Not null.
   */
  public abstract Repository getRepository();

  /**
   * Create a system user session.
   * <p>It is equivalent to create a session for the "system" user without prompting a login dialog.
   *
   * @param aTrackingInformationComplementOrNull if not <code>null</code>, it will be added into the logTag that identifies the session.
   * 
   * @return The session for the "system" user.
   * 
   */
  public Session createSystemUserSession(
      String aTrackingInformationComplementOrNull);

  /**
   * Returns the logging category dedicated to the module.
   * 
   * @return The module logging category.
   */
  public LoggingCategory getLoggingCategory();


  /**
  * Register a static JavasScript resource that is packaged in the module.
  * @param aResourcePath the path of the resource inside the module.
  */
  public abstract void addPackagedJavaScriptResource(String aResourcePath);

  /**
   * Registers a JavaScript resource that is external to the module. It refers to a resource that may be
   * packaged in another module, or provided externally by another server.
   * Always prefer the {@link #addPackagedJavaScriptResource(String)} method
   * when this is possible.
   *
   * @param anAbsoluteURI a JS uri resource
   */
  public abstract void addExternalJavaScriptResource(String anAbsoluteURI);


  /**
  * Register a static CSS resource that is packaged in the module.
  * @param aResourcePath the path of the resource inside the module.
  */
  public abstract void addPackagedStyleSheetResource(String aResourcePath);

  /**
   * Registers a Style sheet resource that is external to the module. It refers to a resource that may be
   * packaged in another module, or provided externally by another server.
   * Always prefer the {@link #addPackagedStyleSheetResource(String)} method
   * when this is possible.
   *
   * @param anAbsoluteURI a Style sheet uri resource
   */
  public abstract void addExternalStyleSheetResource(String anAbsoluteURI);

}
