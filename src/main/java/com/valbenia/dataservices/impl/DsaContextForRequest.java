/*
 * Gives the per-request view of one operation call. It keeps the request's handler, an optional
 * adaptation and a table set later. It passes home, procedure context, logging and serializer
 * calls on to the shared DsaContextForOperation. Building one registers a
 * DsvHandlerOperationContext for the request element with that shared context, so the element
 * takes part in the computation of homes to lock.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.DsvTableHelper;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import javax.xml.soap.SOAPElement;

public final class DsaContextForRequest {
  
  final private Adaptation adaptation;
  final private DsaContextForOperation soapContextForOperation;
  final private DsaOperationHandler operationHandler;
  private AdaptationTable table;
  
  protected DsaContextForRequest(
      DsaContextForOperation aSOAPContextForOperation, 
      DsaOperationHandler anOperationHandler,
      SOAPElement anOperationElement,
      Adaptation anAdaptation) {
    this.soapContextForOperation = aSOAPContextForOperation;
    // The check runs before registration, so a null operation context fails here with
    // IllegalAccessError rather than later with NullPointerException.
    if (this.soapContextForOperation == null) {
      throw new IllegalAccessError("Handler for all operation(s) is not initialized");
    }
    this.operationHandler = anOperationHandler;
    this.adaptation = anAdaptation;
    
    // Hands out this before the constructor ends; the fields above are already set, but the table
    // is still null.
    aSOAPContextForOperation.addContextForRequest(new DsvHandlerOperationContext(this, anOperationElement));
  }
  
  /**
   * Variant without an adaptation, so getAdaptation returns null.
   */
  public DsaContextForRequest(
      DsaContextForOperation aSOAPContextForOperation, 
      DsaOperationHandler anOperationHandler,
      SOAPElement anOperationElement) {
    this(aSOAPContextForOperation,
        anOperationHandler,
        anOperationElement,
        null);
  }
  
  public Adaptation getAdaptation() {
    return this.adaptation;
  }

  public DsaContextForOperation getSOAPContextForOperation() {
    return this.soapContextForOperation;
  }
  public AdaptationHome getHomeOrNull() {
    return this.getSOAPContextForOperation().getHomeOrNull();
  }
  
  /**
   * In a multi operation the namespace comes from the enclosing operation's handler rather than
   * from this request's handler.
   */
  public String getNamespaceName() {
    if (this.getSOAPContextForOperation().isMulti()) {
      return this.getSOAPContextForOperation().getOperationHandler().getNamespaceName();
    }
    return this.operationHandler.getNamespaceName();
  }
  public DsaOperationHandler getOperationHandler() {
    return this.operationHandler;
  }
  public ProcedureContext getProcedureContext() {
    return this.getSOAPContextForOperation().getProcedureContext();
  }
  public AdaptationTable getTableOrNull() {
    return this.table;
  }
  
  /**
   * Unlike getTableOrNull, turns a missing table into an OperationException that request
   * processing can report.
   */
  public AdaptationTable getTable() 
  throws OperationException {
    if (this.table != null) {
      return this.table;
    }
    throw OperationException.createError("Table is not defined or missing in request.");
  }
  
  /**
   * Returns null while no table is set; otherwise returns the name DsvTableHelper gives the table.
   */
  public String getSOAPTableName() {
    AdaptationTable table = this.getTableOrNull();
    if (table == null) {
      return null;
    }
    return DsvTableHelper.getTableName(table);
  }
  
  public boolean isLogInfo() {
    return this.getSOAPContextForOperation().isLogInfo();
  }
  public void logInfo(String aMessage){
    this.getSOAPContextForOperation().logInfo(aMessage);
  }

  public void logWarn(String aMessage){
    this.getSOAPContextForOperation().logWarn(aMessage);
  }
  
  public void setTable(AdaptationTable table) {
    this.table = table;
  }
  
  public XMLStreamResponseWriterImpl getOperationSerializer(){
    return this.getSOAPContextForOperation().getOperationSerializer();
  }
  
  /**
   * Taken from the serializer held by the operation context, which all requests of that operation
   * share.
   */
  public XMLStreamWriter getXMLWriter(){
    return this.getOperationSerializer().getWriter();
  }
}
