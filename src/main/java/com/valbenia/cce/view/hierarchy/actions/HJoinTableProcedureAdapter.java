/*
 * Prepares an attach procedure for a join table. The constructor builds a JoinTableContext from
 * the source member and target level, then computes the link values for that member and the target
 * record. buildAttachProcedure_LinkTable passes the context and the value list to a new
 * ActAttachProcedure_JoinTable.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_JoinTable;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContextBuilder;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;

import java.util.ArrayList;
import java.util.List;

final class HJoinTableProcedureAdapter {
    private final JoinTableContext linkTableContext;
	/**
	 * Holds one entry, added by the constructor.
	 */
	private final List<LinkTableInternalValues> linkValuesList = new ArrayList<LinkTableInternalValues>();

	HJoinTableProcedureAdapter(final Member sourceMember, final DimensionLevel targetLevel, final CfOccurrence targetRecord) {
        final JoinTableContextBuilder contextBuilder = JoinTableContextBuilder.build(sourceMember, targetLevel);
        this.linkTableContext = contextBuilder.buildContext();
        final LinkTableInternalValues internalValues = this.linkTableContext.getInternalValues(sourceMember, targetRecord);
	    this.linkValuesList.add(internalValues);
	}

	public ActAttachProcedure_JoinTable buildAttachProcedure_LinkTable() {
		return new ActAttachProcedure_JoinTable(this.linkTableContext, this.linkValuesList);
	}
}
