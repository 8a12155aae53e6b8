/*
 * Runs the final step of the version deletion wizard. It reads the VersionDeletionContext stored
 * in the HTTP session under SESSION_ATTRIBUTE_CONTEXT. It then closes and deletes each listed
 * version that still exists and is open. Failures are caught per version and collected in a map
 * keyed by version name, so one failure does not stop the rest of the loop. That map then drives
 * both the counts and the detail table of the summary page. The session context is cleared only
 * after the summary has been written.
 */
package com.valbenia.d3.slave.version;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Execution service of the version deletion wizard. <br>
 * In this service, all snapshots deletable are closed and deleted.
 */
public final class DeleteVersionExecutionUIService extends DeleteVersionUIServiceAbstract {

  public static final String COMMAND = "deleteVersionExecution";

  public DeleteVersionExecutionUIService(HttpServletRequest aRequest) {
    super(aRequest);
  }

  @Override
  protected void handleStep() throws VersionDeletionException {
    final HttpSession session = getRequest().getSession();

    // The context is absent when the session holds none, for instance after clearAttributes ran at
    // the end of a previous execution, so reloading this step lands here. The error is raised with
    // return-back disabled, so the error page shows no Back button.
    final VersionDeletionContext result = (VersionDeletionContext) session.getAttribute(SESSION_ATTRIBUTE_CONTEXT);
    if (result == null) {
      final UserMessageRef errorMessage = CoreMessages.get_D3_Error_Slave_VersionDeletion_ContextNoLongerExists();
      throw VersionDeletionException.createError(
          errorMessage.formatMessage(this.getContext().getLocale()), false);
    }

    final Repository repository = getHome().getRepository();
    final Map<String, OperationException> failedVersions = new HashMap<>();

    // One system session is created up front and reused for every close and delete in the loop
    // below, rather than the requesting user's session.
    final Session systemSession = SessionImpl.createSessionForSystem(repository);

    for (final VersionKey versionKey : result.getVersions()) {
      final AdaptationHome version = repository.lookupHome(versionKey);
      // Versions that no longer exist or are already closed are skipped without any message. They
      // never enter failedVersions.
      if (version == null || !version.isOpenVersion()) {
        continue;
      }
      try {
        // Snapshots are closed then deleted with the system session
        repository.closeHome(version, systemSession);
        // Close must precede delete. Both sit in one try, so a failed close also skips the delete
        // for that version.
        repository.deleteHome(version, systemSession);
      } catch (final OperationException ex) {
        VM.log.d3Error("Error when closing and/or deleting snapshot: " + version.getKey().getName(), ex);
        // Keyed by version name, so two failures under the same name keep only the last exception.
        failedVersions.put(version.getKey().getName(), ex);
      }
    }

    displayDeletionResult(result, failedVersions);
    // Runs only after rendering succeeds, so an exception thrown while writing the summary leaves
    // the context in the session.
    clearAttributes();
  }

  private void displayDeletionResult(final VersionDeletionContext result, final Map<String, OperationException> failedVersions) {
    final boolean hasFailed = !failedVersions.isEmpty();

    final UIFormSpec formSpec = new UIFormSpec();

    final UIButtonSpec finishButton = new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Finish(),
        "location.href='" + TextUtils.escapeSingleQuoteAndBackslash(getContext().getURLForEndingService()) + "'");
    finishButton.setDefaultButton(true);
    formSpec.addActionForwardInBottomBar(finishButton, false);

    this.writer.startForm(formSpec);

    this.writer.addSubtitle(UiMessages.get_UIService_D3_Slave_DeleteVersion_TargetDataSpace(result.getBranch().getName()));

    this.writer.startTableFormRow();
    this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_Result()));
    // The deleted count is derived rather than counted. With 5 versions in the context and 2
    // failures, this prints 3. Versions skipped by the loop are not in the map, so they fall into
    // this first count as well.
    this.writer.add(result.getVersions().size() - failedVersions.size());
    this.writer.add(" ");
    this.writer.add(UiMessages.get_UIService_D3_Slave_DeleteVersion_DeletedVersion());
    if (hasFailed) {
      this.writer.add("<br/>");
      this.writer.add(failedVersions.size());
      this.writer.add(" ");
      this.writer.add(UiMessages.get_UIService_D3_Slave_DeleteVersion_FailedVersion());
    }
    this.writer.endFormRow();

    if (hasFailed) {
      this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_Detail()));
      this.writer.add("<p>");
      this.writer.add("<table class=\"").add("ebx_StandardTable").add(" ").add("ebx_FullWidth").add(" ").add("ebx_Nbsp").add("\">");

      this.writer.add("<tr>");
      this.writer.add("<th>");
      this.writer.add(UiMessages.get_UICommon_Id());
      this.writer.add("</th>");
      this.writer.add("<th>");
      this.writer.add(UiMessages.get_UIService_D3_Slave_DeleteVersion_Reason());
      this.writer.add("</th>");
      this.writer.add("</tr>");

      // One table row per failure. HashMap iteration gives the rows no defined order.
      for (final Entry<String, OperationException> entry : failedVersions.entrySet()) {
        final OperationException ex = entry.getValue();

        this.writer.add("<tr>");
        this.writer.add("<td>");
        this.writer.add(entry.getKey());
        this.writer.add("</td>");
        this.writer.add("<td>");
        // The reason column shows the exception message in the requesting user's locale.
        this.writer.add(ex.getMessageForLocale(this.getContext().getLocale()));
        this.writer.add("</td>");
        this.writer.add("</tr>");
      }

      this.writer.add("</table>");
      this.writer.endFormRow();
    }
    this.writer.endTableFormRow();

    this.writer.endForm();
  }
}
