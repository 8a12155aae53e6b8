package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.ReactService;

/**
 * Super interface for any React user service declaration.
 */
@EBXInternalAPI
public interface ReactUserServiceDeclaration
{
  /**
   * Creates a new React service corresponding to this declaration.
   *
   * @return The React service.
   */
  public ReactService createReactService();
}
