package com.valbenia.ui.service.definition.builtin;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;

/**
 * A built-in EBX&reg; service.
 */
@EBXInternalAPI
public interface UsdBuiltInService extends UsdService
{
  /**
   * Sets up the service using the given compiler.
   */
  void setupService(RootThreadSafeCompiler aCompiler);
}
