package com.valbenia.dataservices.repository;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.util.wsdl.WSDLSessionHeaderGeneratorHelper;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.Map;

import javax.xml.soap.SOAPElement;

/**
 *
 * Operation for processing workflow operations.
 *
 */
public abstract class DsvWorkflowOperation extends DsvRepositoryOperationHandler {

  /** The Constant PROCESS_INSTANCE_ID_V1. {@value #PROCESS_INSTANCE_ID_V1}. */
  static final String PROCESS_INSTANCE_ID_V1 = "processInstanceId";

  /** The Constant PUBLISHED_PROCESS_KEY_V1. {@value #PUBLISHED_PROCESS_KEY_V1}. */
  static final String PUBLISHED_PROCESS_KEY_V1 = "publishedProcessKey";

  /** The Constant PROCESS_INSTANCE_KEY_V2. {@value #PROCESS_INSTANCE_KEY_V2}. */
  static final String PROCESS_INSTANCE_KEY_V2 = "processInstanceKey";

  /** {@inheritDoc} */
  @Override
  public final boolean isAvailable(DsvWSDLRepositoryMode aMode) {
    // Workflow operations are offered only when the WSDL repository mode is workflow or higher.
    return DsvWSDLRepositoryMode.isWorkflowOrMore(aMode);
  }

  /**
   * Check parameters for process instance.<br/>
   * Check that one way (V1 or V2) is defined. If both way are defined, the check will raise an IllegalArgumentException.
   *
   * @param aPublishedProcessKeyV1 the publication key.
   * @param aProcessInstanceIdV1 the process instance identifier.
   * @param aProcessInstanceKeyV2 the process instance key.
   *
   * @throws IllegalArgumentException
   *           <ul>
   *            <li>Throws if 'processInstanceKey' is defined and one of 'publishedProcessKey' or 'processInstanceId' is defined,</li>
   *            <li>Throws if one way (V1 or V2) is not defined.</li>
   *           </ul>
   */
  private void checkProcessInstanceConsistency(String aPublishedProcessKeyV1,
      String aProcessInstanceIdV1, String aProcessInstanceKeyV2) {
    // Check only valuable informations
    boolean isV1 = isProcessInstanceV1(aPublishedProcessKeyV1, aProcessInstanceIdV1);
    // V1 counts only when both of its values are non-empty, and V2 only when its key is non-empty.
    // Blank values are treated as absent.
    boolean isV2 = isProcessInstanceV2(aProcessInstanceKeyV2);

    // Not both
    if (isV1 && isV2) {
      // Both ways together are rejected, even if they would name the same instance.
      throw new IllegalArgumentException(
          "With 'processInstanceKey' parameter, remove 'publishedProcessKey' and "
              + "'processInstanceId' parameters.");
    }
    // Incomplete V1
    if (!isV1) {
      // Here at most one V1 value is set, so a lone V1 value always fails. This holds even when a
      // valid 'processInstanceKey' is also given. The message names the value that is missing.
      if (StringUtils.isNotEmpty(aPublishedProcessKeyV1)) {
        throw new IllegalArgumentException("Mandatory element 'processInstanceId' is missing "
            + "or empty. For deprecation reason, it is prefered to use only "
            + "'processInstanceKey' parameter.");
      }
      if (StringUtils.isNotEmpty(aProcessInstanceIdV1)) {
        throw new IllegalArgumentException("Mandatory element 'publishedProcessKey' is missing "
            + "or empty. For deprecation reason, it is prefered to use only "
            + "'processInstanceKey' parameter.");
      }
    }
    // Missing mandatory
    if (!isV1 && !isV2) {
      // Reached only when neither V1 nor V2 supplied anything usable.
      throw new IllegalArgumentException("Mandatory element " + DsvWorkflowOperation.PROCESS_INSTANCE_KEY_V2
          + " is missing or empty.");
    }
  }

  /**
   * Gets the process instance parameters from session. If parameter is missing, it will try with soap request.
   *
   * @param aSession
   *          the session.
   * @param anElement
   *          the element.
   *
   * @return the process instance parameters, null otherwise.
   */
  final Map<String, String> getParametersFromSessionOrOperation(Session aSession, SOAPElement anElement) {
    // Firstly get from session
    Map<String, String> parameters = ((SessionImpl) aSession).getExplicitInputParameters();
    // Session parameters take priority. A null or empty session map falls back to the SOAP
    // request, so request parameters are read only when the session has none. The result may still
    // be null.
    if (parameters != null && !parameters.isEmpty()) {
      return parameters;
    }
    // Secondly get from soap request
    return WSDLSessionHeaderGeneratorHelper.extractParameters(anElement);
  }

  /**
   * Gets the process instance key from request.<br/>
   * Supports two way to retrieve it:
   * <ul>
   * <li>using 'processInstanceKey' parameter.</li>
   * <li>deprecated way using 'publishedProcessKey' and 'processInstanceId' parameters.</li>
   * </ul>
   *
   * @param aWorkflowRepository
   *          the a workflow repository.
   * @param anElement
   *          the an element.
   *
   * @return the process instance key.
   */
  final ProcessInstanceKey getProcessInstanceKeyFromRequest(WorkflowRepository aWorkflowRepository,
      SOAPElement anElement) {
    String publishedProcessKeyV1 = DsaOperationHandlerHelper.extractDataFromHeader(anElement,
        DsvWorkflowOperation.PUBLISHED_PROCESS_KEY_V1, false, true);
    String processInstanceIdV1 = DsaOperationHandlerHelper.extractDataFromHeader(anElement,
        DsvWorkflowOperation.PROCESS_INSTANCE_ID_V1, false, true);
    String processInstanceKeyV2 = DsaOperationHandlerHelper.extractDataFromHeader(anElement,
        DsvWorkflowOperation.PROCESS_INSTANCE_KEY_V2, false, true);

    // Format checks only
    checkProcessInstanceConsistency(publishedProcessKeyV1, processInstanceIdV1,
        processInstanceKeyV2);

    // Build process instance key
    ProcessInstanceKey piKey = null;
    // With V1
    if (isProcessInstanceV1(publishedProcessKeyV1, processInstanceIdV1)) {
      // V1 names a publication, which is resolved through the repository to its primary key. The
      // instance key is then built from that key and the numeric id.
      PublishedProcessKey ppKey = PublishedProcessKey.forName(publishedProcessKeyV1);
      WfiProcessPublication newProcessDefinitionPublishedForRead = aWorkflowRepository
          .getProcessPublicationHelper().newProcessPublicationForRead(ppKey);
      // A non-numeric 'processInstanceId' throws NumberFormatException, which is an
      // IllegalArgumentException like the consistency errors.
      piKey = ProcessInstanceKeyUtils.forIdAndProcessDefinitionPublishedPrimaryKey(
          Integer.parseInt(processInstanceIdV1), newProcessDefinitionPublishedForRead
          .getPrimaryKey().format());
    }
    // With V2
    else if (isProcessInstanceV2(processInstanceKeyV2)) {
      // V2 is parsed on its own, with no repository lookup.
      piKey = ProcessInstanceKey.parse(processInstanceKeyV2);
    } else {
      // Otherwise raise exception
      throw new IllegalArgumentException("Process instance key is undefined.");
    }
    // After the consistency check exactly one branch applies, so the returned key is never null.
    return piKey;
  }

  /**
   * Checks if is process instance V1.
   *
   * @param aPublishedProcessKeyV1
   *          the publication key.
   * @param aProcessInstanceIdV1
   *          the process instance identifier.
   *
   * @return true, if is process instance V1
   */
  private boolean isProcessInstanceV1(String aPublishedProcessKeyV1, String aProcessInstanceIdV1) {
    // Both values must be non-empty. A single one does not select V1.
    if (StringUtils.isNotEmpty(aPublishedProcessKeyV1)
        && StringUtils.isNotEmpty(aProcessInstanceIdV1)) {
      return true;
    }
    return false;
  }

  /**
   * Checks if is process instance V2.
   *
   * @param aProcessInstanceKeyV2
   *          the process instance key.
   *
   * @return true, if is process instance V2
   */
  private boolean isProcessInstanceV2(String aProcessInstanceKeyV2) {
    if (StringUtils.isNotEmpty(aProcessInstanceKeyV2)) {
      return true;
    }
    return false;
  }
}
