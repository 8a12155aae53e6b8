/*
 * Smoke tests for start-up on the shared TestServer. Once the boot has ended, system information
 * requires authentication and reports the H2 persistence factory, and the data created by the test
 * module's start-up handler can be read through REST.
 */
package com.daldador.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.CfRepositoryBootThread;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The start: the web applications come up in the servlet container, the repository boots and the
 * data services answer through the REST engine.
 */
class LauncherTest
{
  @Test
  void serverBootsTheRepositoryAndAnswersSystemInformation() throws Exception
  {
    TestServer.baseUrl();
    // baseUrl blocks until the boot ends, so the status must already be DONE here.
    assertEquals(CfRepositoryBootThread.Status.DONE, CfRepositoryBootThread.getStatus());

    final HttpResponse<String> anonymous = TestServer.get("/ebx-dataservices/rest/admin/v1/systemInformation", false);
    // Without credentials, the admin category answers 401.
    assertEquals(401, anonymous.statusCode());

    final HttpResponse<String> info = TestServer.get("/ebx-dataservices/rest/admin/v1/systemInformation", true);
    assertEquals(200, info.statusCode());
    // h2.standalone is the persistence factory written into TestServer's configuration file.
    assertTrue(info.body().contains("h2.standalone"), info.body());
  }

  /** A user's module served beside the product's: its start-up handler created its data in the boot. */
  @Test
  void userModuleRegistersAndItsStartupHandlerCreatesItsData() throws Exception
  {
    // Reads the products table in the dataspace and dataset that the test module's handler created
    // at boot.
    final HttpResponse<String> products = TestServer.get("/ebx-dataservices/rest/data/v1/BtestCatalog/catalog/root/products", true);
    assertEquals(200, products.statusCode(), products.body());
    assertTrue(products.body().contains("\"label\":{\"content\":\"Hammer\"}"), products.body());
  }
}
