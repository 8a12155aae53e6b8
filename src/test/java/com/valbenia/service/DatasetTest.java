/*
 * Exercises dataset property changes through ProgrammaticService procedures: label and
 * description, activation, owner, and creating a child dataset. Each test opens an administrator
 * session and looks up the dataspace beforehand. Every change goes through execute, which builds a
 * new service for that session and dataspace. dataset() is read again after each procedure, so the
 * assertions see the state the procedure committed.
 */
package com.valbenia.service;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_PROPERTIES_DATASET;
import static com.daldador.test.module.DataFeatureData.D_ROLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Dataset management through the procedure API that the dataset services call, on the dataset
 * {@code D4500} of {@link TestRepository}: properties are updated; a new dataset, here a child
 * that inherits, is refused by the licence outside the boot thread.
 */
class DatasetTest
{
  private Session session;
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(D_DATASPACE);
  }

  private Adaptation dataset()
  {
    return this.dataspace.findAdaptationOrNull(D_PROPERTIES_DATASET);
  }

  /**
   * A new service is built per call, so each procedure commits or fails on its own.
   */
  private ProcedureResult execute(Procedure aProcedure)
  {
    return ProgrammaticService.createForSession(this.session, this.dataspace).execute(aProcedure);
  }

  @Test
  void labelAndDescriptionOfADatasetAreUpdated()
  {
    // Both properties change in one procedure, so they commit together.
    final ProcedureResult result = execute(aContext -> {
      aContext.setInstanceLabel(dataset(), UserMessage.createInfo("Properties"));
      aContext.setInstanceDescription(dataset(), UserMessage.createInfo("The dataset whose properties change."));
    });

    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    // The texts were created as info messages without a locale, yet they are read back in English.
    assertEquals("Properties", dataset().getLabel(Locale.ENGLISH));
    assertEquals("The dataset whose properties change.", dataset().getDescription(Locale.ENGLISH));
  }

  /**
   * Turns activation off and then on again in two separate procedures, so the dataset ends in the
   * state it started in.
   */
  @Test
  void deactivatedDatasetIsActivatedAgain()
  {
    assertFalse(execute(aContext -> aContext.setInstanceActivation(dataset(), false)).hasFailed());
    assertFalse(dataset().isActivated());

    assertFalse(execute(aContext -> aContext.setInstanceActivation(dataset(), true)).hasFailed());
    assertTrue(dataset().isActivated());
  }

  @Test
  void ownerIsChanged()
  {
    // D_ROLE is used both as the new owner and as the expected value of getOwner.
    assertFalse(execute(aContext -> aContext.setInstanceOwner(dataset(), D_ROLE)).hasFailed());
    assertEquals(D_ROLE, dataset().getOwner());
  }

  @Test
  void childDatasetCreationIsRefusedByTheLicence()
  {
    // The child's name only needs to be absent from the dataspace; the last assertion checks that
    // it stays absent.
    final AdaptationReference child = AdaptationReference.forPersistentName("D4501");
    final ProcedureResult result = execute(aContext -> aContext.doCreateChild(dataset().getAdaptationName(), child));

    assertTrue(result.hasFailed());
    // The refusal message is on the top exception here, unlike the archive import, where it sits
    // on the cause.
    assertTrue(result.getException().getMessage().contains("not available for current license"),
      () -> result.getException().getMessage());
    assertNull(this.dataspace.findAdaptationOrNull(child));
  }
}
