/*
 * Exposes the test module's REST resources under "/rest" by extending the platform's REST
 * application base class.
 */
package com.daldador.test.module;

import com.valbenia.rest.RESTApplicationAbstract;

import javax.ws.rs.ApplicationPath;

/**
 * REST application of the tests' module, declared in its web.xml. It names no package, so its
 * resources ({@link SessionResource}) are found by the scan of the whole class path.
 */
@ApplicationPath("/rest")
public final class RestApplication extends RESTApplicationAbstract
{
  public RestApplication()
  {
    super(null);
  }
}
