/*
 * Terminates one workflow process instance over SOAP. The request may name the instance either by
 * 'processInstanceKey' or by the older pair 'publishedProcessKey' plus 'processInstanceId'; the
 * inherited getProcessInstanceKeyFromRequest validates the combination and builds the key.
 * handleSOAPBody then loads the instance, checks the caller's terminate permission through
 * WfiJuridiction, asks the WorkflowEngine to terminate it, and answers with status "00". Any
 * failure before the response is started propagates as an exception instead of a status code.
 */
package com.valbenia.dataservices.repository;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

import javax.xml.soap.SOAPElement;

/**
 *
 * Operation for terminate workflow process.<br/>
 *
 */
public final class DsvWorkflowProcessInstance_EndOperationHandler extends DsvWorkflowOperation {

  /** {@inheritDoc} */
  @Override
  public UserMessage getDocumentation(Object aContext) {
    return DataServicesMessages.get_Dataservices_Handler_EndWorkflow_MessagePattern();
  }

  /** {@inheritDoc} */
  @Override
  public UserMessage getLabel() {
    return UIDataServicesMessages.get_Ds_Workflow_Operations_End();
  }

  /** {@inheritDoc} */
  @Override
  public String getOperationName() {
    return "workflowProcessInstanceEnd";
  }

  /** {@inheritDoc} */
  @Override
  public void writeRequestType(WSDLStreamWriter aSerializer) throws OperationException {
    // The type name is derived from the operation name, giving
    // "workflowProcessInstanceEnd_RequestType".
    aSerializer.addAttribute("name", getOperationName() + "_RequestType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    // V1
    DsaOperationHandler.writeSimpleElement(aSerializer,
        DsvWorkflowOperation.PUBLISHED_PROCESS_KEY_V1, false, null,
        "xs:string", null);
    // All three elements are written with the same false flag because the two ways are
    // alternatives; whether a combination is valid is decided only at request time, so a request
    // carrying none still fails with IllegalArgumentException.
    DsaOperationHandler.writeSimpleElement(aSerializer, DsvWorkflowOperation.PROCESS_INSTANCE_ID_V1,
        false, null, "xs:string", null);
    // V2
    DsaOperationHandler.writeSimpleElement(aSerializer,
        DsvWorkflowOperation.PROCESS_INSTANCE_KEY_V2, false, null,
        "xs:string", null);
    // Ends are written in reverse order of the writeStart calls so the sequence closes inside the
    // complexType.
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
  }

  /** {@inheritDoc} */
  @Override
  public void writeResponseType(WSDLStreamWriter aSerializer) throws OperationException {
    aSerializer.addAttribute("name", getOperationName() + "_ResponseType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    // The response carries only the status element.
    writeStatus(aSerializer);
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
  }

  /** {@inheritDoc} */
  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement,
      Session aSession, SOAPMessageHelper.Protocol aMode) throws Exception {
    // Captured before any work so the logged duration covers key parsing, lookup, the permission
    // check and termination.
    long start = System.currentTimeMillis();

    // Build and get workflow repository
    WorkflowRepository repository = WorkflowRepository.getRepository(RepositoryFacade
        .getInstance().getRepository());

    // Extract process instance key
    ProcessInstanceKey piKey = getProcessInstanceKeyFromRequest(repository, anElement);

    // Get the juridiction and permission manager
    WfiJuridiction juridiction = new WfiJuridiction(repository, aSession);

    // Retrieve process instance by key
    WfiProcessInstance processInstance = repository.getProcessInstanceHelper()
        .newProcessInstanceForKey(piKey);

    // check the process instance exist
    if (processInstance == null) {
      // A null lookup result means no instance exists for the key; it is reported as
      // IllegalArgumentException, not OperationException.
      throw new IllegalArgumentException("Process instance key '" + piKey.format()
          + "' does not exist.");
    }
    // check user can terminate process instance
    if (!juridiction.getActionPermissionToTerminateAndCleanProcessInstance(processInstance)
        .isEnabled()) {
      // The permission is checked before the engine is touched, so a refused user leaves the
      // instance running; the message names the user by label.
      throw OperationException.createError("Cannot stop a process instance. User ["
          + aSession.getUserReference().getLabel() + "] is not allowed.");
    }

    // terminate process instance
    WorkflowEngine engine = WorkflowEngine.getFromRepository(RepositoryFacade.getInstance()
        .getRepository(), aSession);
    // Termination uses the parsed key, not the loaded instance, so the lookup above serves only
    // the existence and permission checks.
    engine.terminateProcessInstance(piKey);

    aSerializer.writeStartOperationResponse(getOperationName(), null);
    // "00" is written only after terminateProcessInstance returns, so a success status implies the
    // engine call completed.
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    // The guard avoids building the log string when info logging is off.
    if (VM.log.dataServicesIsInfo()) {
      VM.log.dataServicesInfo(createLog(piKey, aSession, start));
    }
  }

  /**
   * Creates the log.
   *
   * @param aProcessInstanceKey
   *          the a process instance key.
   * @param aSession
   *          the a session.
   * @param start
   *          the time in millisecond since 1970.
   *
   * @return the string.
   */
  private String createLog(ProcessInstanceKey aProcessInstanceKey, Session aSession, long start) {
    StringBuilder sb = new StringBuilder();
    sb.append("process instance key '");
    // For a key formatting as "K" the detail becomes "process instance key 'K' terminated" before
    // createLogWithDetail adds session and timing.
    sb.append(aProcessInstanceKey.format());
    sb.append("' terminated");
    return super.createLogWithDetail(sb.toString(), aSession, start);
  }

}
