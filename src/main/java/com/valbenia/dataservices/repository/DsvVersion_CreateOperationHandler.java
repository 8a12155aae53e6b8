/*
 * Implements the createVersion web service operation, which creates a snapshot under a parent
 * dataspace. The parent is the branch named in the request, or the reference branch when no name
 * is given. The version name defaults to the current date-time formatted by XsFormats, the owner
 * defaults to the session user, and localized labels and descriptions are optional. It replies
 * with status 00 and the formatted key of the created home, then logs the parent and the new
 * snapshot. The WSDL request and response types declare the elements that handleSOAPBody reads and
 * writes.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

import java.util.Date;

import javax.xml.soap.SOAPElement;

public final class DsvVersion_CreateOperationHandler extends DsvRepositoryOperationHandler
{
  /**
   * Request element names; VERSION_NAME also names the response element holding the created key.
   */
  private static final String OWNER = "owner";
  private static final String VERSION_NAME = "versionName";
  
  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_CreateVersion_MessagePattern();
  }
  
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_CreateSnapshot();
  }
  
  @Override
  public String getOperationName()
  {
    return "createVersion";
  }
  
  /** Handle SOAP Message */
  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,SOAPElement anElement,Session aSession,SOAPMessageHelper.Protocol mode) throws Exception
  {
    long start = System.currentTimeMillis();
    // A null branch name selects the reference branch below.
    String branchName = DsvOperationHandlerHelper.getBranchName(anElement);
    String version = DsaOperationHandlerHelper.extractDataFromHeader(anElement,VERSION_NAME);
    // An absent or empty versionName is replaced by the current date-time, so a request without a
    // name still gets a key.
    if(version == null || version.length() == 0)
      version = XsFormats.SINGLETON.formatDateTime(new Date());
    String ownerString = DsaOperationHandlerHelper.extractDataFromHeader(anElement,OWNER);
    // Parsed before anything is created, so a documentation entry without a locale throws with no
    // snapshot made.
    DsvLabelAndDescription labelAndDescription = extractLabelAndDescription(anElement);
    
    Repository repository = RepositoryFacade.getInstance().getRepository();
    AdaptationHome parentBranch = null;
    if(branchName==null)
      parentBranch = repository.getReferenceBranch();
    else  
      parentBranch = repository.lookupHome(BranchKey.forBranchName(branchName));
    // For the reference-branch case the message shows a null name.
    if(parentBranch==null)
      throw new DataServicesException("Parent home ["+branchName+"] not found");
    
    // Create version 
    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(HomeKey.forVersionName(version));
    spec.setParent(parentBranch);
    // An explicit owner string is parsed with Profile.parse; otherwise the caller becomes the
    // owner.
    spec.setOwner(ownerString==null?aSession.getUserReference():Profile.parse(ownerString));
    // Labels and descriptions are set only when the request had documentation elements.
    if(labelAndDescription != null)
    {
      spec.setLabel(labelAndDescription.getLabels());
      spec.setDescription(labelAndDescription.getDescriptions()); 
    }
    AdaptationHome versionHome = repository.createHome(spec,aSession);
    // Build the response 
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus("00");
    // Returns the key formatted from the created home rather than the request string, so a
    // defaulted date-time name is reported back to the client.
    aSerializer.getWriter().writeText(VERSION_NAME, null, versionHome.getKey().format());
    aSerializer.writeEndOperationResponse(getOperationName(),null);
    // LOG
    if(VM.log.dataServicesIsInfo())
      VM.log.dataServicesInfo(createLog(parentBranch,versionHome,aSession,start)); 
  }
  
  /** Create log */
  private String createLog(AdaptationHome aParent,AdaptationHome aSnapshot,Session aSession,long start)
  {
    // Passes the parent as the logged home and the snapshot name as detail, for example "..., web
    // service operation applied on 'B1' dataspace with snapshot identifier 'S1', by user 'admin',
    // done in 40 ms."
    StringBuilder sb = new StringBuilder();
    sb.append("with snapshot identifier '").append(aSnapshot.getKey().getName()).append("'");
    return createLogWithDetail(aParent,sb.toString(),aSession,start);
  }
  
  /** Write WSDL request (i.e. parameters of the operation) */
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName()+"_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    // Order in the sequence: branch, versionName, owner, then the repeatable documentation block.
    writeGenericRequest(serializer);
    // versionName and owner are optional here, matching the defaults applied in handleSOAPBody.
    DsaOperationHandler.writeSimpleElement(serializer,VERSION_NAME,false,DataServicesMessages.get_Dataservices_Handler_Repository_Version(),"xs:string",null);
    DsaOperationHandler.writeSimpleElement(serializer,OWNER,false,DataServicesMessages.get_Dataservices_Handler_Repository_HomeOwner(),"xs:string",null);
    writeDocumentationRequest(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }
    
  /** Write WSDL response */
  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName()+"_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    writeStatus(serializer);
    // The response declares status plus a mandatory versionName holding the created key.
    DsaOperationHandler.writeSimpleElement(serializer,VERSION_NAME,true,null,"xs:string",null);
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
