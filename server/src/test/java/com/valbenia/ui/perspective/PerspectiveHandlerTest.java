/*
 * Builds a perspective handler on the default repository for an admin session. It checks that the
 * only activated perspective is the manager one, that it is also the one applied to the admin and
 * is advanced, and that an unknown perspective name gives null.
 */
package com.valbenia.ui.perspective;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * U14: the perspectives of the installed repository: only the advanced perspective, the manager
 * activation that the installation puts in a servlet container.
 */
class PerspectiveHandlerTest
{
  /**
   * Each call builds a new handler, so the queries of a test do not share any handler state.
   */
  private static PerspectiveHandler handler(Session aSession)
  {
    return PerspectiveHandler.newInstance(Repository.getDefault(), aSession);
  }

  /**
   * Brings the server up before logging in, so that the default repository is running when the
   * session is created.
   */
  private static Session admin() throws Exception
  {
    TestServer.baseUrl();
    return Repository.getDefault().createSessionFromLoginPassword("admin", "admin");
  }

  @Test
  void administratorGetsTheAdvancedPerspective() throws Exception
  {
    final Session session = admin();
    final List<String> names = handler(session).getActivatedPerspectives().stream().map(Perspective::getName).collect(Collectors.toList());
    // Comparing whole lists checks both that there is exactly one activated perspective and which
    // one it is.
    assertEquals(List.of(ManagerHomeSpec.INSTANCE.getStringName()), names);

    final Perspective applied = handler(session).getPerspectiveToApply(session.getUserReference());
    assertEquals(ManagerHomeSpec.INSTANCE.getStringName(), applied.getName());
    assertTrue(applied.isAdvanced());
  }

  @Test
  void unknownPerspectiveIsNull() throws Exception
  {
    assertNull(handler(admin()).getPerspective("UNone"));
  }
}
