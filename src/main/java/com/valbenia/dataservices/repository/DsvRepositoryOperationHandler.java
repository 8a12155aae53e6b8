/*
 * Frames each repository web service reply by writing the SOAP header, then the body from the
 * subclass's handleSOAPBody, then the footer. It builds one-line log messages naming the target
 * home, dataset, detail, user and elapsed time. It also writes shared WSDL schema fragments
 * (branch, documentation, localized messages, status) and parses localized documentation children
 * of a request into label and description or user message objects. Subclasses supply
 * handleSOAPBody, writeRequestType, writeResponseType and isAvailable. The element-name constants
 * link the schema fragments to the parsers that read requests built from them.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

/**
 * Base for repository operations; concrete handlers write only their operation response, because
 * handleSOAPMessage already wraps it in the SOAP header and footer.
 */
public abstract class DsvRepositoryOperationHandler extends DsvOperationHandler
{
  /**
   * These names are used both by the WSDL writers and by the extract methods, so renaming one
   * changes the published schema and the parsing together.
   */
  public static final String ELEMENT_LOCALE = "locale";
  public static final String ELEMENT_LABEL = "label";
  public static final String ELEMENT_DESCRIPTION = "description";
  public static final String ELEMENT_DOCUMENTATION = "documentation";
  
  // --------------------------------------------------------------------------
  // --- LOG Helpers
  // --------------------------------------------------------------------------
  
  /** Create log */
  protected final String createLog(Session aSession, long start)
  {
    // Each createLog and createLogWithDetail overload passes null for the parts it lacks to the
    // six-argument createLogWithDetail; every null part is left out of the message.
    return createLogWithDetail(null,null,null,aSession,start);
  }
  
  /** Create log */
  protected final String createLog(AdaptationHome aHome,Session aSession,long start)
  {
    return createLogWithDetail(aHome,null,null,aSession,start);
  }

  /** Create log */
  protected final String createLog(AdaptationHome aHome,Adaptation anAdaptation,Session aSession,long start)
  {
    return createLogWithDetail(aHome,anAdaptation,null,aSession,start);
  }

  /** Create log with detail */
  protected final String createLogWithDetail(String aDetail,Session aSession,long start)
  {
    return createLogWithDetail(null,null,aDetail,aSession,start);
  }
  
  /** Create log with detail */
  protected final String createLogWithDetail(AdaptationHome aHome,String aDetail,Session aSession,long start)
  {
    return createLogWithDetail(aHome,null,aDetail,aSession,start); 
  }
  
  /** Create log with detail */
  protected final String createLogWithDetail(AdaptationHome aHome,Adaptation anAdaptation,String aDetail,Session aSession,long start)
  {
    // Example: a branch home named B1, no dataset, no detail, user admin and a start 120 ms ago
    // give "<getLabelForLog()>, web service operation applied on 'B1' dataspace, by user 'admin',
    // done in 120 ms."
    StringBuilder sb = new StringBuilder();
    sb.append(getLabelForLog());
    sb.append(", web service operation");
    if(aHome!=null)
    {
      sb.append(" applied on '").append(aHome.getKey().getName()).append("'");
      // Branch homes are logged as dataspace and all other homes as snapshot.
      if(aHome.isBranch())
        sb.append(" dataspace");
      else
        sb.append(" snapshot");
    }
    if(anAdaptation!=null)
    {
      sb.append(" for dataset '").append(anAdaptation.toPublicReference()).append("'");
    }   
    if(aDetail!=null)
      sb.append(" ").append(aDetail);  
    sb.append(", by user '");
    // A null session is logged as ??? rather than failing.
    if(aSession==null)
      sb.append("???");
    else
      sb.append(aSession.getUserReference().getLabel());
    sb.append("'");
    // A start of 0 means no timing; any other value is treated as a System.currentTimeMillis()
    // reading and subtracted from the current time.
    if(start!=0L)
      sb.append(", done in ").append(System.currentTimeMillis()-start).append(" ms");
    sb.append(".");
    return sb.toString();
  }

  // --------------------------------------------------------------------------
  // --- SOAP Helpers
  // --------------------------------------------------------------------------
  
  @Override
  public final XMLStreamResponseWriterImpl getResponseSerializer(OutputStream anOutputStream)
  {
    // Each call creates a new response writer bound to the given stream and to this handler.
    return new XMLStreamResponseWriterImpl(anOutputStream,this);
  }

  protected abstract void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement, Session aSession, SOAPMessageHelper.Protocol mode) throws Exception;
  
  @Override
  public void handleSOAPMessage(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement, Session aSession, SOAPMessageHelper.Protocol mode) throws Exception
  {
    // The header must precede the body and the footer must follow it; if handleSOAPBody throws,
    // this method does not write the footer.
    aSerializer.writeHeaderSOAPMessage();
    handleSOAPBody(aSerializer,anElement,aSession,mode);
    aSerializer.writeFooterSOAPMessage();
  }
  
  // --------------------------------------------------------------------------
  // --- WSDL Helpers
  // --------------------------------------------------------------------------
  
  /** Is Table Operation? */
  @Override
  public boolean isTableOperation()
  {
    // Repository operations are never reported as table operations.
    return false;
  }

  /** Write generic management of repository elements. */
  protected final void writeGenericRequest(WSDLStreamWriter serializer) throws OperationException
  {
    // Declares a mandatory xs:string element named branch, documented with the repository branch
    // message.
    DsaOperationHandler.writeSimpleElement(serializer,"branch",true,DataServicesMessages.get_Dataservices_Handler_Repository_Branch(),"xs:string",null);
  }
  
  protected final void writeDocumentationRequest(WSDLStreamWriter serializer) throws OperationException
  {
    // Attributes are added before the writeStart or writeStartEnd call of the element they
    // describe. This declares an optional, repeatable documentation element whose children are a
    // mandatory locale, a mandatory label and an optional description, which is the shape
    // extractLabelAndDescription reads.
    serializer.addAttribute("name", ELEMENT_DOCUMENTATION);
    serializer.addAttribute("minOccurs","0");
    serializer.addAttribute("maxOccurs","unbounded");
    serializer.writeStart("xs:element", "");
	serializer.writeStart("xs:complexType", "");
      serializer.writeStart("xs:sequence", "");
        serializer.addAttribute("name", ELEMENT_LOCALE);
        serializer.addAttribute("minOccurs","1");
        serializer.addAttribute("maxOccurs","1");
        serializer.writeStartEnd("xs:element", "");

        serializer.addAttribute("name", ELEMENT_LABEL);
        serializer.addAttribute("minOccurs","1");
        serializer.addAttribute("maxOccurs","1");
        serializer.writeStartEnd("xs:element", "");

        serializer.addAttribute("name", ELEMENT_DESCRIPTION);
        serializer.addAttribute("minOccurs","0");
        serializer.addAttribute("maxOccurs","1");
        serializer.writeStartEnd("xs:element", "");        
      serializer.writeEnd("xs:sequence", "");
	serializer.writeEnd("xs:complexType", "");
	serializer.writeEnd("xs:element", "");
  }
  
  protected final void writeUserMessageRequest(WSDLStreamWriter serializer, String anElementName,boolean isMandatory,UserMessage aUserMessage) throws OperationException
  {
    // Passes false for containsDescription, so each entry holds only locale and label, matching
    // what extractUserMessage reads.
    writeLocalizedParametersRequest(serializer, anElementName, isMandatory, aUserMessage, false);
  }
  
  private void writeLocalizedParametersRequest(WSDLStreamWriter aSerializer,String anElementName,boolean isMandatory,UserMessage aDoc,boolean containsDescription) throws OperationException
  {
	  aSerializer.addAttribute("name", anElementName);
      // For a mandatory element, no minOccurs is written, so the XML Schema default of 1 applies;
      // in both cases the element may repeat.
      if(!isMandatory)
    	aSerializer.addAttribute("minOccurs","0");
      aSerializer.addAttribute("maxOccurs","unbounded");
      aSerializer.writeStart("xs:element", "");
      // The annotation is written only when a message is given.
      if(aDoc!=null)
		aSerializer.writeDocumentation(aDoc);
	  aSerializer.writeStart("xs:complexType", "");
        aSerializer.writeStart("xs:sequence", "");
          aSerializer.addAttribute("name", ELEMENT_LOCALE);
          aSerializer.addAttribute("minOccurs","1");
          aSerializer.addAttribute("maxOccurs","1");
          aSerializer.writeStartEnd("xs:element", "");

          aSerializer.addAttribute("name", ELEMENT_LABEL);
          aSerializer.addAttribute("minOccurs","1");
          aSerializer.addAttribute("maxOccurs","1");
          aSerializer.writeStartEnd("xs:element", "");
     
          if(containsDescription)
          {
        	 aSerializer.addAttribute("name", ELEMENT_DESCRIPTION);
        	 aSerializer.addAttribute("minOccurs","0");
        	 aSerializer.addAttribute("maxOccurs","1");
        	 aSerializer.writeStartEnd("xs:element", "");
          }       
        aSerializer.writeEnd("xs:sequence", "");
      aSerializer.writeEnd("xs:complexType", "");
      aSerializer.writeEnd("xs:element", "");
  }

  /** Extract label and description children from the parent element.
   * @param element is the parent element
   */
  protected final DsvLabelAndDescription extractLabelAndDescription(SOAPElement element)
  {   
    // Returns null when there are no documentation children, so callers can tell a missing block
    // apart from one with empty labels.
    List<SOAPElement> documentations = DsaOperationHandlerHelper.extractList(element, ELEMENT_DOCUMENTATION);
    if(documentations.isEmpty())
      return null;
    
    DsvLabelAndDescription labelAndDescription = new DsvLabelAndDescription();
    for(SOAPElement documentation : documentations)
    {
      String locale = DsaOperationHandlerHelper.extractDataFromHeader(documentation, ELEMENT_LOCALE);
      String label = DsaOperationHandlerHelper.extractDataFromHeader(documentation, ELEMENT_LABEL);
      String description = DsaOperationHandlerHelper.extractDataFromHeader(documentation, ELEMENT_DESCRIPTION);
      
      // A missing locale aborts the whole extraction with IllegalArgumentException, even if
      // earlier entries were valid.
      if(locale == null)
        throw new IllegalArgumentException("Mandatory element locale is missing or empty.");
    
      // A missing label is stored as an empty string, so every parsed locale gets a label entry.
      if(label == null)
        label = "";
      
      Locale currentLocale = LocaleUtils.parseLocale(locale);
      labelAndDescription.addLabel(currentLocale, label);
        
      // A description entry is always added for the locale, empty when absent, so labels and
      // descriptions cover the same locales.
      if(description != null)
        labelAndDescription.addDescription(currentLocale, description);
      else
        labelAndDescription.addDescription(currentLocale, "");      
    }
    return labelAndDescription;    
  }
      
  /** Write WSDL response */
  public abstract void writeResponseType(WSDLStreamWriter serializer) throws OperationException;
  
  /** Write WSDL request (i.e. parameters of the operation) */
  public abstract void writeRequestType(WSDLStreamWriter serializer) throws OperationException;
  
  protected final void writeStatus(WSDLStreamWriter serializer) throws OperationException
  {
    // Mandatory xs:string status element with no documentation, used by operation response types.
    DsaOperationHandler.writeSimpleElement(serializer,"status",true,null,"xs:string",null);
  }
  
  /**
   * Return the user message located at the position indicated by the given element name 
   */
  protected final UserMessage extractUserMessage(SOAPElement anElement, String anElementName)
  {
    // Works like extractLabelAndDescription but reads only locale and label into a localized
    // message with INFO severity; it returns null when no element of that name is present.
    List<SOAPElement> documentations = DsaOperationHandlerHelper.extractList(anElement, anElementName);
    if(documentations.isEmpty())
      return null;
    
    UserMessageLocalized result = new UserMessageLocalized();
    result.setSeverity(Severity.INFO);
    for(SOAPElement documentation : documentations)
    {
      String locale = DsaOperationHandlerHelper.extractDataFromHeader(documentation, ELEMENT_LOCALE);
      String label = DsaOperationHandlerHelper.extractDataFromHeader(documentation, ELEMENT_LABEL);
              
      // Same rule as for documentation: the locale is mandatory and the label defaults to an empty
      // string.
      if(locale == null)
        throw new IllegalArgumentException("Mandatory element locale is missing or empty.");
    
      if(label == null)
        label = "";
      
      Locale currentLocale = LocaleUtils.parseLocale(locale);
      result.setMessage(currentLocale, label);
    }
    return result;
  }
  
  /** Indicate for which repository mode the operation should be available */
  public abstract boolean isAvailable(DsvWSDLRepositoryMode mode);
}
