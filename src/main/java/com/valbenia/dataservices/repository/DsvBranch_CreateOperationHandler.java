/*
 * Handles the createBranch SOAP operation, which creates a child branch under a parent branch.
 * handleSOAPBody reads several optional request fields: the parent branch, child name, owner,
 * branch to copy permissions from, and label and description. It fills a HomeCreationSpec from
 * them, applying defaults, and creates the home through the repository. It answers with status
 * "00" and the formatted key of the created home. When no parent is named, the repository's
 * reference branch is used; when no child name is given, the current date and time formatted by
 * XsFormats becomes the name. writeRequestType and writeResponseType describe the same elements in
 * the WSDL.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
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

public final class DsvBranch_CreateOperationHandler extends DsvRepositoryOperationHandler
{
  /**
   * Used both to read the requested child name from the request and to return the created key in
   * the response.
   */
  private static final String CHILD_BRANCH_NAME = "childBranchName";
  /**
   * Parsed with Profile.parse when present; when it is absent, the caller's user reference becomes
   * the owner.
   */
  private static final String OWNER = "owner";
  private static final String BRANCH_TO_COPY_PERMISSION_FROM = "branchToCopyPermissionFrom";

  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_CreateBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_CreateDataSpace();
  }

  @Override
  public String getOperationName()
  {
    return "createBranch";
  }

  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,
                             SOAPElement anElement,
                             Session aSession,
                             SOAPMessageHelper.Protocol aMode) throws Exception
  {
    long start = System.currentTimeMillis();

    // Null when the request names no parent; that case selects the reference branch below.
    String branchName = DsvOperationHandlerHelper.getBranchName(anElement);

    String childBranchValue = DsaOperationHandlerHelper.extractDataFromHeader(anElement, CHILD_BRANCH_NAME);

    String childBranch;
    // Both branches of this test assign childBranch, so the spec never receives a null or empty
    // child name.
    if (StringUtils.isNotEmpty(childBranchValue))
    {
      childBranch = childBranchValue;
    }
    else
    {
      // Example: a request without childBranchName gets the current date and time, in XsFormats
      // date-time form, as the new branch name.
      childBranch = XsFormats.SINGLETON.formatDateTime(new Date());
    }
    // Unlike the child name, these two values are only tested for null further down, so an empty
    // string is still passed on to the lookup or to Profile.parse.
    String branchToCopyPermissionsFrom = DsaOperationHandlerHelper.extractDataFromHeader(anElement, BRANCH_TO_COPY_PERMISSION_FROM);
    String ownerString = DsaOperationHandlerHelper.extractDataFromHeader(anElement, OWNER);
    DsvLabelAndDescription labelAndDescription = extractLabelAndDescription(anElement);

    Repository repository = RepositoryFacade.getInstance().getRepository();

    AdaptationHome parentBranch;
    if (branchName == null)
    {
      parentBranch = repository.getReferenceBranch();
    }
    else
    {
      parentBranch = repository.lookupHome(BranchKey.forBranchName(branchName));
    }
    // Catches both an unknown parent name and a repository with no reference branch.
    if (parentBranch == null)
    {
      throw new DataServicesException("Parent home not found");
    }

    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(HomeKey.forBranchName(childBranch));
    spec.setParent(parentBranch);
    spec.setOwner(ownerString == null ? aSession.getUserReference() : Profile.parse(ownerString));

    if (branchToCopyPermissionsFrom != null)
    {
      spec.setHomeToCopyPermissionsFrom(repository.lookupHome(HomeKey.forBranchName(branchToCopyPermissionsFrom)));
    }
    // When nothing was extracted, the spec's label and description are left unset.
    if (labelAndDescription != null)
    {
      spec.setLabel(labelAndDescription.getLabels());
      spec.setDescription(labelAndDescription.getDescriptions());
    }

    // The response reports the key of the returned home rather than the requested name, so a
    // defaulted timestamp name is sent back to the caller.
    AdaptationHome childHome = repository.createHome(spec, aSession);

    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus("00");
    // The response carries the key in its formatted form, while the log line uses only the key's
    // name.
    aSerializer.getWriter().writeText(CHILD_BRANCH_NAME, null, childHome.getKey().format());
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(createLog(parentBranch, childHome, aSession, start));
    }
  }

  /**
   * Builds the log detail, for example "with child identifier 'B1'"; the base class adds the
   * parent, the session and the timing.
   */
  private String createLog(AdaptationHome aParent, AdaptationHome aChild, Session aSession, long start)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("with child identifier '");
    sb.append(aChild.getKey().getName());
    sb.append("'");
    return super.createLogWithDetail(aParent, sb.toString(), aSession, start);
  }

  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    writeGenericRequest(serializer);

    // The three branch-specific elements are declared after the generic request, each passed false
    // as the third argument, in the order handleSOAPBody reads them.
    DsaOperationHandler.writeSimpleElement(serializer,
                                           CHILD_BRANCH_NAME,
                                           false,
                                           DataServicesMessages.get_Dataservices_Handler_Repository_ChildBranch(),
                                           "xs:string",
                                           null);

    DsaOperationHandler.writeSimpleElement(serializer,
                                           OWNER,
                                           false,
                                           DataServicesMessages.get_Dataservices_Handler_Repository_HomeOwner(),
                                           "xs:string",
                                           null);

    DsaOperationHandler.writeSimpleElement(serializer,
                                           BRANCH_TO_COPY_PERMISSION_FROM,
                                           false,
                                           DataServicesMessages.get_Dataservices_Handler_Repository_BranchToCopyPermissionsFrom(),
                                           "xs:string",
                                           null);
    writeDocumentationRequest(serializer);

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
    // Declared after the status, in the same order handleSOAPBody writes the status and the child
    // key.
    DsaOperationHandler.writeSimpleElement(serializer, CHILD_BRANCH_NAME, true, null, "xs:string", null);

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    return DsvWSDLRepositoryMode.isDataspaceOrMore(mode);
  }
}
