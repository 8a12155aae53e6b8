/*
 * Declares the built-in REST application of the data services module and the resources that it
 * serves. The class annotations fix its servlet path and its OpenAPI path under the dispatcher's
 * default path. The constructor passes a configuration lambda to RESTApplicationAbstract, which
 * adds this package and explicitly registers the data, dataspace, form-data, history, health,
 * hierarchy and staging services together with the exception mapper. A new service class must be
 * registered in this lambda, or be placed in this package, before the application can serve it.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.data.v1.DrvDataService;
import com.valbenia.dataservices.rest.data.v1.DrvDataspaceService;
import com.valbenia.dataservices.rest.data.v1.DrvFormDataService;
import com.valbenia.dataservices.rest.data.v1.DrvHistoryService;
import com.valbenia.dataservices.rest.exception.BuiltInLocalizedExceptionMapper;
import com.valbenia.dataservices.rest.health.v1.DrvHealthService;
import com.valbenia.dataservices.rest.hierarchy.v1.DrhHierarchyService;
import com.valbenia.dataservices.rest.staging.v1.DrsStagingService;
import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiApplicationPath;

import javax.ws.rs.ApplicationPath;

/**
 * The built-in REST application of the data services module, served by the servlet
 * <code>JAX-RS-REST</code>.
 * <p>
 * Its categories are reached under {@value BuiltInServicesDispatcher#SERVICES_DEFAULT_PATH}, where
 * {@link BuiltInServicesDispatcher} forwards them to the servlet by name; the path below is the
 * servlet mapping that the registration adds, distinct from the one of the REST connector of the
 * auth and admin categories. Its OpenAPI documents are served by the servlet
 * <code>JAX-RS-REST-OPEN-API</code>.
 */
@ApplicationPath(BuiltInServicesDispatcher.SERVICES_DEFAULT_PATH + "/builtin")
@OpenApiApplicationPath(BuiltInServicesDispatcher.SERVICES_DEFAULT_PATH + "/api")
@Documentation("Built-in REST services")
@EBXInternalAPI
public final class BuiltInServicesApplication extends RESTApplicationAbstract
{
  public BuiltInServicesApplication()
  {
    // The lambda receives the configuration from the parent constructor, so the registrations take
    // effect while the application is being built.
    super(cfg -> {
      // REST services
      cfg.addPackages(BuiltInServicesApplication.class.getPackage());
      cfg.register(DrvDataService.class);
      cfg.register(DrvDataspaceService.class);
      cfg.register(DrvFormDataService.class);
      cfg.register(DrvHistoryService.class);
      cfg.register(DrvHealthService.class);
      cfg.register(DrhHierarchyService.class);
      cfg.register(DrsStagingService.class);
      // The mapper is registered in the same configuration as the services, so it applies to this
      // application only.
      cfg.register(BuiltInLocalizedExceptionMapper.class);
    });
  }
}
