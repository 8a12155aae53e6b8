/*
 * Resumes a workflow wait task named by the request's 'resumeId'. Output parameters for the task
 * come from the session's explicit input parameters, or from the SOAP request when the session has
 * none, via the inherited getParametersFromSessionOrOperation. The engine returns a
 * WaitTaskResumeResult: a failed resume is not thrown but reported through the status code, and
 * the resumed instance's key is echoed whenever the result carries an instance. The request and
 * response schemas written here mirror exactly what handleSOAPBody reads and writes.
 */
package com.valbenia.dataservices.repository;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.WSDLSessionHeaderGeneratorHelper;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.WaitTaskResumeMessage;
import com.valbenia.workflow.WaitTaskResumeResult;
import com.valbenia.workflow.WorkflowEngine;

import java.util.Map;

import javax.xml.soap.SOAPElement;

/**
 *
 * This operation allows to resume a process instance waiting for a resume.
 *
 * @see WorkflowEngine#resumeWaitTask(WaitTaskResumeMessage)
 * @see DsvWorkflowProcessInstance_StartOperationHandler
 *
 */
public final class DsvWorkflowProcessInstance_ResumeOperationHandler extends DsvWorkflowOperation {

  /**
   * Element name read in handleSOAPBody and declared in writeRequestType, so both stay in step.
   */
  protected static final String RESUME_ID = "resumeId";

  @Override
  public UserMessage getDocumentation(Object aContext) {
    return DataServicesMessages.get_Dataservices_Handler_ResumeWorkflow_MessagePattern();
  }

  @Override
  public UserMessage getLabel() {
    return UIDataServicesMessages.get_Ds_Workflow_Operations_Resume();
  }

  @Override
  public final String getOperationName() {
    return "workflowProcessInstanceResume";
  }

  @Override
  protected void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement,
      Session aSession, SOAPMessageHelper.Protocol aProtocol) throws Exception {
    long start = System.currentTimeMillis();

    // Read with the first flag set to true, matching the true flag used for this element in
    // writeRequestType, whereas the base class reads its optional keys with false.
    String resumeId = DsaOperationHandlerHelper.extractDataFromHeader(anElement,
        DsvWorkflowProcessInstance_ResumeOperationHandler.RESUME_ID, true, true);

    WaitTaskResumeMessage resumeMessage = new WaitTaskResumeMessage(resumeId);

    // A non-empty session map wins outright; request parameters are then ignored, not merged.
    Map<String, String> parameters = getParametersFromSessionOrOperation(aSession, anElement);

    // When neither source yields parameters, the message is sent without output parameters.
    if (parameters != null) {
      resumeMessage.setOutputParameters(parameters);
    }

    // Resume waiting process instance
    WorkflowEngine engine = WorkflowEngine.getFromRepository(RepositoryFacade.getInstance()
        .getRepository(), aSession);
    WaitTaskResumeResult result = engine.resumeWaitTask(resumeMessage);

    aSerializer.writeStartOperationResponse(getOperationName(), null);
    // Failure does not throw; the error reason's code replaces "00", so callers must inspect the
    // status.
    if (result.hasFailed()) {
      aSerializer.writeStatus(result.getErrorReason().getCode());
    } else {
      aSerializer.writeStatus("00");
    }

    // Get process instance key
    String processInstanceKey = null;
    ProcessInstance processInstance = result.getProcessInstance();
    // The instance can be absent, in which case the processInstanceKey element is omitted and the
    // log reports it as undefined.
    if (processInstance != null) {
      processInstanceKey = processInstance.getProcessInstanceKey().format();
      aSerializer.getWriter().writeText("processInstanceKey", null, processInstanceKey);
    }
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo()) {
      VM.log.dataServicesInfo(createLog(processInstanceKey, aSession, start));
    }
  }

  @Override
  public void writeResponseType(WSDLStreamWriter aSerializer) throws OperationException {
    aSerializer.addAttribute("name", getOperationName() + "_ResponseType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    writeStatusType(aSerializer);
    // Declared with the false flag because handleSOAPBody writes this element only when an
    // instance is known.
    DsaOperationHandler.writeSimpleElement(aSerializer, "processInstanceKey", false, null,
        "xs:string", null);
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeRequestType(WSDLStreamWriter aSerializer) throws OperationException {
    aSerializer.addAttribute("name", getOperationName() + "_RequestType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    DsaOperationHandler.writeSimpleElement(aSerializer,
        DsvWorkflowProcessInstance_ResumeOperationHandler.RESUME_ID, true, null,
        "xs:string", null);
    // Declares the parameters block that extractParameters reads when the session supplies none.
    WSDLSessionHeaderGeneratorHelper.writeParametersType(aSerializer);
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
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
  private String createLog(String aProcessInstanceKey, Session aSession, long start) {
    StringBuilder sb = new StringBuilder();
    sb.append("process instance key ");
    // A key "K" logs as "process instance key 'K'"; null or empty logs as "process instance key is
    // undefined".
    if (StringUtils.isNotEmpty(aProcessInstanceKey)) {
      sb.append("'");
      sb.append(aProcessInstanceKey);
      sb.append("'");
    } else {
      sb.append("is undefined");
    }
    return super.createLogWithDetail(sb.toString(), aSession, start);
  }
}
