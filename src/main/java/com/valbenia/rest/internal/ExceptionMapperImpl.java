/*
 * Turns any Throwable raised while serving a REST request into a JSON error response in the
 * request's locale. A LocalizedException is used as is. A WebApplicationException that has a
 * message keeps its own response and status with that message as the error text, and returns at
 * once without logging. Any other WebApplicationException, and every other Throwable, is first
 * turned into a LocalizedException carrying a status-based HTTP message. Only 500 results are
 * logged, and getLocalizedResponse then builds the body from the status, the error code and the
 * formatted user message.
 */
package com.valbenia.rest.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.InternalApplicationExceptionFactory;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.dto.ApplicationExceptionDTO;
import com.valbenia.rest.internal.serialization.serializer.JsonbBodyProvider;

import java.util.Locale;
import java.util.Objects;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Handle mapping from exceptions to a representation to return to the client. It tries to use the
 * locale included in the request.
 *
 */
public final class ExceptionMapperImpl implements ExceptionMapper<Throwable> {

  /**
   * Injected per request; it supplies the locale set on every response built here.
   */
  @Context
  private SessionContext sessionContext;

  @Override
  public Response toResponse(Throwable anException) {
    LocalizedException localizedException;
    if (anException instanceof LocalizedException) {
      localizedException = (LocalizedException) anException;
    } else if (anException instanceof WebApplicationException) {
      WebApplicationException webApplicationException = (WebApplicationException) anException;
      // if the message exists return it
      if (anException.getMessage() != null) {
        // Headers and status are copied from the exception's own response, and only the entity and
        // language are replaced.
        return Response.fromResponse(webApplicationException.getResponse())
            .language(this.sessionContext.getLocale())
            .entity(ApplicationExceptionDTO.fromCodeAndErrors(
                webApplicationException.getResponse().getStatus(), null,
                anException.getMessage()))
            .build();
      }

      // converting to proper response however we need to add more info!
      int statusCode = webApplicationException.getResponse().getStatus();

      // The message is chosen by status code, so a 404 without a message gets the HTTP error
      // message for 404.
      UserMessageRef messageRef = RestExecutionMessages.get_Error_HTTP(statusCode);
      localizedException = InternalApplicationExceptionFactory.create(
          webApplicationException,
          messageRef);
    } else {
      // Any non-REST exception is reported as a 500 with the generic message for that code, so its
      // details stay out of the body.
      int statusCode = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
      localizedException = InternalApplicationExceptionFactory.create(
          statusCode,
          RestExecutionMessages.get_Error_HTTP(statusCode));
    }
    if (Response.Status.INTERNAL_SERVER_ERROR.getStatusCode() == localizedException.getStatus()) {
      // A full stack trace is logged unless the cause is a JSON serialization I/O failure outside
      // debug mode, in which case only the message is logged.
      if (! JsonbBodyProvider.isJsonSerializationIO(anException.getCause()) || VM.log.restServicesIsDebug()) {
        VM.log.restServicesError( "REST request failed: " , anException);
      } else {
        VM.log.restServicesError( "REST request failed, caused by: " +  anException.getMessage());
      }

    }
    return getLocalizedResponse(localizedException, this.sessionContext.getLocale());
  }

  private static Response getLocalizedResponse(LocalizedException anException, Locale aLocale) {
    // A null user message yields a body with the status and error code only; the locale is
    // required only when there is a message to format.
    Objects.requireNonNull(anException, "The provided exception must not be null");
    UserMessage userMessage = anException.getUserMessage();

    if (userMessage == null) {
      return Response.fromResponse(anException.getResponse())
          .language(aLocale)
          .entity(
              ApplicationExceptionDTO.fromCodeAndErrors(
                  anException.getResponse().getStatus(), anException.getErrorCode()))
          .build();
    }

    Objects.requireNonNull(aLocale, "The provided locale must not be null");
    return Response.fromResponse(anException.getResponse())
        .language(aLocale)
        .entity(
            ApplicationExceptionDTO.fromCodeAndErrors(
                anException.getResponse().getStatus(),
                anException.getErrorCode(),
                userMessage.formatMessage(aLocale)))
        .build();
  }

}
