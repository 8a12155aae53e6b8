package com.valbenia.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workflow modelling and publication. The installation creates the workflow datasets; the workflow
 * models themselves cannot exist here (their data model, workflow_definition_1.1.xsd, is not in
 * the root module), and a publication, which starts by creating a version of the definitions
 * dataspace, is refused by the licence outside the boot thread.
 */
class WorkflowPublicationTest
{
  private Repository repository;
  private WorkflowEngine engine;

  @BeforeEach
  void openEngine() throws Exception
  {
    this.repository = TestRepository.get();
    this.engine = WorkflowEngine.getFromRepository(this.repository, this.repository.createSessionFromLoginPassword("admin", "admin"));
  }

  private static void assertDataset(AdaptationHome aHome, AdaptationReference aName, SchemaName aModel)
  {
    final Adaptation dataset = aHome.findAdaptationOrNull(aName);
    assertNotNull(dataset, aName.getStringName());
    assertEquals(aModel.getPathInModule(), dataset.getSchemaLocation().getPathInModule());
  }

  @Test
  void installationCreatesTheWorkflowDatasets()
  {
    final WorkflowRepository workflows = WorkflowRepository.getRepository(this.repository);
    assertEquals(WorkflowDefinitionsHomeSpec.BRANCH, workflows.getWorkflowDefinitionsHome().getKey());
    assertDataset(workflows.getWorkflowDefinitionsHome(), WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE,
      WorkflowDefinitionsHomeSpec.CONFIGURATIONS_SCHEMA_NAME);
    assertEquals(WorkflowExecutionsHomeSpec.INSTANCE, workflows.getWorkflowExecutionsAdaptation().getAdaptationName());
    assertDataset(workflows.getWorkflowExecutionsHome(), WorkflowExecutionsHomeSpec.INSTANCE, WorkflowExecutionsHomeSpec.SCHEMA_NAME);
    assertDataset(this.repository.lookupHome(WorkflowHistoryHomeSpec.BRANCH), WorkflowHistoryHomeSpec.INSTANCE,
      WorkflowHistoryHomeSpec.SCHEMA_NAME);
    // The configuration dataset is read through the workflow repository.
    assertNotNull(workflows.getViewsConfigurationHelper().newViewsWfcCustomizationForRead());
  }

  @Test
  void publicationIsRefusedByTheLicence() throws Exception
  {
    final AdaptationHome definitions = this.repository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH);
    final int versions = definitions.getVersionChildren().size();
    final WorkflowPublisher publisher = WorkflowEngineBridge.getWorkflowPublisher(this.engine);

    final OperationException refusal = assertThrows(OperationException.class, publisher::publish);

    assertTrue(refusal.getMessage().contains("not available for current license"), refusal.getMessage());
    assertEquals(versions, definitions.getVersionChildren().size());
    assertTrue(this.engine.getPublishedKeys(false).isEmpty());
  }

  @Test
  void blankPublicationNameIsRefused() throws Exception
  {
    final WorkflowPublisher publisher = WorkflowEngineBridge.getWorkflowPublisher(this.engine);

    assertThrows(OperationException.class, () -> publisher.addPublicationSpec(
      new PublicationSpec(AdaptationName.forName("BModel"), " ", PublicationSpec.PublicationMode.NEW)));
    assertTrue(publisher.getPublicationSpecs().isEmpty());
  }

  @Test
  void publisherNeedsASession()
  {
    final WorkflowEngine withoutSession = WorkflowEngine.getFromRepository(this.repository, null);

    assertThrows(IllegalStateException.class, () -> WorkflowEngineBridge.getWorkflowPublisher(withoutSession));
  }
}
