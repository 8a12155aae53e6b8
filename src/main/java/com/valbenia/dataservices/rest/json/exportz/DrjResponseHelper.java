package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.rest.internal.serialization.response.ResponseContext;

/**
 * This class helps to access the Response Context of a REST response.
 */
@EBXInternalAPI
public final class DrjResponseHelper {

  private DrjResponseHelper() {
  }

  /**
   * Indicates if the response is a {@link DsaServletResponseFacade} that has an output stream.
   */
  public static boolean hasOutputStream(RestResponseFacade aResponse) {
    // False for any other response type, so callers never cast a response that is not a
    // DsaServletResponseFacade here.
    return (aResponse instanceof DsaServletResponseFacade) && ((DsaServletResponseFacade) aResponse).hasOutputStream();
  }

  /*
   * Guards against a call with bad Response context.
   */
  private static void checkHasOutputStream(RestResponseFacade aResponse) {
    // Throws only when the response is a DsaServletResponseFacade that has an output stream; every
    // other response passes this check.
    if (hasOutputStream(aResponse)) {
      throw new IllegalArgumentException("The Response is expected to use directly its output stream for serialization.");
    }
  }

  /**
   * This method allows the caller to define the Response Context to use for serializing the response.
   * <p>
   * A built-in Response Context can be created with {@link ResponseContextFactory}.
   * </p>
   *
   * @throws IllegalArgumentException when the response has an output stream.
   */
  public static void setResponseContext(RestResponseFacade aResponse, ResponseContext aResponseContext) {
    // The check must run before the cast so that a response writing straight to its stream is
    // rejected with a clear message.
    checkHasOutputStream(aResponse);
    ((DsaServletResponseFacade) aResponse).setResponseContext(aResponseContext);
  }

  /**
   * Returns the current Response context.
   *
   * @throws IllegalArgumentException when the response has an output stream.
   *
   * @see ResponseContext
   */
  public static ResponseContext getResponseContext(RestResponseFacade aResponse) {
    // Same guard as setResponseContext, so reads and writes accept the same responses.
    checkHasOutputStream(aResponse);
    return ((DsaServletResponseFacade) aResponse).getResponseContext();
  }
}
