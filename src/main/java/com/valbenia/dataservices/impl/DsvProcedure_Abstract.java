/*
 * Runs one or more data services requests inside a single platform procedure. The
 * executeOperations entry points gather the request contexts. They pick a read-write procedure if
 * a transactional handler reports a modifying operation and a read-only one otherwise, then submit
 * it through a programmatic service along with the homes to lock. When the procedure runs, execute
 * stores the procedure context in the shared operation context. executeInternal then writes the
 * SOAP header, an optional 'multi' wrapper, one block per request in list order, and the footer.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.MultiHomeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureImpl;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.soap.SOAPElement;

public abstract class DsvProcedure_Abstract extends ProcedureImpl implements MultiHomeProcedure
{
  private final Collection<DspDataspace> homesToLock;
  private final List<DsvHandlerOperationContext> allOperations;
  private final DsaContextForOperation contextForOperation;
  
  /**
   * The shared operation context is taken from the first request; a null or empty list is
   * rejected, so every procedure has at least one request.
   */
  private static DsaContextForOperation getContextForOperation(List<DsvHandlerOperationContext> someOperations)
  {
    if ((someOperations == null) || (someOperations.isEmpty()))
    {
      throw new IllegalArgumentException("Cannot get object.");
    }
    
    return someOperations.get(0).getContextForRequest().getSOAPContextForOperation();
  }
  
  /**
   * Scan all contexts if there is a 'modify' operation.
   */
  private static boolean hasModifyOperation(final DsaContextForOperation aContextForOperation,
      final List<DsvHandlerOperationContext> someOperations) throws OperationException
  {
    // Returns true at the first handler that reports a modifying operation, so handlers after it
    // are not examined; a non-transactional handler met before that fails the whole call.
    for (DsvHandlerOperationContext operationContext : someOperations)
    {
      final DsaOperationHandler handler = operationContext.getContextForRequest()
          .getOperationHandler();

      if (handler instanceof DsaOperationRequiresTransaction)
      {
        if (((DsaOperationRequiresTransaction) handler).isModifyOperation())
        {
          return true;
        }
      }
      else
      {
        // Handler is not a 'transactional' one: it's forbidden and we fail
        throw aContextForOperation.createOperationException("Operation "
            + DsaOperationHandlerHelper.getAction(operationContext.getOperationElement())
            + " not supported in 'multi' operation!");
      }
    }

    return false;
  }
  
  /**
   * Single-request path: wraps the element in a context and a one-element list, then runs the
   * common path.
   */
  public final static void executeOperations(final DsaContextForRequest aContextForRequest,
      final SOAPElement anElement, final Session aSession) throws OperationException
  {
    List<DsvHandlerOperationContext> operations = new ArrayList<DsvHandlerOperationContext>(1);
    DsvHandlerOperationContext operationContext = new DsvHandlerOperationContext(aContextForRequest, anElement);
    operations.add(operationContext);
    
    DsvProcedure_Abstract.executeOperations(operations, aSession);
  }
  
  /**
   * @param aContextForOperation
   * @param aSession
   */
  public static void executeOperations(final DsaContextForOperation aContextForOperation, final Session aSession)
    throws OperationException
  {
    // Multi path: runs every request context already collected in the operation context.
    executeOperations(aContextForOperation.getAllContextForRequest(), aSession);
  }

  /**
   * @param someOperations
   * @param aSession
   */
  private final static void executeOperations(final List<DsvHandlerOperationContext> someOperations,
      Session aSession) throws OperationException
  {
    final DsaContextForOperation handlerCommon = getContextForOperation(someOperations);
    
    // Choose a read-write procedure only if an operation modifies data
    final boolean hasModifyOperation = hasModifyOperation(handlerCommon, someOperations);

    // The locks come from the operation context and are not recomputed from the list here.
    Set<DspDataspace> homesToLock = handlerCommon.getAllHomesToBeLocked();
    
    final DsvProcedure_Abstract proc;
    if (hasModifyOperation)
    {
      proc = new DsvProcedure_ReadWrite(someOperations, homesToLock);
    }
    else
    {
      proc = new DsvProcedure_ReadOnly(someOperations, homesToLock);
    }

    // Runs the procedure in the caller's session, on the home of the shared operation context.
    final ProgrammaticService svc = ProgrammaticService.createForSession(aSession, handlerCommon.getHomeOrNull());
    final ProcedureResult result = svc.execute(proc);
    if (result.hasFailed())
    {
      OperationException exc = result.getException();
      // A failure that carries a constraint violation returns normally; the exception of any other
      // failure is rethrown.
      if (result.getConstraintViolationException() != null)
      {
        /**
         * Do not throw the exception since it's a constraint violation.
         */
      }
      else
      {
        throw exc;
      }
    }
  }
  
  /**
   * @param allOperations
   * @param homesToLock
   */
  DsvProcedure_Abstract(final List<DsvHandlerOperationContext> allOperations,
      final Collection<DspDataspace> homesToLock)
  {
    this.contextForOperation = getContextForOperation(allOperations);

    // Sanity check: if multi = false then there is only one context
    if (this.contextForOperation.isMulti() == false)
    {
      // Single mode allows exactly one request; multi mode accepts any non-empty list.
      if (allOperations.size() > 1)
      {
        throw new IllegalArgumentException("Cannot set multiple operations in a simple mode!");
      }
    }

    this.allOperations = allOperations;
    this.homesToLock = homesToLock;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Collection<DspDataspace> getAdditionalDataspacesToLock()
  {
    // Handed to the platform as the extra dataspaces to lock for this procedure.
    return this.homesToLock;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void execute(ProcedureContextImpl aContext) throws Exception
  {
    // Set first so that handlers running in executeInternal can reach the procedure context
    // through the shared operation context.
    this.contextForOperation.setProcedureContext(aContext);
    // Run all sub-operations, then, unless blocking constraints are disabled,
    // detect if there is a constraint violation exception
    this.executeInternal(aContext.getSession());
    if (!aContext.isBlockingConstraintsDisabled())
    {
      // Only the first recorded exception caused by a constraint violation is thrown; it fails the
      // procedure, which executeOperations then sees through the result.
      OperationException oe = this.contextForOperation.getFirstExceptionMatchCause(ConstraintViolationException.class);
      if (oe != null)
      {
        throw oe;
      }
    }
  }
  
  /**
   * Run the global process
   */
  private void executeInternal(Session aSession) throws Exception
  {
    // Header
    final XMLStreamResponseWriterImpl serializer = this.contextForOperation.getOperationSerializer();
    // Checked before any output is written, so a missing serializer produces no partial response.
    if (serializer == null)
    {
      throw OperationException.createError("The serializer for the operation ["
          + this.contextForOperation.getOperationHandler().getDescription() + "] is null");
    }
    serializer.writeHeaderSOAPMessage();
    
    // In multi mode every response is enclosed in one 'multi' operation response; otherwise the
    // single handler writes directly between the header and the footer.
    if (this.contextForOperation.isMulti())
    {
      serializer.writeStartOperationResponse("multi", null);
    }
    
    // Start to work
    int id = 0;
    for (final Iterator<DsvHandlerOperationContext> iterator = this.allOperations.iterator() ;iterator.hasNext();)
    {
      final DsvHandlerOperationContext handlerOperationContext = iterator.next();
      
      // The id counter is the zero-based position in the list and serves only as a fallback; for
      // example, a third request without an id attribute gets 'gid-2'.
      final String requestId = handlerOperationContext.getRequestIdOrGenerateFrom(id);
      
      try
      {
        final DsaOperationHandler handler = handlerOperationContext.getContextForRequest().getOperationHandler();
        
        // Multi operation
        if (this.contextForOperation.isMulti())
        {
          serializer.getWriter().addAttribute("id", requestId);
          serializer.getWriter().writeStart("response", null);
        }
        
        // Run
        ((DsaOperationRequiresTransaction)handler).executeInProcedure(
            handlerOperationContext.getOperationElement(),
            handlerOperationContext.getContextForRequest(), aSession);
        
        // Multi operation
        if (this.contextForOperation.isMulti())
        {
          serializer.getWriter().writeEnd("response", null);
        }
      }
      // Catch the exception to enrich the message
      catch (Exception ex)
      {
        // In multi mode the cause is wrapped with the request id, as in 'Error on request id =
        // gid-1'. Either way the loop stops, so later requests do not run and no footer is
        // written.
        if (this.contextForOperation.isMulti())
        {
          final String errMsg = "Error on request id = " + requestId;
          throw this.contextForOperation.createOperationException(errMsg, ex);
        }
        
        // Rethrow the current exception
        throw ex;
      }
      
      id++;
    }
    
    // Closes the 'multi' wrapper opened before the loop, then ends the SOAP message.
    if (this.contextForOperation.isMulti())
    {
      serializer.writeEndOperationResponse("multi", null);
    }
    
    serializer.writeFooterSOAPMessage();
  }
  
}
