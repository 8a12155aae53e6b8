/*
 * Serves the user interface close operation in administration mode. It reads an optional
 * closedMessage from the request and passes it with the session to
 * SessionHelper.closeUserInterface. It then answers with the status "00". The schema methods
 * declare a request holding closedMessage and a response holding only the status.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.SessionHelper;

import javax.xml.soap.SOAPElement;

/** UI/CLOSE Operation handler */
public final class DsvAdministration_UserInterface_Close extends DsvRepositoryOperationHandler
  {
  /**
   * One element name is shared by the request parser and the request schema so the two stay
   * aligned.
   */
  private static final String UI_CLOSED_MESSAGE = "closedMessage";

  // Documentation
  @Override
  public UserMessage getDocumentation(final Object parameters)
    {
    return DataServicesMessages.get_Dataservices_Handler_Administration_UserInterface_Close_MessagePattern();
    }

  // Label
  @Override
  public UserMessage getLabel()
    {
    return UIDataServicesMessages.get_Ds_Administration_UserInterface_Operations_Close();
    }

  @Override
  public String getOperationName()
    {
    return DsvRegistry.UI_CLOSE;
    }
  
  @Override
  public void handleSOAPBody(final XMLStreamResponseWriterImpl aSerializer,
          final SOAPElement anElement, final Session aSession,
          final SOAPMessageHelper.Protocol mode)
          throws Exception
    {
    // The start time is passed to createLog so the log entry can report elapsed time.
    long start = System.currentTimeMillis();

    // The extracted text is handed to closeUserInterface unchanged, including when no message was
    // supplied.
    String aCloseMessageOrNull = DsaOperationHandlerHelper.extractDataFromHeader(anElement,
            UI_CLOSED_MESSAGE);
    
    // The cast requires a SessionImpl. Any other Session implementation throws ClassCastException
    // before any response is written.
    SessionHelper.closeUserInterface(aCloseMessageOrNull,
      (SessionImpl) aSession);

    /*** Generation of the response ***/
    aSerializer.writeStartOperationResponse(this.getOperationName(), null);
    // Status "00" is written only after closing returned normally, because an exception from
    // closeUserInterface skips the response.
    aSerializer.writeStatus("00");
    aSerializer.writeEndOperationResponse(this.getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
      {
      VM.log.dataServicesInfo(super.createLog(aSession, start));
      }
    }

  @Override
  public boolean isAvailable(final DsvWSDLRepositoryMode mode)
    {
    // Unlike systemInformation, there is no cloud check, so this operation is offered in every
    // ADMINISTRATION-mode listing.
    return DsvWSDLRepositoryMode.ADMINISTRATION == mode;
    }

  @Override
  public void writeRequestType(final WSDLStreamWriter serializer)
          throws OperationException
    {
    serializer.addAttribute("name", this.getOperationName()
            + "_RequestType");
    serializer.writeStart("xs:complexType", "");
      {
      serializer.writeStart("xs:sequence", "");
      // Declares the closedMessage xs:string element that handleSOAPBody reads, together with the
      // display-message text.
      DsaOperationHandler.writeSimpleElement(serializer, UI_CLOSED_MESSAGE, false, DataServicesMessages
              .get_Dataservices_Handler_UserInterface_Closed_DisplayMessage(),
              "xs:string", null);
      serializer.writeEnd("xs:sequence", "");
      }
    serializer.writeEnd("xs:complexType", "");
    }

  @Override
  public void writeResponseType(final WSDLStreamWriter serializer)
          throws OperationException
    {
    serializer.addAttribute("name", this.getOperationName()
            + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
      {
      serializer.writeStart("xs:sequence", "");
      // Declares the status element that handleSOAPBody fills with "00".
      this.writeStatus(serializer);
      serializer.writeEnd("xs:sequence", "");
      }
    serializer.writeEnd("xs:complexType", "");
    }
  }
