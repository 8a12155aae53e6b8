/*
 * A table-view user service that purges workflow history for the rows a user selected. It does the
 * work while the service is set up and then shows a report. setupObjectContext copies the selected
 * rows and filterRecords takes out the ones that cannot be purged, keeping each with a reason. The
 * remaining rows go to the history manager for deletion, and the removed count and elapsed time
 * are recorded. setupDisplay later reads the fields filled during setup to choose a success or
 * error pane, so it depends on setupObjectContext having run first on the same instance.
 */
package com.valbenia.workflow.impl.history.purge;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class WfiHistoryPurgeSelectionService implements UserService<TableViewEntitySelection> {

    /**
     * Rows to delete. filterRecords removes skipped rows from this list in place, so after
     * filtering it holds only the rows handed to deleteSelectedData.
     */
    private final List<Adaptation> selectedRecords = new ArrayList<>();
    /**
     * Set to true only when filtering and deletion both finish without an OperationException;
     * setupDisplay branches on it.
     */
    private boolean isSucceed = false;
    private long timeElapsed;
    private int nbOfRemovedRecords;
    /**
     * Maps each skipped row to the reason text shown in the log; an empty map means every selected
     * row was passed to deletion.
     */
    private Map<Adaptation, String> notRemovedRecords = new HashMap<>();
    /**
     * The OperationException caught during setup, whose message the error pane displays.
     */
    private Exception ex;
    /**
     * Prefix put in front of every log line this service writes about skipped processes.
     */
    public static final String HISTORY_CLEAN_REPORT = "[History clean report]";

    private static final String THE_PROCESS_IS_STILL_PRESENT_IN_EXECUTION = "The process is still present in execution";

    private static final String THE_PROCESS_IS_NOT_A_MAIN_PROCESS = "The process is not a main process";

    @Override
    public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
            UserServiceObjectContextBuilder aBuilder) {
        // The selection is read and purged only on the initial display, so later redisplays of the
        // same service reuse the stored results instead of deleting again.
        if (aContext.isInitialDisplay()) {
            final Request req = aContext.getEntitySelection().getSelectedRecords();
            // try-with-resources closes the request result once every row has been copied into the
            // list.
            try (RequestResult result = req.execute()) {
                Adaptation record;
                while ((record = result.nextAdaptation()) != null) {
                    this.selectedRecords.add(record);
                }
            }
            try {
                // Filtering must come before deletion, because it removes skipped rows from the
                // same list that is then passed to deleteSelectedData.
                this.notRemovedRecords = this.filterRecords(aContext.getRepository(), this.selectedRecords);
                // Only the deletion call is timed, in milliseconds; for example, start 1000 and
                // end 1250 report 250.
                long start = System.currentTimeMillis();
                this.nbOfRemovedRecords = WfiHistoryManager.deleteSelectedData(aContext.getRepository(),
                        VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowMaxCount(), this.selectedRecords);
                long end = System.currentTimeMillis();
                this.timeElapsed = end - start;
                this.isSucceed = true;
            } catch (OperationException ex) {
                this.isSucceed = false;
                this.ex = ex;
            }
        }

    }

    /**
     * Checks are made in order, so a process still in execution is reported for that reason even
     * if it also has a parent. Rows are removed through the iterator, which avoids a
     * ConcurrentModificationException on the list being walked. The returned map holds the rows
     * taken out of the selection.
     */
    private Map<Adaptation, String> filterRecords(Repository aRepository, List<Adaptation> aSelectedRecords)
            throws OperationException {
        Iterator<Adaptation> selectedRecordsIterator = aSelectedRecords.iterator();

        Map<Adaptation, String> removedRecords = new HashMap<>();
        while (selectedRecordsIterator.hasNext()) {
            Adaptation currentRecord = selectedRecordsIterator.next();
            if (!WfiHistoryManager.isProcessHistoryNotInExecution(aRepository, currentRecord)) {
                removedRecords.put(currentRecord, THE_PROCESS_IS_STILL_PRESENT_IN_EXECUTION);
                selectedRecordsIterator.remove();
            } else if (null != currentRecord.getString(WfiHPaths._Process._Parent)) {
                removedRecords.put(currentRecord, THE_PROCESS_IS_NOT_A_MAIN_PROCESS);
                selectedRecordsIterator.remove();
            }
        }
        return removedRecords; 
    }

    /**
     * Writes a warning to the workflow log that names the workflow through its execution-table
     * reference, which is looked up from the history record.
     */
    private void logProcessNotRemoved(Repository aRepository, Adaptation process, String aReason)
            throws OperationException {
        VM.log.workflowWarn(HISTORY_CLEAN_REPORT + "Failed to remove history data for the workflow '"
                + WfiHistoryManager.getWorkflowExecutionTableRefValue(aRepository, process) + "', reason is: " + aReason);
    }

    @Override
    public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            UserServiceDisplayConfigurator aConfigurator) {
        if (this.isSucceed) {
            this.createSucceedPane(aContext, aConfigurator);
        } else {
            this.createErrorPane(aContext, aConfigurator, this.ex);
        }
    }

    private void createErrorPane(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            UserServiceDisplayConfigurator aConfigurator, final Exception ex) {
        // The error pane has no content and only a close button; the failure text reaches the user
        // through addError.
        aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
        aConfigurator.setContent(new UserServicePane() {
            @Override
            public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter) {
            }
        });
        aContext.addError("Failed to remove history " + ex.getMessage());
    }

    private void createSucceedPane(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            UserServiceDisplayConfigurator aConfigurator) {
        aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
        aConfigurator.setContent(new UserServicePane() {
            @Override
            public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter) {
                aWriter.add("<div ");
                aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
                aWriter.add(">");
                // Both branches write the same success line. When rows were skipped, a warning
                // with their count is added; for example, 5 selected with 2 skipped shows the
                // deleted count and a warning for 2.
                if (notRemovedRecords.size() == 0) {
                    aWriter.add(WorkflowMessages.get_Workflow_Services_CleanHistory_Success(nbOfRemovedRecords, timeElapsed));
                } else {
                    aWriter.add(WorkflowMessages.get_Workflow_Services_CleanHistory_Success(nbOfRemovedRecords, timeElapsed));
                    aWriter.add("<br>");
                    aWriter.add(WorkflowMessages.get_Workflow_Services_CleanHistory_Selection_Warning(notRemovedRecords.size()));
                    aWriter.add("<lu");
                    aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
                    aWriter.add(">");
                    // Skipped processes are sent to the workflow log rather than into the list
                    // markup, and this happens each time the pane is written.
                    WfiHistoryPurgeSelectionService.this.logNotRemovedProcesses(aContext.getRepository());
                    aWriter.add("</lu>");
                }
                aWriter.add("</div>");
            }

        });
    }

    /**
     * writePane cannot declare OperationException, so a checked failure from a lookup is passed to
     * ExceptionUtils.rethrowException instead.
     */
    private void logNotRemovedProcesses(Repository aRepository) {
        for (Map.Entry<Adaptation, String> entry : notRemovedRecords.entrySet()) {
            try {
                this.logProcessNotRemoved(aRepository, entry.getKey(), entry.getValue());
            } catch (OperationException ex) {
                ExceptionUtils.rethrowException(ex);
            }

        }
    }

    /**
     * The event outcome is returned unchanged, so this service adds no handling of its own.
     */
    @Override
    public UserServiceEventOutcome processEventOutcome(
            UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext,
            UserServiceEventOutcome anEventOutcome) {
        return anEventOutcome;
    }

    /**
     * Validation does nothing, since all the work is finished during setup.
     */
    @Override
    public void validate(UserServiceValidateContext<TableViewEntitySelection> aValidateContext) {
    }

}
