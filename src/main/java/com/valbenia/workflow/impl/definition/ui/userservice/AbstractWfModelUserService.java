/*
 * Holds the state that the workflow model user services share: the selected dataset, its step
 * table, the workflow repository, the session and a display policy for that session.
 * setupObjectContext fills every field from the setup context, and the dataset must be set before
 * the step table because the table is read from it. updateDataset later swaps the dataset for
 * another one looked up by reference in the workflow definitions home and re-reads the step table,
 * so the two always describe the same model. Subclasses read this state through the final getters.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPaths;

abstract class AbstractWfModelUserService implements UserService<DatasetEntitySelection> {
  /* Event Outcome */
  protected enum EventOutcome implements UserServiceEventOutcome {
    DO_DUPLICATE,
    OK_DUPLICATE,
    BACK_MODEL
  }
  /* Instance members */
  private Adaptation dataset;
  private AdaptationTable stepTable;
  private DisplayPolicyImpl displayPolicy;
  private WorkflowRepository workflowRepository;
  private SessionImpl session;

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {
    // The cast requires the context repository to be a CfRepository; any other implementation
    // fails here with a ClassCastException.
    CfRepository repository = (CfRepository) aContext.getRepository();
    this.setWorkflowRepository(WorkflowRepository.getRepository(repository));
    this.setDataset(aContext.getEntitySelection().getDataset());
    this.setDisplayPolicy(DisplayPolicyFactory.getPolicyForSession(aContext.getSession()));
    this.setSession((SessionImpl) aContext.getSession());
    // This has to follow setDataset, because the step table is read from the dataset set just
    // above.
    this.setStepTable(this.getDataset().getTable(WfsPaths._Pnode.getPathInSchema()));
  }

  final Adaptation getDataset() {
    return this.dataset;
  }

  private void setDataset(final Adaptation aDataset) {
    this.dataset = aDataset;
  }

  final DisplayPolicyImpl getDisplayPolicy() {
    return this.displayPolicy;
  }

  private void setDisplayPolicy(final DisplayPolicyImpl aDisplayPolicy) {
    this.displayPolicy = aDisplayPolicy;
  }

  final WorkflowRepository getWorkflowRepository() {
    return this.workflowRepository;
  }

  final void setWorkflowRepository(final WorkflowRepository aWorkflowRepository) {
    this.workflowRepository = aWorkflowRepository;
  }

  final SessionImpl getSession() {
    return this.session;
  }

  final void setSession(SessionImpl aSession) {
    this.session = aSession;
  }

  final AdaptationName getCurrentModelName() {
    return this.getDataset().getAdaptationName();
  }

  protected final AdaptationTable getStepTable() {
    return this.stepTable;
  }

  private void setStepTable(final AdaptationTable aStepTable) {
    this.stepTable = aStepTable;
  }

  /**
   * Repoints the service at another model, such as a freshly made copy, so later navigation uses
   * that model and not the one first selected.
   */
  protected final void updateDataset(AdaptationReference modelName) {
    this.setDataset(this.getWorkflowRepository().getWorkflowDefinitionsHome().findAdaptationOrNull(modelName));
    // Re-reading the table keeps it tied to the new dataset; without this line the table would
    // still belong to the old model.
    this.setStepTable(this.getDataset().getTable(WfsPaths._Pnode.getPathInSchema()));
  }
}
