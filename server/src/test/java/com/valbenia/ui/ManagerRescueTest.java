/*
 * Checks that the rescue activation cannot be reached. Through the front URL the server answers a
 * page carrying the disabled-rescue failure key. Through the new UI call the activation lookup
 * throws and leaves no rescue dataspace behind.
 */
package com.valbenia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.server.TestServer;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * U24: the rescue mode, a manager activation on the real repository. The server runs without
 * {@code frontEnd.rescueMode.enable}, so its rescue URLs are refused; the activation that the new
 * UI asks for, which that property does not gate, builds its virtual dataspace on the repository
 * outside the boot thread, where the licence check refuses it.
 */
class ManagerRescueTest
{
  /**
   * The refusal is an ordinary page with status 200; only the failure key in the body tells it
   * apart from a working screen.
   */
  private static void assertRescueDisabled(HttpResponse<String> aResponse)
  {
    assertEquals(200, aResponse.statusCode());
    assertTrue(aResponse.body().contains("<strong>failure.013.activation.rescueMode.disabled</strong>"), aResponse.body());
  }

  @Test
  void rescueActivationNamedByTheControllerIdIsDisabled() throws Exception
  {
    // The rescue activation is asked for through the front URL's daldadorID parameter, so here it
    // is the unset rescue property, not the licence, that refuses it.
    assertRescueDisabled(TestServer.get("/ebx/?daldadorID=iebx-manager-rescue", false));
  }

  @Test
  void rescueActivationForTheNewUIIsRefusedByTheLicence() throws Exception
  {
    TestServer.baseUrl();
    final EbxRuntimeException refusal = assertThrows(EbxRuntimeException.class, ManagerRescue.SINGLETON::getActivationForNewUI);
    // The refusal surfaces as a dataset that cannot be found, and the whole message is compared,
    // so any change in its wording fails the test.
    assertEquals("Cannot find dataset 'ebx-manager-rescue' in dataspace 'Bebx-manager-rescue'", refusal.getMessage());
    // The null home shows that the refused build did not leave a half-created rescue dataspace.
    assertNull(Repository.getDefault().lookupHome(HomeKey.forBranchName("ebx-manager-rescue")));
  }
}
