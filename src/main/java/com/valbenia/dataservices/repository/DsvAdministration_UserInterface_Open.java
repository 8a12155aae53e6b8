/*
 * Handles the administration SOAP operation "open". It opens the user interface for the calling
 * session through SessionHelper, then writes an operation response whose only content is status
 * "00", and logs the timing at info level when that level is enabled. The WSDL request type is an
 * empty sequence and the response type holds only the status, which matches what handleSOAPBody
 * writes. The operation is exposed only in ADMINISTRATION repository mode.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.SessionHelper;

import javax.xml.soap.SOAPElement;

/**
 * Administration operation that opens the user interface.
 */
public final class DsvAdministration_UserInterface_Open extends DsvRepositoryOperationHandler
{
  @Override
  public UserMessage getDocumentation(Object parameters)
  {
    return DataServicesMessages.get_Dataservices_Handler_Administration_UserInterface_Open_MessagePattern();
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Administration_UserInterface_Operations_Open();
  }

  @Override
  public String getOperationName()
  {
    return "open";
  }

  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,
                             SOAPElement anElement,
                             Session aSession,
                             SOAPMessageHelper.Protocol mode) throws Exception
  {
    // Captured before any work so the info log can report the elapsed time from this point.
    long start = System.currentTimeMillis();
    // The cast requires the incoming session to be a SessionImpl; any other Session type fails
    // here with a ClassCastException before any response is written.
    SessionHelper.openUserInterface((SessionImpl) aSession);
    // The response is written only after the user interface has been opened, so an exception from
    // the call above leaves no success status behind.
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(getOperationName(), null);
    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(super.createLog(aSession, start));
    }
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    // The branch handlers accept isDataspaceOrMore, but this one is exposed only when the mode is
    // exactly ADMINISTRATION.
    return DsvWSDLRepositoryMode.ADMINISTRATION == mode;
  }

  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    // Nothing is written between the start and end of the sequence, so the request type is an
    // empty sequence and the operation takes no parameters.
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
}
