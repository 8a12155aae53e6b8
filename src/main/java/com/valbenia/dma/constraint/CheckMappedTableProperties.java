/*
 * Validates data-model definitions so that every editable simple string element of a historized or
 * replicated table has a string length restriction and structural constraints that suit mapped
 * tables. Historized tables have table properties with a non-empty history profile; replicated
 * tables are flagged as replicated. checkTable walks every table of the model holding the
 * validated table, depth first from each table, and puts each message on the record of the element
 * at fault. checkRecord checks only the current record's element. Both paths go through the same
 * filter in checkElementInMappedTable, which runs the length check and the structural check. Two
 * boolean flags carry the mode, and exactly one of them is true on each call, which picks the
 * historized or the replicated wording of each message.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaTypeName;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class CheckMappedTableProperties implements ConstraintOnTableWithRecordLevelCheck
{
    public CheckMappedTableProperties()
    {
        /* Constructor with no parameters required by EBX */
    }

    @Override
    public void checkTable(ValueContextForValidationOnTable aContext)
    {
        // The model is built from the table's container adaptation, so the table check covers
        // every table of that model, not only the table being validated.
        AdaptationTable table = aContext.getTable();
        DmpModel model = DmpFactory.newModelForRead(table.getContainerAdaptation());

        // History runs before replication. A table with a history profile that is also flagged as
        // replicated is walked twice, once per mode, so the same element can get one message in
        // each mode.
        this.checkHistorizedTables(aContext, model);
        this.checkReplicatedTables(aContext, model);
    }

    private void checkHistorizedTables(ValueContextForValidationOnTable aContext, DmpModel aModel)
    {
        List<DmpElement> tables = aModel.getTables();
        Iterator<DmpElement> it = tables.iterator();
        while (it.hasNext())
        {
            DmpElement table = it.next();

            // Check only tables that have table properties with a valid history profile
            DmpEntity tableContainer = table.getTableContainer();
            TableBean tableProperties = tableContainer.getTableProperties();
            // Tables without table properties, or whose history profile is null or empty, are not
            // historized and are skipped along with their whole subtree.
            if (tableProperties == null || StringUtils.isEmpty(tableProperties.getHistoryProfile()))
            {
                continue;
            }
            // The table is passed both as the element to visit and as the container, so the
            // traversal starts at the table node, and every nested path is later resolved relative
            // to this table.
            this.checkElementRecursivelyForExternalizedRestrictions(table,
                                                                    table,
                                                                    true,
                                                                    false,
                                                                    aContext);
        }
    }

    private void checkReplicatedTables(ValueContextForValidationOnTable aContext, DmpModel aModel)
    {
        List<DmpElement> tables = aModel.getTables();
        // A null table list leaves no tables to check for replication.
        if (tables == null)
        {
            return;
        }
        for (DmpElement table : tables)
        {
            // Only tables flagged as replicated are walked here, whatever their history profile.
            if (!table.isReplicatedTable())
            {
                continue;
            }
            this.checkElementRecursivelyForExternalizedRestrictions(table,
                                                                    table,
                                                                    false,
                                                                    true,
                                                                    aContext);
        }
    }

    /**
     * Visits the element first, then recurses into its children with the same container table and
     * flags. For example, with table T holding group g that holds string s, the visit order is T,
     * g, s, and only s passes the simple-string filter.
     */
    private void checkElementRecursivelyForExternalizedRestrictions(DataModelElement aElement,
                                                                    DmpElement aContainerTable,
                                                                    boolean aIsCheckOnHistory,
                                                                    boolean aIsCheckOnReplicatedTable,
                                                                    ValueContextForValidationOnTable aContext)
    {
        // Don't consider read-only elements
        if (aElement.isReadOnly())
        {
            // Returning before the children are read skips the whole subtree, so nothing below a
            // read-only element is ever checked.
            return;
        }

        // Self
        this.checkElementInMappedTable(aElement,
                                       aContainerTable,
                                       aIsCheckOnHistory,
                                       aIsCheckOnReplicatedTable,
                                       aContext);

        // Children
        List<? extends DataModelElement> children = aElement.getChildren();
        Iterator<? extends DataModelElement> childrenIterator = children.iterator();
        while (childrenIterator.hasNext())
        {
            DataModelElement child = childrenIterator.next();
            this.checkElementRecursivelyForExternalizedRestrictions(child,
                                                                    aContainerTable,
                                                                    aIsCheckOnHistory,
                                                                    aIsCheckOnReplicatedTable,
                                                                    aContext);
        }
    }

    /**
     * Each guard below drops one kind of element, and only simple, non-foreign-key, non-read-only
     * string elements or their subtypes, other than the OSD resource type, reach the two checks.
     * The context is typed as Object because it is a record context when called from checkRecord
     * and a table context when called from the table walk.
     */
    private void checkElementInMappedTable(DataModelElement aElement,
                                           DmpEntity aContainerTable,
                                           boolean aIsCheckOnHistory,
                                           boolean aIsCheckOnReplicatedTable,
                                           Object aContext)
    {
        // Consider only simple elements
        if (!aElement.isSimple())
        {
            return;
        }

        // Consider only String elements and their subtypes
        if (!aElement.isStringOrSubTypeString())
        {
            return;
        }

        // Don't check foreign keys
        if (aElement.isForeignKey())
        {
            return;
        }

        // Don't consider read-only elements
        if (aElement.isReadOnly())
        {
            return;
        }

        // Don't consider OSD_RESOURCE elements
        if (aElement.isOfType(SchemaTypeName.OSD_RESOURCE))
        {
            return;
        }

        // The length check and the structural check are independent and both always run, so one
        // element can get two messages.
        this.checkStringLengthRestrictions(aElement,
                                           aContainerTable,
                                           aIsCheckOnHistory,
                                           aIsCheckOnReplicatedTable,
                                           aContext);

        this.checkBlockCommitsOnStructuralConstraints(aElement,
                                                      aContainerTable,
                                                      aIsCheckOnHistory,
                                                      aIsCheckOnReplicatedTable,
                                                      aContext);
    }

    /**
     * An element is reported only when it has no string length restriction and the mode being
     * checked has not been disabled on it. For example, in the history pass, an element without a
     * length restriction and with history enabled gets the historized unlimited-string message.
     * The same element with history disabled gets nothing, even if replication is enabled, because
     * the replication flag is false in this pass.
     */
    private void checkStringLengthRestrictions(DataModelElement aElement,
                                               DmpEntity aContainerTable,
                                               boolean aIsCheckOnHistory,
                                               boolean aIsCheckOnReplicatedTable,
                                               Object aContext)
    {
        // Nothing to do if the element has string length restrictions
        if (aElement.hasStringLengthRestrictions())
        {
            return;
        }

        // Nothing to do if the history is disable on the current element
        if (aIsCheckOnHistory
            && aElement.isHistoryDisabled())
        {
            return;
        }

        // Nothing to do if the replication is disable on the current element
        if (aIsCheckOnReplicatedTable
            && aElement.isReplicationDisabled())
        {
            return;
        }

        // If the element is included in the same table : Add an error message on the current
        // validation context
        if (aElement.isInternal())
        {
            // Get the error message
            UserMessageRef errorMessage = this.getErrorMessageForStringLengthRestrictions(aIsCheckOnHistory,
                                                                                          aIsCheckOnReplicatedTable);

            // On a record context the message goes on the current record. On a table context it
            // goes on the element's own record, which relies on an internal element being a
            // DmpElement for the cast.
            if (aContext instanceof ValueContextForValidationOnRecord)
            {
                ((ValueContextForValidationOnRecord) aContext).addMessage(errorMessage);
            }
            else
            {
                ((ValueContextForValidationOnTable) aContext).addMessage(((DmpElement) aElement).getRecord(),
                                                                         errorMessage);
            }
            return;
        }

        // If the element is inherited from an included complex type : Add an error message on the
        // current table
        if (aContext instanceof ValueContextForValidationOnTable)
        {
            UserMessageRef msg = this.getErrorMessageForStringLengthRestrictionsOnTableUsingIncludedType(aContainerTable,
                                                                                                         aElement,
                                                                                                         aIsCheckOnHistory,
                                                                                                         aIsCheckOnReplicatedTable);
            ((ValueContextForValidationOnTable) aContext).addMessage(aContainerTable.getRecord(),
                                                                     msg);
            return;
        }
    }

    /**
     * Mirrors the length check, but the history-disabled and replication-disabled exemptions do
     * not apply here. Any element whose structural constraints are not valid for mapped tables is
     * reported, on its own record if internal, or on the container table's record if it comes from
     * an included type on a table context.
     */
    private void checkBlockCommitsOnStructuralConstraints(DataModelElement aElement,
                                                          DmpEntity aContainerTable,
                                                          boolean aIsCheckOnHistory,
                                                          boolean aIsCheckOnReplicatedTable,
                                                          Object aContext)
    {
        // Nothing to do if the element has correct structural constraints
        if (aElement.hasValidStructuralConstraintsForMappedTables())
        {
            return;
        }

        // If the element is included in the same table : Add an error message on the current
        // validation context
        if (aElement.isInternal())
        {
            // Get the error message
            UserMessageRef errorMessage = this.getErrorMessageForBlocksCommitOnStructuralConstraints(aIsCheckOnHistory,
                                                                                                     aIsCheckOnReplicatedTable);

            if (aContext instanceof ValueContextForValidationOnRecord)
            {
                ((ValueContextForValidationOnRecord) aContext).addMessage(errorMessage);
            }
            else
            {
                ((ValueContextForValidationOnTable) aContext).addMessage(((DmpElement) aElement).getRecord(),
                                                                         errorMessage);
            }
            return;
        }

        // If the element is inherited from an included complex type : Add an error message on the
        // current table
        if (aContext instanceof ValueContextForValidationOnTable)
        {
            UserMessageRef msg = this.getErrorMessageForBlocksCommitOnStructuralConstraintsOnTableUsingIncludedType(aContainerTable,
                                                                                                                     aElement,
                                                                                                                     aIsCheckOnHistory,
                                                                                                                     aIsCheckOnReplicatedTable);
            ((ValueContextForValidationOnTable) aContext).addMessage(aContainerTable.getRecord(),
                                                                     msg);
            return;
        }
    }

    @Override
    public void checkRecord(ValueContextForValidationOnRecord aContext)
    {
        // The element is read from the record under validation. Its table container decides
        // whether any mapped-table rule applies.
        DmpElement element = DmpFactory.newElementForRead(aContext.getRecord());
        DmpEntity tableContainer = element.getTableContainer();

        if (tableContainer == null)
        {
            // Not inside a table, so nothing to do
            return;
        }

        TableBean tableProperties = tableContainer.getTableProperties();
        if (tableProperties == null)
        {
            // null means no table properties, then we are not in mapped table
            return;
        }

        // Check historized tables
        if (!StringUtils.isEmpty(tableProperties.getHistoryProfile()))
        {
            // In Historized table
            this.checkElementInMappedTable(element,
                                           tableContainer,
                                           true,
                                           false,
                                           aContext);
            return;
        }

        // Check only replicated tables
        if (tableContainer.isElement() && tableContainer.toElement().isReplicatedTable())
        {
            // In Replicated table
            this.checkElementInMappedTable(element,
                                           tableContainer,
                                           false,
                                           true,
                                           aContext);
        }
    }

    /**
     * Picks the history wording when the history flag is set and the replication wording
     * otherwise. It returns null when neither flag is set, but every caller here sets exactly one
     * flag.
     */
    private UserMessageRef getErrorMessageForStringLengthRestrictions(boolean aIsCheckOnHistory,
                                                                      boolean aIsCheckOnReplicatedTable)
    {
        if (aIsCheckOnHistory)
        {
            return DMAErrorMessages.get_Dma_HistorizedMode_String_Unlimited();
        }

        if (aIsCheckOnReplicatedTable)
        {
            return DMAErrorMessages.get_Dma_ReplicationMode_String_Unlimited();
        }

        return null;
    }

    private UserMessageRef getErrorMessageForStringLengthRestrictionsOnTableUsingIncludedType(DmpEntity aContainerTable,
                                                                                              DataModelElement aIncludedElementInError,
                                                                                              boolean aIsCheckOnHistory,
                                                                                              boolean aIsCheckOnReplicatedTable)
    {
        // The path is taken relative to the container table, so the message can point at an
        // element nested inside an included type, such as a field within a group of the table.
        String path = aIncludedElementInError.getPathFromContainer(aContainerTable);

        if (aIsCheckOnHistory)
        {
            return DMAErrorMessages.get_Dma_HistorizedMode_String_Unlimited_IncludedElement(path);
        }

        if (aIsCheckOnReplicatedTable)
        {
            return DMAErrorMessages.get_Dma_ReplicationMode_String_Unlimited_IncludedElement(path);
        }

        return null;
    }

    /**
     * Same selection rule as the other message getters, applied to the messages about blocking
     * commits on structural constraints.
     */
    private UserMessageRef getErrorMessageForBlocksCommitOnStructuralConstraints(boolean aIsCheckOnHistory,
                                                                                 boolean aIsCheckOnReplicatedTable)
    {
        if (aIsCheckOnHistory)
        {
            return DMAErrorMessages.get_Dma_HistorizedMode_BlocksCommit_Disabled();
        }

        if (aIsCheckOnReplicatedTable)
        {
            return DMAErrorMessages.get_Dma_ReplicationMode_BlocksCommit_Disabled();
        }

        return null;
    }

    private UserMessageRef getErrorMessageForBlocksCommitOnStructuralConstraintsOnTableUsingIncludedType(DmpEntity aContainerTable,
                                                                                                          DataModelElement aIncludedElementInError,
                                                                                                          boolean aIsCheckOnHistory,
                                                                                                          boolean aIsCheckOnReplicatedTable)
    {
        String path = aIncludedElementInError.getPathFromContainer(aContainerTable);

        if (aIsCheckOnHistory)
        {
            return DMAErrorMessages.get_Dma_HistorizedMode_BlocksCommit_Disabled_IncludedElement(path);
        }

        if (aIsCheckOnReplicatedTable)
        {
            return DMAErrorMessages.get_Dma_ReplicationMode_BlocksCommit_Disabled_IncludedElement(path);
        }

        return null;
    }

    @Override
    public void setup(ConstraintContextOnTable aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale aLocale,
                                      ValueContext aContext) throws InvalidSchemaException
    {
        // Returns null, so this constraint adds no user documentation.
        return null;
    }
}
