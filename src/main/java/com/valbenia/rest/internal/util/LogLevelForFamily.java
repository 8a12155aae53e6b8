package com.valbenia.rest.internal.util;

import com.daldador.boot.LogFacade;
import com.valbenia.build.EBXInternalAPI;

import javax.ws.rs.core.Response;

/**
 * Provide access to strategy to decide the log level for each status family based on the status
 * family type and the status code
 */
@FunctionalInterface
@EBXInternalAPI
public interface LogLevelForFamily
{
  /**
   * Allow to override default log level
   *
   * @param aFamily
   *          The status code family
   * @param aStatusCode
   *          The status code
   * @return The log level even if the family status is {@link Response.Status.Family#OTHER}
   * @see LogFacade.Level
   * @see LogUtils#getDefaultLogLevel()
   */
  LogFacade.Level overrideOrNull(Response.Status.Family aFamily, int aStatusCode);
}
