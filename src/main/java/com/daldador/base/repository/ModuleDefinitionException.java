package com.daldador.base.repository;

import com.valbenia.build.EBXPublicAPI;

/**
 * Signals that a module description can not be interpreted successfully.
 */
@EBXPublicAPI
public class ModuleDefinitionException extends RuntimeException
{
  /**
   * Constructs a ModuleDefinitionException with a message.
   *
   * @param aMessage
   *          the message to display.
   */
  public ModuleDefinitionException(String aMessage)
  {
    super(aMessage);
  }

  /**
   * Constructs a ModuleDefinitionException with a message and cause.
   *
   * @param aMessage
   *          the message to display.
   * @param aThrowable
   *          the cause of the exception.
   */
  public ModuleDefinitionException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }

  /**
   * These factories prefix the message with the location of the module descriptor.
   */
  static ModuleDefinitionException newError(String aMessage, ResourcesRepository aResourcesRepository)
  {
    aMessage = getMessage(aMessage, aResourcesRepository);
    return new ModuleDefinitionException(aMessage);
  }

  static ModuleDefinitionException newError(String aMessage, Throwable aThrowable, ResourcesRepository aResourcesRepository)
  {
    aMessage = getMessage(aMessage, aResourcesRepository);
    return new ModuleDefinitionException(aMessage, aThrowable);
  }

  private static String getMessage(String aMessage, ResourcesRepository aResourcesRepository)
  {
    // Produces, for example, "File '/WEB-INF/ebx/module.xml' in <repository>: invalid alias".
    aMessage = "File '/WEB-INF/ebx/module.xml' in " + aResourcesRepository.toDisplayString() + ": " + aMessage;
    return aMessage;
  }

  private static String getMessage(String aMessage, ModuleProxy aProxy)
  {
    ModuleName moduleName = aProxy.getModuleName();
    // The module name can still be null, for example when it was never set. In that case the
    // repository-only format is used.
    if (moduleName == null)
    {
      return getMessage(aMessage, aProxy.getInternalResourcesRepository());
    }
    // Produces, for example, "Module foo (/WEB-INF/ebx/module.xml in <repository>): invalid
    // alias".
    aMessage = "Module " + moduleName.getStringName() + " (/WEB-INF/ebx/module.xml in " + aProxy.getInternalResourcesRepository().toDisplayString()
        + "): " + aMessage;
    return aMessage;
  }

  static ModuleDefinitionException newError(String aMessage, ModuleProxy aProxy)
  {
    aMessage = getMessage(aMessage, aProxy);
    return new ModuleDefinitionException(aMessage);
  }

  static ModuleDefinitionException newError(String aMessage, Throwable aThrowable, ModuleProxy aProxy)
  {
    aMessage = getMessage(aMessage, aProxy);
    return new ModuleDefinitionException(aMessage, aThrowable);
  }
}
