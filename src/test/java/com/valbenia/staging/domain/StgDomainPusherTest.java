/*
 * Pushes an empty domain with no session and checks that the import report shows success and names
 * no requester. The staging factory is built over the booted repository with a null session and an
 * empty configuration in a JUnit temporary folder. Try-with-resources closes it after the push.
 */
package com.valbenia.staging.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.TestRepository;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.test.StgTestHelper;

import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StgDomainPusherTest
{
  @Test
  void aPushWithoutSessionReportsNoRequester(@TempDir Path aFolder) throws Exception
  {
    final CfRepository repository = (CfRepository) TestRepository.get();
    // The third argument, the session, is null; this is what leaves the push without a requester.
    try (StagingFactory factory = new StagingFactory(repository.getStagingTypeRegistry(), repository, null,
      StgTestHelper.createEmptyConf(aFolder.toFile())))
    {
      final StgDomain domain = StgDomainBuilder.forDomainID("empty").build(factory, "pull");
      final ImportReport report = new StgDomainPusher(factory, Locale.ENGLISH, domain, null)
        .push(new StgPushSpec.StgPushConfigBuilder(null).build(), Locale.ENGLISH, null);

      // An empty domain still ends in SUCCESS.
      assertEquals(ImportReport.ImportDomainStatus.SUCCESS, report.status);
      // With no session the requester stays null, and the push reports that instead of failing.
      assertNull(report.requester);
    }
  }
}
