/*
 * Validates one record held by a content holder, sending each message to the context of the table
 * facet being checked. The table context is fetched once, at construction, for the record's table.
 * checkRecord then picks the facet context and lets the facet check this record. Messages raised
 * during that check go to the facet context.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfEditionState;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecordInternal;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValueContextForUpdate;

/**
 * A validation context on a record held by a content holder, routing messages
 * to the facet currently being checked.
 */
final class ValueContextForValidationOnRecordTransient implements ValueContextForValidationOnRecordInternal
{
	private final ValueContextForUpdate.ValidationPolicy policy;
    private final CfOccurrenceOnContentHolder record;
	private final VcvOnTable tableContext;
	/**
	 * Set by checkRecord; every addMessage call needs it set first, so messages may only be raised
	 * from within checkRecord.
	 */
	private VcvOnTableFacet currentFacet;
	
	protected ValueContextForValidationOnRecordTransient(
			CfOccurrenceOnContentHolder aContentHolder,
			ValueContextForUpdate.ValidationPolicy aPolicy,
			VFrImmediateCheckerAbstract aResult)
	{
		this.record=aContentHolder;
		this.policy=aPolicy;
		// Fetched once for the record's own table; every facet context later comes from it.
		this.tableContext=aResult.getContextOnTable(aContentHolder.getAdaptationTable());
	}
	
    @Override
    public AdaptationTable getTable()
    {
        return this.record.getAdaptationTable();
    }

    @Override
    public ValueContext getRecord()
    {
        return this.record;
    }

    @Override
    public void addMessage(
            SchemaNode aNode,
            UserMessage aMessage)
    {
        this.currentFacet.addMessage(this.record,aNode, aMessage);
    }

    @Override
    public void addMessage(UserMessage aMessage)
    {
    	this.currentFacet.addMessage(this.record, aMessage);
    }
    
    /**
     * The facet must be selected before the check runs, since the facet reports back through
     * addMessage on this object.
     */
    protected void checkRecord(RtcFacetGeneric facetOnTable)
    {
    	currentFacet=tableContext.getContextForFacetOnTable(facetOnTable);
    	facetOnTable.checkRecord(this);
    }

	/**
	 * Intentionally empty: messages are held by facet contexts, not here.
	 */
	@Override
	public void removeRecordFromMessages(ValueContext aRecord)
	{
	}

	@Override
	public boolean isCheckOnUserInput()
	{
		// Only the USER_INPUTS policy counts as checking user input; any other policy returns
		// false.
		return this.policy==ValueContextForUpdate.ValidationPolicy.USER_INPUTS;
	}

	@Override
	public void addMessageToContainerConstraintOnTable(String xpathPredicateOfRecords, UserMessage aMessage)
	{
		// The XPath predicate is ignored: the message is attached to this single record through
		// the current facet.
		addMessage(aMessage);
	}

	@Override
	public boolean isRecordCreation()
	{
		// True only while the held record is in EDITION_CREATE state.
		return this.record.getEditionState() == CfEditionState.EDITION_CREATE;
	}
}
