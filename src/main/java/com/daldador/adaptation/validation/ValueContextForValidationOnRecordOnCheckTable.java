/*
 * Adapts one record for record-level constraints run during a table check. It passes the record to
 * the table-level validation context, so that context collects every message and ties it to that
 * record. The record and table context are fixed at construction and never replaced.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.SchemaNode;

/**
 * A validation context for
 * {@link com.valbenia.constraint.ConstraintOnRecord} that threads the
 * validation messages created from ConstraintOnRecord into the validation
 * context for ConstraintOnTable.
 */
@EBXInternalAPI
public final class ValueContextForValidationOnRecordOnCheckTable
        implements
        ValueContextForValidationOnRecord
{
	private final ValueContextForValidationOnTable tableContext;
    private final Adaptation record;
	
	public ValueContextForValidationOnRecordOnCheckTable(
			ValueContextForValidationOnTable aTableContext,
			Adaptation aRecord)
	{
		this.record=aRecord;
		this.tableContext=aTableContext;
	}

    @Override
    public AdaptationTable getTable()
    {
        return tableContext.getTable();
    }

    @Override
    public ValueContext getRecord()
    {
        // The record is converted to a value context on each call, not once at construction.
        return AdaptationBridge.toCfContent(this.record);
    }

    @Override
    public void addMessage(
            SchemaNode aNode,
            UserMessage aMessage)
    {
        // Messages are not kept here; the table context stores them, tied to this record and the
        // node.
        this.tableContext.addMessage(this.record, aNode, aMessage);
    }

    @Override
    public void addMessage(UserMessage aMessage)
    {
        // Same as the node variant, but without a node, so the message applies to the record as a
        // whole.
        this.tableContext.addMessage(this.record, aMessage);
    }

	/**
	 * Intentionally empty: this context holds no messages, so there is nothing to remove.
	 */
	@Override
	public void removeRecordFromMessages(ValueContext aRecord)
	{
	}

	@Override
	public boolean isCheckOnUserInput()
	{
		// The check is done on the table, not on a user input.
		return false;
	}
	
	@Override
	public boolean isRecordCreation()
	{
		// Only a CfOccurrence carries an edition state; any other record is reported as not being
		// created.
		if (record instanceof CfOccurrence) {
			final CfOccurrence recordOcc = (CfOccurrence) record;
			return recordOcc.getEditionState().isEditionCreate();
		}
		return false;
	}
}
