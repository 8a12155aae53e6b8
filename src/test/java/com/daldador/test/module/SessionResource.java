/*
 * Answers GET requests under "/session" for the caller's user id. The plain path returns it as
 * text. A format segment returns a JSON map, and only the exact, case-sensitive value "json" is
 * accepted.
 */
package com.daldador.test.module;

import com.valbenia.rest.inject.SessionContext;

import java.util.Collections;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Resource of the tests' module REST application ({@link RestApplication}): the identifier of the
 * authenticated user, as text or as JSON (<code>session/json</code>; another format answers 400).
 */
@Path("/session")
public final class SessionResource
{
  /**
   * Injected per request by JAX-RS. The user id comes from the session this context holds.
   */
  @Context
  private SessionContext sessionContext;

  @GET
  @Produces(MediaType.TEXT_PLAIN)
  public String getUserId()
  {
    return this.sessionContext.getSession().getUserReference().getUserId();
  }

  @GET
  @Path("/{format}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getUser(@PathParam("format") final String aFormat)
  {
    // The constant is on the left, so a null format reads as unknown instead of throwing.
    if (!"json".equals(aFormat))
    {
      // The error body is a one-entry map with a "message" key, produced as JSON like the success
      // body.
      return Response.status(Response.Status.BAD_REQUEST).entity(Collections.singletonMap("message", "Unknown format [" + aFormat + "].")).build();
    }
    // The JSON body reuses getUserId, so both paths report the same identifier.
    return Response.ok(Collections.singletonMap("userId", getUserId())).build();
  }
}
