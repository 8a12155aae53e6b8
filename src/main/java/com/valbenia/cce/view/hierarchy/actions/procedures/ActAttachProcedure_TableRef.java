/*
 * Attaches each target record to the source by rewriting the target's link field, handling targets
 * in array order. A single-valued link field is set to the source directly. For a list field, the
 * new list is derived from the record's current list and from the old value at the same index in
 * oldValues, which the source replaces. A null target throws NotFoundException and stops the loop.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.NotFoundException;

public final class ActAttachProcedure_TableRef implements Procedure
{
	private final CfOccurrence[] targets;

	private final Object[] oldValues;

	private final Object source;

	private final TNode linkNode;

	/**
	 * Whether the link is a list is read once here, and getNewTargetValue branches on it for every
	 * target.
	 */
	private final boolean linkNodeIsList;

	public ActAttachProcedure_TableRef(Object source, CfOccurrence[] targetRecords,
			Object[] oldValues, TNode linkNode)
	{
		this.targets = targetRecords;
		this.source = source;
		this.linkNode = linkNode;
		this.linkNodeIsList = this.linkNode.isList();
		this.oldValues = oldValues;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		for (int i = 0; i < targets.length; i++)
		{
			CfOccurrence target = targets[i];
			if (target == null)
			{
				throw new NotFoundException("The element to attach does not exist.");
			}
			// The cast requires the procedure context's session to be a SessionImpl.
			CfContentHolderForUpdate sourceContentHolder = new CfContentHolderForUpdate(target,
					(SessionImpl) aContext.getSession());
			Object targetValue = getNewTargetValue(target, i);
			sourceContentHolder.setValue(targetValue, linkNode.getPathInAdaptation());
			if (source != null)
			{
				aContext.setExecutionInformation("Connecting "
						+ target.getOccurrencePrimaryKey().format() + " to " + source);
			}
			aContext.doModifyContent(target, sourceContentHolder);
		}
	}

	private Object getNewTargetValue(CfOccurrence target, int i)
	{
		if (!linkNodeIsList)
		{
			return this.source;
		}
		List<?> oldList = (List<?>) target.get(this.linkNode);
		// oldValues is optional and is indexed in parallel with targets. Without it the old value
		// is null, so only a null entry in the list can match.
		Object oldValue = (this.oldValues == null ? null : this.oldValues[i]);
		List<Object> newList = new ArrayList<>();
		if (oldList == null)
		{
			// No value => add source
			newList.add(this.source);
		}
		else
		{
			// The current values are copied into a new list, so the list read from the record is
			// not changed here.
			newList.addAll(oldList);
			int index = newList.indexOf(oldValue);
			if (index == -1)
			{
				// no old value => append source
				newList.add(this.source);
			}
			else
			{
				// remove old value, and add source if missing.
				int already = newList.indexOf(this.source);
				// Example with list [A, B] and old value A: source C gives [C, B]; source B gives
				// [B], because B already sits at index 1, not 0, so A is removed; source A leaves
				// [A, B] unchanged.
				if (already == -1)
				{
					// missing source => replace old value with source
					newList.set(index, this.source);
				}
				else if (already != index)
				{
					// source already here => drop old value
					newList.remove(index);
				}
			}
		}
		return newList;
	}
}
