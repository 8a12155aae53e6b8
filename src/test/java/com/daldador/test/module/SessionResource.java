package com.daldador.test.module;

import com.valbenia.rest.inject.SessionContext;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Resource of the tests' module REST application ({@link RestApplication}): the identifier of the
 * authenticated user.
 */
@Path("/session")
public final class SessionResource
{
  @Context
  private SessionContext sessionContext;

  @GET
  @Produces(MediaType.TEXT_PLAIN)
  public String getUserId()
  {
    return this.sessionContext.getSession().getUserReference().getUserId();
  }
}
