/*
 * Handles the SOAP operation "validate" for a dataspace or snapshot. It resolves the target from
 * the branch or version element, checks access and the validation service permission, and reads
 * the validation report at INFO severity. Only dataset reports containing errors or worse are
 * written, each as a validationReport element with four severity flags. writeResponseType declares
 * the same element names in the same order, so the two methods must stay in step.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.DataspaceValidationReport;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.DataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Map;

import javax.xml.soap.SOAPElement;

public final class DsvHome_ValidateOperationHandler extends DsvRepositoryOperationHandler
{

  /**
   * These names are shared by handleSOAPBody and writeResponseType, so the written XML matches the
   * WSDL.
   */
  private static final String ELEMENT_VALIDATION_REPORT = "validationReport";
  private static final String ELEMENT_INSTANCE_NAME = "instanceName";
  private static final String ELEMENT_FATALS = "fatals";
  private static final String ELEMENT_ERRORS = "errors";
  private static final String ELEMENT_INFOS = "infos";
  private static final String ELEMENT_WARNINGS = "warnings";

  @Override
  public UserMessage getDocumentation(Object parametrization)
  {
    return DataServicesMessages.get_Dataservices_Handler_ValidateBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel() { return UIDataServicesMessages.get_Ds_DataSpace_Operations_ValidateDataSpace(); }

  @Override
  public String getOperationName()
  {
    return "validate";
  }

  @Override
  public void handleSOAPBody(final XMLStreamResponseWriterImpl aSerializer, final SOAPElement envElt,
      final Session aSession, final SOAPMessageHelper.Protocol aProtocol) throws Exception
  {

    // The timer starts before parameter parsing, so the logged duration covers the whole
    // operation.
    final long start = System.currentTimeMillis();

    // read parameters
    final String branchName = DsvOperationHandlerHelper.getBranchName(envElt);
    final String versionName = DsvOperationHandlerHelper.getVersionName(envElt);

    final HomeKey key;
    // The branch wins if both are given. A branch name made only of whitespace counts as absent
    // and falls through to the version. The version is only checked for null, so an empty version
    // name is passed on.
    if (branchName != null && branchName.trim().length() > 0)
    {
      key = BranchKey.forBranchName(branchName);
    } else
    {
      if (versionName != null)
      {
        key = HomeKey.forVersionName(versionName);
      } else { throw new DataServicesException("You must define either a working branch or version."); }
    }

    final Repository repository = RepositoryFacade.getInstance().getRepository();
    final AdaptationHome home = repository.lookupHome(key);
    // A null lookup for either kind of key becomes a client error before any permission check.
    if (home == null) { throw new DataServicesException("Target home not found"); }

    // Access to the dataspace is checked first, then the validation service permission below.
    this.checkAccessPermissionForDataspace(home, aSession);

    // check validation permission for this session and dataspace
    final SessionImpl sessionImpl = (SessionImpl) aSession;
    // This cast assumes the session is a SessionImpl. Its permissions manager gives the dataspace
    // permissions used to look up the VALIDATION service permission.
    final AcfPermissionsManager permissionsManager = sessionImpl.getPermissionsManager();
    final DataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(home);
    final UserServicePermission validationPermission = dataspacePermissions
        .getServicePermission(ServiceKey.VALIDATION);
    // A disabled permission raises an error that includes the reason in the session locale when
    // one is given. No response has been started yet, so nothing partial is written.
    if (!(validationPermission.isEnabled()))
    {
      final UserMessage disabledReason = validationPermission.getDisabledReason();
      if (disabledReason != null)
      {
        throw new DataServicesException("Operation not allowed for reason: "
            + disabledReason.formatMessage(aSession.getLocale()));
      } else { throw new DataServicesException("Operation not allowed."); }
    }

    // The report is taken at INFO severity, so info items are included and the infos flag can be
    // true.
    final DataspaceValidationReport dspValidationReport = home.getValidationReport(Severity.INFO);

    // The response is opened only after all checks pass.
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    final XMLStreamWriter stream = aSerializer.getWriter();

    final Map<AdaptationName, ValidationReport> allValidationReports = dspValidationReport
        .getAllValidationReports();
    // Each entry pairs a dataset name with its report. Output order follows the map's iteration
    // order.
    for (Map.Entry<AdaptationName, ValidationReport> entry : allValidationReports.entrySet())
    {
      AdaptationName name = entry.getKey();
      ValidationReport report = entry.getValue();

      // only reports with errors or worse are written
      if (!report.hasItemsOfSeverityOrMore(Severity.ERROR)) { continue; }

      // For example, a report with one error and one warning gives instanceName, fatals false,
      // errors true, infos false, warnings true. A report with only warnings is skipped, so an
      // empty response means no dataset has errors or worse.
      stream.writeStart(ELEMENT_VALIDATION_REPORT, null);
      stream.writeText(ELEMENT_INSTANCE_NAME, null, name.getStringName());
      stream.writeText(ELEMENT_FATALS, null, "" + report.hasItemsOfSeverity(Severity.FATAL));
      stream.writeText(ELEMENT_ERRORS, null, "" + report.hasItemsOfSeverity(Severity.ERROR));
      stream.writeText(ELEMENT_INFOS, null, "" + report.hasItemsOfSeverity(Severity.INFO));
      stream.writeText(ELEMENT_WARNINGS, null, "" + report.hasItemsOfSeverity(Severity.WARNING));
      stream.writeEnd(ELEMENT_VALIDATION_REPORT, null);
    }
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      // The log records the home, the session and the elapsed time, without any validation
      // details.
      VM.log.dataServicesInfo(super.createLog(home, aSession, start));
    }
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode) { return DsvWSDLRepositoryMode.isDataspaceOrMore(mode); }

  /**
   * Unlike the other handlers shown, this request type lists only two optional string elements,
   * branch and version, instead of the generic request elements.
   */
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    DsaOperationHandler.writeSimpleElement(serializer, "branch", false,
        DataServicesMessages.get_Dataservices_Handler_Repository_Branch(), "xs:string", null);
    DsaOperationHandler.writeSimpleElement(serializer, "version", false,
        DataServicesMessages.get_Dataservices_Handler_Repository_Version(), "xs:string", null);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    // element "validationReport"
    serializer.addAttribute("name", ELEMENT_VALIDATION_REPORT);
    // minOccurs 0 covers the case where no dataset report has errors, so the response is empty.
    serializer.addAttribute("minOccurs", "0");
    serializer.addAttribute("maxOccurs", "unbounded");
    serializer.writeStart("xs:element", "");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    // These elements must keep the order fatals, errors, infos, warnings used in handleSOAPBody,
    // because they are declared inside an xs:sequence.
    writeSimpleElement(serializer, ELEMENT_INSTANCE_NAME, true, null, "xs:string", null);
    writeSimpleElement(serializer, ELEMENT_FATALS, true, null, "xs:boolean", null);
    writeSimpleElement(serializer, ELEMENT_ERRORS, true, null, "xs:boolean", null);
    writeSimpleElement(serializer, ELEMENT_INFOS, true, null, "xs:boolean", null);
    writeSimpleElement(serializer, ELEMENT_WARNINGS, true, null, "xs:boolean", null);

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
    serializer.writeEnd("xs:element", "");

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public boolean needsContext() { return false; }

}
