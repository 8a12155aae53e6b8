/*
 * Servlet that serves SOAP data service calls over HTTP, treating GET and POST the same way. Each
 * request waits for the repository boot, parses the body as a SOAP message and authenticates it
 * into a session. It then hands the first body element to EBXSOAPConnector, whose output goes to a
 * temporary file that is copied to the client. Failures become SOAP faults through handleErrors,
 * with status 503 or 500. init installs a SOAPClientImpl in DsaProvider, and destroy shuts down
 * the get-changes runnable and resets that client.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.boot.VM;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.front.Connector;
import com.daldador.front.ConnectorLayer;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.d3.SOAPClientImpl;
import com.valbenia.dataservices.impl.DsaProvider;
import com.valbenia.dataservices.impl.DsvGetChangesContextRunnable;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLStreamException;

/**
 * The SOAP over HTTP Connector.<br>
 * This connector enables the call of SOAP Data Service over an HTTP link, the input
 * corresponds to a SOAP message.
 */
@EBXInternalAPI
public final class HTTPSOAPConnector extends AbstractConnector implements ConnectorLayer {

  /**
   * A getter based service.
   */
  @Override
  protected void doGet(HttpServletRequest aReq, HttpServletResponse aResp) throws IOException {
    this.handleRequest(aReq, aResp);
  }

  @Override
  public void init(ServletConfig aConfig) throws ServletException {
    // Parent initialization runs before the client is installed.
    super.init(aConfig);

    DsaProvider.setClient(new SOAPClientImpl());
  }

  @Override
  public void destroy() {
    DsvGetChangesContextRunnable.doShutdown();
    DsaProvider.resetClient();
  }

  /**
   * A post based service : expects an Http message containing the SOAP input.
   */
  @Override
  protected void doPost(HttpServletRequest aReq, HttpServletResponse aResp) throws IOException {
    this.handleRequest(aReq, aResp);
  }

  private void handleRequest(HttpServletRequest aReq, HttpServletResponse aResp) {

    try {
      // Blocks until the boot ends. If the repository is unavailable, the client gets a 503 fault
      // and no performance entry is started.
      CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    } catch (UnavailableRepositoryException anException) {
      handleErrors(aReq, aResp, null, anException, HttpURLConnection.HTTP_UNAVAILABLE);
      return;
    }

    PerformanceEntry perfEntry = PerformanceLogHelper.startDataService();

    // Set before any body is written, fault bodies included.
    aResp.setContentType(ContentTypeUtils.XML);
    File soapResponseFile = null;
    Session session = null;
    // The request stream is closed when this block exits, whether it succeeds or fails.
    try (ServletInputStream inputStream = aReq.getInputStream()) {
      // The parsed message feeds authentication, which returns the session used for logging,
      // tracking and the operation. If authentication throws, session stays null for handleErrors.
      SOAPMessage requestMessage = this.readSOAPMessage(inputStream);

      // Check authentication
      session = SessionConnectorUtils.handleAuthentication(this,
          new DsaServletRequestFacade(aReq, this), requestMessage);

      if (VM.log.dataServicesIsDebug()) {
        // Printed through soapToStringWithHiddenPassword, and only when data services debug
        // logging is on.
        VM.log.dataServicesDebug(SOAPMessageHelper.soapToStringWithHiddenPassword(requestMessage),
            aReq.getRemoteAddr(), session.getUserReference());
      }
      // Tags the measurement with the session's tracking info.
      perfEntry.setInfo1(session.getTrackingInfo());
      // Retrieve request operation
      SOAPElement requestOperation =
          SOAPMessageHelper.getFirstChildSOAPElementOrNull(requestMessage.getSOAPBody());

      // WRITE SOAP Response

      // we write the soap response in a temporary file
      soapResponseFile = File.createTempFile("soapResponse_HTTP", ".xml",
          FileUtils.getTemporaryRoot(false));

      // The response is written to a temporary file first, so the client stream stays untouched
      // until the operation finishes. A failure can then still set a status and send a fault.
      // requestOperation is null when the body has no child element.
      try (FileOutputStream fos = new FileOutputStream(soapResponseFile)) {
        EBXSOAPConnector.getInstance().onSOAPMessage(fos, requestOperation, session,
            aReq.getRemoteAddr(), perfEntry, SOAPMessageHelper.Protocol.parse(aReq.getScheme()));
      }



      // Then, write to the client output from the temporary file.
      try (FileInputStream fis = new FileInputStream(soapResponseFile)) {
        // Runs after the file stream has been closed, so the complete response is on disk before
        // copying.
        IOUtils.copy(fis, aResp.getOutputStream());
      }

    } catch (Error anEx) {
      // An Error is logged, answered with a 500 fault, and rethrown. A second Error raised while
      // sending the fault is swallowed, so the original one propagates.
      VM.log.kernelError("HTTP SOAP connector abort on error.", anEx);
      try {
        handleErrors(aReq, aResp, session, anEx, null);
        perfEntry.setErrorMessage(anEx.toString());
      } catch (Error e) {
        // Do not propagate secondary exceptions.
      }
      ExceptionUtils.rethrowException(anEx);
    } catch (Exception anEx) {
      // Any other exception becomes a 500 fault and is not rethrown.
      handleErrors(aReq, aResp, session, anEx, null);
      perfEntry.setErrorMessage(anEx.toString());
    } finally {
      // Always closes the response stream, ignoring IOException, and deletes the temporary file if
      // one was created.
      try {
        ServletOutputStream respOut = aResp.getOutputStream();
        if (respOut != null) {
          respOut.close();
        }
      } catch (IOException e) {
      }
      if (soapResponseFile != null) {
        soapResponseFile.delete();
      }
    }
    // Reached after success or after a handled Exception; a rethrown Error skips this call.
    perfEntry.endMeasureAndLog();
  }

  /**
   * Package-visible hook that parses the request body into a SOAP message.
   */
  SOAPMessage readSOAPMessage(InputStream anInputStream)
      throws IOException, SOAPException, XMLStreamException {

    return SOAPMessageHelper.fromInputStreamToSoap(anInputStream);
  }

  /**
   * Sets the given status, or 500 when none is given, then writes a SOAP fault with an XML
   * declaration and logs it in debug mode. Any exception while doing so is logged, not thrown. The
   * session may be null, for example when authentication failed, and then no user reference is
   * logged.
   */
  private static void handleErrors(ServletRequest aReq, HttpServletResponse aResp, Session aSession,
      Throwable anException, Integer aStatusOrNull) {
    UserReference userReference = aSession != null ? aSession.getUserReference() : null;
    try {
      aResp.setStatus(aStatusOrNull == null ? HttpURLConnection.HTTP_INTERNAL_ERROR
          : aStatusOrNull.intValue());
      // determines the exception message

      SOAPMessage response = SOAPMessageHelper.addFaultToSoap(
          SOAPMessageHelper.Protocol.parse(aReq.getScheme()), aReq, aSession, anException);

      // sends the response
      response.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
      response.writeTo(aResp.getOutputStream());
      if (VM.log.dataServicesIsDebug()) {
        VM.log.dataServicesDebug(SOAPMessageHelper.soapToStringWithHiddenPassword(response),
            aReq.getRemoteAddr(), userReference);
      }

    } catch (Exception soap) {
      VM.log.dataServicesError("Unable to handle SOAP Error message", soap, aReq.getRemoteAddr(),
          userReference);
    }
  }

  @Override
  public Connector getConnector() {
    // Identifies this layer as the SOAP over HTTP connector.
    return Connector.SOAP_HTTP;
  }
}
