/*
 * Read-only variant of the procedure wrapper, marked with ReadOnlyProcedure; it delegates to the
 * handler in the same way.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.service.ReadOnlyProcedure;

final class DrcProcedure_ReadOnly<R extends DrcRequest> extends DrcProcedure_ReadWrite<R> implements ReadOnlyProcedure
{
  DrcProcedure_ReadOnly(
      DrvOperationHandler<? super R> anOperationHandler,
      R aRequest,
      RestResponseFacade aResponse)
  {
    super(anOperationHandler, aRequest, aResponse);
  }
}
