package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Exception thrown when resolving a module from its
 * {@linkplain com.daldador.base.repository.ModuleName name}.
 * 
 * @see com.daldador.base.repository.ModuleName#resolve() 
 * @see com.daldador.base.repository.ModuleName#resolveOrNull()
 */
@EBXPublicAPI
public class ModuleNotFoundException extends RuntimeException
{
  /**
   * Constructor with a message.
   * 
   * @param msg the {@linkplain java.lang.Throwable#getMessage() message}
   */
  public ModuleNotFoundException(
      final String msg)
  {
     // The exception is unchecked, so callers of resolve() need not declare it. ManagerRescue
     // catches it to report the module name.
     super(msg);
  }
}
