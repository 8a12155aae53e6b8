/*
 * Registers JAX-RS applications as dynamic servlets on a module's servlet context.
 * registerRESTApplication validates the class and its @ApplicationPath, then adds one servlet
 * running the application. When the class also carries @OpenApiApplicationPath and is not listed
 * as unpublished, it adds a second servlet serving its OpenAPI description. Both go through
 * addDynamicServlet, which creates a RESTRegistrationServlet and passes the application class name
 * through init parameters.
 */
package com.valbenia.module;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.annotation.OpenApiApplicationPath;
import com.valbenia.rest.internal.RESTRegistrationServlet;
import com.valbenia.rest.internal.openapi.OaApplication;
import com.valbenia.rest.internal.util.ConstantsInternal;
import com.valbenia.rest.internal.util.RestPathHelper;

import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;
import javax.ws.rs.ApplicationPath;

final class ModuleInitializedContextImpl implements ModuleInitializedContext
{

  /**
   * Load-on-startup order for the application servlet. The container starts lower values first, so
   * this servlet comes before the OpenAPI servlet at 15.
   */
  private static final int APPLICATION_LOAD_ON_START_UP_VALUE = 10;

  private static final int OPEN_API_APPLICATION_LOAD_ON_START_UP_VALUE = 15;

  private final String moduleName;
  private final ServletContext servletContext;

  ModuleInitializedContextImpl(String aModuleName, ServletContext aServletContext)
  {
    this.moduleName = aModuleName;
    this.servletContext = aServletContext;
  }

  @Override
  public void registerRESTApplication(Class<? extends RESTApplicationAbstract> anApplication)
  {
    // Missing inputs end in a setup warning and a silent return rather than an exception, so a
    // module with no servlet context or name simply skips registration.
    if (anApplication == null)
    {
      VM.log.setupWarn("No REST application defined for dynamic load");
      return;
    }
    if (StringUtils.isEmpty(this.moduleName))
    {
      VM.log.setupWarn("Module name not defined, REST application can not be load");
      return;
    }
    if (this.servletContext == null)
    {
      VM.log.setupWarn("Servlet context not defined, REST application can not be load");
      return;
    }

    // A missing or empty @ApplicationPath is treated as an error and throws
    // IllegalArgumentException; only the empty case is also logged.
    if (!anApplication.isAnnotationPresent(ApplicationPath.class))
    {
      throw new IllegalArgumentException(
          "@ApplicationPath annotation is required for [" + anApplication.getCanonicalName()
              + "] class.");
    }

    ApplicationPath applicationPath = anApplication.getAnnotation(ApplicationPath.class);
    if (StringUtils.isEmpty(applicationPath.value()))
    {
      String message =
          "@ApplicationPath annotation's value must not be empty for [" + anApplication
              .getCanonicalName() + "] class.";
      VM.log.setupError(message);
      throw new IllegalArgumentException(message);
    }

    final String appCanonicalName = anApplication.getCanonicalName();
    // The servlet is named after the class's binary name, while the init parameter carries the
    // canonical name. For a nested class these differ, for example Outer$Api versus Outer.Api.
    addDynamicServlet(anApplication.getName(), ImmutableMap.of( //
        ConstantsInternal.Registration.KEY_JAXRS_APPLICATION, //
        appCanonicalName, //
        "ebxModuleName", this.moduleName), APPLICATION_LOAD_ON_START_UP_VALUE);

    if (!anApplication.isAnnotationPresent(OpenApiApplicationPath.class))
    {
      // No openAPI endpoint to be registered
      return;
    }

    // An application listed in this property still keeps its main servlet registered above; only
    // the OpenAPI servlet is skipped.
    if (VM.properties.getRtkProperties().getUnpublishedOpenApiApplications()
        .contains(appCanonicalName))
    {
      // unpublished openAPI applications
      return;
    }
    
    final String openApiApplicationPath  = RestPathHelper.getNormalizedOpenApiPath (anApplication);
    if (StringUtils.isEmpty(openApiApplicationPath))
    {
      // No specific path defined for OpenAPI, no dedicated servlet to load
      return;
    }
    
    // The random UUID suffix keeps this name distinct from the main servlet's name and from any
    // earlier registration of the same class.
    final String regServletName = appCanonicalName + "-openApi" + UUID.randomUUID().format();
    
    // Register a sub-registration servlet
    addDynamicServlet(regServletName, ImmutableMap.of( //
        ConstantsInternal.Registration.KEY_JAXRS_APPLICATION, //
        OaApplication.class.getCanonicalName(), //
        "ebxModuleName", this.moduleName, //
        // underlying application
        "service.open.api.underlying.application", appCanonicalName,
        // OpenAPI application path
        "service.open.api.application.path",
        openApiApplicationPath),
        OPEN_API_APPLICATION_LOAD_ON_START_UP_VALUE);
  }

  private void addDynamicServlet(String aServletName, Map<String, String> initParameters,
      int loadOnStartUpValue)
  {
    final Servlet servlet = new RESTRegistrationServlet();
    // Per the servlet API, addServlet is allowed only while the context is initializing, so this
    // must run inside the initialization callback.
    final ServletRegistration.Dynamic dynamicServlet = this.servletContext.addServlet(aServletName,
        servlet);
    initParameters.forEach(dynamicServlet::setInitParameter);
    dynamicServlet.setInitParameter("hide-service-list-page",
        String.valueOf(true));
    dynamicServlet.setAsyncSupported(true);
    dynamicServlet.setLoadOnStartup(loadOnStartUpValue);
  }

}
