/*
 * Specializes BuiltInLocalizedException for status 422 and can carry a user code or a report DTO,
 * which the mapper sends as the whole response body. Each public constructor sets exactly one of
 * details, user code, schema node or report and leaves the others null.
 */
package com.valbenia.dataservices.rest.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.rest.UnprocessableEntityUserCode;
import com.valbenia.dataservices.rest.json.exportz.ReportDTO;
import com.valbenia.schema.SchemaNode;

/**
 * Internal RESTlet BuiltInLocalizedException dedicated to the unprocessable entity cases. In this
 * case, the user can have a useful userCode.
 */
public final class BuiltInUnprocessableEntityException extends BuiltInLocalizedException
{
  private final String     userCodeStr;
  private final ReportDTO reportDTO;

  public BuiltInUnprocessableEntityException(UserMessage aMessage, SchemaNode aSchemaNode)
  {
    this(aMessage, null, null, aSchemaNode, null);
  }

  public BuiltInUnprocessableEntityException(UserMessage aMessage, ReportDTO aReportDTO)
  {
    this(aMessage, null, null, null, aReportDTO);
  }

  public BuiltInUnprocessableEntityException(UserMessage aMessage, String aDetails)
  {
    this(aMessage, aDetails, null, null, null);
  }

  public BuiltInUnprocessableEntityException(
    UserMessage aMessage,
    UnprocessableEntityUserCode anErrorCode)
  {
    // The enum constant's name() becomes the userCode string written into the error entry.
    this(aMessage, null, anErrorCode.name(), null, null);
  }

  private BuiltInUnprocessableEntityException(UserMessage aMessage, String aDetails, String anErrorCode, SchemaNode aSchemaNode, ReportDTO aReportDTO)
  {
    // The status is fixed at 422 for every instance, whichever constructor is used.
    super(aMessage, 422, aDetails, aSchemaNode);
    userCodeStr = anErrorCode;
    reportDTO = aReportDTO;
  }

  String getUserCode()
  {
    return userCodeStr;
  }
  
  ReportDTO getReportDTO()
  {
    return reportDTO;
  }
}
