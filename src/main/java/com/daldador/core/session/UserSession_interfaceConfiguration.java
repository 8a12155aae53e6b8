/*
 * Groups the entry, URL and exit configurations of a user session into one object. Each is created
 * with the instance, so the getters return a value until a setter replaces it. Initialization from
 * the first HTTP request is forwarded only to the URL configuration. osdDefineType defines every
 * nested type, including the four server path types, before it declares the three non-persistent
 * elements of this type, each with the same access spec string.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import javax.servlet.http.HttpServletRequest;

/**
 * User interface configuration managed by the Servlet of the main page Users.
 * <p>
 * This contain 3 categories :
 * <ul>
 * <li>the information to be transmitted on the main page Users.
 * <li>the URL to retrieve the information in particular the settings of the
 * servlet
 * <li>authorized returns
 * </ul>
 */
@EBXReflection
public final class UserSession_interfaceConfiguration extends StaticallyTypedObject {
  
  // fields
  protected UserSession_entryConfiguration entryConfiguration = new UserSession_entryConfiguration();
  /**
   * Holds the redirections and the restriction list that isRedirectionAuthorized checks.
   */
  protected UserSession_exitConfiguration exitConfiguration = new UserSession_exitConfiguration();
  protected UserSession_urlConfiguration urlConfiguration = new UserSession_urlConfiguration();
  
  // -------------- OBJECT DEFINITION --------------------------
  
  public static final AspectKey _entryConfiguration = AspectKey.forName("entryConfiguration"); //$NON-NLS-1$
  
  public static final AspectKey _exitConfiguration = AspectKey.forName("exitConfiguration"); //$NON-NLS-1$
  
  public static final AspectKey _urlConfiguration = AspectKey.forName("urlConfiguration"); //$NON-NLS-1$
  
  /**
   * Initialization.
   * <p>
   * 
   * @param newRequest the new request
   */
  public void _initializeWithInitialRequest( //
      HttpServletRequest newRequest) {
    // Only the URL configuration receives the initial request. The entry and exit configurations
    // are not touched here.
    getUrlConfiguration().initializeURL(newRequest);
  }
  
  /**
   * Call each time a request is processed.
   * <p>
   * 
   * @param newRequest the new request
   */
  protected void _updateWithLastRequest( //
      HttpServletRequest newRequest) {
  }
  
  /**
   * Return the entry.
   * <p>
   * 
   * @return the entry
   */
  public UserSession_entryConfiguration getEntryConfiguration() {
    return entryConfiguration;
  }
  
  /**
   * Return the exit.
   * <p>
   * 
   * @return the exit
   */
  public UserSession_exitConfiguration getExitConfiguration() {
    // Returns the field itself, so changes to its redirections or restriction list act on this
    // configuration directly.
    return exitConfiguration;
  }
  
  /**
   * Return the URL configuration.
   * <p>
   * 
   * @return the URL configuration
   */
  public UserSession_urlConfiguration getUrlConfiguration() {
    return urlConfiguration;
  }
  
  /**
   * Return the object definition. It is strictly identical to the definition in the data model (XSD).
   * <p>
   * 
   * @param aSchema the schema into which this type is defined
   */
  public static void osdDefineType( //
      Schema aSchema) {
    TypeFacade facade = aSchema.createTypeFacade(UserSession_interfaceConfiguration.class);
    
    // server path types
    ServerPathHttp.osdDefineType(aSchema);
    NewUIServerPathHttp.osdDefineType(aSchema);
    ServerPathHttps.osdDefineType(aSchema);
    NewUIServerPathHttps.osdDefineType(aSchema);
    
    // Each nested type is defined before createSubType below names its class.
    UserSession_entryConfiguration.osdDefineType(aSchema);
    UserSession_exitConfiguration.osdDefineType(aSchema);
    UserSession_urlConfiguration.osdDefineType(aSchema);
    
    // Elements are created in the order entry, URL, exit, which differs from the order of the
    // fields.
    facade.createSubType(_entryConfiguration, //
        UserSession_entryConfiguration.class);
    facade.setLabel(CoreSchemasMessages.get_UserSession_interfaceConfiguration_EntryPolicy_Label());
    facade.setDescription(
        CoreSchemasMessages.get_UserSession_interfaceConfiguration_EntryPolicy_Description());
    facade.setIsPersistent(false);
    facade.setValueAccessSpecString("--:CC:--"); //$NON-NLS-1$
    
    facade.createSubType(_urlConfiguration, //
        UserSession_urlConfiguration.class);
    facade.setLabel(CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Label());
    facade.setDescription(
        CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Description());
    facade.setIsPersistent(false);
    facade.setValueAccessSpecString("--:CC:--"); //$NON-NLS-1$
    
    facade.createSubType(_exitConfiguration, //
        UserSession_exitConfiguration.class);
    facade.setLabel(CoreSchemasMessages.get_UserSession_interfaceConfiguration_ExitPolicy_Label());
    facade.setDescription(
        CoreSchemasMessages.get_UserSession_interfaceConfiguration_ExitPolicy_Description());
    facade.setIsPersistent(false);
    facade.setValueAccessSpecString("--:CC:--"); //$NON-NLS-1$
  }
  
  /**
   * Set the entry.
   * <p>
   * 
   * @param newValue the new value
   */
  public void setEntryConfiguration( //
      UserSession_entryConfiguration newValue) {
    // Replaces the whole entry configuration. A null passed here is returned as-is by
    // getEntryConfiguration.
    entryConfiguration = newValue;
  }
  
  /**
   * Set the exit.
   * <p>
   * 
   * @param newValue the new value
   */
  public void setExitConfiguration( //
      UserSession_exitConfiguration newValue) {
    exitConfiguration = newValue;
  }
  
  /**
   * Set the URL configuration.
   * <p>
   * 
   * @param newValue the new value
   */
  public void setUrlConfiguration( //
      UserSession_urlConfiguration newValue) {
    urlConfiguration = newValue;
  }
  
}
