/*
 * Step that shows one history snapshot's workflow model as a read-only diagram. The constructor
 * configures a WorkflowDiagramReadOnlyService in print-only mode for the snapshot and model, with
 * a REST path to the model's coordinates. setupDisplayAdapter lets that service set up the
 * display, then sets breadcrumbs, title and a close button.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.URLUtils;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.WfRestHelper;

import java.util.Locale;

final class WfPublicationHistoryViewDiagramStep implements WfPublicationHistoryWizardStep {

  private final WorkflowDiagramReadOnlyService service;

  WfPublicationHistoryViewDiagramStep(AdaptationHome snapshot, AdaptationName modelName) {
    this.service = new WorkflowDiagramReadOnlyService();
    this.service.setHomeKey(snapshot.getKey());
    this.service.setAdaptationName(modelName);
    this.service.setAccessMode(WorkflowDiagramConstants.AccessMode.PRINT_ONLY);
    // This can be null when the model is missing from the snapshot. The history menu only offers
    // this step when the model dataset was found there.
    this.service.setDataset(snapshot.findAdaptationOrNull(modelName));
    // Each path segment is URL-encoded on its own. The coordinates suffix is appended after the
    // model name is encoded, so its colon is not encoded.
    this.service.setRestRelativeUrl(
        WfRestHelper.getRelativeServicePathWithParameters(
            URLUtils.encodeSegment("model"),
            URLUtils.encodeSegment(snapshot.getKey().format()),
            URLUtils.encodeSegment(modelName.getStringName()) + ":coordinates"));
  }

  @Override
  public void setupDisplayAdapter(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {
    Locale locale = aContext.getSession().getLocale();
    // The diagram service's setup runs first, so the breadcrumbs, title and left button set below
    // are applied after it.
    this.service.setupDisplay(aContext, aConfigurator);
    aConfigurator.setBreadcrumbs(
        WorkflowMessages.get_Workflow_Services_Model_History_Label().formatMessage(locale));
    aConfigurator.setTitle(this.service.getHomeKey().getName());

    // Close returns CLOSE_VIEW_MODEL_VERSION, which the history service handles by making itself
    // the current step again.
    UIButtonSpec jsCloseButtonSpec =
        aConfigurator.newActionButton(
            WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Close(),
            eventContext -> WfPublicationHistoryService.HistoryServiceEventAction.CLOSE_VIEW_MODEL_VERSION);
    aConfigurator.setLeftButtons(jsCloseButtonSpec);
  }
}
