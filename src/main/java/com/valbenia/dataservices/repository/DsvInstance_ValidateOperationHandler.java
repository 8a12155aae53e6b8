/*
 * Validates one dataset on a SOAP request and streams its validation report into the response, and
 * also declares the request and response shapes as XML Schema types. handleSOAPBody first resolves
 * the dataset from the branch or version and instance elements, checking dataspace access and the
 * validation service permission. It then reads two optional boolean header flags, obtains the
 * report, and writes it between the operation start and end markers. The report always carries the
 * instance name and four has-severity flags. A per-item list is added only when the request holds
 * a details element, filtered by its severityThreshold attribute and formatted in a chosen locale.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;

import java.util.Locale;

import javax.xml.soap.SOAPElement;

public final class DsvInstance_ValidateOperationHandler extends DsvRepositoryOperationHandler
{
  /**
   * Header value read by ensureInstanceActivation, and also declared as an optional request
   * element in writeRequestTypeElements.
   */
  private static final String ENSURE_ACTIVATION = "ensureActivation";

  private static final String ELEMENT_DETAILS = "details";
  private static final String ELEMENT_ERRORS = "errors";
  private static final String ELEMENT_FATALS = "fatals";
  private static final String ELEMENT_INFOS = "infos";
  private static final String ELEMENT_INSTANCE_NAME = "instanceName";
  private static final String ELEMENT_REPORT_ITEM = "reportItem";
  private static final String ELEMENT_SEVERITY = "severity";
  private static final String ELEMENT_VALIDATION_REPORT = "validationReport";
  private static final String ELEMENT_WARNINGS = "warnings";

  private static final String UPDATE_VALIDATION_REPORT = "updateValidationReport";

  private static final String ELEMENT_INTERNAL_ID = "internalId";
  private static final String ELEMENT_MESSAGE = "message";
  private static final String ELEMENT_TEXT = "text";
  private static final String ELEMENT_PATH = "path";
  private static final String ELEMENT_SUBJECT = "subject";
  private static final String ELEMENT_TABLE = "table";

  private static final String ATTRIBUTE_LOCALE = "locale";
  private static final String ATTRIBUTE_SEVERITY_THRESHOLD = "severityThreshold";

  private static final String XS_STRING_TYPE = "xs:string";
  private static final String XS_BOOLEAN_TYPE = "xs:boolean";
  
  /**
   * An absent header value means true. Any present text other than "true" (case ignored, as
   * Boolean.valueOf does) means false, so "yes" or "1" turn activation off.
   */
  private boolean ensureInstanceActivation(SOAPElement anElement)
  {
    String ensureActivationElement = DsaOperationHandlerHelper.extractDataFromHeader(anElement,ENSURE_ACTIVATION);
    boolean ensureActivation = true;
    if (ensureActivationElement != null)
      ensureActivation = Boolean.valueOf(ensureActivationElement).booleanValue();
    return ensureActivation;
  }
  
  /**
   * Parsed like ensureInstanceActivation: an absent value defaults to true, and only "true" in any
   * case keeps it true once the value is given.
   */
  private boolean updateValidationReport(SOAPElement anElement)
  {
    String updateValidationReportElement = DsaOperationHandlerHelper.extractDataFromHeader(anElement,UPDATE_VALIDATION_REPORT);
    if (updateValidationReportElement != null)
      return Boolean.valueOf(updateValidationReportElement).booleanValue();
      
    return true;
  }
  
  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_ValidateInstance_MessagePattern();
  }
  
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_ValidateDataSet();
  }
  
  @Override
  public String getOperationName()
  {
    return "validateInstance";
  }
  
  /**
   * Compares the attribute with each Severity label exactly, so case and spacing must match. A
   * missing or empty attribute keeps INFO. Any other text throws IllegalArgumentException, and
   * since this runs from writeValidationReport, that happens after the operation response start
   * has been written.
   */
  private Severity getSeverityThreshold(SOAPElement aDetailsElement)
  {
    // The only caller reaches this after getDetailsElement returned a non-null element.
    if (aDetailsElement == null)
      throw new IllegalArgumentException("This method cannot be called with a null argument.");
    Severity threshold = Severity.INFO;
    
    String severityThresholdAttribute = aDetailsElement.getAttribute(ATTRIBUTE_SEVERITY_THRESHOLD);
    if (severityThresholdAttribute != null && !severityThresholdAttribute.isEmpty())
    {
      if (Severity.FATAL.getLabel().equals(severityThresholdAttribute))
        threshold = Severity.FATAL;
      else if (Severity.ERROR.getLabel().equals(severityThresholdAttribute))
        threshold = Severity.ERROR;
      else if (Severity.WARNING.getLabel().equals(severityThresholdAttribute))
        threshold = Severity.WARNING;
      else if (Severity.INFO.getLabel().equals(severityThresholdAttribute))
        threshold = Severity.INFO;
      else
        throw new IllegalArgumentException("Unknown severity threshold.");
    }
    
    return threshold;
  }
  
  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer
                            ,SOAPElement anElement
                            ,Session aSession
                            ,SOAPMessageHelper.Protocol mode) throws Exception
  {
    // Start time handed to createLog together with the home, instance and session once the
    // response is complete.
    long start = System.currentTimeMillis();
    // Resolution and all permission checks run before anything is written, so a missing dataspace,
    // dataset or permission fails the request with an empty response body.
    Adaptation instance = resolveInstance(anElement,aSession);

    boolean ensureActivation = ensureInstanceActivation(anElement);
    boolean updateValidationReport = updateValidationReport(anElement);
    // Activation flag first, then the update flag. Both default to true when their headers are
    // absent.
    ValidationReport report = instance.getValidationReport(ensureActivation,updateValidationReport);
    aSerializer.writeStartOperationResponse(getOperationName(),null);
    writeValidationReport(aSerializer.getWriter(),instance,report,anElement,aSession);
    aSerializer.writeEndOperationResponse(getOperationName(),null);
    // The log entry is only built when data services info logging is enabled.
    if (VM.log.dataServicesIsInfo())
      VM.log.dataServicesInfo(super.createLog(instance.getHome(),instance,aSession,start));
  }
  
  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    // The operation is offered only for WSDL modes accepted by isDataspaceOrMore.
    return DsvWSDLRepositoryMode.isDataspaceOrMore(mode);
  }
  
  /**
   * A branch name that is not blank wins over a version name, so branch "  " with version "v1"
   * selects the snapshot v1. The version name is only tested for null, not trimmed. With neither,
   * the request is rejected before the repository is touched.
   */
  private Adaptation resolveInstance(SOAPElement anElement,Session aSession) throws Exception
  {
    String branchName = DsaOperationHandlerHelper.getBranchName(anElement);
    String versionName = DsaOperationHandlerHelper.getVersionName(anElement);

    HomeKey key = null;
    if (branchName != null && branchName.trim().length() > 0)
      key = BranchKey.forBranchName(branchName);
    else
      if (versionName != null)
        key = HomeKey.forVersionName(versionName);
      else
        throw new DataServicesException("You must define either a working dataspace or snapshot.");
    
    Repository repository = RepositoryFacade.getInstance().getRepository();
    AdaptationHome home = repository.lookupHome(key);
    // A null home means no dataspace or snapshot matches the key, reported with the key's name.
    if (home == null)
      throw new DataServicesException("Dataspace not found [" + key.getName() + "]");

    String instanceName = DsvOperationHandlerHelper.getAdaptationName(anElement);

    // The instance element is mandatory. Absence and an unknown name produce distinct messages.
    if (instanceName == null)
      throw new DataServicesException("Dataset is required, element name 'instance' must be specified");
    Adaptation adaptation = home.findAdaptationOrNull(AdaptationName.forName(instanceName));
    if (adaptation == null)
      throw new DataServicesException("Dataset '" + instanceName + "' not found.");
    
    // Dataset and dataspace access is checked before the validation service permission, and both
    // must pass.
    checkAccessPermissionForDatasetAndItsDataspace(adaptation,aSession);
    ActionPermission validationPermission = aSession.getPermissions().getInstanceActionPermissionForService(ServiceKey.VALIDATION,adaptation);

    // A disabled permission reports its reason in the session locale when one is given, otherwise
    // a generic refusal.
    if (!validationPermission.isEnabled())
    {
      UserMessage disabledReason = validationPermission.getDisabledReason();
      if (disabledReason != null)
        throw new DataServicesException("Operation not allowed for reason: " + disabledReason.formatMessage(aSession.getLocale()));
      else
        throw new DataServicesException("Operation not allowed.");
    }
    
    return adaptation;
  }
  
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    // Produces a type named like "validateInstance_RequestType". Each addAttribute call comes
    // before the writeStart of the element it belongs to.
    serializer.addAttribute("name",getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType","");
      serializer.writeStart("xs:sequence","");
        writeRequestTypeElements(serializer);
      serializer.writeEnd("xs:sequence","");
    serializer.writeEnd("xs:complexType","");
      
  }

  /**
   * Declares branch, version and ensureActivation as optional strings or booleans, and instance as
   * the one element flagged true, matching resolveInstance, which rejects a request without it.
   */
  private void writeRequestTypeElements(WSDLStreamWriter aSerializer) throws OperationException
  {
    DsaOperationHandler.writeSimpleElement(aSerializer,"branch",false,DataServicesMessages.get_Dataservices_Handler_Repository_Branch(),XS_STRING_TYPE,null);
    DsaOperationHandler.writeSimpleElement(aSerializer,"version",false,DataServicesMessages.get_Dataservices_Handler_Repository_Version(),XS_STRING_TYPE,null);
    DsaOperationHandler.writeSimpleElement(aSerializer,"instance",true,DataServicesMessages.get_Dataservices_Handler_Repository_InstanceToValidate(),XS_STRING_TYPE,null);
    DsaOperationHandler.writeSimpleElement(aSerializer,ENSURE_ACTIVATION,false,DataServicesMessages.get_Dataservices_Handler_Repository_EnsureActivation(),XS_BOOLEAN_TYPE,null);

    DsaOperationHandler.Attribute severityThreshold = new DsaOperationHandler.Attribute(ATTRIBUTE_SEVERITY_THRESHOLD,XS_STRING_TYPE,true,null,DataServicesMessages.get_Dataservices_Handler_Repository_SeverityThreshold());
    DsaOperationHandler.Attribute locale = new DsaOperationHandler.Attribute(ATTRIBUTE_LOCALE,XS_STRING_TYPE,true,null,null);
    DsaOperationHandler.Attribute[] attributes = new DsaOperationHandler.Attribute[] { severityThreshold,locale };
    // details has no content. Only its presence and its severityThreshold and locale attributes
    // matter, as writeValidationReport checks.
    DsaOperationHandler.writeEmptyElementWithAttributes(aSerializer,ELEMENT_DETAILS,false,DataServicesMessages.get_Dataservices_Handler_Repository_DetailedReport(),attributes);
  }
  
  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    // validationReport has minOccurs 0. Its children follow the order in which
    // writeValidationReport emits them: instanceName, then fatals, errors, infos, warnings, then
    // the optional details. Changing one side means changing the other.
    serializer.addAttribute("name",getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType","");
      serializer.writeStart("xs:sequence","");
        serializer.addAttribute("name",ELEMENT_VALIDATION_REPORT);
        serializer.addAttribute("minOccurs","0");
        serializer.writeStart("xs:element","");
          serializer.writeStart("xs:complexType","");
            serializer.writeStart("xs:sequence","");
              DsaOperationHandler.writeSimpleElement(serializer,ELEMENT_INSTANCE_NAME,true,null,XS_STRING_TYPE,null);
              DsaOperationHandler.writeSimpleElement(serializer,ELEMENT_FATALS,true,null,XS_BOOLEAN_TYPE,null);
              DsaOperationHandler.writeSimpleElement(serializer,ELEMENT_ERRORS,true,null,XS_BOOLEAN_TYPE,null);
              DsaOperationHandler.writeSimpleElement(serializer,ELEMENT_INFOS,true,null,XS_BOOLEAN_TYPE,null);
              DsaOperationHandler.writeSimpleElement(serializer,ELEMENT_WARNINGS,true,null,XS_BOOLEAN_TYPE,null);
              writeResponseTypeDetailsElement(serializer);
            serializer.writeEnd("xs:sequence","");
          serializer.writeEnd("xs:complexType","");
        serializer.writeEnd("xs:element","");
      serializer.writeEnd("xs:sequence","");
    serializer.writeEnd("xs:complexType","");
  }

  /**
   * Declares details as zero or more reportItem elements. Each has a severity, a message of
   * internalId and text, and a subject whose table, predicate and path children may each be
   * missing, matching writeValidationReportItemSubject.
   */
  private void writeResponseTypeDetailsElement(WSDLStreamWriter aSerializer) throws OperationException
  {
    aSerializer.addAttribute("name",ELEMENT_DETAILS);
    aSerializer.addAttribute("minOccurs","0");
    aSerializer.writeStart("xs:element","");
      aSerializer.writeStart("xs:complexType","");
        aSerializer.writeStart("xs:sequence","");
          aSerializer.addAttribute("name",ELEMENT_REPORT_ITEM);
          aSerializer.addAttribute("minOccurs","0");
          aSerializer.addAttribute("maxOccurs","unbounded");
          aSerializer.writeStart("xs:element","");
            aSerializer.writeStart("xs:complexType","");
              aSerializer.writeStart("xs:sequence","");
                DsaOperationHandler.writeSimpleElement(aSerializer,ELEMENT_SEVERITY,true,null,XS_STRING_TYPE,null);
                aSerializer.addAttribute("name",ELEMENT_MESSAGE);
                aSerializer.writeStart("xs:element","");
                  aSerializer.writeStart("xs:complexType","");
                    aSerializer.writeStart("xs:sequence","");
                      DsaOperationHandler.writeSimpleElement(aSerializer,ELEMENT_INTERNAL_ID,true,null,XS_STRING_TYPE,null);
                      DsaOperationHandler.writeSimpleElement(aSerializer,ELEMENT_TEXT,true,null,XS_STRING_TYPE,null);
                    aSerializer.writeEnd("xs:sequence","");
                  aSerializer.writeEnd("xs:complexType","");
                aSerializer.writeEnd("xs:element","");
                aSerializer.addAttribute("name",ELEMENT_SUBJECT);
                aSerializer.writeStart("xs:element","");
                  aSerializer.writeStart("xs:complexType","");
                    aSerializer.writeStart("xs:sequence","");
                      DsaOperationHandler.writeSimpleElement(aSerializer,ELEMENT_TABLE,false,null,XS_STRING_TYPE,null);
                      DsaOperationHandler.writeSimpleElement(aSerializer,"predicate",false,null,XS_STRING_TYPE,null);
                      DsaOperationHandler.writeSimpleElement(aSerializer,ELEMENT_PATH,false,null,XS_STRING_TYPE,null);
                    aSerializer.writeEnd("xs:sequence","");
                  aSerializer.writeEnd("xs:complexType","");
                aSerializer.writeEnd("xs:element","");
              aSerializer.writeEnd("xs:sequence","");
            aSerializer.writeEnd("xs:complexType","");
          aSerializer.writeEnd("xs:element","");
        aSerializer.writeEnd("xs:sequence","");
      aSerializer.writeEnd("xs:complexType","");
    aSerializer.writeEnd("xs:element","");
  }
  
  //-------------------------------------------------------------------------
  // DETAILED REPORT
  //-------------------------------------------------------------------------
  
  private void writeValidationReport(XMLStreamWriter aWriter
                                    ,Adaptation anInstance
                                    ,ValidationReport aReport
                                    ,SOAPElement anElement
                                    ,Session aSession) throws Exception
  {
    aWriter.writeStart(ELEMENT_VALIDATION_REPORT,null);
    aWriter.writeText(ELEMENT_INSTANCE_NAME,null,anInstance.getAdaptationName().getStringName());
    // Each flag becomes the text "true" or "false" by concatenating the boolean with an empty
    // string.
    aWriter.writeText(ELEMENT_FATALS,null,"" + aReport.hasItemsOfSeverity(Severity.FATAL));
    aWriter.writeText(ELEMENT_ERRORS,null,"" + aReport.hasItemsOfSeverity(Severity.ERROR));
    aWriter.writeText(ELEMENT_INFOS,null,"" + aReport.hasItemsOfSeverity(Severity.INFO));
    aWriter.writeText(ELEMENT_WARNINGS,null,"" + aReport.hasItemsOfSeverity(Severity.WARNING));
    
    // Without a details element in the request, only the summary flags are returned.
    SOAPElement detailsElement = getDetailsElement(anElement);
    if (detailsElement != null)
    {
      Severity severityThreshold = getSeverityThreshold(detailsElement);
      Locale locale = getLocaleFromRequestOrSession(detailsElement,aSession);
      writeValidationReportDetailed(aWriter,aReport,severityThreshold,locale);
    }
    aWriter.writeEnd(ELEMENT_VALIDATION_REPORT,null);
  }

  
  
  /**
   * Wraps the items that getItemsOfSeverityOrMore yields for the threshold in a details element,
   * one reportItem each with severity, message and subject. With no matching items, an empty
   * details element is still written.
   */
  private void writeValidationReportDetailed(XMLStreamWriter aWriter, ValidationReport aReport,Severity aSeverityThreshold,Locale aLocale) throws OperationException
  {
    aWriter.writeStart(ELEMENT_DETAILS,null);

    // try-with-resources closes the iterator even when writing an item throws.
    try(ValidationReportItemIterator iterator = aReport.getItemsOfSeverityOrMore(aSeverityThreshold))
    {
      while (iterator.hasNext())
      {
        ValidationReportItem item = iterator.nextItem();
        aWriter.writeStart(ELEMENT_REPORT_ITEM,null);
        aWriter.writeText(ELEMENT_SEVERITY,null,item.getSeverity().getLabel());
        writeValidationReportItemMessage(aWriter,item.getMessage(),aLocale);
        ValidationReportItemSubjectForAdaptation subjectForAdaptation = item.getSubjectForAdaptation();
        ValidationReportItemSubjectForTable subjectForTable = item.getSubjectForTable();
        Path tablePath = null;
        String predicate = null;
        Path nodePathInAdaptation = null;
        // A table subject gives the table path and the record predicate, with no node path.
        // Otherwise an adaptation subject gives the node path, plus table path and predicate when
        // that adaptation is a table occurrence. With neither subject, all three stay null.
        if (subjectForTable != null)
        {
          tablePath = subjectForTable.getAdaptationTable().getTablePath();
          predicate = subjectForTable.getXPathPredicateOfRecords();
        }
        else
        {
          if (subjectForAdaptation != null)
          {
            Adaptation adaptation = subjectForAdaptation.getAdaptation();
            if (adaptation.isTableOccurrence())
            {
              tablePath = adaptation.getContainerTable().getTablePath();
              predicate = adaptation.toXPathPredicateString();
            }
            nodePathInAdaptation = subjectForAdaptation.getPathInAdaptation();
          }
        }
        
        writeValidationReportItemSubject(aWriter,tablePath,predicate,nodePathInAdaptation);  
  
        aWriter.writeEnd(ELEMENT_REPORT_ITEM,null);
        
      }
      // The details end tag is written inside the try block, before the iterator is closed.
      aWriter.writeEnd(ELEMENT_DETAILS,null);
    }
  }
  
  private void writeValidationReportItemMessage(XMLStreamWriter aWriter,UserMessage aUserMessage,Locale aLocale)
    throws OperationException
  {
    aWriter.writeStart(ELEMENT_MESSAGE,null);
    // The internal id is written as is, and only the text is formatted in the requested locale.
    aWriter.writeText(ELEMENT_INTERNAL_ID,null,aUserMessage.getInternalId());
    aWriter.writeText(ELEMENT_TEXT,null,aUserMessage.formatMessage(aLocale));
    aWriter.writeEnd(ELEMENT_MESSAGE,null);
  }
  
  /**
   * Writes each child only when its value is non-null, so an item without any subject still gets a
   * subject start and end with nothing between them.
   */
  private void writeValidationReportItemSubject(XMLStreamWriter aWriter,Path aTablePath,String aPredicate,Path aNodePathInAdaptation)
    throws OperationException
  {
    aWriter.writeStart(ELEMENT_SUBJECT,null);
    if (aTablePath != null)
      aWriter.writeText(ELEMENT_TABLE,null,aTablePath.format());
    if (aPredicate != null)
      aWriter.writeText("predicate",null,aPredicate);
    if (aNodePathInAdaptation != null)
      aWriter.writeText(ELEMENT_PATH,null,aNodePathInAdaptation.format());
    aWriter.writeEnd(ELEMENT_SUBJECT,null);
  }
}
