/*
 * Presents a record that is being created but not yet stored to new-occurrence triggers. Every
 * accessor delegates to the wrapped content holder, which is also the value context returned for
 * reading and updating, so values a trigger writes land in the holder itself. The duplication and
 * creation-context accessors tell whether the record copies another, and which association or
 * referencing field and record led to its creation.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_NewTransientOccurrence
		implements
		NewTransientOccurrenceContext
{
	private final CfContentHolderForCreate<?> cfcontentHolderForCreate;
	
	TrgContextImpl_NewTransientOccurrence (CfContentHolderForCreate<?> aContent)
	{
		cfcontentHolderForCreate=aContent;
	}

	@Override
	public AdaptationTable getTable()
	{
		return cfcontentHolderForCreate.getTable();
	}

	/**
	 * The holder itself is returned rather than a copy of its values, so updates go straight into
	 * the record under creation.
	 */
	@Override
	public ValueContextForUpdate getValueContext()
	{
		return cfcontentHolderForCreate;
	}
	
	@Override
	public ValueContext getOccurrenceContext()
	{
		return cfcontentHolderForCreate;
	}

	/**
	 * Returns the same holder as getValueContext and getOccurrenceContext; the three names reach
	 * one object.
	 */
	@Override
	public ValueContextForUpdate getOccurrenceContextForUpdate()
	{
		return this.getValueContext();
	}

	/**
	 * Same answer as isDuplication, both ending at the holder's isForDuplicate flag.
	 */
	@Override
	public boolean isDuplicatingOccurrence()
	{
		return this.isDuplication();
	}

	@Override
	public DefinitionMode getDefinitionMode()
	{
		return cfcontentHolderForCreate.getDefinitionMode();
	}

	@Override
	public boolean isDuplication()
	{
		return cfcontentHolderForCreate.isForDuplicate();
	}

	/**
	 * The four creation-context accessors pass on whatever the holder recorded about how the
	 * creation was started.
	 */
	@Override
	public AssociationLink getAssociationLink()
	{
		return cfcontentHolderForCreate.getCreationContext_associationLink();
	}

	@Override
	public SchemaNode getReferencingNode()
	{
		return cfcontentHolderForCreate.getCreationContext_referencingNode();
	}

	@Override
	public ValueContext getReferencingRecordContext()
	{
		return cfcontentHolderForCreate.getCreationContext_referencingRecordValueContext();
	}

	@Override
	public ValueContext getAssociationSourceRecordContext()
	{
		return cfcontentHolderForCreate.getCreationContext_associationSourceRecordValueContext();
	}

	@Override
	public AdaptationHome getAdaptationHome()
	{
		return cfcontentHolderForCreate.getHome();
	}

	@Override
	public Session getSession()
	{
		return cfcontentHolderForCreate.getSession();
	}

	@Override
	public boolean isHistoryRestore()
	{
		return cfcontentHolderForCreate.isHistoryRestore();
	}
	
	
}
