/*
 * Holds the state shared by all requests of one web service operation call: the home, the handler,
 * the response serializer, the procedure context, the request contexts and the exceptions deferred
 * to the end of the procedure. Each DsaContextForRequest registers a DsvHandlerOperationContext
 * here when it is built. getAllHomesToBeLocked later asks each registered context for the homes it
 * touches, so only requests created before that call add homes to lock. The blocking-constraint
 * flag can be set before a procedure context exists, and setProcedureContext copies it over. Log
 * and error messages get a prefix when the operation is a multi operation.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DsaContextForOperation {
  
  /**
   * Gives "Multi operation / " for multi operations and no prefix otherwise; logInfo, logWarn and
   * createOperationException put it in front of their message.
   */
  protected final static String getPrefixLog(boolean isMulti) {
    if (isMulti) {
      return "Multi operation / "; //$NON-NLS-1$
    }
    return ""; //$NON-NLS-1$
  }
  
  final private AdaptationHome home;
  final private boolean isMulti;
  final private DsaOperationHandler operationHandler;
  
  final private XMLStreamResponseWriterImpl operationSerializer;
  /**
   * Boxed so that null means never set, in which case setProcedureContext leaves the procedure
   * context's own setting as it is.
   */
  private Boolean isBlockingConstraintDisabled;
  
  /**
   * List of exceptions that must be thrown at the end of the procedure.
   */
  final private List<Exception> exceptionsForEndOfProcedure = new ArrayList<>();
  
  /**
   * Holds one entry per DsaContextForRequest, added by that request's constructor and read by
   * getAllHomesToBeLocked.
   */
  final private List<DsvHandlerOperationContext> contextForRequests = new ArrayList<>();
  /**
   * Stays null until setProcedureContext is called.
   */
  private ProcedureContext procedureContext;
  
  protected DsaContextForOperation(
      AdaptationHome aHome, 
      DsaOperationHandler anOperationHandler,
      XMLStreamResponseWriterImpl anResponseSerializer,
      boolean isMulti) {
    this.home = aHome;
    this.isMulti = isMulti;
    this.operationHandler = anOperationHandler;
    this.operationSerializer = anResponseSerializer;
  }
  
  public final OperationException createOperationException(String aMessage) {
    return this.createOperationException(aMessage, null);
  }
  
  /**
   * In a multi operation the message "x" becomes "Multi operation / x"; anException may be null,
   * as in the one-argument overload.
   */
  public final OperationException createOperationException(String aMessage, Exception anException) {
    String fullMessage = this.getPrefixLog() + aMessage;
    return OperationException.createError(fullMessage, anException);
  }
  
  public final AdaptationHome getHomeOrNull() {
    return this.home;
  }

  protected final DsaOperationHandler getOperationHandler() {
    return this.operationHandler;
    
  }

  protected final String getPrefixLog() {
    return DsaContextForOperation.getPrefixLog(this.isMulti());
  }

  public final ProcedureContext getProcedureContext() {
    return this.procedureContext;
  }
  
  /**
   * Returns the operation home plus every home collected by the registered request contexts, each
   * looked up in the repository of the operation home; because the result is a set, duplicates
   * collapse. The home is cast to DspDataspace, so a home of another type fails with
   * ClassCastException.
   */
  protected Set<DspDataspace> getAllHomesToBeLocked() {
    DspDataspace h = (DspDataspace) this.getHomeOrNull();
    // With no operation home the request homes are not gathered at all, and the result is empty.
    if (h == null) {
      return Collections.emptySet();
    }
    Set<DspDataspace> result = new HashSet<>();
    result.add(h);
    Set<HomeKey> homeKeys = new HashSet<>();
    for (DsvHandlerOperationContext operationContext : this.contextForRequests) {
      operationContext.collectAccessedHomes(homeKeys);
    }
    CfRepository repository = h.getRepository();
    for (HomeKey homeKey : homeKeys) {
      DspDataspace home = repository.lookupHome(homeKey);
      // A key that resolves to no home aborts the whole computation with IllegalArgumentException
      // instead of being skipped.
      if (home == null) {
        throw new IllegalArgumentException(
            "The "
                + homeKey.toDisplayString(VM
                    .getLocalization()
                    .getDefaultLocale())
                + " does not exist!");
      }
      result.add(home);
    }
    return result;
  }
  
  protected XMLStreamResponseWriterImpl getOperationSerializer() {
    return this.operationSerializer;
  }
  
  final protected boolean isLogInfo() {
    return VM.log.dataServicesIsInfo();
  }
  
  public final boolean isMulti() {
    return this.isMulti;
  }

  
  public final void logInfo(String aMessage) {
    String fullMessage = this.getPrefixLog() + aMessage;
    VM.log.dataServicesInfo(fullMessage);
  }
  
  public void setBlockingConstraintsDisabled(boolean isDisabled) {
    this.isBlockingConstraintDisabled = isDisabled;
  }
  
  public Boolean isBlockingConstraintDisabled(){
    return this.isBlockingConstraintDisabled;
  }
  
  /**
   * If the flag was set earlier, it is pushed into this context, so the argument must then not be
   * null. A later setBlockingConstraintsDisabled call only updates this object, not the procedure
   * context already stored.
   */
  protected final void setProcedureContext(ProcedureContext procedureContext) {
    this.procedureContext = procedureContext;
    if (this.isBlockingConstraintDisabled != null) {
      this.procedureContext.setBlockingConstraintsDisabled(this.isBlockingConstraintDisabled);
    }
  }

  public void logWarn(String aMessage) {
    String fullMessage = this.getPrefixLog() + aMessage;
    VM.log.dataServicesWarn(fullMessage);
  }

  /**
   * Registers an exception to be reported at the end of the procedure.
   * A null exception is ignored.
   */
  public void registerExceptionForEndOfProcedure(Exception anException) {
    if (anException != null) {
      this.exceptionsForEndOfProcedure.add(anException);
    }
  }

  
  /**
   * Returns the live list, not a copy, so callers see every later registration and can change the
   * list.
   */
  final protected List<Exception> getExceptionsForEndOfProcedure() {
    return this.exceptionsForEndOfProcedure;
  }
  
  /**
   * Scans the deferred exceptions in the order they were registered. It picks the first one for
   * which ExceptionUtils.getFirstCauseInstanceOfClassOrNull finds aClass and returns it as it is
   * if it is already an OperationException, wrapped otherwise. Returns null when aClass is null or
   * nothing matches.
   */
  final protected OperationException getFirstExceptionMatchCause(
      Class<ConstraintViolationException> aClass
      ) {
    if ( aClass == null) {
      return null;
    }
    for (Exception ex : this.getExceptionsForEndOfProcedure()) {
      if ( ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex, aClass) != null ) {
        if ( ex instanceof OperationException) {
          return (OperationException)ex;
        } else {
          return OperationException.createError(ex);
        }
      }
    }
    
    return null;
  }

  protected void addContextForRequest(
      DsvHandlerOperationContext aDsvHandlerOperationContext) {
    this.contextForRequests.add(aDsvHandlerOperationContext);
  }

  /**
   * Returns the live list that addContextForRequest appends to.
   */
  protected List<DsvHandlerOperationContext> getAllContextForRequest() {
    return this.contextForRequests;
  }
}
