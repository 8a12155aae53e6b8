/*
 * Builds SOAP envelopes and posts them to the connector of the test server. call adds the admin
 * WS-Security header, post takes any header, and envelope is also used by the JMS test.
 */
package com.valbenia.dataservices.connector;

import com.daldador.server.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Sends a SOAP request to the data services connector of the test server, authenticated by the
 * WS-Security header that the generated WSDL declares.
 */
final class SoapCalls
{
  /**
   * A soapenv:Header holding a UsernameToken. Its prefixes are declared only by envelope, so it is
   * valid only inside that wrapper.
   */
  static final String ADMIN = "<soapenv:Header><sec:Security><UsernameToken><Username>admin</Username>"
    + "<Password>admin</Password></UsernameToken></sec:Security></soapenv:Header>";

  private SoapCalls()
  {
  }

  static HttpResponse<String> call(final String anAction, final String anOperation) throws Exception
  {
    return post(anAction, ADMIN, anOperation);
  }

  static HttpResponse<String> post(final String anAction, final String aHeader, final String anOperation) throws Exception
  {
    // The SOAPAction header carries the operation name, and the body is sent as UTF-8 XML.
    return TestServer.send(HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + "/ebx-dataservices/connector"))
      .header("Content-Type", "text/xml;charset=UTF-8")
      .header("SOAPAction", anAction)
      .POST(HttpRequest.BodyPublishers.ofString(envelope(aHeader, anOperation))), false);
  }

  static String envelope(final String aHeader, final String anOperation)
  {
    return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
      + " xmlns:urn=\"urn:ebx-schemas:dataservices_1.0\" xmlns:sec=\"http://schemas.xmlsoap.org/ws/2002/04/secext\">"
      + aHeader + "<soapenv:Body>" + anOperation + "</soapenv:Body></soapenv:Envelope>";
  }
}
