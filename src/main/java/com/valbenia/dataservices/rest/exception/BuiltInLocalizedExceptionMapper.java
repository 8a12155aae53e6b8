/*
 * Turns a BuiltInLocalizedException into the HTTP response. Status and headers come from the
 * exception's own response, the language is set to the caller's session locale, and the body is
 * either the report DTO carried by a 422 exception or a map with the status code and a one-element
 * errors list. The error entry holds the row index for batch rows, a user code, the localized
 * message, details and the schema node path, each written only when present.
 */
package com.valbenia.dataservices.rest.exception;

import com.daldador.base.misc.StringUtils;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.schema.SchemaNode;

import java.util.Collections;
import java.util.Map;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Implementation of ExceptionMapper. The goal of this class is to deal with
 * BuiltInLocalizedException instances.
 * 
 * <p>
 * Returns single error or batch error according to the row index of the exception.
 * </p>
 */
@EBXInternalAPI
public final class BuiltInLocalizedExceptionMapper
  implements ExceptionMapper<BuiltInLocalizedException>
{
  /**
   * Injected by JAX-RS. Its locale sets the response language and formats the error message.
   */
  @Context
  private SessionContext sessionContext;

  @Override
  public Response toResponse(BuiltInLocalizedException aBuiltInLocalizedException)
  {
    // Response.fromResponse copies the status and headers of the exception's response, and only
    // the language and entity are replaced.
    return Response.fromResponse(aBuiltInLocalizedException.getResponse())
      .language(sessionContext.getLocale())
      .entity(createExceptionEntity(aBuiltInLocalizedException))
      .build();
  }

  private Object createExceptionEntity(BuiltInLocalizedException aBuiltInLocalizedException)
  {
    if(aBuiltInLocalizedException instanceof BuiltInUnprocessableEntityException)
    {
      BuiltInUnprocessableEntityException ueException = (BuiltInUnprocessableEntityException) aBuiltInLocalizedException;
      if(ueException.getReportDTO() != null)
      {
        // A report replaces the standard body entirely, so no code or errors keys are written in
        // that case.
        return ueException.getReportDTO();
      }
    }
    // The status is repeated in the body under code, and errors always holds exactly one entry for
    // this exception.
    return ImmutableMap.builder()
      .put("code", aBuiltInLocalizedException.getStatus())
      .put("errors", Collections.singletonList(createErrorDynamicMap(aBuiltInLocalizedException)))
      .build();
  }

  /**
   * Builds the error map with content from the specified BuiltInLocalizedException.
   */
  private Map<String, Object> createErrorDynamicMap(BuiltInLocalizedException aBuiltInLocalizedException)
  {
    ImmutableMap.Builder<String, Object> errorObject = ImmutableMap.builder();

    final Integer reqRowIndex = aBuiltInLocalizedException.getRequestRowIndex();
    if(reqRowIndex != null)
    {
      // if for batch request then add rowIndex
      errorObject.put("rowIndex", reqRowIndex);
    }
    if(aBuiltInLocalizedException instanceof BuiltInUnprocessableEntityException)
    {
      final BuiltInUnprocessableEntityException ueException = (BuiltInUnprocessableEntityException) aBuiltInLocalizedException;
      // Null or empty user codes are left out rather than written as empty strings.
      if(StringUtils.isNotEmpty(ueException.getUserCode()))
      {
        errorObject.put("userCode", ueException.getUserCode());
      }
    }

    // The message is formatted in the same session locale used for the response language.
    errorObject.put("message", aBuiltInLocalizedException.getUserMessage().formatMessage(sessionContext.getLocale()));

    String details = aBuiltInLocalizedException.getDetails();
    if (StringUtils.isNotEmpty(details))
    {
      errorObject.put("details", details);
    }
    
    SchemaNode schemaNode = aBuiltInLocalizedException.getSchemaNode();
    if (schemaNode != null)
    {
      // The same formatted path goes under pathInRecord when the node lies inside a table record,
      // and under pathInDataset otherwise.
      String path = schemaNode.getPathInAdaptation().format();
      if (schemaNode.isTableOccurrenceNode())
      {
        errorObject.put("pathInRecord", path);
      } else {
        errorObject.put("pathInDataset", path);
      }
    }
    
    return errorObject.build();
  }
}
