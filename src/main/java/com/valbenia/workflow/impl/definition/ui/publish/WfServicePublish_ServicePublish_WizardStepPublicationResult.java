/*
 * Renders the last page of the publish wizard once publication has succeeded. The page has two
 * tabs: a success message with an optional link into workflow execution, and a table of launchers
 * tied to the published names. setupDisplay wires both tabs and the close button, and the pane
 * calls each tab's writer callback with its own context and writer. The publication names are
 * captured at construction and read only by the launchers tab, while the display policy only
 * formats the link label. The step registers no object context and its processEvent yields no
 * outcome, so the close button's CLOSE outcome ends the wizard.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTabbedPane;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHelper;

import java.util.ArrayList;
import java.util.List;

final class WfServicePublish_ServicePublish_WizardStepPublicationResult
    implements WfServicePublish_WizardStep
{

  private final DisplayPolicyImpl displayPolicy;

  /**
   * Snapshot of the published names, used to find which launchers are affected by the publication.
   */
  private final List<WfServicePublishUtils.PublicationName> publicationNames;

  WfServicePublish_ServicePublish_WizardStepPublicationResult(DisplayPolicyImpl displayPolicy,
      Iterable<WfServicePublishUtils.PublicationName> publicationSpecsDetail)
  {
    this.displayPolicy = displayPolicy;
    // The iterable is drained once into a list so that every render of the launchers tab can
    // stream it again.
    List<WfServicePublishUtils.PublicationName> result = new ArrayList<>();
    publicationSpecsDetail.forEach(result::add);
    this.publicationNames = result;
  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setLeftButtons(this.getCloseButton(aConfigurator));
    UserServiceTabbedPane pane = aConfigurator.newTabbedPane();
    // The first tab has no title and shows the success message; the second lists the impacted
    // launchers.
    pane.addTab(pane.newTab(this::writePane));
    pane.addTab(pane.newTab(
        WorkflowMessages.get_Workflow_Services_Publish_Impacted_Launchers_Pane_Title(),
        this::writeImpactedLaunchers));
    aConfigurator.setContent(pane);
  }

  private void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    UserMessage title = WorkflowMessages.get_Workflow_Services_VersionAndPublish_Title();
    UserMessage successMessage =
        WorkflowMessages.get_Workflow_Services_VersionAndPublish_Success();

    // The outer div opened here must be closed on every path, which is why each early return below
    // writes its own closing tag.
    aWriter.add("<div >");
    aWriter.add("	<h3>");
    aWriter.add(title);
    aWriter.add("	</h3>");
    aWriter.add(successMessage);

    // With workflows switched off there is nowhere to send the user, so only the success message
    // is shown.
    if(!VM.getWorkflowProperties().isWorkflowActivated())
    {
      aWriter.add_cr("</div>");
      return;
    }

    SessionImpl session = (SessionImpl) aContext.getSession();
    SessionPermissionsImpl permissions = session.getPermissionsImpl();
    // Users who may see the launcher view are sent there to start the published workflows;
    // everyone else is sent to their inbox.
    String urlToWorkflowExecution =
        permissions.isWorkflowViewAllowed(WorkflowView.LAUNCHER)
            ? aWriter.getURLForSelection(WorkflowView.LAUNCHER)
            : aWriter.getURLForSelection(WorkflowView.INBOX);

    AccessPermission accessPermissionForWorkflow =
        permissions.getGlobalPermissionToWorkflow();
    // A hidden global workflow permission suppresses the link entirely, even though the URL has
    // already been computed.
    if(accessPermissionForWorkflow.isHidden())
    {
      aWriter.add_cr("</div>");
      return;
    }

    aWriter.add("<div >");
    this.createRedirectionToUrl(aWriter, urlToWorkflowExecution);
    aWriter.add("</div>");
    aWriter.add_cr("</div>");
  }

  private void writeImpactedLaunchers(
      UserServicePaneContext aContext,
      UserServicePaneWriter aWriter)
  {
    // The intro text, the header cells and the launcher names are written through the safe
    // helpers, while the table markup itself is written raw.
    aWriter.add("<p>").addSafeInnerHTML(WorkflowMessages
        .get_Workflow_Services_Publish_Impacted_Launchers())
        .add("</p>");
    aWriter.add("<table ")
        .addSafeAttribute("class", "ebx_StandardTable ebx_Nbsp")
        .add(" >");
    aWriter.add("<tr>");
    aWriter.add("<th ")
        .addSafeAttribute("style", "min-width:10em; text-align: left;")
        .add(">")
        .add(WorkflowMessages.get_Workflow_Services_Publish_Title_Name());
    aWriter.add("</th>");
    aWriter.add("<th ")
        .addSafeAttribute("style", "min-width:10em; text-align: left;")
        .add(">")
        .add(UIWorkflowMessages.get_Dataworkflow_Mode_Workflow_Launcher_Label());
    aWriter.add("</th>");
    aWriter.add("</tr>");

    // Only names that match at least one launcher get a row; if none match, the table holds just
    // its header row.
    this.publicationNames.stream()
        .filter(name -> WorkflowLaunchersHelper.anyLauncherMatchPublicationName(
            aContext.getRepository(), name.getPublicationName()))
        .forEach(name -> {
          aWriter.add("<tr><td>");
          aWriter.addSafeInnerHTML(name.getPublicationName());
          aWriter.add("</td><td>");
          this.writeLaunchersForPublication(
              aContext, aWriter, name.getPublicationName());
          aWriter.add("</td></tr>");
        });
    aWriter.add("</table>");
  }

  private void writeLaunchersForPublication(
      UserServicePaneContext aContext,
      UserServicePaneWriter aWriter,
      String publicationName)
  {
    //test permission for current session
    boolean canAccessAdmin = aContext
            .getSession()
            .getPermissions()
            .getGlobalPermissionToAdministration()
            .isReadWrite();

    // A read-write administration right gets a preview button for the launchers; any weaker right
    // falls back to a plain list of launcher names.
    if(canAccessAdmin) // display preview button only if admin permission is present
    {
      UIButtonSpecJSAction previewButton =
          WorkflowLaunchersHelper.getPreviewButtonForWorkflowLaunchersFromPublicationName(aWriter,
              publicationName);
      aWriter.addButtonJavaScript(previewButton);
    }
    else // else display plain row text
    {
      aWriter.add("<ul>");
      List<String> launchersNames =
          WorkflowLaunchersHelper.getLaunchersNamesForPublicationName(
          aContext.getRepository(), publicationName);
      // Each name is escaped with addSafeInnerHTML because launcher names are repository data.
      launchersNames.forEach(launcherName -> aWriter
          .add("<li> ")
          .addSafeInnerHTML(launcherName)
          .add("</li>"));
      aWriter.add("</ul>");
    }
  }

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // No context yet
  }

  /**
   * Nothing is submitted on this page, so there is nothing to check.
   */
  @Override
  public void validate(UserServiceValidateContext<? extends DataspaceEntitySelection> aContext)
  {
    // No context yet
  }

  /**
   * The close button carries its own action callback that returns CLOSE, so this handler has no
   * event to translate and returns null.
   */
  @Override
  public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext)
  {
    // No Outcome
    return null;
  }

  /**
   * Builds an anchor to the target URL whose label is the formatted redirection message, then
   * embeds the whole anchor as the argument of the redirection sentence.
   */
  private void createRedirectionToUrl(UserServicePaneWriter aWriter, String urlToWorkflowExecution)
  {
    StringBuilder htmlLink = new StringBuilder();
    htmlLink.append("<a href=\"").append(urlToWorkflowExecution).append("\">");
    htmlLink.append(this.displayPolicy.formatUserMessage(
        WorkflowMessages.get_Workflow_Services_Publish_Redirection_Url()));
    htmlLink.append("</a>");

    // The sentence is written with add rather than a safe variant, so the anchor markup inside it
    // is rendered as a link.
    aWriter.add(
        WorkflowMessages.get_Workflow_Services_Publish_Redirection_Text(htmlLink.toString()));
  }

}
