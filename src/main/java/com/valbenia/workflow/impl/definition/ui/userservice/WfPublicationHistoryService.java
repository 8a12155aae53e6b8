/*
 * Lists the history snapshots of the current workflow model dataset, with their publication status
 * and an actions menu per row, and can switch to a read-only diagram of one snapshot. On initial
 * display, setupObjectContext loads the snapshots that validation does not use into
 * workflowModelVersions and makes this service the current step. setupDisplay always delegates to
 * whichever step is current. A row's view link raises a ViewModelVersionEvent, which
 * processEventOutcome turns into a diagram step. That step's close button raises
 * CLOSE_VIEW_MODEL_VERSION, which makes this service the step again. The back button hands over to
 * the workflow diagram service.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.menu.Menu;
import com.daldador.core.ui.component.menu.MenuAction;
import com.daldador.core.ui.component.menu.MenuActionJavascriptCommand;
import com.daldador.core.ui.component.menu.MenuActionLink;
import com.daldador.core.ui.component.menu.MenuItemGroup;
import com.daldador.core.ui.component.menu.MenuItemWithAction;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.i18n.manager.ModelingMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceContextBridge;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
final class WfPublicationHistoryService extends AbstractWfModelUserService
    implements WfPublicationHistoryWizardStep {

  /**
   * Event outcome that carries the snapshot and model name of the row whose view link was
   * followed. Each action makes a fresh instance, so processEventOutcome recognises it by its name
   * rather than by identity.
   */
  private static final class ViewModelVersionEvent implements UserServiceEventOutcome {
    public static final String VIEW_MODEL_EVENT_NAME = "viewModelVersion";
    private final AdaptationHome snapshot;
    private final AdaptationName modelName;

    public final AdaptationHome getSnapshot() {
      return this.snapshot;
    }

    public final AdaptationName getModelName() {
      return this.modelName;
    }

    public ViewModelVersionEvent(AdaptationHome snapshot, AdaptationName modelName) {
      this.snapshot = snapshot;
      this.modelName = modelName;
    }

    @Override
    public String name() {
      return VIEW_MODEL_EVENT_NAME;
    }
  }

  /**
   * Outcomes of the back button and of the diagram step's close button, compared by identity in
   * processEventOutcome. The type is visible in the package so WfPublicationHistoryViewDiagramStep
   * can return CLOSE_VIEW_MODEL_VERSION.
   */
  protected static enum HistoryServiceEventAction implements UserServiceEventOutcome {
    BACK_MODEL,
    CLOSE_VIEW_MODEL_VERSION
  }

  /**
   * The step whose setupDisplayAdapter builds the current screen: this service for the history
   * table, or a WfPublicationHistoryViewDiagramStep for one snapshot. It stays null until the
   * initial setupObjectContext runs.
   */
  private WfPublicationHistoryWizardStep step;
  /**
   * Snapshots shown in the table, filled once on initial display. writePane reads it without a
   * null check, so setupObjectContext must have run with an initial display first.
   */
  private List<AdaptationHome> workflowModelVersions;

  public WfPublicationHistoryService() {
  }

  @Override
  public final void setupObjectContext(
      UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {
    // Only the initial display loads the snapshots and resets the step. Later requests keep the
    // list already loaded and whatever step processEventOutcome last chose, so the diagram stays
    // open across redisplays.
    if (aContext.isInitialDisplay()) {
      super.setupObjectContext(aContext, aBuilder);

      this.step = this;

      List<AdaptationHome> list = new ArrayList<>();
      for (AdaptationHome version : this
          .getWorkflowRepository()
          .getProcessDefinitionHelper()
          .getHistoryWorkflowModels(aContext.getRepository(), this.getCurrentModelName())) {
        // Snapshots used by validation are dropped, so they get no table row and no actions menu.
        if (!ValidationHelper.isUsedByValidation(version)) {
          list.add(version);
        }
      }
      this.workflowModelVersions = list;
    }
  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {
    // Delegating through step lets one service instance show either the history table or a
    // snapshot diagram, depending on the last event handled.
    this.step.setupDisplayAdapter(aContext, aConfigurator);
  }

  @Override
  public final void setupDisplayAdapter(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {
    // The pane is written by writePane on each render and reads workflowModelVersions at that
    // time.
    aConfigurator.setContent((UserServicePane) (aPaneContext, userServiceBuilder) -> writePane(aPaneContext, userServiceBuilder));

    // Back returns BACK_MODEL, which processEventOutcome maps to the workflow diagram service.
    UIButtonSpec backButton =
        aConfigurator.newActionButton(
            WorkflowMessages.get_Workflow_Services_Button_Back(),
            anEventContext -> HistoryServiceEventAction.BACK_MODEL);
    aConfigurator.setLeftButtons(backButton);
  }

  /**
   * Writes a container holding a subtitle with the dataset's label. Below it comes either a table
   * with one row per snapshot or a no-snapshot paragraph when the list is empty. Row cells follow
   * the header order: creation date, name, label with an optional italic description, creator,
   * published flag, publication state, initial publication name and actions.
   */
  private void writePane(UserServicePaneContext aPaneContext,
      UserServicePaneWriter userServiceBuilder) {
    userServiceBuilder.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
    userServiceBuilder.add("<h3>");
    userServiceBuilder.addSafeInnerHTML(
        ModelingMessages.get_WorkflowDefinition_Model_History_Subtitle(
            getDisplayPolicy().getAdaptationLabelOrName(this.getDataset())));
    userServiceBuilder.add("</h3>");
    if (!this.workflowModelVersions.isEmpty()) {
      userServiceBuilder.add("<table class=\"").add("ebx_StandardTable").add(" ").add(
          "ebx_FullWidth").add(" ").add("ebx_VertAlignTop").add(
              "\">");
      userServiceBuilder.add("<tr>");
      // A zero width lets the narrow columns shrink to fit their content.
      userServiceBuilder.add("<th style=\"width: 0;\" class=\"").add("ebx_Nbsp").add(
          "\">");
      userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_CreationDate());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th>");
      userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_Name());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th>");
      userServiceBuilder.add(
          ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_LabelDescription());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th>");
      userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_Creator());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th style=\"width: 0;\" class=\"").add("ebx_Nbsp").add(
          "\">");
      userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_Published());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th style=\"width: 0;\" class=\"").add("ebx_Nbsp").add(
          "\">");
      userServiceBuilder.add(
          ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_PublicationState());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th>");
      userServiceBuilder.add(
          ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_InitialPublicationName());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("<th style=\"width: 0;\" class=\"").add("ebx_Nbsp").add(
          "\">");
      userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_Snapshot_Actions());
      userServiceBuilder.add("</th>");
      userServiceBuilder.add("</tr>");
      for (AdaptationHome version : this.workflowModelVersions) {
        // A snapshot counts as published when a publication exists for its version key and this
        // dataset's name. A null result means unpublished: the flag shows the false label, and the
        // state and initial name cells stay empty.
        WfiProcessPublication processDefinitionPublication = getWorkflowRepository()
            .getProcessPublicationHelper()
            .getProcessPublication(
                (VersionKey)version.getKey(),
                this.getDataset().getAdaptationName());
        boolean isPublished = (processDefinitionPublication != null);
        userServiceBuilder.add("<tr");
        // Published rows get an extra CSS class so they can be styled apart from the others.
        if (isPublished) {
            userServiceBuilder.add(" class=\"").add("ebx_WorkflowHistoryPublishedLine").add("\"");
        }
        userServiceBuilder.add(">");
        userServiceBuilder.add("<td class=\"").add("ebx_AlignCenter").add("\">");
        userServiceBuilder.add(
            getDisplayPolicy().formatTypeDate(version.getCreationDate()));
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("<td>");
        userServiceBuilder.add(version.getKey().getName());
        userServiceBuilder.add("</td>");
        String versionDescription =
            getDisplayPolicy().getAdaptationHomeDescription(version);
        userServiceBuilder.add("<td>").addSafeInnerHTML(
            version.getLabel(userServiceBuilder.getLocale()));
        // The italic description line is added only when the description is not empty.
        if (!StringUtils.isEmpty(versionDescription)) {
          userServiceBuilder.add("<br/><i>").addSafeInnerHTML(
              versionDescription).add("</i>");
        }
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("<td>").addSafeInnerHTML(
            getDisplayPolicy().formatProfile(version.getCreator())).add("</td>");
        userServiceBuilder.add("<td class=\"").add("ebx_WorkflowHistoryPublishedFlag").add("\"");
        userServiceBuilder.add(">");
        // A sub-publication shows a sub-workflow label instead of a yes/no value. A non-sub
        // publication shows the true label, and an unpublished row shows the false label.
        if (isPublished && processDefinitionPublication.isSubPublication()) {
          userServiceBuilder.add(
              ModelingMessages.get_WorkflowDefinition_Model_History_Publication_SubWorkflow());
        } else {
          userServiceBuilder.add(getDisplayPolicy().getBooleanLabel(isPublished));
        }
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("<td class=\"").add("ebx_AlignCenter").add("\">");
        if (isPublished) {
          // Availability is read from the main publication. For a sub-publication row, the state
          // shown is therefore that of its main publication.
          if (processDefinitionPublication.getMainProcessPublication().getState().isAvailable()) {
            userServiceBuilder.add(
                ModelingMessages.get_WorkflowDefinition_Model_History_Publication_State_Available());
          } else {
            userServiceBuilder.add(
                ModelingMessages.get_WorkflowDefinition_Model_History_Publication_State_Unavailable());
          }
        }
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("<td>");
        if (isPublished) {
          String initialName =
              processDefinitionPublication.getMainProcessPublication().getInitialName();
          // A null initial name leaves the cell empty; any other name is HTML-escaped before
          // output.
          if (initialName != null) {
            userServiceBuilder.add(TextUtils.escapeAllSpecialCharToHTMLEntity(initialName));
          }
        }
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("<td>");
        Menu menuButton =
            getMenuButtonItemListForWorkflowModelSnapshot(this.getDataset().getAdaptationName(),
                version,
                aPaneContext,
                userServiceBuilder);
        // A menu with no items produces no actions button in the cell.
        if (!menuButton.isEmpty()) {
           userServiceBuilder.addButton(
              new UIButtonSpecMenu(UiMessages.get_Button_Actions(), menuButton));
        }
        userServiceBuilder.add("</td>");
        userServiceBuilder.add("</tr>");
      }
      userServiceBuilder.add("</table>");
    } else {
        userServiceBuilder.add("<p");
        userServiceBuilder.addSafeAttribute("class", "ebx_ValueND");
        userServiceBuilder.add(">");
        userServiceBuilder.add(ModelingMessages.get_WorkflowDefinition_Model_History_NoSnapshot());
        userServiceBuilder.add("</p>");
    }
    userServiceBuilder.add("</div>");
  }

  /**
   * Builds the actions menu for one snapshot row. The first group holds the view and close items
   * the session may see and is left out when empty. The archive export group is always added after
   * it. The view item links to a service action URL whose handler raises a ViewModelVersionEvent
   * for this snapshot and model.
   */
  private Menu getMenuButtonItemListForWorkflowModelSnapshot(AdaptationName modelName,
      AdaptationHome snapshot, UserServicePaneContext aPaneContext,
      UserServicePaneWriter userServiceBuilder) {
    Menu itemContainer = new Menu();
    UIBuilder builder = UserServiceContextBridge.getUIBuilder(aPaneContext);
    // This is null when the model dataset does not exist in this snapshot; the view item is then
    // omitted.
    Adaptation adaptation = snapshot.findAdaptationOrNull(modelName);
    SessionPermissionsImpl sessionPermissions = this.getSession().getPermissions();

    AcfPermissionsManager permissions =
        AcfPermissionBridge.buildPermissionManagerFromSession(this.getSession());
    AccessPermission dataspaceAccess = permissions.getDataspacePermissions(snapshot).access();

    MenuItemGroup globalActions = new MenuItemGroup();
    // Viewing requires that neither the snapshot dataspace nor the model dataset inside it is
    // hidden for the session.
    if (!dataspaceAccess.isHidden() && adaptation != null) {
      if (!sessionPermissions.getAdaptationAccessPermission(adaptation).isHidden()) {
        String eventUrl = userServiceBuilder.getURLForAction(
            anEventContext -> new ViewModelVersionEvent(snapshot, modelName));
        MenuItemWithAction action =
            new MenuItemWithAction(UiMessages.get_UIWorkflowModelSnapshot_Actions_ViewWorkflowModels(),
                new MenuActionLink(eventUrl));
        globalActions.addMenuItemWithAction(action);
      }
    }

    // The close permission decides three cases: hidden omits the item, disabled shows it greyed
    // out with a reason about workflow publications, and otherwise it is active.
    ActionPermission permissionToCloseSnapshot =
        this.getSession().getPermissionsImpl().getHomeActionPermissionToCloseHome(snapshot);
    if (!permissionToCloseSnapshot.isHidden()) {
      // The close item runs a table script built from a link to the
      // workflowModelHistory_closeSnapshot event for this snapshot and dataset. It asks for
      // confirmation with a message naming the snapshot, escaped for inner HTML.
      MenuItemWithAction closeSnapshot =
        new MenuItemWithAction(UiMessages.get_UIDataSpaceInformations_Actions_CloseSnapshot(),
          this.buildMenuActionForTable(
            builder.getMessageLocalized(UiMessages.get_UIDataSpaceInformations_Actions_CloseSnapshot()),
            builder.getLinkFactory().getLink(
                EventName.forName("workflowModelHistory_closeSnapshot"),
                FunctionalCategory.getModelingWorkflow(),
                snapshot.getKey(), this.getDataset().getDatasetReference())
            .format(),
            ValueToHTMLEscaping.INNER_HTML.escape(
                builder.getMessageLocalized(UiMessages.get_UISnapshotClose_Confirm(snapshot.getLabelOrName(this.getSession().getLocale()))))
          )
        );

      if (permissionToCloseSnapshot.isDisabled()) {
            closeSnapshot.setDisabled(true);
            closeSnapshot.setDescriptionInADocumentationPane(
              UiMessages.get_UISnapshotClose_Disabled_Reason_WorkflowPublications());
      }
      globalActions.addMenuItemWithAction(closeSnapshot);
    }

    // When the session may neither view nor close, this group is skipped and only the archive
    // group remains.
    if (!globalActions.isEmpty()) {
      itemContainer.addMenuItem(globalActions);
    }

    itemContainer.addMenuItem(this.getArchiveMenuButtonGroup(snapshot, builder));
    return itemContainer;
  }

  /**
   * Returns the titled archive group. It stays empty unless the session may export an archive of
   * this dataspace. When export is allowed, its single item opens the dataspace archive export
   * service for the snapshot in a large hosted popup within a sub-session. The popup has a cross
   * close button and a redirect that closes the modal.
   */
  private MenuItemGroup getArchiveMenuButtonGroup(AdaptationHome dataSpace, UIBuilder builder) {

    SessionPermissionsImpl sessionPermissions = this.getSession().getPermissions();
    ActionPermission exportActionPermission =
      sessionPermissions.getHomeActionPermissionToExportArchive(dataSpace);
    MenuItemGroup groupArchives = new MenuItemGroup(UiMessages.get_UIDataSpace_Archive_Main_Title());
    // This checks isEnabled, not isHidden, so a disabled export adds no item at all; the close
    // item instead stays visible when disabled.
    if (!exportActionPermission.isEnabled()) {
      return groupArchives;
    }

    UIHttpManagerComponent factory =
      UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    factory.selectHome(dataSpace);
    factory.setService(ServiceKeyInternal.DATASPACE_ARCHIVE_EXPORT);
    factory.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    factory.setRedirectionURI(UICSSCatalog.getUniqueModalClose(builder));

    String popupCommand =
      UIInternalPopupFactory.getLargeSizeHostedClose(factory.getURIWithParameters());
    groupArchives.addMenuItemWithAction(new MenuItemWithAction(UiMessages.get_UIDataSpace_Archive_Main_Export(), new MenuActionJavascriptCommand(popupCommand)));

    return groupArchives;
  }

  /**
   * Wraps the toolbar script builder for table actions. It fixes the target table id and passes
   * the label, URL and confirmation message through.
   */
  private MenuAction buildMenuActionForTable(String aMessageLocalized, String actionURL, String confirmationMessage) {
    String jsCmd = ToolbarUtils.buildJSMenuActionForTable(aMessageLocalized, actionURL, "ebx_workspaceTable", confirmationMessage, 0, false);
    return new MenuActionJavascriptCommand(jsCmd);
  }

  @Override
  public final void validate(
      UserServiceValidateContext<DatasetEntitySelection> aContext) {
    // nothing to do
  }

  /**
   * Handles the back, view and close events and passes any other outcome on unchanged. View and
   * close only switch step and return null, so the next setupDisplay renders the other screen.
   */
  @Override
  public final UserServiceEventOutcome processEventOutcome(
      UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome) {
    if (HistoryServiceEventAction.BACK_MODEL == anEventOutcome) {
      // Back hands over to the workflow diagram service and passes along the step table.
      return UserServiceNext.nextService(WorkflowDiagramServiceDeclaration.SERVICE_KEY, this.getStepTable());
    }

    // The event is matched by name and then cast. The name constant must not be reused by another
    // outcome that reaches this method, or the cast throws.
    if (ViewModelVersionEvent.VIEW_MODEL_EVENT_NAME.equals(anEventOutcome.name())) {
      ViewModelVersionEvent event = (ViewModelVersionEvent)anEventOutcome;
      this.step = new WfPublicationHistoryViewDiagramStep(event.getSnapshot(), event.getModelName());
      return null;
    }

    if (HistoryServiceEventAction.CLOSE_VIEW_MODEL_VERSION == anEventOutcome) {
      this.step = this;
      return null;
    }

    return anEventOutcome;
  }
}
