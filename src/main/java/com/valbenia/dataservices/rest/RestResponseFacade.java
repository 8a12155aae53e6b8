package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXInternalAPI;

import java.io.Writer;

/**
 * INTERNAL USE ONLY
 * <p>
 * Facade for output result of a REST processing.
 *
 */
@EBXInternalAPI
public interface RestResponseFacade
{
  /**
   * HTTP 201 Created.
   *
   * @param aLocation
   *          The URI of the created resource.
   */
  public void created(String aLocation);

  /**
   * HTTP 200 OK.
   * <p>
   * Pass along response body (e.g. content) using {@link RestResponseFacade#getWriter()}.
   */
  public void ok();

  /**
   * HTTP 204: request fulfilled, nothing follows. Must not send response body (e.g. content).
   *
   * @param aLocation
   *          The optional location to use in HTTP response headers.
   */
  public void noContent(String aLocation);

  /**
   * HTTP 204: request fulfilled, nothing follows. Must not send response body (e.g. content). No location is set in HTTP response headers.
   */
  public void noContent();

  /**
   * Gets the writer on which the resource content has to be passed along, if any.
   *
   * @return The writer on which the resource content has to be passed along.
   */
  public Writer getWriter();
}
