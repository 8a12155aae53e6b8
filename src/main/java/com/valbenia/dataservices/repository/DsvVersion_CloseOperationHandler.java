/*
 * Implements the closeVersion web service operation: it looks up the snapshot named by the
 * mandatory version element, closes it, replies with status 00, logs the call, and then applies
 * the deleteOnClose option. The inherited closure base reads the flag methods (close, not merge,
 * not on a branch) and supplies the deleteOnClose schema fragment and the deletion step. The
 * request schema declares the version element and that option; the response holds only status.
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
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

/**
 * The close-versus-merge and branch-versus-version flags below tell the closure base which variant
 * this handler is.
 */
public final class DsvVersion_CloseOperationHandler extends DsvHomeClosureOperation
{
  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_CloseBranch_MessagePattern();
  }
  
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_CloseSnapshot();
  }
  
  @Override
  public String getOperationName()
  {
    return "closeVersion";
  }
  
  /** Is a close operation. */
  @Override
  protected boolean isCloseOperation()
  {
    return true;
  }
  
  /** Is a merge operation. */
  @Override
  protected boolean isMergeOperation()
  {
    return false;
  }
  
  /** Is on an existing branch. */
  @Override
  protected boolean isOperationOnBranch()
  {
    // False because the target is looked up by version name rather than as a branch.
    return false;
  }
  
  /** Handle SOAP Message (request) */
  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,SOAPElement anElement,Session aSession,SOAPMessageHelper.Protocol mode) throws Exception
  {
    // Captured first so the logged duration covers lookup, closing and response writing.
    long start = System.currentTimeMillis();
    String versionName = DsvOperationHandlerHelper.getVersionName(anElement);
    // A missing version element is rejected before the repository is touched.
    if(versionName == null)
      throw new DataServicesException("Element 'version' is mandatory.");
  
    CfRepository repository = RepositoryFacade.getInstance().getRepository();
    // An unknown version name throws here, so nothing is closed and no response body is written.
    DspDataspace versionToClose = repository.lookupHome(HomeKey.forVersionName(versionName));
    if(versionToClose == null)
      throw new DataServicesException("Version ["+versionName+"] to close not found");
    
    // Start to close the version.
    repository.closeHome(versionToClose,aSession);
    
    // Build the response 
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    // Status 00 is written only after closeHome returns. The response is finished and logged
    // before performDeletionIfRequested runs, so the deletion step comes after the client status
    // has been written.
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(getOperationName(),null);
    
    // Create the log.
    if(VM.log.dataServicesIsInfo())
      VM.log.dataServicesInfo(super.createLog(versionToClose,aSession,start));
    
    // deleteOnClose
    performDeletionIfRequested(versionToClose, aSession, anElement);
  }

  /** Write WSDL request (i.e. parameters of the operation) */
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName()+"_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    // Mandatory version element, read back through getVersionName in handleSOAPBody.
    DsaOperationHandler.writeSimpleElement(serializer,"version",true,DataServicesMessages.get_Dataservices_Handler_Repository_Version(),"xs:string",null);
    
    // Add 'deleteOnClose' option   
    writeRequest_deleteOnClose(serializer);
    
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }
  
  /** Write WSDL response */
  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    // The response carries only the status element.
    serializer.addAttribute("name", getOperationName()+"_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    writeStatus(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }
  
  /** Indicate for which repository mode the operation should be available */
  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    // Exposed only in the DATASPACE and ALL repository modes.
    return DsvWSDLRepositoryMode.isDataspaceOrMore(mode);
  }
}
