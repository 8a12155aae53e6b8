/*
 * Wraps a handler, request and response as a Procedure; when the framework calls execute with a
 * context, all three are passed to executeInProcedure.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

class DrcProcedure_ReadWrite<R extends DrcRequest> implements Procedure

{
  private final DrvOperationHandler<? super R> operationHandler;
  private final R request;
  private final RestResponseFacade response;

  DrcProcedure_ReadWrite(
      DrvOperationHandler<? super R> anOperationHandler,
      R aRequest,
      RestResponseFacade aResponse)
  {
    this.operationHandler = anOperationHandler;
    this.request = aRequest;
    this.response = aResponse;
  }

  /**
   * Declared final so the read-only subclass keeps exactly this delegation.
   */
  @Override
  public final void execute(ProcedureContext aContext) throws Exception
  {
    this.operationHandler.executeInProcedure(this.request,this.response, aContext);
  }
}
