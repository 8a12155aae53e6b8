/*
 * Stores, for each validation item of type TABLE, how its subject's rows were chosen: the whole
 * table, an XPath predicate saved as text, or a primary-key filter whose entries live in a
 * separate table. When an item is created, persistTableItem picks the predicate type from the
 * subject. getSubject reads that type back to rebuild a CfNodeRef. Each row holds the item key in
 * ITEM_FK and a one-letter flag in PREDICATE_TYPE, plus the predicate text in PREDICATE for the
 * XPath case only. Deleting a row first removes its primary-key filter entries, then goes through
 * the parent delete, which also removes the linked validation item.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.List;

@EBXReflection
final class PvrDataForTableItems extends PvrDataWithItemKey<PvrDataForTableItems.PvrTableItem> {
    /**
     * Each constant is persisted as its one-letter flag, and parse is the exact inverse of
     * getFlag.
     */
    enum PredicateType {
        UNSET("U"),
        WHOLE_TABLE("W"),
        XPATH_PREDICATE("X"),
        PRIMARY_KEY_FILTER("P");

        private final String flag;

        PredicateType(String aFlag) {
            flag = aFlag;
        }

        /**
         * Only the four upper-case letters are accepted; any other flag throws
         * IllegalArgumentException, and a null flag makes the string switch throw
         * NullPointerException.
         */
        protected static PredicateType parse(String aFlag) {
            switch (aFlag) {
            case "U":
                return UNSET;
            case "W":
                return WHOLE_TABLE;
            case "X":
                return XPATH_PREDICATE;
            case "P":
                return PRIMARY_KEY_FILTER;
            default:
                throw new IllegalArgumentException("Invalid predicate type " + aFlag);
            }
        }

        protected String getFlag() {
            return flag;
        }
    }

    static final class PvrTableItem extends PvrEntity implements PvrEntityWithItemKey {
        PvrTableItem(PvrEntity aTemplate) {
            super(aTemplate, PvrSchema.TableItems._TABLE);
        }

        /**
         * A row whose stored flag is missing or unknown fails here rather than yielding a default
         * type.
         */
        public final PredicateType getPredicateType() {
            String flag = (String) this.get(PvrSchema.TableItems.PREDICATE_TYPE);
            return PredicateType.parse(flag);
        }

        @Override
        public PvrSchema.PvrSchemaColumn internItemColumn() {
            return PvrSchema.TableItems.ITEM_FK;
        }

        public final String getXPathPredicate() {
            return (String) this.get(PvrSchema.TableItems.PREDICATE);
        }

        public static PvrTableItem newEntity(Tuple tuple) {
            return new PvrTableItem(new PvrEntity(tuple, 0));
        }
    }

    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
        return Arrays.asList(PvrSchema.TableItems.ITEM_FK, PvrSchema.TableItems.PREDICATE_TYPE,
                PvrSchema.TableItems.PREDICATE);
    }

    protected PvrDataForTableItems(PvrDatasetImpl aPvrDataset) {
        super(aPvrDataset, PvrSchema.TableItems._TABLE, PvrTableItem::new);
    }

    /**
     * The checks run in a fixed order: a null subject means the whole table, a primary-key filter
     * wins over an XPath predicate, and a subject with neither also falls back to the whole table.
     */
    protected void persistTableItem(PvrActionCreateValidationItem createItem,
            PvrDataForValidationItems.PvrValidationItem aPvrItem, ProcedureContext aContext) throws OperationException {
        CfNodeRef subject = (CfNodeRef) createItem.getSubject();
        if (subject == null) {
            this.insert(aPvrItem, PredicateType.WHOLE_TABLE, aContext);
            return;
        }
        PrimaryKeyFilter filter = subject.getPrimaryKeyFilter();
        if (filter != null) {
            // The filter entries are written against the functional table of the subject's own
            // table and keyed by the validation item, so getSubject can read them back for the
            // same item.
            TblTableInTransaction functionalTable = AdaptationTableBridge.getTableImpl(subject.getAdaptationTable());
            pvrDataset.getTable_PrimaryKeyFilterEntries().insert(aPvrItem, filter, functionalTable, aContext);
            this.insert(aPvrItem, PredicateType.PRIMARY_KEY_FILTER, aContext);
            return;
        }
        String xpathPredicate = subject.getXPathPredicateOfRecords();
        if (xpathPredicate == null) {
            this.insert(aPvrItem, PredicateType.WHOLE_TABLE, aContext);
            return;
        }
        // Only this branch writes the PREDICATE column, so it calls the generic insert directly;
        // the private helper below rejects XPATH_PREDICATE.
        insert(aContext,pair(PvrSchema.TableItems.ITEM_FK,aPvrItem.getKey()),pair(PvrSchema.TableItems.PREDICATE_TYPE,PredicateType.XPATH_PREDICATE.getFlag())
                ,pair(PvrSchema.TableItems.PREDICATE,xpathPredicate));
        
    }

    /**
     * Writes just the item key and flag, and refuses XPATH_PREDICATE because such a row would have
     * no predicate text for getSubject to parse.
     */
    private void insert(PvrDataForValidationItems.PvrValidationItem aPvrItem, PredicateType aPredicateType, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        if (aPredicateType == PredicateType.XPATH_PREDICATE) {
            throw new IllegalArgumentException("Must provide an xpath predicate.");
        }
        insert(aContext,pair(PvrSchema.TableItems.ITEM_FK,aPvrItem.getKey()),pair(PvrSchema.TableItems.PREDICATE_TYPE,aPredicateType.getFlag()));
    }

    @Override
    public void delete(PvrTableItem aPvrTableItem, ProcedureContext aContext, TblTableInTransaction tbl) throws OperationException {

        // Filter entries are removed before the parent delete, which looks up and deletes the
        // validation item and then this row.
        pvrDataset.getTable_PrimaryKeyFilterEntries().delete(aPvrTableItem, aContext, null);

        super.delete(aPvrTableItem, aContext, tbl);
    }

    protected IteratorUtils.AutoIterator<PvrTableItem> iteratorForTable() {
        return iterator();
    }

    /**
     * Returns null for a null row. Otherwise the stored predicate type decides how the subject is
     * rebuilt against aNode and the functional dataset.
     */
    protected CfNodeRef getSubject(PvrTableItem aPvrTableItem, TNode aNode) {
        if (aPvrTableItem == null) {
            return null;
        }
        PredicateType predicateType = aPvrTableItem.getPredicateType();
        switch (predicateType) {
        case WHOLE_TABLE:
            return new CfNodeRef(aNode.getPathInAdaptation(), aNode, pvrDataset.getFunctionalDataset());
        case XPATH_PREDICATE:
            String xpathPredicateStr = (String) aPvrTableItem.get(PvrSchema.TableItems.PREDICATE);
            XPathPredicateFilter xpathPredicate = null;
            if (xpathPredicateStr != null) {
                // The predicate text is parsed and built against aNode, so aNode must be the table
                // node the predicate was written for.
                xpathPredicate = XPathPredicateParser.parse(xpathPredicateStr, aNode).buildPredicate(aNode);
            }
            // Missing predicate text is treated as a whole-table subject after a warning, instead
            // of failing the read.
            if (xpathPredicate == null) {
                VM.log.validationWarn("Inconsistent state of the persisted validation report");
                return new CfNodeRef(aNode.getPathInAdaptation(), aNode, pvrDataset.getFunctionalDataset());
            }
            return new CfNodeRef(aNode, pvrDataset.getFunctionalDataset(), xpathPredicate);

        case PRIMARY_KEY_FILTER:
            // This case ignores aNode and uses the dataset's functional table and its table node
            // to resolve the stored filter entries.
            TblTableInTransaction functionalTable = pvrDataset.getFunctionalTable();
            PrimaryKeyFilter primaryKeyFilter = pvrDataset.getTable_PrimaryKeyFilterEntries().getPrimaryKeyFilter(aPvrTableItem, functionalTable);
            return new CfNodeRef(functionalTable.getTableNode(), pvrDataset.getFunctionalDataset(), primaryKeyFilter);
        }

        // Reached only for UNSET, the one constant the switch does not return for.
        throw new IllegalArgumentException("predicate type " + predicateType + " not supported");
    }
}
