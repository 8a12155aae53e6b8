/*
 * Detaches each target from the source by clearing or shrinking its link field, then writes the
 * target back with doModifyContent. detach decides per target: a null target throws
 * NotFoundException. A missing link node or an unsupported link shape returns the context
 * unchanged, which is still written. A single-valued terminal link is set to null. A list link
 * loses the source entry, and a null return when the source is absent makes the loop skip that
 * target.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.NotFoundException;

/**
 * Performs DETACH (Disconnect selected node) action.
 * 
 */
public final class ActDetachProcedure_TableRef implements Procedure
{
	private final CfOccurrence[] targets;

	private final Object source;

	private final TNode linkNode;

	public ActDetachProcedure_TableRef(Object source, CfOccurrence[] targetRecords, TNode linkNode)
	{
		this.targets = targetRecords;
		this.source = source;
		this.linkNode = linkNode;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		for (CfOccurrence target : targets)
		{
			ValueContextForUpdate vc = detach(aContext, target);
			if (vc == null)
			{
				continue;
			}
			// Execution information is recorded only when there is a source; with a null source,
			// list links come back unchanged.
			if (source != null)
			{
				aContext.setExecutionInformation("Detach "
						+ target.getOccurrencePrimaryKey().format() + ".");
			}
			aContext.doModifyContent(target, vc);
		}
	}

	/**
	 * @return <code>null</code> if the source is not in the target's link list.
	 */
	private ValueContextForUpdate detach(ProcedureContext context, CfOccurrence target)
	{
		if (target == null)
		{
			throw new NotFoundException("The element to detach does not exist.");
		}
		ValueContextForUpdate vc = context.getContext(target.getAdaptationName());
		if (this.linkNode == null)
		{
			// nothing to do, return context unchanged.
			return vc;
		}
		Path parentFieldPath = this.linkNode.getPathInAdaptation();
		// A link under a multi-occurrence ancestor that is not itself a list is left as it is.
		if (this.linkNode.isAncestorOrSelfMultiOccurrenced() && !this.linkNode.isList())
		{
			return vc;
		}
		if (this.linkNode.isTerminalValueDescendant() || !this.linkNode.isTerminalValue())
		{
			// cannot break on non terminal value.
			return vc;
		}
		// A single-valued link is cleared whatever the source is.
		if (!this.linkNode.isAncestorOrSelfMultiOccurrenced())
		{
			vc.setValue(null, parentFieldPath);
			return vc;
		}
		Object parentFieldValue = vc.getValue(parentFieldPath);
		if (parentFieldValue == null)
		{
			return vc;
		}
		if (this.source == null)
		{
			return vc;
		}
		// must be a list
		Object valueToRemove = Adaptation.class.isInstance(source) ? ((Adaptation) source)
				.getOccurrencePrimaryKey().format() : source;
		List<?> oldList = (List<?>) parentFieldValue;
		List<Object> newList = new ArrayList<>(oldList);
		int index = newList.indexOf(valueToRemove);
		if (index == -1)
		{
			return null;
		}
		newList.remove(index);
		vc.setValue(newList, parentFieldPath);
		return vc;
	}
}
