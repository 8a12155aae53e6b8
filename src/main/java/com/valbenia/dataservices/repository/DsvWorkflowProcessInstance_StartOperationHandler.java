package com.valbenia.dataservices.repository;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.WSDLSessionHeaderGeneratorHelper;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.ProcessLauncherBridge;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.Map;

import javax.xml.soap.SOAPElement;

/**
 *
 * This operation allows to start a specific workflow process instance.
 *
 */
public final class DsvWorkflowProcessInstance_StartOperationHandler extends DsvWorkflowOperation {

  /** {@inheritDoc} */
  @Override
  public UserMessage getDocumentation(Object aContext) {
    return DataServicesMessages.get_Dataservices_Handler_StartWorkflow_MessagePattern();
  }

  /** {@inheritDoc} */
  @Override
  public UserMessage getLabel() {
    return UIDataServicesMessages.get_Ds_Workflow_Operations_Start();
  }

  /** {@inheritDoc} */
  @Override
  public String getOperationName() {
    return "workflowProcessInstanceStart";
  }

  /**
   * Check for process definition publication existence into the repository for input process definition key.
   *
   * @param aRepository
   *          the a repository.
   * @param aSession
   *          the session.
   * @param aKey
   *          the process publication key identifier.
   *
   * @throws OperationException
   *           the operation exception
   */
  private void checkPublication(Repository aRepository, Session aSession,
      PublishedProcessKey aKey) throws OperationException {
    // A missing publication is turned into an OperationException that carries the key name.
    WorkflowRepository wfRepository = WorkflowRepository.getRepository(aRepository);
    WfiProcessPublication newProcessDefinitionPublishedForRead = wfRepository
        .getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    if (newProcessDefinitionPublishedForRead == null) {
      throw OperationException.createError("Cannot retrieve a published process definition for key ["
          + aKey.getName() + "].");
    }
  }

  /**
   * Gets the process launcher, automatically initialized for the process definition identified by the input publication key and
   * session.<br/>
   *
   * @param aSession
   *          the session.
   * @param aRepository
   *          the a repository.
   * @param aKey
   *          the process definition publication identifier.
   *
   * @return the process launcher.
   */
  private ProcessLauncher getInitializedProcessLauncher(Session aSession, Repository aRepository,
      PublishedProcessKey aKey) {
    WorkflowEngine engine = WorkflowEngine.getFromRepository(aRepository, aSession);
    ProcessLauncher launcher = engine.getProcessLauncher(aKey);
    // The launcher is initialised with the session before documentation and parameters are set on
    // it.
    ProcessLauncherBridge.initProcessLauncher(launcher, aSession);
    return launcher;
  }

  /** {@inheritDoc} */
  @Override
  public void writeRequestType(WSDLStreamWriter aSerializer) throws OperationException {
    aSerializer.addAttribute("name", getOperationName() + "_RequestType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    // Start takes only the publication name and marks it required. No instance exists yet, so
    // there is no instance key to pass.
    DsaOperationHandler.writeSimpleElement(aSerializer,
        DsvWorkflowOperation.PUBLISHED_PROCESS_KEY_V1, true, null, "xs:string",
        null);
    // Schema order is publication key, then documentation, then parameters. In an xs:sequence,
    // requests must follow this order.
    writeDocumentationRequest(aSerializer);
    WSDLSessionHeaderGeneratorHelper.writeParametersType(aSerializer);
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
  }

  /** {@inheritDoc} */
  @Override
  public void writeResponseType(WSDLStreamWriter aSerializer) throws OperationException {
    aSerializer.addAttribute("name", getOperationName() + "_ResponseType");
    aSerializer.writeStart("xs:complexType", "");
    aSerializer.writeStart("xs:sequence", "");
    // V1
    DsaOperationHandler.writeSimpleElement(aSerializer, DsvWorkflowOperation.PROCESS_INSTANCE_ID_V1,
        false, null, "xs:string", null);
    // V2
    DsaOperationHandler.writeSimpleElement(aSerializer,
        DsvWorkflowOperation.PROCESS_INSTANCE_KEY_V2, false, null,
        "xs:string", null);
    aSerializer.writeEnd("xs:sequence", "");
    aSerializer.writeEnd("xs:complexType", "");
  }

  /** {@inheritDoc} */
  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement,
      Session aSession, SOAPMessageHelper.Protocol aMode) throws Exception {
    // Start operation
    long start = System.currentTimeMillis();

    // Build and get repository
    Repository repository = RepositoryFacade.getInstance().getRepository();

    // Get the publication key from request 'publishedProcessKey'
    String publishedProcessKey = DsaOperationHandlerHelper.extractDataFromHeader(
        anElement, DsvWorkflowOperation.PUBLISHED_PROCESS_KEY_V1);

    // A missing or blank name is rejected before a key object is built from it.
    if (StringUtils.isEmpty(publishedProcessKey)) {
      throw new DataServicesException("Mandatory element "
          + DsvWorkflowOperation.PUBLISHED_PROCESS_KEY_V1 + " is missing or empty.");
    }
    PublishedProcessKey key = PublishedProcessKey.forName(publishedProcessKey);

    // Check publication existence
    checkPublication(repository, aSession, key);

    // Start process instance
    ProcessLauncher launcher = getInitializedProcessLauncher(aSession, repository, key);
    // Documentation and parameters must be set before the launch below, because they are applied
    // to the instance being started.
    defineProcessLauncherDocumentation(anElement, launcher);
    defineProcessLauncherParameters(aSession, anElement, launcher);
    // The launch goes through the default permission check for the session's user.
    ProcessInstanceKey processInstanceKey = ProcessLauncherBridge
        .launchWorkflowWithResultDefaultPermissionCheck(launcher).getProcessInstanceKey();

    // Write result with process instance key
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    // The numeric id is written in decimal, for example 42 becomes "42". The V1 lookup reads this
    // back with Integer.parseInt.
    aSerializer.getWriter().writeText(DsvWorkflowOperation.PROCESS_INSTANCE_ID_V1, null,
        String.valueOf(processInstanceKey.getId()));
    aSerializer.getWriter().writeText(DsvWorkflowOperation.PROCESS_INSTANCE_KEY_V2, null,
        processInstanceKey.format());
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    // Write log info at the end of processing
    if (VM.log.dataServicesIsInfo()) {
      // The log records the publication name as received, not the new instance key.
      VM.log.dataServicesInfo(createLog(publishedProcessKey, aSession, start));
    }
  }

  /**
   * Define the specific process parameters input from session and if empty from soap request.
   *
   * @param aSession
   *          the session.
   * @param anElement
   *          the soap request element.
   * @param aProcessLauncher
   *          the process launcher.
   */
  private void defineProcessLauncherParameters(Session aSession, SOAPElement anElement,
      ProcessLauncher aProcessLauncher) {
    Map<String, String> parameters = getParametersFromSessionOrOperation(aSession, anElement);
    // No parameters from the session or the request leaves the launcher without input parameters.
    // An empty map sets none.
    if (parameters == null) {
      return;
    }
    for (Map.Entry<String, String> entry : parameters.entrySet()) {
      // Every entry is passed through unchanged, including null or empty values.
      aProcessLauncher.setInputParameter(entry.getKey(), entry.getValue());
    }
  }
  /**
   * Creates the log for operation.
   *
   * @param aPublishedProcessKey
   *          the process publication key.
   * @param aSession
   *          the session.
   * @param start
   *          the start time in milliseconds.
   *
   * @return the string log format.
   */
  private String createLog(String aPublishedProcessKey, Session aSession, long start) {
    StringBuilder sb = new StringBuilder();
    sb.append("process instance started for publication '");
    sb.append(aPublishedProcessKey);
    sb.append("'");
    return super.createLogWithDetail(sb.toString(), aSession, start);
  }

  /**
   * Define labels and description of Process from soap request.
   *
   * @param anElement
   *          the soap request element.
   *
   * @param aLauncher
   *          the process launcher.
   */
  private void defineProcessLauncherDocumentation(SOAPElement anElement, ProcessLauncher aLauncher) {
    DsvLabelAndDescription labelAndDescription = extractLabelAndDescription(anElement);
    // Without labels or description in the request, the launcher's documentation is left as
    // initialised.
    if (labelAndDescription != null) {
      aLauncher.setLabel(labelAndDescription.getLabels());
      aLauncher.setDescription(labelAndDescription.getDescriptions());
    }
  }
}
