/*
 * Checks workflow installation, modelling and publication through the engine and the internal
 * WorkflowRepository. The definitions, executions and history datasets must exist on their models.
 * The model B_WORKFLOW_MODEL created at start-up must lead first to a user task offered to
 * administrators and be published as B_PUBLICATION. A publisher must refuse a publication, a blank
 * publication name and an engine with no session. The last test changes a step inside a
 * ProgrammaticService procedure and throws at the end, so the change is not kept.
 */
package com.valbenia.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.ModelData;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeShowOrHideProcedure;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workflow modelling and publication. The installation creates the workflow datasets; the test
 * module's start-up created and published the workflow model {@link ModelData#B_WORKFLOW_MODEL}. A
 * publication, which starts by creating a version of the definitions dataspace, is refused by the
 * licence outside the boot thread.
 */
class WorkflowPublicationTest
{
  /**
   * Both fields are set again by openEngine before each test, so no test sees another test's
   * engine or session.
   */
  private Repository repository;
  private WorkflowEngine engine;

  @BeforeEach
  void openEngine() throws Exception
  {
    this.repository = TestRepository.get();
    this.engine = WorkflowEngine.getFromRepository(this.repository, this.repository.createSessionFromLoginPassword("admin", "admin"));
  }

  /**
   * Fails when the home has no dataset of that name, naming it in the message. Schema locations
   * are compared by their path in the module, so a dataset of the right name on another model also
   * fails.
   */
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
    // The definitions home is the dataspace with the key BRANCH, and the executions dataset is the
    // one named INSTANCE.
    assertEquals(WorkflowDefinitionsHomeSpec.BRANCH, workflows.getWorkflowDefinitionsHome().getKey());
    assertDataset(workflows.getWorkflowDefinitionsHome(), WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE,
      WorkflowDefinitionsHomeSpec.CONFIGURATIONS_SCHEMA_NAME);
    assertEquals(WorkflowExecutionsHomeSpec.INSTANCE, workflows.getWorkflowExecutionsAdaptation().getAdaptationName());
    assertDataset(workflows.getWorkflowExecutionsHome(), WorkflowExecutionsHomeSpec.INSTANCE, WorkflowExecutionsHomeSpec.SCHEMA_NAME);
    // The history home is looked up from the repository by its branch key, not through
    // WorkflowRepository.
    assertDataset(this.repository.lookupHome(WorkflowHistoryHomeSpec.BRANCH), WorkflowHistoryHomeSpec.INSTANCE,
      WorkflowHistoryHomeSpec.SCHEMA_NAME);
    // The configuration dataset is read through the workflow repository.
    assertNotNull(workflows.getViewsConfigurationHelper().newViewsWfcCustomizationForRead());
  }

  @Test
  void aModelCreatedAndPublishedInTheBootIsPublished() throws Exception
  {
    // The model is a dataset of the definitions dataspace and must be on the definitions schema,
    // not on the configurations one.
    final Adaptation model = this.repository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH).findAdaptationOrNull(ModelData.B_WORKFLOW_MODEL);
    assertEquals(WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME.getPathInModule(), model.getSchemaLocation().getPathInModule());
    final WorkflowRepository workflows = WorkflowRepository.getRepository(this.repository);
    // The definition is read by the key of its dataspace and the name of its dataset.
    final WfsProcessDefinition definition = workflows.getProcessDefinitionHelper().newProcessDefinitionForRead(
      ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, ModelData.B_WORKFLOW_MODEL));
    // The trigger of the model created its initial transition, which leads to the user task.
    final WfsPNode first = definition.getNextNodeInProcess(definition.getInitialTransitionOrNull(), WfsPLink.Role.OTHER.format());
    // The node reached from the initial transition through the OTHER role must be the one the
    // definition reports as its first node.
    assertEquals(first.getIdInProcess(), definition.getFirstNodeInProcess().getIdInProcess());
    // The user task is offered to the administrator profile alone, compared in its formatted form.
    assertEquals(Arrays.asList(Profile.ADMINISTRATOR.format()), first.getUserTask().getOfferPolicy().getProfiles());

    // The publication is found by name and must point back at the model dataset; both sides are
    // compared by their string names.
    final PublishedProcess published = this.engine.getPublishedProcess(PublishedProcessKey.forName(ModelData.B_PUBLICATION));
    assertNotNull(published);
    assertEquals(ModelData.B_WORKFLOW_MODEL.getStringName(), published.getAdaptationName().getStringName());
  }

  @Test
  void publicationIsRefusedByTheLicence() throws Exception
  {
    final AdaptationHome definitions = this.repository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH);
    // The count of child versions is taken before the attempt, so comparing it afterwards proves
    // the refused publication left no version behind.
    final int versions = definitions.getVersionChildren().size();
    final WorkflowPublisher publisher = WorkflowEngineBridge.getWorkflowPublisher(this.engine);

    // publish runs on the test thread, so it throws OperationException instead of publishing.
    final OperationException refusal = assertThrows(OperationException.class, publisher::publish);

    assertTrue(refusal.getMessage().contains("not available for current license"), refusal.getMessage());
    assertEquals(versions, definitions.getVersionChildren().size());
    // getPublishedKeys(false) still returns a single key, so the refused call added no
    // publication.
    assertEquals(1, this.engine.getPublishedKeys(false).size());
  }

  @Test
  void blankPublicationNameIsRefused() throws Exception
  {
    final WorkflowPublisher publisher = WorkflowEngineBridge.getWorkflowPublisher(this.engine);

    // A name made of one space counts as blank, so addPublicationSpec throws OperationException
    // and keeps no spec, as the next line checks.
    assertThrows(OperationException.class, () -> publisher.addPublicationSpec(
      new PublicationSpec(AdaptationName.forName("BModel"), " ", PublicationSpec.PublicationMode.NEW)));
    assertTrue(publisher.getPublicationSpecs().isEmpty());
  }

  @Test
  void publisherNeedsASession()
  {
    // An engine can be obtained with a null session; the refusal only comes when a publisher is
    // asked for.
    final WorkflowEngine withoutSession = WorkflowEngine.getFromRepository(this.repository, null);

    assertThrows(IllegalStateException.class, () -> WorkflowEngineBridge.getWorkflowPublisher(withoutSession));
  }

  @Test
  void showingOrHidingAStepWithoutAHiddenFlagHidesIt() throws Exception
  {
    final WorkflowRepository workflows = WorkflowRepository.getRepository(this.repository);
    final WfsPNode step = workflows.getProcessDefinitionHelper().newProcessDefinitionForRead(
      ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, ModelData.B_WORKFLOW_MODEL)).getFirstNodeInProcess();
    // The table holding the step records is reached through the step's own record.
    final AdaptationTable steps = step.mdpAdapter().getAdaptation().getContainerTable();
    // A one-element array lets the lambda hand the read value out; it keeps the text not run if
    // the procedure fails before the read.
    final Object[] hidden = { "not run" };

    // execute returns a ProcedureResult instead of rethrowing what the lambda throws, which the
    // hasFailed check below relies on.
    final ProcedureResult result = ProgrammaticService.createForSession(this.repository.createSessionFromLoginPassword("admin", "admin"),
      workflows.getWorkflowDefinitionsHome()).execute(aContext -> {
        // A step created without the flag, as the step creation stores it when none is given.
        final ValueContextForUpdate withoutFlag = aContext.getContext(steps.lookupAdaptationByPrimaryKey(step.getPrimaryKey()).getAdaptationName());
        withoutFlag.setValue(null, WfsPaths._Pnode._HiddenInGraphicalView);
        // Writes the cleared flag first, so the show-or-hide procedure starts from a step that has
        // no flag.
        aContext.doModifyContent(steps.lookupAdaptationByPrimaryKey(step.getPrimaryKey()), withoutFlag);

        // The procedure is built from the model's dataset name and the step's formatted primary
        // key and runs in the same context, so it sees the cleared flag.
        WfsPNodeShowOrHideProcedure.buildHideOrShowProcedure(workflows, ModelData.B_WORKFLOW_MODEL.getStringName(),
          step.getPrimaryKey().format()).execute(aContext);
        // The flag is read back inside the procedure, before the cancelling throw, while the
        // change is still visible.
        hidden[0] = steps.lookupAdaptationByPrimaryKey(step.getPrimaryKey()).get(WfsPaths._Pnode._HiddenInGraphicalView);
        // Cancels the procedure, so the model is left as the start-up made it.
        throw new IllegalStateException("cancelled");
      });

    // The failure comes from the deliberate throw at the end of the lambda.
    assertTrue(result.hasFailed());
    // A missing flag became TRUE: a step without the flag counts as shown, so toggling it hides
    // it.
    assertEquals(Boolean.TRUE, hidden[0]);
  }
}
