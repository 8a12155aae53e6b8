/*
 * Handles the SOAP operation "mergeBranch", which merges a named dataspace into its parent. The
 * request is checked in order: branch name, reserved branch, dataspace lookup, parent lookup, then
 * merge permission. The merge itself runs as a procedure in a programmatic service opened on the
 * parent. After the success status is written, the shared logic in DsvHomeClosureOperation may
 * delete the merged dataspace's data and history. The same class also describes the request and
 * response types for the WSDL.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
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
import com.valbenia.instance.HomeSpecs;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

public final class DsvBranch_MergeToParentOperationHandler extends DsvHomeClosureOperation
{

  @Override
  public UserMessage getDocumentation(Object parametrization)
  {
    return DataServicesMessages.get_Dataservices_Handler_MergeBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel() { return UIDataServicesMessages.get_Ds_DataSpace_Operations_MergeDataSpace(); }

  @Override
  public String getOperationName()
  {
    return "mergeBranch";
  }

  /**
   * These three flags make DsvHomeClosureOperation use the element names deleteDataOnMerge and
   * deleteHistoryOnMerge. Because the operation is on a branch, the history element is included in
   * the WSDL request type.
   */
  @Override
  protected boolean isCloseOperation() { return false; }

  @Override
  protected boolean isMergeOperation() { return true; }

  @Override
  protected boolean isOperationOnBranch() { return true; }

  @Override
  public void handleSOAPBody(
    final XMLStreamResponseWriterImpl aSerializer,
    final SOAPElement rootOperationElt,
    final Session session,
    SOAPMessageHelper.Protocol style) throws Exception
  {
    // The timer starts before any check, so the logged duration also covers validation, the merge
    // and response writing.
    final long start = System.currentTimeMillis();
    final String branchName = DsvOperationHandlerHelper.getBranchName(rootOperationElt);
    // The branch element is required, and this is checked before any repository access.
    if (StringUtils.isEmpty(branchName))
    {
      throw new DataServicesException("Element 'branch' is mandatory.");
    }
    final CfRepository repository = RepositoryFacade.getInstance().getRepository();
    final BranchKey branchKey = BranchKey.forBranchName(branchName);

    // no merge on reserved branch
    if (HomeSpecs.SINGLETON.isReservedBranch(branchKey))
    {
      throw new DataServicesException("Merge is not allowed for reason: Dataspace is reserved.");
    }

    // An unknown key returns null here, and that is turned into a client error rather than failing
    // later.
    final DspDataspace childBranch = repository.lookupHome(branchKey);
    if (childBranch == null)
    {
      throw new DataServicesException("Dataspace to merge not found.");
    }

    // The merge target is the parent, so a dataspace with no parent cannot be merged.
    final DspDataspace parentBranch = childBranch.getParentBranch();
    if (parentBranch == null)
    {
      throw new DataServicesException("Merge is not allowed for reason: Parent not found.");
    }

    // check merge permission for this session on branch
    checkMergePermissionToDataspace(session, childBranch);

    // The procedure records the description as execution information and then merges the child
    // into the context's dataspace. That dataspace is the parent given to the service below.
    final Procedure proc = (ProcedureContext aContext) -> {
      aContext.setExecutionInformation(getDescription());
      aContext.doMergeToParent(childBranch);
    };

    // The service is bound to the parent branch because the merge writes into the parent.
    final ProgrammaticService svc = ProgrammaticService.createForSession(session, parentBranch);
    svc.setSessionTrackingInfo(getDescription());
    final ProcedureResult result = svc.execute(proc);
    // A failed procedure rethrows its own exception, so no response is written, nothing is logged
    // and no deletion runs.
    if (result.hasFailed())
    {
      throw result.getException();
    }

    // The response carries only status "00". It is written before the optional deletion, so a
    // deletion failure happens after this status has been serialized.
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(super.createLogWithDetail(childBranch, "merged to its parent", session, start));
    }

    // Optionally delete the data and the history of the merged dataspace
    performDeletionIfRequested(childBranch, session, rootOperationElt);
  }

  /**
   * Casts the session's permissions to SessionPermissionsImpl and asks whether merge may be
   * initialized on the child. When it may not, the exception includes the disabled reason in the
   * session locale if one is given, otherwise a generic text.
   */
  private void checkMergePermissionToDataspace(Session aSession, AdaptationHome childBranch)
      throws DataServicesException
  {
    final ActionPermission validationPermission = ((SessionPermissionsImpl) aSession.getPermissions())
        .getHomeActionPermissionToInitializeMerge(childBranch);
    if (!(validationPermission.isEnabled()))
    {
      final UserMessage disabledReason = validationPermission.getDisabledReason();
      if (disabledReason != null)
      {
        throw new DataServicesException("Operation not allowed for reason: "
            + disabledReason.formatMessage(aSession.getLocale()));
      } else { throw new DataServicesException("Operation not allowed."); }
    }
  }

  /**
   * The request is the generic request elements followed by the optional merge deletion flags.
   */
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    this.writeGenericRequest(serializer);
    this.writeRequest_deletionOnMerge(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  /**
   * The response type contains only the status element, which matches what handleSOAPBody writes.
   */
  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    this.writeStatus(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode) { return DsvWSDLRepositoryMode.isDataspaceOrMore(mode); }

}
