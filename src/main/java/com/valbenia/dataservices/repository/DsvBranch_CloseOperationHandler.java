/*
 * Handles the closeBranch SOAP operation. It reads the branch name from the request, looks the
 * branch up in the repository and closes it for the calling session. It then writes a status "00"
 * response, logs at info level, and finally calls performDeletionIfRequested with the closed
 * branch and the request element. The overridden flags describe the operation as a close, not a
 * merge, acting on a branch. The WSDL request type pairs the generic request with the
 * deleteOnClose element, and the response type holds only the status.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

public final class DsvBranch_CloseOperationHandler extends DsvHomeClosureOperation
{

  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_CloseBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_CloseDataSpace();
  }

  @Override
  public String getOperationName()
  {
    return "closeBranch";
  }

  @Override
  protected boolean isCloseOperation()
  {
    return true;
  }

  @Override
  protected boolean isMergeOperation()
  {
    return false;
  }

  @Override
  protected boolean isOperationOnBranch()
  {
    return true;
  }

  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,
                             SOAPElement anElement,
                             Session aSession,
                             SOAPMessageHelper.Protocol aMode) throws Exception
  {
    // Start time for the info log, taken before validation so that the lookup and the close are
    // included in the logged duration.
    long start = System.currentTimeMillis();

    String branchName = DsvOperationHandlerHelper.getBranchName(anElement);

    // A missing branch element is rejected outright; unlike createBranch, there is no fallback to
    // the reference branch.
    if (branchName == null)
    {
      throw new DataServicesException("Element 'branch' is mandatory.");
    }

    CfRepository repository = RepositoryFacade.getInstance().getRepository();
    DspDataspace branchToClose = repository.lookupHome(BranchKey.forBranchName(branchName));
    
    // lookupHome yields null for an unknown name, and the request then fails before anything is
    // closed.
    if (branchToClose == null)
    {
      throw new DataServicesException("Branch to close not found");
    }

    // The close happens before the response is written, so if closeHome throws, the exception
    // propagates and no "00" status is produced.
    repository.closeHome(branchToClose, aSession);

    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(super.createLog(branchToClose, aSession, start));
    }
    // Called last, after the close, the success response and the log line. It receives the request
    // element together with the closed branch.
    performDeletionIfRequested(branchToClose, aSession, anElement);
  }

  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    // Generic request fields come first, followed by the deleteOnClose element, all inside one
    // sequence.
    writeGenericRequest(serializer);
    writeRequest_deleteOnClose(serializer);

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    writeStatus(serializer);

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    // Shares the availability rule of the other branch handlers in this package.
    return DsvWSDLRepositoryMode.isDataspaceOrMore(mode);
  }
}
