/*
 * Base for module-scoped facades: subclasses supply the module, locale and log text, and this
 * class builds property lookups and logging on top of that module. Property reads go through the
 * module's properties with a caller default. An alias other than the current web app is first
 * resolved to another module. Every log method hands the message and the module to the VM logger,
 * with an optional category name. The run-mode flags read VM-wide properties, not module data.
 */
package com.daldador.core.service;

import com.daldador.base.repository.ModuleAlias;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * Facade class giving access to the data of a module.
 * <p>
 *
 * @see #getModuleProperty(String, String)
 * @see #toString()
 */
@EBXInternalAPI
public abstract class ModuleServices
{
  // -----------------------------------------------------------------------------

  protected abstract com.daldador.base.repository.Module getModule();
  
  /**
   * Each subclass decides where the locale comes from.
   */
  public abstract Locale getCurrentLocale();

  /**
   * toString is final and delegates here, so subclasses change their printed form only through
   * this method.
   */
  protected abstract String toStringForLog();

  // -----------------------------------------------------------------------------

  @Override
  public final String toString()
  {
    return toStringForLog();
  }

  // -----------------------------------------------------------------------------

  protected boolean isExpressionContext()
  {
    // Defaults to false, and subclasses may override it.
    return false;
  }

  // -----------------------------------------------------------------------------

  public final String getModuleProperty( ModuleAlias moduleAlias, String aPropertyName, String aDefaultValue )
  {
    // A null alias and the CurrentWebApp alias are both treated as this facade's own module and
    // fall through to the two-argument lookup.
    if ( moduleAlias != null && !moduleAlias.equals(ModuleAlias.CurrentWebApp) )
    {
      // Resolution starts from this facade's module, so which module an alias names depends on
      // that module.
      com.daldador.base.repository.Module module = this.getModule().resolveAliasOrNull(moduleAlias);
      if ( module == null )
      {
        // An alias that does not resolve gives null, not aDefaultValue, so callers must handle
        // null even when they supply a default.
        return null;
      }
      
      return module.getModuleProperties().getPropertyOrDefault(aPropertyName, aDefaultValue);
    }
    
    // Here the default does apply when the property is absent.
    return this.getModuleProperty(aPropertyName, aDefaultValue);
  }
  
  // -----------------------------------------------------------------------------

  public final String getModuleProperty(String aPropertyName, String aDefaultValue)
  {
    // The value comes from getPropertyOrDefault on the module's properties, with aDefaultValue
    // passed through.
    return getModule().getModuleProperties()
        .getPropertyOrDefault(aPropertyName, aDefaultValue);
  }

  // -----------------------------------------------------------------------------
  
  public void logDebug(String aMessage)
  {
    VM.log.webProcessInfo(aMessage, this.getModule());
  }

  // -----------------------------------------------------------------------------
  
  public void logDebug(String aMessage, String aCategoryName)
  {
    // The category overload is logged through the webProcessDebug call.
    VM.log.webProcessDebug(aMessage, this.getModule(), aCategoryName);
  }

  // -----------------------------------------------------------------------------
  
  public void logError(String aMessage)
  {
    VM.log.webProcessError(aMessage, this.getModule());
  }

  // -----------------------------------------------------------------------------
  
  public void logError(String aMessage, String aCategoryName)
  {
    VM.log.webProcessError(aMessage, this.getModule(), aCategoryName);
  }
  
  // -----------------------------------------------------------------------------
  
  public void logError(String aMessage, Throwable anException)
  {
    // The overloads that take a Throwable use the stack-trace variant and pass the exception
    // together with the message.
    VM.log.webProcessErrorStackTrace(aMessage, anException, this.getModule());
  }

  // -----------------------------------------------------------------------------
  
  public void logError(String aMessage, Throwable anException, String aCategoryName)
  {
    VM.log.webProcessErrorStackTrace(aMessage, anException, this.getModule(), aCategoryName);
  }
  
  // -----------------------------------------------------------------------------
  
  public void logInfo(String aMessage)
  {
    VM.log.webProcessInfo(aMessage, this.getModule());
  }

  // -----------------------------------------------------------------------------
  
  public void logInfo(String aMessage, String aCategoryName)
  {
    VM.log.webProcessInfo(aMessage, this.getModule(), aCategoryName);
  }
  
  // -----------------------------------------------------------------------------
  
  public void logWarning(String aMessage)
  {
    VM.log.webProcessWarn(aMessage, this.getModule());
  }

  // -----------------------------------------------------------------------------
  
  public void logWarning(String aMessage, String aCategoryName)
  {
    VM.log.webProcessWarn(aMessage, this.getModule(), aCategoryName);
  }

  // -----------------------------------------------------------------------------
  
  public final boolean isDevelopmentMode()
  {
    // Final and read from VM properties, so the result is the same for every module and subclass.
    return VM.properties.isDevelopmentMode();
  }

  // -----------------------------------------------------------------------------
  
  public boolean isIntegrationMode()
  {
    return VM.properties.isIntegrationMode();
  }
}
