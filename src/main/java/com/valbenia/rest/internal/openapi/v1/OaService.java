/*
 * Returns OpenAPI documents as JSON, either for the whole underlying application or for one
 * resource path. OaFactory builds each document from the module name, the underlying-application
 * property set by OaApplication, the repository, a session and the URI helper. Each POST endpoint
 * delegates to its GET counterpart, so both verbs return the same document. Every endpoint allows
 * anonymous access but is guarded by AuthenticatedUserOrDevMode.
 */
package com.valbenia.rest.internal.openapi.v1;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.annotation.AnonymousAccessEnabled;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.openapi.OaFactory;
import com.valbenia.rest.internal.serialization.openapi.OaSchemaNotFoundException;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.service.Session;

import java.util.Map;
import java.util.Optional;

import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.openapi.models.OpenAPI;

@Path("/v1")
@Produces(MediaType.APPLICATION_JSON)
@Documentation("OpenAPI service")
@EBXInternalAPI
public final class OaService {
    // Injected context
    @Context
    private Application application;
    @Context
    private SessionContext sessionContext;

    /**
     * Outside development mode, the request session is returned as is; the authorization rule
     * forbids session-less calls in that mode. In development mode, a missing session is replaced
     * by a system session created for the repository, so anonymous calls still have a session to
     * generate the document with.
     */
    private Session getSession() {
        if(!VM.properties.isDevelopmentMode()) {
            return sessionContext.getSession();
        } else {
            return Optional.ofNullable(sessionContext.getSessionOrNull()).orElseGet(() -> SessionImpl.createSessionForSystem(sessionContext.getRepository()));
        }
    }

    @GET
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public OpenAPI getApplicationOpenApi() {
        Map<String, Object> properties = application.getProperties();
        // The underlying application name is the property that OaApplication copied from its
        // servlet init parameter.
        return OaFactory.createOpenApiSpecForApplication(ContextHelper.getFromServerContext("ebxModuleName", String.class),
                (String) properties.get("service.open.api.underlying.application"),
                sessionContext.getRepository(),
                getSession(),
                sessionContext.getURIInfoUtility());
    }

    @POST
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public OpenAPI postApplicationOpenApi() {
        return getApplicationOpenApi();
    }

    @GET
    @Path("/{servicePath:[^:]+}")
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public OpenAPI getServiceOpenApi(@PathParam("servicePath") String aServicePath) {
        Map<String, Object> properties = application.getProperties();
        try {
            return OaFactory.createOpenApiSpecForResourcePath(ContextHelper.getFromServerContext("ebxModuleName", String.class),
                    (String) properties.get("service.open.api.underlying.application"),
                    sessionContext.getRepository(),
                    getSession(),
                    sessionContext.getURIInfoUtility(),
                    aServicePath);
        } catch(OaSchemaNotFoundException snfException) {
            // When no schema is found, the factory's message is rethrown as an HTTP 404.
            throw new NotFoundException(snfException.getMessage());
        }
    }

    @POST
    @Path("/{servicePath:[^:]+}")
    @AnonymousAccessEnabled
    @Authorization(AuthenticatedUserOrDevMode.class)
    public OpenAPI postServiceOpenApi(@PathParam("servicePath") String aServicePath) {
        return getServiceOpenApi(aServicePath);
    }


}
