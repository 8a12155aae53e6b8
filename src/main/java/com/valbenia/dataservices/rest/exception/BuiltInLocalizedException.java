/*
 * Carries a REST error's status and localized message plus an optional details string, the schema
 * node the error concerns and, for batch requests, the index of the failing row.
 * BuiltInLocalizedExceptionMapper reads these through the package-private getters to build the
 * JSON error body.
 */
package com.valbenia.dataservices.rest.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.SchemaNode;

/**
 * Internal RESTlet LocalizedException to keep some EBX specific information for a more detailed
 * ErrorMessage.
 */
public class BuiltInLocalizedException extends LocalizedException
{
  /** Equals to 'null' for single requests, non 'null' for batch requests */
  private Integer      requestRowIndex = null;
  private final String details;
  private final SchemaNode schemaNode;

  public BuiltInLocalizedException(LocalizedException anException, int aRequestRowIndex)
  {
    // Wrapping a plain LocalizedException keeps only its message and status, so details and schema
    // node become null.
    this(anException.getUserMessage(), anException.getStatus(), null, null);
    // Assigned after the delegating call because Java requires that call to be the first
    // statement.
    requestRowIndex = aRequestRowIndex;
  }

  public BuiltInLocalizedException(BuiltInLocalizedException anException, int aRequestRowIndex)
  {
    // Copying another BuiltInLocalizedException keeps its details and schema node and replaces
    // only the row index.
    this(
      anException.getUserMessage(),
      anException.getStatus(),
      anException.details,
      anException.schemaNode);
    requestRowIndex = aRequestRowIndex;
  }

  BuiltInLocalizedException(UserMessage aMessage, int aStatusCode, String details, SchemaNode aSchemaNode)
  {
    super(aStatusCode, aMessage);
    this.details = details;
    this.schemaNode = aSchemaNode;
  }

  final Integer getRequestRowIndex()
  {
    return requestRowIndex;
  }

  final String getDetails()
  {
    return details;
  }

  final SchemaNode getSchemaNode()
  {
    return schemaNode;
  }
}
