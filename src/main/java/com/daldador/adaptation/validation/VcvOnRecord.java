/*
 * Record-level context for a table constraint. checkRecord hands this context to the generic facet
 * of the enclosing table-facet context. Every message the facet reports on the record is forwarded
 * to that parent together with the record. This context contributes the record as the reference's
 * content unless a lower context already set one, and it reports itself as neither a user-input
 * check nor a record creation.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecordInternal;
import com.valbenia.schema.SchemaNode;

final class VcvOnRecord extends VcvContextAbstract implements ValueContextForValidationOnRecordInternal {

    private final CfOccurrence record;
    private final VcvOnTableFacet parentContext;

    VcvOnRecord(VciForDataset datasetContext, CfOccurrence content , VcvOnTableFacet theParent) {
        super(datasetContext, theParent);
        // A parent table-facet context is required, because both the facet and the message sink
        // come from it.
        if (theParent == null) {
            throw new IllegalStateException();
        }
        this.parentContext = theParent;
        this.record = content;
    }

    public void checkRecord() {
        // The cast expects the parent's facet to be an RtcFacetGeneric; any other facet type fails
        // here with a ClassCastException.
        RtcFacetGeneric facet = (RtcFacetGeneric) this.parentContext.getFacet();
        facet.checkRecord(this);
    }

    @Override
    public AdaptationTable getTable() {
        return this.record.getAdaptationTable();
    }

    @Override
    public ValueContext getRecord() {
        return this.record;
    }

    @Override
    public void addMessage(SchemaNode aNode, UserMessage aMessage) {
        this.parentContext.addMessage(this.record, aNode, aMessage);
    }

    @Override
    public void addMessage(UserMessage aMessage) {
        this.parentContext.addMessage(this.record, aMessage);
    }

    @Override
    public void removeRecordFromMessages(ValueContext aRecord) {
    }

    @Override
    public boolean isCheckOnUserInput() {
        return false;
    }

    @Override
    public void addMessageToContainerConstraintOnTable(String xpathPredicateOfRecords, UserMessage aMessage) {
        // The predicate selects records of the table, so the message goes to the parent without
        // this record attached.
        this.parentContext.addMessage(xpathPredicateOfRecords, aMessage);
    }

    @Override
    public void populateRef(CurrentContentReference ref) {
        // The first context to set the content wins, so a record never overwrites content that was
        // already set.
        if (ref.content == null) {
           ref.content = this.record;
        }
    }

    /**
     * @return false because this context is never used on record creation.
     */
    @Override
    public boolean isRecordCreation() {
        return false;
    }

}
