/*
 * Builds the REST application that serves the OpenAPI documents and the Swagger UI page. The
 * configuration callback passed to the base constructor scans this package and registers OaService
 * and OaUiService. It also copies two servlet init parameters into application properties, which
 * OaService later reads back.
 */
package com.valbenia.rest.internal.openapi;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.internal.openapi.v1.OaService;
import com.valbenia.rest.internal.openapi.v1.OaUiService;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.ws.rs.core.Context;

@Documentation("OpenAPI application")
@EBXInternalAPI
public final class OaApplication extends RESTApplicationAbstract {
    public OaApplication(@Context ServletContext aServletContext, @Context ServletConfig aServletConfig) {
        super(cfg -> {
            // REST services
            cfg.addPackages(OaApplication.class.getPackage());
            cfg.register(OaService.class);
            cfg.register(OaUiService.class);

            // Both init parameters are read from the servlet config once, at construction.
            // ImmutableMap.of does not accept null values, so both parameters must be set.
            // Null-value serialization is set to false for this application.
            cfg.addProperties(ImmutableMap.of(
                    "service.open.api.underlying.application", aServletConfig.getInitParameter("service.open.api.underlying.application"),
                    "service.open.api.application.path", aServletConfig.getInitParameter("service.open.api.application.path"),
                    "ebx.serialization.null.values", Boolean.FALSE
            ));
        });
    }
}
