/*
 * Fetches generated WSDL documents with GET and checks both their text and their wsdl:operation
 * elements, the latter through a namespace-aware DOM parse. The table WSDL of the directory
 * dataset must declare per-table elements and operations, and its SOAP address must point at the
 * connector of the same server. The other tests check status codes for a missing WSDL parameter,
 * an anonymous caller, another technical dataset, an unknown custom service and an attachment
 * download.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.io.StringReader;
import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * W4: the WSDL connector generates the WSDL of the SOAP operations; its type is the servlet path,
 * the dataspace and the dataset follow in the path info.
 */
class WSDLConnectorTest
{
  /**
   * The tables servlet path is followed by the dataspace and then the dataset, both ebx-directory.
   */
  private static final String DIRECTORY_TABLES = "/ebx-dataservices/tables/ebx-directory/ebx-directory";

  @Test
  void tablesWsdlDeclaresTheOperationsOfEachTable() throws Exception
  {
    final HttpResponse<String> wsdl = TestServer.get(DIRECTORY_TABLES + "?WSDL", true);
    assertEquals(200, wsdl.statusCode(), wsdl.body());
    assertTrue(wsdl.body().contains("<xs:element name=\"select_users\" type=\"select_usersRequestType\"/>"), wsdl.body());
    assertTrue(wsdl.body().contains("<soap:operation soapAction=\"delete\" style=\"document\"/>"), wsdl.body());
    // The address is compared with TestServer.baseUrl, so the generated location has to match the
    // URL the test server reports.
    assertTrue(wsdl.body().contains("<soap:address location=\"" + TestServer.baseUrl() + "/ebx-dataservices/connector\"/>"), wsdl.body());

    // Namespace-aware parsing: every prefix the document uses is declared.
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // Parsing fails on any undeclared prefix, so this step alone checks the namespace declarations
    // before the operation names are gathered.
    final NodeList operations = factory.newDocumentBuilder().parse(new InputSource(new StringReader(wsdl.body())))
      .getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "operation");
    final Set<String> names = new HashSet<>();
    for (int i = 0; i < operations.getLength(); i++)
    {
      names.add(((Element) operations.item(i)).getAttribute("name"));
    }
    assertTrue(names.contains("select_usersOperation"), names::toString);
  }

  @Test
  void requestWithoutWsdlParameterIsABadRequest() throws Exception
  {
    assertEquals(400, TestServer.get(DIRECTORY_TABLES, true).statusCode());
  }

  @Test
  void anonymousRequestIsUnauthorized() throws Exception
  {
    assertEquals(401, TestServer.get(DIRECTORY_TABLES + "?WSDL", false).statusCode());
  }

  @Test
  void technicalDatasetOtherThanTheDirectoryIsRefused() throws Exception
  {
    final HttpResponse<String> wsdl = TestServer.get("/ebx-dataservices/tables/ebx-scheduler/ebx-scheduler?WSDL", true);
    assertEquals(400, wsdl.statusCode());
  }

  @Test
  void customWsdlOfAnUnknownWebServiceIsABadRequest() throws Exception
  {
    final HttpResponse<String> wsdl = TestServer.get("/ebx-dataservices/custom?WSDL&namespaceURI=urn:W2008", true);
    assertEquals(400, wsdl.statusCode());
  }

  @Test
  void wsdlInAttachmentIsNamedAfterTheDataset() throws Exception
  {
    final HttpResponse<String> wsdl = TestServer.get(DIRECTORY_TABLES + "?WSDL&isContentInAttachment=true", true);
    // The extended filename* form is used with UTF-8 and an empty language tag; the name is the
    // dataset name plus .wsdl.
    assertEquals("attachment; filename*=UTF-8''ebx-directory.wsdl", wsdl.headers().firstValue("Content-Disposition").orElse(null));
  }
}
