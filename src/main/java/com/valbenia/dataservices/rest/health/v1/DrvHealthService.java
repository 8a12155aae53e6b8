/*
 * Reports whether the repository is started, judged only by whether its boot thread status is
 * DONE. check returns the state as a DTO. The started and stopped operations turn the same test
 * into a status code, always with the check DTO as the body.
 */
package com.valbenia.dataservices.rest.health.v1;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.Constants;
import com.valbenia.rest.annotation.AnonymousAccessEnabled;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiResource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Built-in REST resource of the health category, version 1. The repository is started once its
 * boot thread is done, stopped otherwise. No authentication is required: the state is asked for
 * while the repository, and so its directory, may not be available.
 */
@Path("/" + Constants.Health.CATEGORY + "/v1")
@Produces(MediaType.APPLICATION_JSON)
@Documentation("Built-in health service")
@OpenApiResource
@EBXInternalAPI
public final class DrvHealthService
{
  /**
   * Answers the state of the repository, whatever it is.
   */
  @GET
  @Path("/" + Constants.Health.CHECK_OPERATION)
  @AnonymousAccessEnabled
  public HealthDTO check()
  {
    // Any status other than DONE, including a boot still in progress, is reported as stopped.
    return new HealthDTO(isStarted() ? Constants.Health.STARTED_OPERATION : Constants.Health.STOPPED_OPERATION);
  }

  /**
   * Succeeds (200) when the repository is started, answers 503 otherwise.
   */
  @GET
  @Path("/" + Constants.Health.STARTED_OPERATION)
  @AnonymousAccessEnabled
  public Response started()
  {
    return answer(isStarted());
  }

  /**
   * Succeeds (200) when the repository is stopped, answers 503 otherwise.
   */
  @GET
  @Path("/" + Constants.Health.STOPPED_OPERATION)
  @AnonymousAccessEnabled
  public Response stopped()
  {
    return answer(!isStarted());
  }

  /**
   * Answers 200 or 503 depending on whether the state matches the expected one.
   */
  private Response answer(boolean isExpectedState)
  {
    // The body is a fresh check() in both cases, so a 503 still tells the caller the current
    // state.
    return Response.status(isExpectedState ? Response.Status.OK : Response.Status.SERVICE_UNAVAILABLE).entity(check()).build();
  }

  private static boolean isStarted()
  {
    // Reads the boot thread's status at the time of each call, so the answer can change between
    // two requests.
    return CfRepositoryBootThread.getStatus() == CfRepositoryBootThread.Status.DONE;
  }
}
