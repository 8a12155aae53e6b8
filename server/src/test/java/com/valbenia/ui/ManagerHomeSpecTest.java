/*
 * Checks the manager activation from two sides. Through the data services REST answer for its
 * dataset, and through the repository, where it must be the front servlet's default activation and
 * must survive a deletion. The deletion runs inside a programmatic service opened for an admin
 * session on the manager dataspace. It must fail with an operation-not-allowed error that is kept
 * in the procedure result, leaving the dataset in place.
 */
package com.valbenia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.UowErrorOperationNotAllowed;
import com.daldador.front.FrontServlet;
import com.daldador.server.TestServer;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * U2: the manager activation ({@code ebx-manager} dataset of the {@code ebx-manager} dataspace),
 * which the installation puts in a servlet container and the screens of the manager open.
 */
class ManagerHomeSpecTest
{
  @Test
  void installedManagerIsTheDefaultActivation() throws Exception
  {
    // The dataset's description must list the menu item table path, which shows the installed
    // content is there and not only its name.
    final HttpResponse<String> manager = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-manager/ebx-manager", true);
    assertEquals(200, manager.statusCode(), manager.body());
    assertTrue(manager.body().contains("/Bebx-manager/ebx-manager/domain/menuItem"), manager.body());

    // The front servlet's default reference and the stored dataset must agree: the reference is
    // the manager instance, and the dataset found under it is recognised by isInstance.
    assertEquals(ManagerHomeSpec.INSTANCE, FrontServlet.getDefaultActivationReference());
    final Adaptation activation = Repository.getDefault().lookupHome(ManagerHomeSpec.BRANCH).findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    assertTrue(ManagerHomeSpec.isInstance(activation));
  }

  @Test
  void managerActivationCannotBeDeleted() throws Exception
  {
    TestServer.baseUrl();
    final Repository repository = Repository.getDefault();
    final Session session = repository.createSessionFromLoginPassword("admin", "admin");
    final AdaptationHome dataspace = repository.lookupHome(ManagerHomeSpec.BRANCH);
    final Adaptation activation = dataspace.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);

    // The deletion does not ask to delete children. Its failure is read from the procedure result
    // rather than caught as an exception.
    final ProcedureResult result = ProgrammaticService.createForSession(session, dataspace)
      .execute(aContext -> aContext.doDelete(activation.getAdaptationName(), false));

    assertInstanceOf(UowErrorOperationNotAllowed.class, result.getException());
    // The dataset is looked up again after the refused deletion, so a deletion that went through
    // despite the error would show here.
    assertNotNull(dataspace.findAdaptationOrNull(ManagerHomeSpec.INSTANCE));
  }
}
