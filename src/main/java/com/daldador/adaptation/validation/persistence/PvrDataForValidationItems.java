/*
 * Holds the main table of the persisted validation report, one row per validation item. Each row
 * carries a type flag, a constraint signature, a severity, and either a message key or the id of a
 * message defined in the data model. persist writes a row and adds one to the statistics count for
 * its constraint; delete subtracts it, removes the item's localized messages and then the row.
 * Detail rows in the node, threshold and table item tables point back here by item key, and
 * getNodePathStr and deleteValidationItem dispatch on the item type to reach them. For threshold
 * and table items, deleting the detail row in turn deletes this row.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/***
 * This table contains all the kind of validation item that have to be persisted: schema node/record /table/constraint/validation message
 */
final class PvrDataForValidationItems extends PvrData<PvrDataForValidationItems.PvrValidationItem> {
    /**
     * Fetched once in the constructor, so the dataset's statistics table must already exist when
     * this table is built.
     */
    private final PvrDataForStatistics statisticsTable;
    /**
     * Built on the first call to createQueryWithFilterOnConstraint and reused after that.
     */
    private CteQuery<Tuple> constraintQuery;

    /**
     * A prefix test on path segment boundaries: "/a/b" starts with "/a" and "/a" starts with "/a",
     * but "/ab" does not, because the character after the prefix is 'b' rather than '/'.
     */
    static boolean startWith(String aCompleteString, String aPrefix) {
        boolean isPrefix = aCompleteString.startsWith(aPrefix);
        return isPrefix && (aCompleteString.length() == aPrefix.length() || aCompleteString.charAt(aPrefix.length()) == "/".charAt(0));
    }

    static final class PvrValidationItem extends PvrEntity implements PvrEntityWithItemKey {
        private PvrValidationItem(PvrEntity aTemplate) {
            super(aTemplate, PvrSchema.ValidationItems._TABLE);
        }

        /**
         * 
         * @param aToDeletePath
         *            the path of the concerned node in the validation report.
         * @param aPvrDataset
         * @param includeDescendants
         *            whether the descendants of the concerned path also match.
         * @return true for the exact match, or if the node of this item is a descendant of the
         *         concerned path.
         */
        public final boolean concernedByNodePath(String aToDeletePath, PvrDatasetImpl aPvrDataset, boolean includeDescendants) {
            String myNodePath = this.getNodePathStr(aPvrDataset);
            if (!includeDescendants) {
                return Objects.equals(aToDeletePath, myNodePath);
            }
            return startWith(myNodePath, aToDeletePath);
        }

        /**
         * Matches by comparing the stored CONSTRAINT string with the constraint's signature.
         */
        protected final boolean hasConstraint(PvrConstraint aConstraint) {
            return Objects.equals(this.get(PvrSchema.ValidationItems.CONSTRAINT), aConstraint.getSignature());
        }

        /**
         * Node-based types read NODE from their node item row and THRESHOLD reads it from its
         * threshold row. TABLE and RECORD both return the dataset's table path, so all such items
         * share one path.
         */
        protected final String getNodePathStr(PvrDatasetImpl aPvrDataset) {
            switch (this.getType()) {
            case SCHEMA:
            case DATASET_NODE:
            case RECORD_NODE:
                PvrDataForNodeItems.PvrNodeItem pvrNodeItem = aPvrDataset.getTable_NodeItems().lookup(this);
                return (String) pvrNodeItem.get(PvrSchema.NodeItems.NODE);
            case THRESHOLD:
                PvrDataForThresholdItems.PvrThresholdItem pvrThresholdItem = aPvrDataset.getTable_ThresholdItems().lookup(this);
                return (String) pvrThresholdItem.get(PvrSchema.ThresholdItems.NODE);
            case TABLE:
                return aPvrDataset.getTablePath().format();
            case RECORD:
                return aPvrDataset.getTablePath().format();
            default:
                throw new IllegalStateException("unknown item type " + this.getType());
            }
        }

        protected final ValidationItemType getType() {
            String typeIdx = (String) this.get(PvrSchema.ValidationItems.ITEM_TYPE);
            return ValidationItemType.parse(typeIdx);
        }

        /**
         * Only DATASET_NODE and RECORD_NODE have a schema path, parsed from PATH_IN_SCHEMA of the
         * node item. Every other type, SCHEMA included, gives null.
         */
        protected final Path getSubjectPath(PvrDatasetImpl aPvrDataset) {
            switch (this.getType()) {
            case DATASET_NODE:
            case RECORD_NODE:
                PvrDataForNodeItems.PvrNodeItem pvrNodeItem = aPvrDataset.getTable_NodeItems().lookup(this);
                String pathStr = (String) pvrNodeItem.get(PvrSchema.NodeItems.PATH_IN_SCHEMA);
                return Path.parse(pathStr);
            default:
                return null;
            }
        }

        /**
         * An item's key is its record's formatted primary key, which is what lookup uses to find a
         * validation item from itself or from a detail row.
         */
        @Override
        public String getItemKey() {
            return this.getRecord().getOccurrencePrimaryKey().format();
        }

        @Override
        public PvrSchema.PvrSchemaColumn internItemColumn() {
            return PvrSchema.ValidationItems.ID;
        }

        public static PvrValidationItem fromTuple(Tuple t) {
            return new PvrValidationItem(new PvrEntity(t, -1));
        }
    }

    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
        return Arrays.asList(PvrSchema.ValidationItems.ID, PvrSchema.ValidationItems.ITEM_TYPE,
                PvrSchema.ValidationItems.CONSTRAINT, PvrSchema.ValidationItems.MESSAGE_FK,
                PvrSchema.ValidationItems.SEVERITY);
    }

    /**
     * Shows the parsed item type in debug output instead of the raw one-letter flag.
     */
    @Override
    protected Object debugColumn(PvrSchema.PvrSchemaColumn column, Object value) {
        if (column == PvrSchema.ValidationItems.ITEM_TYPE) {
            return ValidationItemType.parse((String) value);
        }
        return super.debugColumn(column, value);
    }

    protected PvrDataForValidationItems(PvrDatasetImpl aPvrDataset) {
        super(aPvrDataset, PvrSchema.ValidationItems._TABLE, PvrValidationItem::new);

        statisticsTable = aPvrDataset.getTable_Statistics();
    }

    /**
     * Exactly one message source is stored. Without a persisted message, the constraint's facet
     * must supply a data-model message id, or requireNonNull throws NullPointerException, and
     * severity stays null. With a message, MESSAGE_FK and a severity key are stored and the
     * definition key stays null.
     */
    PvrValidationItem persist(PvrActionCreateValidationItem createItem, PvrDataForMessages.PvrMessage aPvrMessage, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        ValidationItemType type = createItem.getValidationItemType();

        Object message_Fk = null;
        String valMsgDef_Fk = null;
        String severity = null;

        if (aPvrMessage == null) {
            Integer dmdValidationMessageId = this.getDmdValidationMessageId(createItem);
            Objects.requireNonNull(dmdValidationMessageId);
            // refers to the validation message defined in the DMD model
            valMsgDef_Fk = Integer.toString(dmdValidationMessageId);
        } else {
            message_Fk = aPvrMessage.getKey();
            severity = PvrDatasetImpl.foreignKeyForSeverity(createItem.getMessage().getSeverity());
        }
        // The signature is computed once and used both as the CONSTRAINT column and as the
        // statistics key, so the counts match what delete later subtracts.
        String constraintSignature = (new PvrConstraint(createItem.getConstraint())).getSignature();
        PvrValidationItem item = insertOrUpdate(aContext,(PvrValidationItem)null,pair(PvrSchema.ValidationItems.SEVERITY,severity),pair(PvrSchema.ValidationItems.MESSAGE_FK,message_Fk)
        ,pair(PvrSchema.ValidationItems.CONSTRAINT,constraintSignature),pair(PvrSchema.ValidationItems.ITEM_TYPE,type.getFlag()),pair(PvrSchema.ValidationItems.VALIDATION_MSG_DEFINITION_FK,valMsgDef_Fk));
        
        // Adds one to the count here; delete subtracts one with the same stored signature, keeping
        // the counts balanced.
        statisticsTable.updateCountStatistics(constraintSignature, item, 1);
        return item;
    }

    /**
     * Finds the validation item by the other entity's item key as a string; a null key becomes the
     * text "null".
     */
    protected PvrValidationItem lookup(PvrEntityWithItemKey aPvrEntityWithItemFK) {
        return this.lookupEntityByPK(Objects.toString(aPvrEntityWithItemFK.getItemKey()));
    }

    /**
     * Resolves the stored signature against the root node of the functional dataset, so a
     * constraint that no longer exists there can yield null.
     */
    ConstraintKey getConstraintForItem(PvrValidationItem aPvrItem) {
        String constraint_fk = (String) aPvrItem.get(PvrSchema.ValidationItems.CONSTRAINT);
        TNode rootNode = this.pvrDataset.getFunctionalDataset().getRootNode();
        return PvrConstraint.getConstraintOrNull(rootNode, constraint_fk);
    }

    /**
     * A null item is ignored. The statistics update reads CONSTRAINT before the row is deleted,
     * because the value is gone afterwards.
     */
    protected void delete(PvrValidationItem aPvrItem, ProcedureContext aContext, TblTableInTransaction tbl) throws OperationException {
        if (aPvrItem == null) {
            return;
        }

        pvrDataset.getTable_Statistics().updateCountStatistics((String) aPvrItem.get(PvrSchema.ValidationItems.CONSTRAINT), aPvrItem, -1);

        // At most one localized message exists per available locale, and each one found is deleted
        // before the item row.
        for (String locale : pvrDataset.availaleLocales()) {
            PvrDataForLocalizedMessages.PvrLocalizedMessage localizedMessage = pvrDataset.getTable_LocalizedMessages().lookup(aPvrItem, locale);
            if (localizedMessage != null) {
                pvrDataset.getTable_LocalizedMessages().deleteEntity(localizedMessage, aContext, null);
            }
        }
        super.deleteEntity(aPvrItem, aContext, tbl);
    }

    /**
     * Delete an item from the validation dataset.
     * 
     * @param aPvrItem
     * @param aContext
     */
    protected void deleteValidationItem(PvrValidationItem aPvrItem, ProcedureContext aContext)
            throws OperationException {
        if (aPvrItem == null) {
            return;
        }

        // Deletes only the type-specific detail row. RECORD items look theirs up in the node items
        // table, and an unknown type throws IllegalStateException.
        switch (aPvrItem.getType()) {
        case SCHEMA:
        case DATASET_NODE:
        case RECORD_NODE:
        case RECORD:
            PvrDataForNodeItems.PvrNodeItem pvrNodeItem = pvrDataset.getTable_NodeItems().lookup(aPvrItem);
            pvrDataset.getTable_NodeItems().delete(pvrNodeItem, aContext, null);
            break;
        case THRESHOLD:
            PvrDataForThresholdItems.PvrThresholdItem pvrThresholdItem = pvrDataset.getTable_ThresholdItems().lookup(aPvrItem);
            pvrDataset.getTable_ThresholdItems().delete(pvrThresholdItem, aContext, null);
            break;
        case TABLE:
            PvrDataForTableItems.PvrTableItem pvrTableItem = pvrDataset.getTable_TableItems().lookup(aPvrItem);
            pvrDataset.getTable_TableItems().delete(pvrTableItem, aContext, null);
            break;
        default:
            throw new IllegalStateException("unknown item type " + aPvrItem.getType());
        }
    }

    /**
     * Returns the id of the validation message in the data model, taken from the facet of the
     * constraint.
     * 
     * @param aValidationItem
     * @return - the id of the validation message in the data model, or null if the constraint has
     *         no facet or no such id.
     */
    protected Integer getDmdValidationMessageId(PvrActionCreateValidationItem aValidationItem) {
        // Returns null when the constraint has no facet. A facet that is not an RtcFacet makes the
        // cast throw ClassCastException.
        SchemaFacet schemaFacet = aValidationItem.getConstraint().getFacetOrNull();
        if (schemaFacet == null) {
            return null;
        }
        RtcFacet rtcfacet = (RtcFacet) schemaFacet;
        return RtcFacetBridge.getDmdMessageIdOrNull(rtcfacet);
    }

    /**
     * The first call builds the query filtered on CONSTRAINT, caches it and returns that same
     * instance. Later calls return CteQuery.copy of the cached one.
     */
    CteQuery<Tuple> createQueryWithFilterOnConstraint() {
        if (this.constraintQuery != null) {
            return CteQuery.copy(constraintQuery, false);

        } else {
            return this.constraintQuery = createQueryWithFilter(PvrSchema.ValidationItems.CONSTRAINT);
        }
    }
}
