/*
 * Routes one SOAP operation element to the handler family that owns its namespace, and writes the
 * response to a caller stream. A single shared instance is obtained through getInstance.
 * onSOAPMessage first rejects sessions whose global SOAP connector permission is hidden. It then
 * tests the data services namespace, then the D3 namespace, and otherwise defers to DscRegistry.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.WSDLConstants;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.valbenia.d3.communication.D3Constants;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.d3.D3OperationFactory;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DscOperationHandler;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.service.Session;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;

public final class EBXSOAPConnector {

  // EBX Connector
  private static final EBXSOAPConnector CONNECTOR = new EBXSOAPConnector();


  private EBXSOAPConnector() {}

  public static EBXSOAPConnector getInstance() {
    return CONNECTOR;
  }

  @SuppressWarnings("resource")
  public void onSOAPMessage(OutputStream anOutputStream, SOAPElement aRequestElement,
      Session aSession, String aRemoteAddr, PerformanceEntry aPerfEntry,
      SOAPMessageHelper.Protocol aProtocol)
      throws Exception {

    XMLStreamResponseWriterImpl serializer = null;
    // The action is read before the permission check, then used by whichever handler lookup
    // follows.
    String action = DsaOperationHandlerHelper.getAction(aRequestElement);

    // The session must be a SessionImpl; any other implementation fails here with
    // ClassCastException.
    SessionImpl session = ((SessionImpl) aSession);
    SessionPermissionsImpl sessionPermissions = session.getPermissionsImpl();
    // Checked before the output stream is wrapped, so a denied user gets a SecurityException and
    // nothing is written.
    if (sessionPermissions.getGlobalPermissionToDataServicesSOAPConnector().isHidden()) {
      throw new SecurityException(
          "SOAP connector access in global permission is not allowed for user ["
              + aSession.getUserReference().getLabel() + "].");
    }

    // Closing the buffered wrapper at the end of every branch flushes it and also closes the
    // caller's stream.
    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(anOutputStream)) {
      if (this.isEBXDataServicesOperation(aRequestElement)) {
        DsaOperationHandler handler =
            DsvRegistry.getInstance().getOperationHandlerFromAction(action);

        if (handler == null) {
          throw new IllegalArgumentException("Operation not supported");
        }
        // For both handler kinds, measurement info is fed first, then the serializer is built on
        // the buffered stream, and only then is the message handled.
        handler.feedMeasureInfo(aPerfEntry);
        serializer = handler.getResponseSerializer(bufferedOutputStream);

        handler.handleSOAPMessage(serializer, aRequestElement, aSession, aProtocol);
      } else if (this.isEBXD3Operation(aRequestElement)) {
        // D3 operations return a DOM document, which is wrapped in a SOAP message and written
        // straight to the unbuffered caller stream.
        Document elementResponse =
            D3OperationFactory.handleAction(action, aRequestElement, aProtocol, aSession);
        SOAPMessage responseDOM = SOAPMessageHelper.addElementToSOAPMessage(elementResponse);
        SOAPMessageHelper.writeSoapToOutputStream(responseDOM, anOutputStream);
      } else {
        // A request matched by neither namespace, and not claimed by DscRegistry, is rejected with
        // DataServicesException.
        if (!DscRegistry.getInstance().isConcerned(aRequestElement)) {
          throw new DataServicesException("Operation not supported");
        }

        DscOperationHandler handler =
            DscRegistry.getInstance().getOperationHandler(action, aRequestElement);

        if (handler == null) {
          throw new IllegalArgumentException("Operation not supported");
        }
        handler.feedMeasureInfo(aPerfEntry);
        serializer = handler.getResponseSerializer(bufferedOutputStream);

        handler.handleSOAPMessage(serializer, aRequestElement, aSession, aProtocol);
      }
    }
  }

  private boolean isEBXDataServicesOperation(SOAPElement anOperation) {
    String namespaceURI = DsaOperationHandlerHelper.getNamespaceURI(anOperation);
    // True only when the element's namespace matches the data services URN; isEBXD3Operation does
    // the same for the D3 URN.
    if (WSDLConstants.URN_EBX_DATASERVICES.compareToString(namespaceURI)) {
      return true;
    }

    return false;
  }

  private boolean isEBXD3Operation(SOAPElement anOperation) {
    String namespaceURI = DsaOperationHandlerHelper.getNamespaceURI(anOperation);
    if (D3Constants.URN_EBX_D3.compareToString(namespaceURI)) {
      return true;
    }

    return false;
  }
}
