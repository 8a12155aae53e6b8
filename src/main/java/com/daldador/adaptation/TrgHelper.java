/*
 * Static helpers that cast public trigger-context interfaces back to their implementation classes
 * to reach the unit of work or change set, and that list the triggers of a table node.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerExecutionContext;

import java.util.List;

public final class TrgHelper {

	/**
	 * The cast succeeds only for contexts built on TrgContextImpl_Generic; any other
	 * implementation throws ClassCastException.
	 */
	public static UnitOfWork getUnitOfWork(TriggerExecutionContext aTriggerExecutionContext) {
		return ((TrgContextImpl_Generic) aTriggerExecutionContext).getUnitOfWork();
	}

	/**
	 * Works only when the context is a TrgContextImpl_BeforeModifyOccurrence, whose unit of work
	 * supplies the change set.
	 */
	public static CfnChangeSet getChangeSet(BeforeModifyOccurrenceContext aContext) {
		UowCfUpdate uow = ((TrgContextImpl_BeforeModifyOccurrence) aContext).getUnitOfWork();
		return uow.exec_getChangeSet();
	}

    /**
     * Returns null for a null or non-table node, otherwise the occurrence root's triggers without
     * auto-increment ones.
     */
    public static List<TableTrigger> getTableTrigger (TNode aTableNode) {
        if (aTableNode == null) return null;
    	if (!aTableNode.isTableNode()) return null;
    	TNodeRootForOccurrence root = aTableNode.getOccurrenceRootNode();
    	return root.getTriggerSupport().getTriggersWithoutAutoIncrements();
    }
    
}
