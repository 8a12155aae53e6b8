/*
 * Shows, for six workflow history tables, the first and last record keys next to the current value
 * of the repository auto-increment sequence tied to each table's id field, and offers buttons to
 * repair that sequence. setupObjectContext captures the history dataset and the auto-increment
 * dataset on initial display. writePane then builds one row per table through addLine, which runs
 * the lookups and decides which action to offer. A Fix button overwrites the sequence value with
 * the last id when the sequence has fallen behind, and a Restore button recreates a missing
 * sequence record, each inside a UnitOfWork on the auto-increment dataset's home.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.UnitOfWork;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.selection.DatasetEntitySelection;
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
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

public class WfiHistoryAIRestorationService implements UserService<DatasetEntitySelection> {

    /**
     * Both datasets are set only on initial display and are then reused by every row and button
     * callback; the row and action methods assume they are non-null.
     */
    private Adaptation historyDataset;
    private Adaptation AIDataset;

    @Override
    public void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder) {
        if (aContext.isInitialDisplay()) {
            DatasetEntitySelection ds = aContext.getEntitySelection();
            historyDataset = ds.getDataset();
            Repository repository = aContext.getRepository();
            // The sequences live in a separate home, looked up through its branch spec, not in the
            // history dataset the service was opened on.
            AdaptationHome AIHome = repository.lookupHome(RtaAutoIncrementHomeSpec.BRANCH);
            AIDataset = AIHome.findAdaptationOrNull(RtaAutoIncrementHomeSpec.INSTANCE);
        }
    }

    @Override
    public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext) {

    }

    @Override
    public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator) {
        // Only a close button is placed in the toolbar; the repair actions are per-row buttons
        // added by addLine.
        aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
        aConfigurator.setContent((UserServicePane) this::writePane);
    }

    @Override
    public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext, UserServiceEventOutcome anEventOutcome) {
        // Returns the incoming outcome unchanged; the fix and restore callbacks both return null
        // as their outcome.
        return anEventOutcome;
    }

    private void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter){
        aWriter.add("<div").addSafeAttribute("class", "ebx_ContainerWithText").addSafeAttribute("style", "max-width:700px;").add(">");
        aWriter.add("<table ").addSafeAttribute("class", "ebx_StandardTable ebx_FullWidth ebx_VertAlignTop").add(">");
        aWriter.add("<tbody>");
        // Header row; each addLine call writes one data row with its cells in this order.
        aWriter.add("<tr><td>History table</td><td>Id of first record</td><td>Id of last Record</td><td>Current autoincrement</td><td>Actions</td></tr>");
        addLine(aWriter, WfiHPaths._Publication.getPathInSchema());
        addLine(aWriter, WfiHPaths._Process.getPathInSchema());
        addLine(aWriter, WfiHPaths._Step.getPathInSchema());
        addLine(aWriter, WfiHPaths._Event.getPathInSchema());
        addLine(aWriter, WfiHPaths._Profile.getPathInSchema());
        addLine(aWriter, WfiHPaths._Interaction.getPathInSchema());
        aWriter.add("</tbody></table></div>");
        aWriter.add("<p>Please note that the values displayed above corresponds to the values known when this service was opened. </p>"
            + "<p>Please make sure that no workflows are currently running or else are waiting for a user action or event but no user can currently work on those workflow before using actions services.</p>"
            + "<p>Actions will appears once an autoincrement was deleted or the autoincrement has a value inferior to the last record.</p>"
            + "<p>You might need to restart EBX to make sure that the change will be known by the workflow engine.</p>");
    }

    private void addLine(UserServicePaneWriter writer, Path tablePath){
        // aiTable is also captured by the Restore callback, so a new sequence record can be
        // created in it later.
        AdaptationTable aiTable = this.AIDataset.getTable(RtaRepositoryAdaptationPaths._sequencesPath);
        Adaptation incrementRecord = getAutoIncrementRecord(aiTable, tablePath);
        Adaptation firstRecord = getFirstRecordOf(tablePath);
        Adaptation lastRecord = getLastRecordOf(tablePath);
        writer.add("<tr><td>");
        // The first cell is the table name, taken as the last step of its path.
        writer.add(tablePath.getLastStep().format());
        writer.add("</td><td>");
        if(lastRecord != null){
            writer.add(firstRecord.getOccurrencePrimaryKey().format());
        } else {
            writer.add("Empty table");
        }
        writer.add("</td><td>");
        if(lastRecord != null){
            writer.add(lastRecord.getOccurrencePrimaryKey().format());
        } else {
            writer.add("Empty table");
        }
        writer.add("</td><td>");
        // A null sequence record means no row in the sequences table matches this table's id path
        // and the history schema name, and it is shown as DELETED.
        if(incrementRecord != null){
            writer.add(incrementRecord.get(RtaRepositoryAdaptationPaths._sequences_currentValuePath).toString());
        } else {
            writer.add("DELETED");
        }
        writer.add("<td>");
        // Actions need a last record, so an empty table gets no button. The primary key must
        // format as an integer, since Integer.parseInt throws otherwise while the pane is written.
        if(incrementRecord != null && lastRecord != null){
            int currentAiValue = incrementRecord.get_int(RtaRepositoryAdaptationPaths._sequences_currentValuePath);
            int lastRecordId = Integer.parseInt(lastRecord.getOccurrencePrimaryKey().format());
            // Fix is offered only when the sequence is behind. With a current value of 40 and a
            // last id of 57, the button sets the value to 57; equal or greater values show no
            // button.
            if(currentAiValue < lastRecordId){
                // The lambda captures the record and the id read when the pane was built, so the
                // fix writes the value seen then, not a freshly read one.
                UIButtonSpecNavigation button = writer.newActionButton("Fix", (evt) -> fixAutoIncrement(incrementRecord, tablePath.add("id"), lastRecordId));
                writer.addButton(button);
            }
        } else if(incrementRecord == null && lastRecord != null){
            int lastRecordId = Integer.parseInt(lastRecord.getOccurrencePrimaryKey().format());
            UIButtonSpecNavigation button = writer.newActionButton("Restore", (evt) -> restoreAutoIncrement(aiTable, tablePath.add("id"), lastRecordId));
            writer.addButton(button);
        }
        writer.add("</td></tr>");
    }

    /**
     * Matches a sequence row on two columns: the field path, built as the table path plus id, and
     * the canonical name of the workflow history schema. The first match is returned, or null when
     * the request yields none.
     */
    private Adaptation getAutoIncrementRecord(AdaptationTable aiTable, Path tablePath) {
        Request request = aiTable.createRequest();
        request.setXPathFilter(
            RtaRepositoryAdaptationPaths._sequences_pathPath.format() + " = $path" +
            " and " + RtaRepositoryAdaptationPaths._sequences_schemaPath.format() + " = $schema");
        request.setXPathParameter("path", tablePath.add("id").format());
        request.setXPathParameter("schema", WorkflowHistoryHomeSpec.SCHEMA_NAME.getCanonicalUniqueName());

        // try-with-resources closes the result once the first record has been read.
        try (RequestResult rr = request.execute()) {
            return rr.nextAdaptation();
        }
    }

    /**
     * tablePath arrives with id already appended and is used only in the unit-of-work label.
     */
    private UserServiceEventOutcome fixAutoIncrement(Adaptation aiRecord, Path tablePath, int expectedValue){
        UnitOfWork.execute(performer -> {
            // Gets an update context for the existing record by its name, sets only the current
            // value and writes the record back.
            ValueContextForUpdate update = performer.getContext(aiRecord.getAdaptationName());
            update.setValue(expectedValue, RtaRepositoryAdaptationPaths._sequences_currentValuePath);
            performer.doModifyContent(aiRecord, update);
        }, "Fixing history auto increment bad value for " + tablePath.format(), AIDataset.getHome());

        return null;
    }

    private UserServiceEventOutcome restoreAutoIncrement(AdaptationTable aiTable, Path tablePath, int expectedValue){
        UnitOfWork.execute(performer -> {
            // The new record sets the current value, the field path and the schema name, the same
            // two columns getAutoIncrementRecord filters on, so that lookup can find it.
            ValueContextForUpdate newOccurrence = performer.getContextForNewOccurrence(aiTable);
            newOccurrence.setValue(expectedValue, RtaRepositoryAdaptationPaths._sequences_currentValuePath);
            newOccurrence.setValue(tablePath.format(), RtaRepositoryAdaptationPaths._sequences_pathPath);
            newOccurrence.setValue(WorkflowHistoryHomeSpec.SCHEMA_NAME.getCanonicalUniqueName(), RtaRepositoryAdaptationPaths._sequences_schemaPath);
            performer.doCreateOccurrence(newOccurrence, aiTable);
        }, "Restoring history auto increment deleted value for : " + tablePath.format(), AIDataset.getHome());

        return null;
    }

    /**
     * Sorts descending on the first primary key field and fetches one row, so the first result is
     * the highest key, or null for an empty table. With a multi-field key, only the first field
     * sets the order.
     */
    private Adaptation getLastRecordOf(Path tablePath) {
        AdaptationTable table = this.historyDataset.getTable(tablePath);
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        Path[] primaryKeySpec = table.getPrimaryKeySpec();
        sortCriteria.add(primaryKeySpec[0], false);
        Request request = table.createRequest();
        request.setSortCriteria(sortCriteria);
        request.setFetchSize(1);
        try (RequestResult rr = request.execute()) {
            return rr.nextAdaptation();
        }
    }

    /**
     * Mirror of getLastRecordOf with ascending order, giving the record with the lowest key.
     */
    private Adaptation getFirstRecordOf(Path tablePath) {
        AdaptationTable table = this.historyDataset.getTable(tablePath);
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        Path[] primaryKeySpec = table.getPrimaryKeySpec();
        sortCriteria.add(primaryKeySpec[0], true);
        Request request = table.createRequest();
        request.setSortCriteria(sortCriteria);
        request.setFetchSize(1);
        try (RequestResult rr = request.execute()) {
            return rr.nextAdaptation();
        }
    }
}
