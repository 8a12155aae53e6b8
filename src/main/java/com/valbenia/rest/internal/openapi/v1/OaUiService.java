/*
 * Renders a Swagger UI HTML page that points at the OpenAPI document served by OaService, for the
 * whole application or for one service path. Every endpoint delegates to buildSwaggerHTML. That
 * method loads the swagger.html template stored next to this class and maps placeholder names to
 * URLs. It then substitutes each ${name} in the template. The script and CSS URLs point into the
 * new UI web app, whose server base is picked from the HTTP or HTTPS servlet path according to the
 * request scheme.
 */
package com.valbenia.rest.internal.openapi.v1;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.com.google.common.io.Resources;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.annotation.AnonymousAccessEnabled;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.RequestUriFilter;
import com.valbenia.userservice.ReactServiceHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

@Path("/v1/ui")
@Produces(MediaType.TEXT_HTML)
@Documentation("OpenAPI UI service")
@EBXInternalAPI
public final class OaUiService {
    // globals for templating
    private static final String SWAGGER_TEMPLATE = "swagger.html";
    /**
     * These placeholders appear in the template as ${name}, and the replace loop substitutes each
     * one.
     */
    private static final String PLACE_HOLDER_URL = "appOrServiceUrl";
    private static final String PLACE_HOLDER_CSS = "swaggerCss";
    private static final String PLACE_HOLDER_BUNDLE = "swaggerUiBundle";
    private static final String PLACE_HOLDER_STANDALONE = "swaggerUiStandAlone";
    private static final String PATH_STANDALONE = "/js/lib/swagger-ui-standalone-preset.js";
    private static final String PATH_BUNDLE = "/js/lib/swagger-ui-bundle.js";
    /**
     * Stylesheet used in the internal development environment; PATH_CSS is used otherwise.
     */
    private static final String DEV_PATH_CSS = "/css/lib/swagger-ui.css";
    private static final String PATH_CSS = "/css/ebx-libs.css";

    /**
     * Enabled only when all three conditions hold: development mode is on, the template resource
     * exists, and the new UI module name resolves. buildSwaggerHTML checks this on every request.
     */
    public static boolean isEnabled() {
        return VM.properties.isDevelopmentMode() && null != OaUiService.class.getResource(SWAGGER_TEMPLATE) && null != ModuleName.NEW_UI_NAME.resolveOrNull();
    }

    @Context
    private SessionContext sessionContext;
    @Context
    private HttpServletRequest httpServletRequest;

    @GET
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public Response getUi() {
        // A null service path makes the page document the whole application.
        return buildSwaggerHTML(null);
    }

    @POST
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public Response postUi() {
        return buildSwaggerHTML(null);
    }

    @GET
    @Path("/{servicePath:[^:]+}")
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public Response getServiceUi(@PathParam("servicePath") String aServicePath) {
        return buildSwaggerHTML(aServicePath);
    }

    @POST
    @Path("/{servicePath:[^:]+}")
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public Response postServiceUi(@PathParam("servicePath") String aServicePath) {
        return buildSwaggerHTML(aServicePath);
    }

    private Response buildSwaggerHTML(final String aServicePathOrNull) {
        if(!isEnabled()) {
            // Returns the 404 response built by NotFoundException instead of throwing the
            // exception.
            return new NotFoundException().getResponse();
        }
        try {
            // Locating the html template
            URL swaggerTemplateUri = OaUiService.class.getResource(SWAGGER_TEMPLATE);
            // Checked again because the resource URL is looked up anew after isEnabled ran.
            if(null == swaggerTemplateUri) {
                throw new NotFoundException("The Swagger UI is not enabled.");
            }

            ImmutableMap.Builder<String, String> filters = ImmutableMap.builder();

            // key 1: application path
            UriBuilder appOrServiceURIBuilder = sessionContext.getURIInfoUtility().createBuilderForRESTApplication().path(OaService.class);
            // A null or empty path keeps the application-level URL, for example <app>/v1. A path
            // of "orders" gives <app>/v1/orders.
            if(StringUtils.isNotEmpty(aServicePathOrNull)) {
                appOrServiceURIBuilder.path(aServicePathOrNull);
            }
            filters.put(PLACE_HOLDER_URL, appOrServiceURIBuilder.build().toString());

            // keys 2-4: swagger js and css - depending on mode
            URI uiWebAppUri = RequestUriFilter.configureServerUriFromServerPaths(sessionContext.getURIInfoUtility().createBuilderForServer(),
                    VM.resourceLocator.wwwUIServletHttp,
                    VM.resourceLocator.wwwUIServletHttps,
                    httpServletRequest.getScheme())
                    .path(ModuleName.NEW_UI_NAME.getStringName())
                    .build();
            // The standalone script, the bundle script and the stylesheet all resolve under the UI
            // web app URI. Only the stylesheet gets a cache-busting query parameter, and its path
            // depends on the internal development environment check.
            filters.put(PLACE_HOLDER_STANDALONE, UriBuilder.fromUri(uiWebAppUri).path(PATH_STANDALONE).build().toString())
                    .put(PLACE_HOLDER_BUNDLE, UriBuilder.fromUri(uiWebAppUri).path(PATH_BUNDLE).build().toString())
                    .put(PLACE_HOLDER_CSS, ReactServiceHelper.addCacheBustingQueryParam(UriBuilder.fromUri(uiWebAppUri)
                            .path(VM.dev.isInternalDevelopmentEnvironment() ? DEV_PATH_CSS : PATH_CSS)).build().toString());

            // Template replace
            String template = Resources.toString(swaggerTemplateUri, VM.ENCODING_CHARSET);
            // The key is escaped into a regex that matches the literal ${key}. replaceAll replaces
            // every occurrence, so a placeholder may appear several times in the template.
            for(final Map.Entry<String, String> entry : filters.build().entrySet()) {
                template = template.replaceAll("\\$\\{" + entry.getKey() + "}", entry.getValue());
            }

            return Response.ok().type(MediaType.TEXT_HTML).entity(template).build();
        } catch(IOException anException) {
            // A failure to read the template surfaces as a WebApplicationException, which JAX-RS
            // maps to a 500 response by default.
            throw new WebApplicationException(anException);
        }
    }
}
